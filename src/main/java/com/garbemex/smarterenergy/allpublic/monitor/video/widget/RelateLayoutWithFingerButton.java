/*
 * Relative layout that lets the user drag one child, the view with id finger_view_id, anywhere
 * inside the layout's padding. A ViewDragHelper built in the constructor handles touches:
 * onInterceptTouchEvent lets it decide when to take a gesture away from the children, and
 * onTouchEvent feeds it everything else. The callback captures only fingerView and clamps each
 * proposed position to the padded bounds.
 */
package com.garbemex.smarterenergy.allpublic.monitor.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import app.core.client.main.R;

public class RelateLayoutWithFingerButton extends RelativeLayout {
    public View fingerView;
    public ViewDragHelper dragHelper;

    public final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View view, int i) {
            // Any other child is refused, so only the finger view can be dragged.
            return view == fingerView;
        }

        /**
         * @param left left position proposed by this operation
         * @param dx change in X position from the last call
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example: a width of 1000, a child width of 100 and padding of 20 on each side give
            // bounds of 20 and 880, so a proposed left of -5 becomes 20 and a proposed left of 950
            // becomes 880.
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - child.getWidth() - getPaddingRight();
            final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
            return newLeft;
        }
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - child.getHeight() - getPaddingBottom();
            final int newTop = Math.min(Math.max(top, topBound), bottomBound);
            return newTop;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            invalidate();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range tells the helper that the child can move on this axis, so it can
            // still be dragged even when it takes clicks.
            return getMeasuredWidth()-child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }
    };

    public RelateLayoutWithFingerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelateLayoutWithFingerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    public final void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, 1f, dragCallback);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The finger view is looked up only after inflation; until then it is null and
        // tryCaptureView matches no child.
        fingerView = findViewById(R.id.finger_view_id);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true to keep receiving the rest of the gesture even when no drag is in progress.
        return true;
    }
}
