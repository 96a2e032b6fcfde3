/*
 * Writes error-level logs only when BuildConfig.DEBUG is true; release builds print nothing.
 */
package com.cyrolia.travelagency.util;

import android.util.Log;

import com.cyrolia.travelagency.BuildConfig;

/**
 * 日志, 仅在调试版输出
 */
public class Logger {

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, msg);
        }
    }
}
