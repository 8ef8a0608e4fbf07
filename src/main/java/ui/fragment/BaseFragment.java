/*
 * Base for platform fragments: subclasses give a layout id and three setup hooks, which run as
 * initView, initData, initListeners once the view exists, but only when BaseApplication.appStatus
 * is not -1. Helper methods add, show, hide and remove fragments in a container by view id through
 * this fragment's FragmentManager. switchFragment tracks the shown fragment in currentFragment so
 * the next switch knows what to hide.
 */
package ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.garbemex.common.base.application.BaseApplication;

import app.util.LogFacade;

public abstract class BaseFragment extends Fragment {

    public Fragment currentFragment = null;
    public boolean initialized = false;
    public Context context = null;
    public Activity activity = null;
    public Fragment self = null;

    @LayoutRes
    public abstract
    int getLayoutId();

    public abstract
    void initView(View view);

    public abstract
    void initData();

    public abstract
    void initListeners();

    public
    Fragment findFragment(int viewId) {
        FragmentManager fm = getFragmentManager();
        // Returns the fragment now in that container, or null if none.
        return fm.findFragmentById(viewId);
    }

    public
    void markInitialized(Object... args) {
        this.initialized = true;
    }

    public
    void removeFragment(int viewId) {
        FragmentManager fm = getFragmentManager();
        // The manager is null while the fragment is not attached; removal is then skipped.
        if (fm == null)
            return;
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(viewId);
        if (fragment != null) {
            ft.remove(fragment).commit();
        }
    }

    public
    void showFragment(int viewId, Class<? extends Fragment> c) {

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        try {
            Fragment instance = null;
            // The class name is the tag, so repeat calls for the same class reuse the first
            // instance instead of adding another.
            instance = fm.findFragmentByTag(c.getName());
            if (instance == null) {
                // Needs an accessible no-arg constructor; any failure is logged, not thrown, and
                // the transaction is never committed.
                instance = c.newInstance();
                ft.add(viewId, instance, c.getName());
            }
            ft.show(instance).commit();
        } catch (Exception e) {
            LogFacade.errorWithThrowable(BaseFragment.class, e, "Cannot get new instance of %s . Throw: %s. Message: %s",
                    c.getName(),
                    e,
                    e.getMessage());
        }

    }

    public
    void switchFragment(int viewId, Fragment to) {

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // First switch: the fragment is only added, because nothing is shown yet to hide.
        if (currentFragment == null) {
            ft.add(viewId, to).commit();
        } else if (currentFragment != to) {
            // A fragment added before is shown again instead of re-added, so a hidden fragment
            // keeps its state.
            if (!to.isAdded()) {
                ft.hide(currentFragment).add(viewId, to).commit();
            } else {
                ft.hide(currentFragment).show(to).commit();
            }
        }
        // Set in every branch, so the next switch hides this fragment.
        currentFragment = to;
    }

    @Override
    public
    void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields point to the same activity; they are only set once attached, so they are
        // null before onAttach.
        this.context = activity;
        this.activity = activity;
        this.self = this;
    }

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container.
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public
    void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (BaseApplication.appStatus != -1) {
            initView(view);
            initData();
            initListeners();
        }
    }

}
