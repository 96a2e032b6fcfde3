/* Stand-in for the push SDK internal that cn/jiguang/c/d/j.java calls: just those members. */
package cn.jiguang.c.d;

import android.content.Context;

final class f {
    private static final f INSTANCE = new f();

    static f a() {
        return INSTANCE;
    }

    void a(Context context) {
    }
}
