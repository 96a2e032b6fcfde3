// Stand-in for LRecyclerView's LuRecyclerViewAdapter: wraps the app's adapter (no header row) and reports row taps.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;

/** Positions are the inner adapter's own; there is no header or footer row. */
@SuppressWarnings("rawtypes")
public class LuRecyclerViewAdapter extends LRecyclerViewAdapter {

    public LuRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter, 0, false);
    }
}
