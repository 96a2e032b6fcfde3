/*
 * A vertical A–Z index strip that divides its height into 26 equal bands. onDraw prints one letter
 * per band. onTouchEvent maps the finger's y to a band and reports that letter with dismiss false
 * while pressed or moving, and with dismiss true on release or cancel.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧的 A-Z 字母条: 按下或滑动到某个字母时通知, 抬起时让提示消失
 */
public class MySlideView extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface onTouchListener {
        void showTextView(String textView, boolean dismiss);
    }

    private onTouchListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last letter touched; it is sent again on release so the listener knows which hint to
     * hide.
     */
    private String current = LETTERS[0];

    public MySlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(onTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(cell * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A height of 520 gives 20-pixel bands: y = 45 yields 45 / 520 × 26 = 2.25, so index 2 and
        // "C"; touches above or below the strip clamp to A or Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                current = LETTERS[index];
                if (listener != null) {
                    listener.showTextView(current, false);
                }
                // Returning true on DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.showTextView(current, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
