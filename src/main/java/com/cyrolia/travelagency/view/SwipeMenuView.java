/*
 * Lays its first child across the full width and lines the remaining children up just past its
 * right edge (left swipe) or before its left edge. It reveals them by scrolling the whole group
 * horizontally. onMeasure sums the menu children's widths into menuWidth, which bounds every
 * scroll. onInterceptTouchEvent takes the gesture from the content once the finger passes the
 * touch slop, and onTouchEvent follows the finger and, on release, snaps fully open or shut. A row
 * counts as open simply when scrollX is nonzero.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行: 第一个子 View 是内容, 其后的子 View 是菜单 (如删除按钮), 横向滑动时露出菜单.
 * setLeftSwipe(true) 向左滑动露出右侧菜单, false 向右滑动露出左侧菜单; setIos 只决定展开时内容是否仍可点击.
 */
public class SwipeMenuView extends ViewGroup {

    /**
     * When false, a tap on the content of an open row closes the row instead of reaching the
     * content.
     */
    private boolean ios = true;
    private boolean leftSwipe = true;
    /**
     * Recomputed on each measure; the scroll range is 0 to menuWidth for left swipe, or -menuWidth
     * to 0 for right swipe.
     */
    private int menuWidth;
    private float downX;
    private float lastX;
    /**
     * Set once horizontal travel passes touchSlop in this gesture; read by both intercept and
     * touch handling.
     */
    private boolean dragging;
    private final int touchSlop;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public SwipeMenuView setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        return this;
    }

    /** 立即收起菜单 */
    public void quickClose() {
        // Jumps without animation; scrollX 0 is the closed position for both swipe directions.
        scrollTo(0, 0);
    }

    private boolean isOpen() {
        return getScrollX() != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // The content is measured first so its height is known when the menu children are
                // measured.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                // Menus take their natural width and exactly the content's height; if the first
                // child is gone, height is still 0 here.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        // The row's size comes from the content alone, so the menus lie outside its bounds until
        // scrolled in.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int right = width;
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                child.layout(0, 0, width, child.getMeasuredHeight());
            } else if (leftSwipe) {
                // E.g. width 1080 with menus 200 and 150 wide: they occupy 1080 to 1280 and 1280
                // to 1430, revealed as scrollX grows to 350.
                child.layout(right, 0, right + child.getMeasuredWidth(), child.getMeasuredHeight());
                right += child.getMeasuredWidth();
            } else {
                // Right-swipe menus stack leftwards from x 0 into negative space, which negative
                // scrollX brings into view.
                child.layout(left - child.getMeasuredWidth(), 0, left, child.getMeasuredHeight());
                left -= child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts. Once it passes the slop, the parent is told not
                // to intercept, and the gesture is taken from the content.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 展开时点击内容区先收起菜单 (非 iOS 样式)
                if (!ios && isOpen() && getChildCount() > 0 && ev.getX() < getChildAt(0).getRight() - getScrollX()) {
                    // The content's on-screen right edge is its right minus scrollX; e.g. width
                    // 1080 opened by 350 makes a tap left of x 730 close the row, consumed so the
                    // content's click never fires.
                    quickClose();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger left raises scrollX; e.g. scrollX 100, lastX 500 and x 460
                    // give 140, then clamped into the menu range.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    x = leftSwipe ? Math.max(0, Math.min(menuWidth, x)) : Math.max(-menuWidth, Math.min(0, x));
                    scrollTo(x, 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps to the nearer end: with menuWidth 350, half is 175 in integer
                    // division, so releasing at 180 opens fully and at 170 closes.
                    scrollTo(Math.abs(getScrollX()) > menuWidth / 2 ? (leftSwipe ? menuWidth : -menuWidth) : 0, 0);
                    dragging = false;
                    // Hands interception back to the parent for later gestures.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
