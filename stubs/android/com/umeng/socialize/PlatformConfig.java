/* Stand-in for Umeng share's PlatformConfig: takes the platform keys; nothing is kept or sent anywhere. */
package com.umeng.socialize;

public class PlatformConfig {
    /**
     * The keys are dropped here, while Umeng keeps them for each platform.
     */
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
