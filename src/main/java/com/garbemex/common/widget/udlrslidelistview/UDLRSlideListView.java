/*
 * One shared offset, slideX, is kept for the whole list. findRow locates the row layout inside
 * each visible child, and syncRows pushes slideX to each row after every scroll and layout, so
 * rows that come into view or are rebound match the others. A drag counts as a slide once it has
 * moved beyond the touch slop and more sideways than vertically. From then on each move changes
 * slideX, clamped between 0 and the widest slide of the visible rows, and syncs the rows. Other
 * gestures go to ListView's own scrolling and clicks.
 */
package com.garbemex.common.widget.udlrslidelistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that also scrolls sideways: a horizontal drag slides the sliding columns of every
 * UDLRSlideRowLayout row together, while the fixed columns stay.
 */
public class UDLRSlideListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Shared sideways offset in pixels, from 0 up to getMaxSlide.
     */
    public int slideX;
    public int touchSlop;
    public float downX;
    public float downY;
    public float lastX;
    public boolean sliding;

    public UDLRSlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UDLRSlideListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The list listens to its own scrolling so rows coming into view are given slideX.
        super.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        syncRows();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();
        // After layout, rows the adapter has just bound get the current offset.
        syncRows();
    }

    /**
     * Gives every visible row the current sideways position.
     */
    public final void syncRows() {
        for (int i = 0; i < getChildCount(); i++) {
            UDLRSlideRowLayout row = findRow(getChildAt(i));
            if (row != null) {
                row.slideTo(slideX);
            }
        }
    }

    /**
     * Depth-first search that returns the first row layout in the view's tree, so a list item may
     * wrap its row in other layouts.
     */
    public final UDLRSlideRowLayout findRow(View view) {
        if (view instanceof UDLRSlideRowLayout) {
            return (UDLRSlideRowLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                UDLRSlideRowLayout row = findRow(group.getChildAt(i));
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * Only visible rows count, so the limit can change as the list scrolls; it is 0 when no row is
     * found.
     */
    public final int getMaxSlide() {
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) {
            UDLRSlideRowLayout row = findRow(getChildAt(i));
            if (row != null) {
                max = Math.max(max, row.getMaxSlide());
            }
        }
        return max;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Example with a touch slop of 16: moving 20 px sideways and 5 px down starts a
                // slide, while 20 sideways and 30 down stays with the list.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    lastX = ev.getX();
                    // Intercepting sends a cancel to the child that had the touch, and the rest of
                    // the gesture comes to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = ev.getY();
            sliding = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !sliding) {
            float dx = Math.abs(ev.getX() - downX);
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                sliding = true;
                lastX = ev.getX();
            }
        }
        if (sliding) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Moving the finger left raises slideX and moves the columns left. Example: slideX
                // 100, lastX 300 and a new x of 280 give 120, then it is clamped to the maximum.
                slideX = Math.max(0, Math.min(getMaxSlide(), (int) (slideX + lastX - ev.getX())));
                lastX = ev.getX();
                syncRows();
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // Returning true for the whole slide keeps ListView from also scrolling or
                // clicking on it.
                sliding = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
