/*
 * Adds a fixed gap of space pixels below every item, the last one included, and draws nothing into
 * it.
 */
package com.cyrolia.travelagency.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的间距
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public MyDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
