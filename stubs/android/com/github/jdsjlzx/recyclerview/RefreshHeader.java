// Stand-in for LRecyclerView's pull-to-refresh header: arrow, spinner and hint, shown by height.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class RefreshHeader extends LinearLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_REFRESHING = 2;

    /** Height the header must be pulled to before a release starts a refresh. */
    final int triggerHeight;

    private final ImageView arrow;
    private final ProgressBar progress;
    private final TextView hint;
    private int state = -1;

    RefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        triggerHeight = dp(60);

        int icon = dp(24);
        arrow = new ImageView(context);
        addView(arrow, new LinearLayout.LayoutParams(icon, icon));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress, new LinearLayout.LayoutParams(icon, icon));
        hint = new TextView(context);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(8);
        addView(hint, lp);

        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    int getState() {
        return state;
    }

    void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        arrow.setVisibility(newState == STATE_REFRESHING ? View.GONE : View.VISIBLE);
        progress.setVisibility(newState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        // The arrow points down while pulling and flips once a release would refresh.
        arrow.setRotation(newState == STATE_RELEASE ? 180f : 0f);
        if (newState == STATE_REFRESHING) {
            hint.setText("正在刷新...");
        } else if (newState == STATE_RELEASE) {
            hint.setText("释放立即刷新");
        } else {
            hint.setText("下拉刷新");
        }
    }

    void setArrowResource(int resId) {
        try {
            arrow.setImageResource(resId);
        } catch (RuntimeException e) {
            // Missing drawable: keep the header without an arrow image.
        }
    }

    void setColors(int indicatorColor, int hintColor, int backgroundColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(indicatorColor));
            arrow.setImageTintList(ColorStateList.valueOf(indicatorColor));
        }
        hint.setTextColor(hintColor);
        setBackgroundColor(backgroundColor);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
