/* Stand-in for Umeng share's platform list. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only three of Umeng's platforms.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ
}
