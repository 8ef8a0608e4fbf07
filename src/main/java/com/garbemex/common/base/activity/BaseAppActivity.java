/*
 * Base activity that adds optional enter/exit transitions, a lazily created main-thread handler,
 * generic view lookup and single-container fragment switching on top of the swipe-back activity.
 * Subclasses pick a transition by overriding getTransitionMode, which onCreate reads before
 * calling the parent onCreate. The context and activity fields are filled only after that call.
 * switchFragment keeps the visible fragment in currentFragment from one call to the next.
 */
package com.garbemex.common.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.garbemex.common.base.activity.swipeback.SwipeBackActivity;

import pilot.common.ui.Anim;

@SuppressLint("Registered")
public class BaseAppActivity extends SwipeBackActivity
{

    /**
     * 页面过渡动画
     */
    public enum TransitionMode
    {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE, ZOOM
    }

    public Fragment currentFragment;

    public Context context;

    public Activity activity;

    /**
     * The return type is inferred from the caller's target, so a wrong type fails with
     * ClassCastException at the caller's assignment; lookups go through the overridden
     * findViewById, which also searches the swipe-back delegate.
     */
    public <T extends View> T findView(int id)
    {
        return (T) findViewById(id);
    }

    public Handler mainHandler;


    /**
     * Created on the first call and reused after; bound to the main looper, so posted work runs on
     * the UI thread whichever thread posts it.
     */
    public Handler getMainHandler()
    {
        if (mainHandler == null)
        {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }


    public void switchFragment(int contentId, Fragment fragment)
    {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // First call: the fragment is simply added to contentId, with nothing to hide.
        if (currentFragment == null)
        {
            fragmentTransaction.add(contentId, fragment).commit();
        }
        else
        {
            // Passing the fragment already shown commits nothing, and the begun transaction is
            // left unused.
            if (currentFragment != fragment)
            {
                // Earlier fragments are hidden, never removed, so a fragment added once is shown
                // again later with its state; e.g. A, then B, then A adds A, adds B hiding A, then
                // shows A hiding B.
                if (!fragment.isAdded())
                {
                    fragmentTransaction
                            .hide(currentFragment)
                            .add(contentId, fragment)
                            .commit();
                }
                else
                {
                    fragmentTransaction
                            .hide(currentFragment)
                            .show(fragment)
                            .commit();
                }
            }
        }

        currentFragment = fragment;
    }

    /**
     * Subclasses override this to pick a mode; null skips overridePendingTransition entirely.
     */
    public TransitionMode getTransitionMode()
    {
        // 默认无页面过渡动画
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Each mode maps to its matching in/out animation pair from Anim.
        if (getTransitionMode() != null)
        {
            switch (getTransitionMode())
            {
                case LEFT:
                    overridePendingTransition(Anim.left_in, Anim.left_out);
                    break;
                case RIGHT:
                    overridePendingTransition(Anim.right_in, Anim.right_out);
                    break;
                case TOP:
                    overridePendingTransition(Anim.top_in, Anim.top_out);
                    break;
                case BOTTOM:
                    overridePendingTransition(Anim.bottom_in, Anim.bottom_out);
                    break;
                case SCALE:
                    overridePendingTransition(Anim.scale_in, Anim.scale_out);
                    break;
                case FADE:
                    overridePendingTransition(Anim.fade_in, Anim.fade_out);
                    break;
                case ZOOM:
                    overridePendingTransition(Anim.zoom_in, Anim.zoom_out);
                    break;
            }
        }

        super.onCreate(savedInstanceState);

        // Both fields stay null until the parent onCreate has returned.
        context = this;
        activity = this;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
