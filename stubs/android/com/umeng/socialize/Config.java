/* Stand-in for Umeng share's Config (remote share service; not served by any registry here). */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
