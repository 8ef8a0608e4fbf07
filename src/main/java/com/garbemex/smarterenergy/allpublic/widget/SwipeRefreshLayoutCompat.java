/*
 * Stops the pull-to-refresh layout from taking drags that are mostly horizontal, so horizontally
 * scrolling children keep them. It records the touch-down point and compares each move against
 * that point; in every other case the decision goes to the superclass.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 横向滑动时不拦截触摸事件，避免横向滑动被当作下拉刷新
 */
public class SwipeRefreshLayoutCompat  extends SwipeRefreshLayout {

     public int touchSlop;//可以认为是系统所能识别出的被认为是滑动的最小距离
     public float downX, downY;//记录按下的坐标

    public SwipeRefreshLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取touchSlop的值
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The slop is in pixels for this display, which matches the units of the event
        // coordinates.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的坐标
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();

                float diffX = moveX - downX;
                float diffY = moveY - downY;

                // 横向滑动距离大于touchSlop值且大于纵向距离时，不拦截事件
                if (Math.abs(diffX) > touchSlop && Math.abs(diffX) > Math.abs(diffY)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = 0;
                downY = 0;
        }
        // The superclass still sees the down, up and cancel events and any move that is not
        // horizontal, so its own drag tracking stays intact.
        return super.onInterceptTouchEvent(event);
    }


}
