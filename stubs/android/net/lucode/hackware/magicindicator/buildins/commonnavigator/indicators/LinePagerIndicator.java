// Stand-in for MagicIndicator's LinePagerIndicator: a colored line under the selected tab title that slides between tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Line width by mode: the whole tab (default), the title text (MODE_WRAP_CONTENT), or a fixed
 * width centered under the tab (MODE_EXACTLY, see setLineWidth).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;
    private static final int MODE_TAB = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<View> titles = new ArrayList<View>();
    private int mode = MODE_TAB;
    private float lineWidth;
    private float lineHeight;
    private int fromIndex = -1;
    private int toIndex = -1;
    private float fraction = 1f;
    private ValueAnimator slide;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
        paint.setColor(0xFF333333);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** Width in px used by MODE_EXACTLY. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /** Height in px of the line. */
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    /** The line takes the first color. */
    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    public void onTitlesChanged(List<View> titles) {
        this.titles = titles;
        // Redraw whenever a title moves or resizes.
        View.OnLayoutChangeListener relayout = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b,
                    int oldL, int oldT, int oldR, int oldB) {
                invalidate();
            }
        };
        for (View title : titles) {
            title.addOnLayoutChangeListener(relayout);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int index, boolean smooth) {
        if (slide != null) {
            slide.cancel();
            slide = null;
        }
        boolean animate = smooth && toIndex >= 0 && toIndex != index && isAttachedToWindow();
        fromIndex = animate ? toIndex : index;
        toIndex = index;
        fraction = animate ? 0f : 1f;
        if (animate) {
            slide = ValueAnimator.ofFloat(0f, 1f);
            slide.setDuration(200);
            slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fraction = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            slide.start();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (toIndex < 0 || toIndex >= titles.size() || fromIndex < 0 || fromIndex >= titles.size()) {
            return;
        }
        float[] from = edges(titles.get(fromIndex));
        float[] to = edges(titles.get(toIndex));
        float left = from[0] + (to[0] - from[0]) * fraction;
        float right = from[1] + (to[1] - from[1]) * fraction;
        line.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(line, lineHeight / 2, lineHeight / 2, paint);
    }

    /** Left and right of the line under one title. */
    private float[] edges(View title) {
        float center = (title.getLeft() + title.getRight()) / 2f;
        float width;
        if (mode == MODE_EXACTLY) {
            width = lineWidth;
        } else if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView tv = (TextView) title;
            width = tv.getPaint().measureText(String.valueOf(tv.getText()));
        } else {
            return new float[] {title.getLeft(), title.getRight()};
        }
        return new float[] {center - width / 2, center + width / 2};
    }
}
