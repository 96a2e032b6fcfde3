/*
 * Draws a vertical column of 27 index labels (A to Z, then #) in equal-height cells and turns
 * touches into letter callbacks. onTouchEvent maps the finger's y position to a cell and keeps it
 * in touchIndex, so each letter fires once each time the finger enters it. The letter goes through
 * the overridable onLetter hook, which by default forwards it to the registered listener.
 * onRelease is the matching hook for lift or cancel.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的 A-Z 与 # 索引条, 手指按到哪个字母就通知哪个
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the letter last reported in the current gesture, or -1 between gestures, so the
     * first touch of a gesture always reports.
     */
    private int touchIndex = -1;
    private OnTouchLetterListener onTouchLetterListener;

    public interface OnTouchLetterListener {
        void onTouchLetter(String letter);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setOnTouchLetterListener(OnTouchLetterListener onTouchLetterListener) {
        this.onTouchLetterListener = onTouchLetterListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at three quarters of the cell to roughly centre the glyph; e.g.
            // height 540 gives 20 px cells, and B (i = 1) is drawn at y = 20 + 15 = 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Proportional mapping: with height 540, a touch at y 100 gives 100 / 540 * 27 =
                // 5, the letter F. Dragging below the view gives 27 or more and is skipped by the
                // range check.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    onLetter(LETTERS[index]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                onRelease();
                break;
        }
        // Always consumes the event, so the bar keeps receiving MOVE and UP for the whole gesture.
        return true;
    }

    /** 手指移到了另一个字母上 */
    protected void onLetter(String letter) {
        if (onTouchLetterListener != null) {
            onTouchLetterListener.onTouchLetter(letter);
        }
    }

    /** 手指离开了索引条 */
    protected void onRelease() {
    }
}
