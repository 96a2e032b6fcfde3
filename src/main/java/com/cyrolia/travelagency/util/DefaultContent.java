/*
 * Holds shared share settings as mutable static strings: product page base addresses for the test
 * and live servers, the share text and title, a platform tag and an image address.
 */
package com.cyrolia.travelagency.util;

/**
 * @ClassName: DefaultContent
 * @Description: 友盟分享需要用得数据
 */

public class DefaultContent {
    public static String TEST_URL = "http://test.wap.tourapp.example/traveltoolc/product/";
    public static String OFFICAL_URL = "http://wap.tourapp.example/traveltoolc/product/";
    public static String text = "欢迎使用游伴B端";
    public static String title = "游伴B端分享";
    public static String ANDROID = "ttb_android";
    public static String imageurl = "http://mobile.umeng.com/images/pic/home/social/img-1.png";

}
