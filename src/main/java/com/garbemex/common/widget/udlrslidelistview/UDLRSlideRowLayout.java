/*
 * The constructor builds two children: a fixed LinearLayout sized to its columns, then a
 * HorizontalScrollView that takes the remaining width and holds the sliding LinearLayout. Callers
 * add columns through getFixLayout and getSlideLayout. The scroll view ignores all touches, so
 * only slideTo moves it, and getMaxSlide tells the list how far it can go.
 */
package com.garbemex.common.widget.udlrslidelistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * One row of a UDLRSlideListView: the fixed columns on the left, then the sliding columns, which
 * the list scrolls sideways for all rows together.
 */
public class UDLRSlideRowLayout extends LinearLayout {
    public LinearLayout fixLayout;
    public HorizontalScrollView slideContainer;
    public LinearLayout slideLayout;

    public UDLRSlideRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        fixLayout = new LinearLayout(context);
        fixLayout.setOrientation(HORIZONTAL);
        addView(fixLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // Both touch methods return false, so the row never scrolls itself or takes the drag; all
        // sideways movement comes from the list through slideTo.
        slideContainer = new HorizontalScrollView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return false;
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return false;
            }
        };
        slideContainer.setHorizontalScrollBarEnabled(false);
        // With fillViewport, a slide layout narrower than the container is stretched to fill it.
        slideContainer.setFillViewport(true);
        slideLayout = new LinearLayout(context);
        slideLayout.setOrientation(HORIZONTAL);
        slideContainer.addView(slideLayout, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 gives the sliding part all the width left after the fixed columns.
        addView(slideContainer, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public LinearLayout getFixLayout() {
        return fixLayout;
    }

    public LinearLayout getSlideLayout() {
        return slideLayout;
    }

    /**
     * Space in pixels between neighbouring columns.
     */
    public void setSpacing(int spacing) {
        // Each column's left margin becomes the spacing, except the very first column of the row.
        // Only columns already added and using margin layout params are changed.
        for (LinearLayout layout : new LinearLayout[]{fixLayout, slideLayout}) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                    // The first column is the first fixed one, or the first sliding one when there
                    // are no fixed columns. Example: 2 fixed and 3 sliding columns with spacing 8
                    // get margins 0, 8 and 8, 8, 8.
                    boolean first = i == 0 && layout == fixLayout
                            || i == 0 && layout == slideLayout && fixLayout.getChildCount() == 0;
                    params.leftMargin = first ? 0 : spacing;
                    child.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * How far the sliding columns can move.
     */
    public final int getMaxSlide() {
        // Content width minus visible width: 900 px of columns in a 600 px container can move 300.
        // Before layout both widths are 0, so the result is 0.
        return Math.max(0, slideLayout.getWidth() - slideContainer.getWidth());
    }

    public final void slideTo(int x) {
        // Clamped again per row because the list's limit is the widest of all rows, so narrower
        // rows stop at their own end.
        slideContainer.scrollTo(Math.max(0, Math.min(getMaxSlide(), x)), 0);
    }
}
