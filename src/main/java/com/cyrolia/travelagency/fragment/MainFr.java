/*
 * Base for fragments that need a login gate: the check reads a shared auth token and, when it is
 * empty, shows a tip and opens the login activity.
 */
package com.cyrolia.travelagency.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.LoginActivity;
import com.cyrolia.travelagency.view.Tip;

public abstract class MainFr extends BaseF {

    protected boolean isLogin() {
        // TextUtils.isEmpty treats null and an empty string alike, so an unset token also
        // redirects, and the current activity is kept open.
        if (TextUtils.isEmpty(Constants.AUTH_TOKEN)) {
            Tip.showTip(mActivity, R.string.go_to_login);
            startIntentFor(LoginActivity.class, false, null);
            return false;
        }
        return true;
    }

    protected void startIntentFor(Class classIntent, boolean isFinish,
                                  Bundle bundle) {
        final Intent intent = new Intent(getActivity(), classIntent);
        if (bundle != null)
            intent.putExtras(bundle);

        startActivity(intent);
        if (isFinish)
            getActivity().finish();
    }

}
