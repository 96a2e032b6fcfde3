/*
 * Uncaught-exception handler that logs the throwable, asks the application to finish its pages,
 * then passes the exception to the default handler that existed when it was constructed.
 */
package com.cyrolia.travelagency.net;

import android.util.Log;

import com.cyrolia.travelagency.XinApplication;

/**
 * 未捕获异常: 记录后关闭已打开的页面并退出
 */
public class UnCeHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final XinApplication application;

    public UnCeHandler(XinApplication application) {
        this.application = application;
        // Captured once at construction, before this handler can be installed, so the chain ends
        // in the handler that was in place before it.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("UnCeHandler", "uncaught exception", ex);
        application.onFinish();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
