/*
 * Wraps an Activity with a SwipeBackLayout. setUp clears the window backgrounds, inflates the
 * layout and registers a listener that calls TranslucentUtils.makeTranslucent on each edge touch;
 * attachToActivity then hands the layout the activity. setUp must run before attachToActivity,
 * which dereferences swipeBackLayout, and before findView can return anything but null.
 */
package app.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.garbemex.common.base.activity.swipeback.SwipeBackLayout;

import app.res.AppLayouts;

public class SwipeBackDelegate {


    public Activity activity;
    public SwipeBackLayout swipeBackLayout;

    public SwipeBackDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * This static accessor is what the anonymous listener in setUp uses to reach the outer
     * delegate's activity.
     */
    public static Activity getActivity(SwipeBackDelegate delegate) {
        return delegate.activity;
    }

    public View findView(int resId) {
        return swipeBackLayout != null ? swipeBackLayout.findViewById(resId) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setUp() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackground(null);
        // A null root means the inflated view gets no layout params from a parent and is not
        // attached to one here.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(AppLayouts.layout_swipeback, null);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onScrollOverThreshold() {

            }

            @Override
            public void onEdgeTouch(int state) {
                TranslucentUtils.makeTranslucent(getActivity(SwipeBackDelegate.this));
            }
        });
    }

    public void attachToActivity() {
        swipeBackLayout.attachToActivity(activity);

    }

}
