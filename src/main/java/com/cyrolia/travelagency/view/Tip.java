/*
 * Static helpers for short Toast messages and one modal ProgressDialog shared through the static
 * loading field. showLoading always hides any dialog still held before creating a new one, so at
 * most one is tracked. hideLoading clears the reference even if dismissal fails.
 */
package com.cyrolia.travelagency.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示与加载框
 */
public class Tip {

    /**
     * Keeps the dialog, and through it its Context, until hideLoading sets it back to null.
     */
    private static ProgressDialog loading;

    public static void showTip(Context context, int resId) {
        showTip(context, context.getString(resId));
    }

    public static void showTip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 第三个参数为提示图标，调用处都传 -1（无图标），只显示文字
     */
    public static void showTip(Context context, String msg, int icon) {
        showTip(context, msg);
    }

    public static void showLoading(Context context, int resId) {
        showLoading(context, context.getString(resId));
    }

    public static void showLoading(Context context, String msg) {
        hideLoading();
        loading = new ProgressDialog(context);
        loading.setMessage(msg);
        // Not cancelable, so the dialog stays until hideLoading is called.
        loading.setCancelable(false);
        loading.show();
    }

    public static void hideLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                try {
                    loading.dismiss();
                } catch (IllegalArgumentException e) {
                    // the window of a finished activity is already gone
                }
            }
            loading = null;
        }
    }
}
