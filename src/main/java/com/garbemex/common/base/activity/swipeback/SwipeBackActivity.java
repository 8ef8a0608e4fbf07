/*
 * Activity base that wraps its content in a swipe-to-close layout through a SwipeBackDelegate.
 * onCreate builds and sets up the delegate after the parent onCreate, onPostCreate attaches it,
 * and view lookups the window cannot resolve fall back to the delegate.
 */
package com.garbemex.common.base.activity.swipeback;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.swipeback.SwipeBackDelegate;

public class SwipeBackActivity extends AppCompatActivity
{

    public SwipeBackDelegate swipeBackHelper;

    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    public SwipeBackLayout getSwipeBackLayout()
    {
        // Valid only once onCreate has created the delegate.
        return swipeBackHelper.getSwipeBackLayout();
    }

    /**
     * 开启或禁用侧滑关闭页面。
     *
     * @param enable true 开启 false 禁用。
     */
    public void setSwipeBackEnabled(boolean enable)
    {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public <T extends View> T findViewById(int id)
    {
        T view = super.findViewById(id);
        // The null check lets lookups made before onCreate return the window's plain result.
        if (view == null && swipeBackHelper != null)
            return (T) swipeBackHelper.findView(id);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        swipeBackHelper = new SwipeBackDelegate(this);
        swipeBackHelper.setUp();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.attachToActivity();
    }
}
