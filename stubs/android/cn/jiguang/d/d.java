/* Stand-in for the push SDK's internal logger that cn/jiguang/c/d/j.java calls. */
package cn.jiguang.d;

import android.util.Log;

public final class d {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
