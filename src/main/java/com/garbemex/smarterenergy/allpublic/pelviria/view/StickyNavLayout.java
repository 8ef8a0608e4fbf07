/*
 * A vertical layout that collapses its top view by scrolling itself, between 0 and the top view's
 * height, in response to nested scrolls and flings from its RecyclerView child. onNestedPreScroll
 * takes the scroll while the top is not fully hidden, or when the list is already at its top.
 * Flings run through an OverScroller that computeScroll steps, and scrollTo clamps every offset.
 */
package com.garbemex.smarterenergy.allpublic.pelviria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ResourceIds;

public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {
    public OverScroller scroller;
    public View topView;
    public View recyclerView;

    public int topHeight;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public StickyNavLayout(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        scroller = new OverScroller(context);
    }

    /**
     * Flings the layout's own scroll offset between 0 and topHeight; invalidate leads to
     * computeScroll, which steps the scroller frame by frame.
     */
    public void flingScroll(int vY) {
        scroller.fling(0, getScrollY(), 0, vY, 0, 0, 0, topHeight);

        invalidate();
    }

    @Override
    public void computeScroll() {
        // 先判断scroller滚动是否完成
        if (scroller.computeScrollOffset()) {
            // 这里调用View的scrollTo()完成实际的滚动
            scrollTo(0, scroller.getCurrY());

            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        topView = findViewById(ResourceIds.id_sticky_nav_layout_top);
        recyclerView = findViewById(ResourceIds.id_sticky_nav_layout_recycler);

        // A missing view also fails this check, since instanceof is false for null.
        if (!(recyclerView instanceof RecyclerView)) {
            throw new RuntimeException("id_sticky_nav_layout_recycler show used by " +
                    "RecyclerView " +
                    "!");
        }

    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // For example, with topHeight 200, scrollY 150 and dy 80, hiddenTop is true. scrollBy aims
        // for 230, scrollTo clamps it to 200, and all 80 pixels are reported as consumed, so the
        // list does not move.
        boolean hiddenTop = dy > 0 && getScrollY() < topHeight;
        // Pulling down moves the layout only once the list cannot scroll any further up.
        boolean showTop = dy < 0 && getScrollY() >= 0 && !ViewCompat.canScrollVertically(target, -1);
        if (hiddenTop || showTop) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onStopNestedScroll(View child) {

    }


    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Once the top is fully hidden, the list handles the fling itself; otherwise the layout
        // flings and reports the fling as consumed.
        if (getScrollY() >= topHeight) {
            return false;
        }
        flingScroll((int) velocityY);
        return true;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures the first child with unbounded height to get its natural height.
        getChildAt(0).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // Gives the list the layout's full height so it fills the space once the top has scrolled
        // away.
        recyclerView.getLayoutParams().height = getMeasuredHeight();

        setMeasuredDimension(getMeasuredWidth(), topView.getMeasuredHeight() + recyclerView.getMeasuredHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // topHeight is the upper scroll bound used by scrollTo, flingScroll and the nested-scroll
        // checks; it stays 0 until the first size change.
        topHeight = topView.getMeasuredHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            y = 0;
        }
        if (y > topHeight) {
            y = topHeight;
        }

        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }
}
