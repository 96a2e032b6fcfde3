/* Stand-in for the push SDK internal that the decompiled cn/jiguang/c/d/j.java calls: just those members. */
package cn.jiguang.c.d;

import android.content.Context;
import android.os.Bundle;

final class i {
    boolean isReady;

    static void access$4300(i owner, String tag, Bundle extras) {
    }

    static void access$4500(i owner, Context context, String tag, Bundle extras) {
    }
}
