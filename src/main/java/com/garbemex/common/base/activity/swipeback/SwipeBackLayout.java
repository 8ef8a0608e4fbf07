/*
 * attachToActivity moves the window's first decor child under this layout, and from then on
 * touches go through a ViewDragHelper that tracks only the left edge. DragCallback captures the
 * content only when a drag starts at that edge and keeps it between 0 and its own width. On each
 * move it records contentLeft and scrollPercent, tells the listeners, and finishes the activity
 * once the content has moved its full width. On release the helper settles the content fully out
 * or back to 0, and computeScroll drives that animation frame by frame. onLayout reapplies
 * contentLeft so that a layout pass during a drag keeps the content where it was.
 */
package com.garbemex.common.base.activity.swipeback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content and lets the user drag it away from the left edge; dragged far
 * enough (or flung) it slides out and the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Fraction of the content width: a release with no sideways speed past it slides the page out,
     * and the first drag past it fires onScrollOverThreshold.
     */
    public static final float SCROLL_THRESHOLD = 0.3f;

    public Activity activity;
    public View contentView;
    public ViewDragHelper dragHelper;
    public boolean enableGesture = true;
    /**
     * Horizontal offset divided by the content width, from 0 (in place) to 1 (fully off to the
     * right).
     */
    public float scrollPercent;
    /**
     * Makes onScrollOverThreshold fire at most once per gesture; it is cleared when a new edge
     * drag is captured.
     */
    public boolean overThreshold;
    /**
     * Last left position of the content, kept so onLayout can put the content back there after the
     * frame lays it out at 0.
     */
    public int contentLeft;
    public List<SwipeListener> listeners = new ArrayList<>();

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * Moves the activity's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // Returns when there is nothing to move, or when this layout is already the decor's child,
        // so a second call does not nest the layout inside itself.
        if (decorChild == null || decorChild == this) {
            return;
        }
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        // If the drag helper throws this exception, the event is simply not intercepted and goes
        // on to the children.
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: if the content was dragged to 200 px and a layout pass puts it back at 0, it is
        // offset by 200 - 0 = 200 px to where the drag left it.
        if (contentView != null && contentLeft != 0) {
            contentView.offsetLeftAndRight(contentLeft - contentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling is true while the settle animation still runs, so each frame asks for
        // another until the content rests.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the content view is captured, and only when this pointer went down on the left
            // edge, so touches elsewhere stay with the children.
            boolean edge = child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (edge) {
                overThreshold = false;
                for (SwipeListener listener : new ArrayList<>(listeners)) {
                    listener.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
                }
            }
            return edge;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // The range only needs to be above zero, so the helper takes horizontal drags that
            // start over child views; the clamp below sets the real limits.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the content between 0 and its width, so it can only move right. With a width
            // of 1080, a left of -50 becomes 0 and 1200 becomes 1080.
            return Math.max(0, Math.min(child.getWidth(), left));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // Example: left 324 on a width of 1080 gives 0.3, exactly the threshold. A zero width
            // gives 0 rather than dividing by zero.
            scrollPercent = changedView.getWidth() == 0 ? 0 : Math.abs((float) left / changedView.getWidth());
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onScrollStateChange(dragHelper.getViewDragState(), scrollPercent);
            }
            // Fires only while the finger is dragging, not while the content settles, and only
            // once per gesture.
            if (scrollPercent >= SCROLL_THRESHOLD && !overThreshold
                    && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                overThreshold = true;
                for (SwipeListener listener : new ArrayList<>(listeners)) {
                    listener.onScrollOverThreshold();
                }
            }
            // At a fraction of 1 the content is fully off screen, so the activity is finished with
            // its transition animation turned off; the isFinishing check stops a second finish
            // when more position callbacks follow.
            if (scrollPercent >= 1f && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // A rightward fling always slides the page out, and a leftward one brings it back.
            // With no sideways speed the position decides: released at 0.4 the target is the full
            // width, at 0.2 it is 0.
            int left = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? releasedChild.getWidth() : 0;
            // Starts the settle animation, which computeScroll then advances frame by frame.
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Listeners get every drag-state change with the current fraction. The loop runs over
            // a copy, so a listener added during the callback does not disturb it.
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onScrollStateChange(state, scrollPercent);
            }
        }
    }

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }
}
