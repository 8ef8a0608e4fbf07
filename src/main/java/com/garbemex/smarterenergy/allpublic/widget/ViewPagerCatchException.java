/*
 * Wraps both of ViewPager's touch paths so that an IllegalArgumentException thrown inside them is
 * turned into a "not handled" result. The exception does not escape to the caller.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that drops the IllegalArgumentException a zoomable page's multi-touch can raise
 * ("pointerIndex out of range") instead of crashing.
 */
public class ViewPagerCatchException extends ViewPager {

    public ViewPagerCatchException(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // If the pager fails while deciding, it does not take the event, so the page keeps it.
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false here reports the event as not handled; the exception ends at this
            // point.
            return false;
        }
    }
}
