/*
 * Validates mobile numbers: exactly 11 digits, a leading 1 and a second digit from 3 to 9; null
 * returns false.
 */
package com.cyrolia.travelagency.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class RegexUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 中国大陆 11 位手机号 */
    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
