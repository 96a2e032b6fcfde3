/*
 * Extends the compat edit text so that a tap released over the right-hand compound drawable goes
 * to a listener instead of the normal text handling. The listener is stored by
 * setDrawableRightListener and read on every touch. With no listener or no right drawable, the
 * widget acts like a plain edit text.
 */
package com.cyrolia.travelagency.keyboard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可点击右侧图标的输入框
 */
public class XEditText extends AppCompatEditText {

    public interface DrawableRightListener {
        void onDrawableRightClick(android.view.View view);
    }

    private DrawableRightListener drawableRightListener;

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        this.drawableRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && drawableRightListener != null) {
            // Index 2 of the compound drawables array is the right drawable; the order is left,
            // top, right, bottom.
            Drawable right = getCompoundDrawables()[2];
            // The hit zone is the icon's width, measured inward from the right padding edge. For
            // example, width 300, paddingRight 10 and an icon 40 wide give a hit zone of x >= 250.
            // Only ACTION_UP is tested, so down and move events still reach the default handling.
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                drawableRightListener.onDrawableRightClick(this);
                // Returning true consumes the release, so the text field does not also handle it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
