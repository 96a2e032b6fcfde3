/*
 * Reuses SelectMenuView's filter bar unchanged. Its listener interface extends the parent's and
 * declares nothing new, so either listener type can be passed to
 * setOnMenuSelectDataChangedListener.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 会员列表的筛选栏，与客户列表的 SelectMenuView 相同
 */
public class SelectMenuViewV extends SelectMenuView {

    public interface OnMenuSelectDataChangedListener extends SelectMenuView.OnMenuSelectDataChangedListener {
    }

    public SelectMenuViewV(Context context) {
        super(context);
    }

    public SelectMenuViewV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
