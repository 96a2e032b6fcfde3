// Stand-in for GridPasswordView's GridPasswordView: a fixed-length PIN field drawn as boxes with a dot per entered digit.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A transparent EditText fills the view and takes the digits (a tap on it brings up the
 * keyboard); the boxes and dots are drawn over it. The length is 4
 * (the app's price PIN), or android:maxLength when the layout sets it.
 */
public class GridPasswordView extends FrameLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final int length;
    private final EditText input;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The PIN length comes from android:maxLength and falls back to 4, unlike the library,
        // which reads its own gpvPasswordLength attribute and falls back to 6.
        int len = attrs == null ? 4 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 4);
        length = len > 0 ? len : 4;

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
        input.setSingleLine();
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.setGravity(Gravity.CENTER);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
            }
        });
        addView(input, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(Math.max(1f, density));
        boxPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF333333);
        setWillNotDraw(false);
        setMinimumHeight((int) (48 * density));
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    public void clearPassword() {
        input.setText("");
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float cell = getWidth() / (float) length;
        float inset = boxPaint.getStrokeWidth() / 2;
        int typed = input.length();
        float radius = Math.min(cell, getHeight()) / 8;
        for (int i = 0; i < length; i++) {
            box.set(i * cell + inset, inset, (i + 1) * cell - inset, getHeight() - inset);
            canvas.drawRect(box, boxPaint);
            if (i < typed) {
                canvas.drawCircle(box.centerX(), box.centerY(), radius, dotPaint);
            }
        }
    }
}
