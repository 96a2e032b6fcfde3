// Stand-in for LRecyclerView's LuRecyclerView: the plain list (no pull-to-refresh) used with LuRecyclerViewAdapter.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Lacks the real LuRecyclerView's load-more footer and listener.
 */
public class LuRecyclerView extends RecyclerView {
    public LuRecyclerView(Context context) {
        super(context);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
