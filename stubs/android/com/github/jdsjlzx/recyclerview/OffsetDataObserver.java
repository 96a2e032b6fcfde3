// Part of the LRecyclerView stand-in: passes the app adapter's change notices on to the wrapping adapter.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;

/** Forwards each change of the inner adapter to the wrapper, with positions moved by the rows in front. */
class OffsetDataObserver extends RecyclerView.AdapterDataObserver {
    private final RecyclerView.Adapter<?> wrapper;
    private final int offset;

    OffsetDataObserver(RecyclerView.Adapter<?> wrapper, int offset) {
        this.wrapper = wrapper;
        this.offset = offset;
    }

    @Override
    public void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int start, int count) {
        wrapper.notifyItemRangeChanged(start + offset, count);
    }

    @Override
    public void onItemRangeChanged(int start, int count, Object payload) {
        wrapper.notifyItemRangeChanged(start + offset, count, payload);
    }

    @Override
    public void onItemRangeInserted(int start, int count) {
        wrapper.notifyItemRangeInserted(start + offset, count);
    }

    @Override
    public void onItemRangeRemoved(int start, int count) {
        wrapper.notifyItemRangeRemoved(start + offset, count);
    }

    @Override
    public void onItemRangeMoved(int from, int to, int count) {
        for (int i = 0; i < count; i++) {
            wrapper.notifyItemMoved(from + offset + i, to + offset + i);
        }
    }
}
