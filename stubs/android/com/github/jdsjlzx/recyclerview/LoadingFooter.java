// Stand-in for LRecyclerView's load-more footer: spinner plus "loading" or "no more" hint.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class LoadingFooter extends LinearLayout {
    static final int STATE_HIDDEN = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_NO_MORE = 2;

    private final ProgressBar progress;
    private final TextView hint;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private int state = -1;

    LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(12);
        setPadding(0, pad, 0, pad);

        int icon = dp(20);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress, new LinearLayout.LayoutParams(icon, icon));
        hint = new TextView(context);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(8);
        addView(hint, lp);

        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(STATE_HIDDEN);
    }

    int getState() {
        return state;
    }

    void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        // A hidden footer is GONE, so its row takes no space.
        setVisibility(newState == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        progress.setVisibility(newState == STATE_LOADING ? View.VISIBLE : View.GONE);
        hint.setText(newState == STATE_NO_MORE ? noMoreHint : loadingHint);
    }

    /** The network-error hint is not kept: no caller ever reports a network error. */
    void setHints(String loading, String noMore) {
        if (loading != null) {
            loadingHint = loading;
        }
        if (noMore != null) {
            noMoreHint = noMore;
        }
        hint.setText(state == STATE_NO_MORE ? noMoreHint : loadingHint);
    }

    void setColors(int indicatorColor, int hintColor, int backgroundColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(indicatorColor));
        }
        hint.setTextColor(hintColor);
        setBackgroundColor(backgroundColor);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
