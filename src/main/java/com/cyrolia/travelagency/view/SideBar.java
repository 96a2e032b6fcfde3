/*
 * Reuses QuickIndexBar's drawing and touch mapping and overrides its two hooks. Each newly touched
 * letter goes to this class's own listener and appears in an optional overlay TextView, which is
 * hidden again when the finger lifts or the gesture is cancelled.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 供应商目录右侧的字母条: 按到的字母显示在浮层 TextView 里并通知监听者
 */
public class SideBar extends QuickIndexBar {
    private TextView textView;
    private OnTouchingLetterChangedListener listener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLetter(String letter) {
        // Because onLetter is overridden without calling super, the inherited
        // OnTouchLetterListener is never called on a SideBar.
        if (listener != null) {
            listener.onTouchingLetterChanged(letter);
        }
        if (textView != null) {
            textView.setText(letter);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRelease() {
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }
    }
}
