/* Stand-in for Umeng share's UMShareAPI: holds the application context; no platform app is ever opened. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no platform activity was started, so there is no result to hand on
    }
}
