// Stand-in for LRecyclerView's LRecyclerViewAdapter: wraps the app's adapter with a refresh header row and a load-more footer row.
package com.github.jdsjlzx.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.List;

/**
 * Row 0 is always the refresh header, so inner position n is adapter position n + 1. The footer
 * row follows the data until removeFooterView() is called. LuRecyclerViewAdapter is this without
 * either row.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    private final int front;
    private View headerContent;
    private View footerContent;
    private boolean hasFooter;
    private OnItemClickListener itemClickListener;
    private RecyclerView recyclerView;

    private final View.OnClickListener rowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener == null || recyclerView == null) {
                return;
            }
            int position = recyclerView.getChildAdapterPosition(v) - front;
            if (position >= 0 && position < inner.getItemCount()) {
                itemClickListener.onItemClick(v, position);
            }
        }
    };

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this(innerAdapter, 1, true);
    }

    LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter, int headerRows, boolean footer) {
        inner = innerAdapter;
        front = headerRows;
        hasFooter = footer;
        // Changes the app reports on its own adapter are passed on with the header offset.
        inner.registerAdapterDataObserver(new OffsetDataObserver(this, front));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        // Rows already on screen get the click handler now; later rows get it when bound.
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                if (isDataPosition(recyclerView.getChildAdapterPosition(child))) {
                    child.setOnClickListener(listener == null ? null : rowClick);
                }
            }
        }
    }

    /** Drops the load-more footer row; load-more stays off until the next refresh. */
    public void removeFooterView() {
        if (hasFooter) {
            hasFooter = false;
            notifyItemRemoved(front + inner.getItemCount());
        }
    }

    // ---- used by LRecyclerView ----

    void setHeaderFooter(View header, View footer) {
        headerContent = header;
        footerContent = footer;
    }

    void restoreFooter() {
        if (!hasFooter) {
            hasFooter = true;
            notifyItemInserted(front + inner.getItemCount());
        }
    }

    boolean hasFooter() {
        return hasFooter;
    }

    int getInnerItemCount() {
        return inner.getItemCount();
    }

    private boolean isDataPosition(int position) {
        return position >= front && position < front + inner.getItemCount();
    }

    // ---- adapter ----

    @Override
    public int getItemCount() {
        return front + inner.getItemCount() + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < front) {
            return TYPE_HEADER;
        }
        if (position >= front + inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position - front);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // Each holder gets its own container; the shared header or footer view is moved
            // into whichever container is bound.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FixedHolder(container);
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        if (holder instanceof FixedHolder) {
            View content = position < front ? headerContent : footerContent;
            ((FixedHolder) holder).show(content);
            return;
        }
        inner.onBindViewHolder(holder, position - front, payloads);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(rowClick);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedHolder)) {
            inner.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedHolder)) {
            inner.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedHolder)) {
            inner.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView rv) {
        recyclerView = rv;
        inner.onAttachedToRecyclerView(rv);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView rv) {
        recyclerView = null;
        inner.onDetachedFromRecyclerView(rv);
    }

    /** Holder for the header and footer rows. */
    static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }

        void show(View content) {
            ViewGroup container = (ViewGroup) itemView;
            if (content == null || content.getParent() == container) {
                return;
            }
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            container.addView(content);
        }
    }
}
