/*
 * A centered TextView that paints a translucent black circle behind its text, sized to the shorter
 * side. The circle is drawn before super.onDraw so the text lands on top of it.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形背景的字母提示(滑动字母条时显示当前字母)
 */
public class CircleTextView extends TextView {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99000000);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        super.onDraw(canvas);
    }
}
