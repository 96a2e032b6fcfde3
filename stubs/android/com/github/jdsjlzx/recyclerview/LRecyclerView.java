// Stand-in for LRecyclerView's LRecyclerView: a RecyclerView with pull-to-refresh, load-more at the end and a "no more" state.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Works with an LRecyclerViewAdapter set through setAdapter. Pulling down at the top past the
 * header's trigger height, or calling refresh(), starts a refresh; showing the last data row
 * starts a load-more. Both end with refreshComplete(), or setNoMore() for load-more.
 */
public class LRecyclerView extends RecyclerView {
    /** The header grows by half the finger's travel. */
    private static final float DRAG_RATE = 2f;

    private final RefreshHeader header;
    private final LoadingFooter footer;
    private LRecyclerViewAdapter wrapAdapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float lastY = -1;
    // The platform spinner has one look, so the style codes are only kept.
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = new RefreshHeader(context);
        footer = new LoadingFooter(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapAdapter != null) {
            wrapAdapter.setHeaderFooter(header, footer);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled && !refreshing) {
            header.setVisibleHeight(0);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
            footer.setState(LoadingFooter.STATE_HIDDEN);
        }
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    /** resId is a drawable shown as the pull arrow. */
    public void setArrowImageView(int resId) {
        header.setArrowResource(resId);
    }

    /** All three are color resource ids. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        header.setColors(color(indicatorColor), color(hintColor), color(backgroundColor));
    }

    /** All three are color resource ids. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footer.setColors(color(indicatorColor), color(hintColor), color(backgroundColor));
    }

    /** Footer texts while loading, when there is no more data, and on a network error. */
    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        // noNetWork is dropped here, while the real LRecyclerView keeps it as its footer's
        // network-error text.
        footer.setHints(loading, noMore);
    }

    /** Shows the refresh header and calls the refresh listener, if one is set. */
    public void refresh() {
        if (refreshing) {
            return;
        }
        scrollToPosition(0);
        startRefresh();
    }

    /**
     * Ends a refresh or a load-more. pageSize is the caller's page size; whether more pages exist
     * is decided by the caller through setNoMore() or the adapter's removeFooterView().
     */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            header.setState(RefreshHeader.STATE_NORMAL);
            header.setVisibleHeight(0);
        }
        if (loadingMore) {
            loadingMore = false;
            footer.setState(noMore ? LoadingFooter.STATE_NO_MORE : LoadingFooter.STATE_HIDDEN);
        }
    }

    /** true: the footer shows the "no more" hint and load-more stops until a refresh. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        footer.setState(noMore ? LoadingFooter.STATE_NO_MORE : LoadingFooter.STATE_HIDDEN);
    }

    private void startRefresh() {
        refreshing = true;
        loadingMore = false;
        noMore = false;
        footer.setState(LoadingFooter.STATE_HIDDEN);
        if (wrapAdapter != null) {
            wrapAdapter.restoreFooter();
        }
        header.setState(RefreshHeader.STATE_REFRESHING);
        // The header jumps straight to the trigger height here, where the real LRecyclerView
        // header animates its height.
        header.setVisibleHeight(header.triggerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private int color(int resId) {
        try {
            return ContextCompat.getColor(getContext(), resId);
        } catch (RuntimeException e) {
            // Not a color resource: take the value as a color.
            return resId;
        }
    }

    // ---- pull to refresh ----

    private boolean canPull() {
        return pullRefreshEnabled && !refreshing && wrapAdapter != null && !canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            float dy = e.getRawY() - lastY;
            lastY = e.getRawY();
            if (canPull() && (dy > 0 || header.getVisibleHeight() > 0)) {
                header.setVisibleHeight((int) (header.getVisibleHeight() + dy / DRAG_RATE));
                header.setState(header.getVisibleHeight() >= header.triggerHeight
                        ? RefreshHeader.STATE_RELEASE : RefreshHeader.STATE_NORMAL);
                if (header.getVisibleHeight() > 0) {
                    return true;
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastY = -1;
            if (canPull() && header.getVisibleHeight() > 0) {
                if (action == MotionEvent.ACTION_UP
                        && header.getVisibleHeight() >= header.triggerHeight) {
                    startRefresh();
                } else {
                    header.setState(RefreshHeader.STATE_NORMAL);
                    header.setVisibleHeight(0);
                }
                // The list did not see the pull, so it is told the gesture is over.
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.onTouchEvent(e);
    }

    // ---- load more ----

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // dy is 0 after a jump such as scrollToPosition; only count it when off the top.
        if (dy > 0 || (dy == 0 && canScrollVertically(-1))) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (loadMoreListener == null || wrapAdapter == null || !loadMoreEnabled || noMore
                || loadingMore || refreshing || !wrapAdapter.hasFooter()) {
            return;
        }
        int count = wrapAdapter.getInnerItemCount();
        if (count == 0 || lastVisiblePosition() < count) {
            return;
        }
        loadingMore = true;
        // Posted, as this can run inside a layout pass where the adapter must not change.
        post(new Runnable() {
            @Override
            public void run() {
                if (!loadingMore) {
                    return;
                }
                footer.setState(LoadingFooter.STATE_LOADING);
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    private int lastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }
}
