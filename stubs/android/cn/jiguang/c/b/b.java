/* Stand-in for the push SDK internal that cn/jiguang/c/d/j.java calls: just that member. */
package cn.jiguang.c.b;

public final class b {
    public static boolean c() {
        return false;
    }
}
