/*
 * Lays the first child out at full inner width and puts the remaining visible children in a row
 * past the right edge, then reveals them by changing scrollX. onInterceptTouchEvent decides
 * whether a gesture is a horizontal drag. onTouchEvent then follows the finger with scrollTo,
 * clamped to 0..getMenuWidth(). On release, smoothScrollTo drives a Scroller that computeScroll
 * steps through frame by frame, so open means scrollX equals the total width of the buttons.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row whose first child fills the width while the other children (the action buttons) wait to its
 * right; dragging the row left reveals them, and on release it snaps open or closed.
 */
public class ScrollerDragLayout extends ViewGroup {
    public Scroller scroller;
    public int touchSlop;
    public float downX;
    public float downY;
    public float lastX;
    public boolean dragging;

    public ScrollerDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Adds up the measured widths of all visible children after the first, so it is only
     * meaningful after onMeasure. Example: buttons 200 and 150 wide give 350.
     */
    public final int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    public boolean isOpen() {
        // Also true while the row is partly dragged or still animating, not only when it is fully
        // open.
        return getScrollX() > 0;
    }

    /**
     * Slides the buttons back out of sight.
     */
    public void close() {
        smoothScrollTo(0);
    }

    /**
     * Closes at once, as a recycled row must show closed.
     */
    public void reset() {
        // Stopping the Scroller first prevents a pending computeScroll from moving the row again
        // after the jump.
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    public final void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        // Animates from the current offset to x over 250 ms. The invalidate call triggers a
        // redraw, which calls computeScroll.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current x and asks for the next frame, until
        // computeScrollOffset reports that the animation is over.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is forced to exactly the inner width, so it covers the whole visible
            // row.
            content.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), content.getLayoutParams().height));
            height = content.getMeasuredHeight();
            for (int i = 1; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each button takes its own width but exactly the content's height, so the buttons
                // line up with the row.
                child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, child.getLayoutParams().width),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed one after another from the left padding. With a width of 1080
            // and buttons 200 and 150 wide, they sit at 1080..1280 and 1280..1430, off screen
            // until scrollX reaches 350.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get MarginLayoutParams so that their XML width and height are read; measuring
        // and layout use only width and height.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // The gesture is claimed only when the horizontal distance passes the touch slop
                // and is larger than the vertical distance. Otherwise the children keep their taps
                // and a vertical scroll goes to the parent.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Resetting lastX here means the first drag step starts from this point rather
                    // than jumping by the slop distance.
                    lastX = ev.getX();
                    if (getParent() != null) {
                        // Stops an enclosing scrolling parent from taking over the rest of this
                        // horizontal drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Reached when no child consumed ACTION_DOWN. Returning true keeps the rest of the
                // gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX. Example: scroll 100, lastX 500, finger at
                // 460 gives 140. The result is then clamped between fully closed (0) and fully
                // open (the menu width).
                int x = (int) (getScrollX() + lastX - ev.getX());
                lastX = ev.getX();
                scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps open past the halfway point, using integer half of the menu width. For a
                // menu of 350 the half is 175: a scroll of 180 opens to 350, and a scroll of 175
                // closes to 0.
                smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
