/*
 * Turns off change animations so notifyItemChanged redraws an item in place without a cross-fade.
 */
package com.cyrolia.travelagency.view;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 列表项动画: 刷新时不闪烁
 */
public class MyItemAnimator extends DefaultItemAnimator {

    public MyItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
