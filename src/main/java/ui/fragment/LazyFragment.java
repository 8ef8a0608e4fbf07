package ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Field;

/**
 * Defers lazyLoad until the fragment is both past onActivityCreated and first made visible through
 * setUserVisibleHint, in either order. Later visibility changes, plus resume and pause while the
 * visible hint is set, call onVisible and onInvisible, and `dispatched` records whether the last
 * call was the visible one. The first onResume is skipped because the first visibility is covered
 * by the lazy load.
 */
public abstract class LazyFragment extends Fragment {

    public Context context = null;
    public boolean dispatched;
    public boolean initialized;

    public boolean isFirstResume = true;
    public boolean isFirstVisible = true;
    public boolean isFirstInvisible = true;
    public boolean isPrepared = false;


    public abstract void onVisible();

    public abstract void lazyLoad();

    public abstract void onInvisible();

    // The first call only marks the fragment as prepared; the second one triggers the lazy load.
    public final synchronized void tryLazyLoad() {
        // Whichever of the two triggers comes second loads. Example: onActivityCreated sets
        // isPrepared, then setUserVisibleHint(true) finds it set and calls lazyLoad; the reverse
        // order works the same way.
        if (isPrepared) {
            lazyLoad();
            dispatched = true;
        } else {
            isPrepared = true;
        }
    }

    public final void onFirstInvisible() {
        onInvisible();
    }

    public void markInitialized(Object... args) {
        this.initialized = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLazyLoad();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.dispatched = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After detach, the private child manager field is set to null by reflection. A
            // missing field is rethrown as unchecked, while an access failure is only printed.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment whose hint is visible reports leaving, so pages the user cannot see do
        // not get onInvisible.
        if (getUserVisibleHint()) {
            onInvisible();
            dispatched = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume returns early, so onVisible is not called on top of the initial lazy
        // load.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
            dispatched = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first visible hint goes to tryLazyLoad, not onVisible, so it counts as one of
            // the two load triggers.
            if (isFirstVisible) {
                isFirstVisible = false;
                tryLazyLoad();
            } else {
                onVisible();
                dispatched = true;
            }
        } else {
            // The first hidden hint goes through onFirstInvisible, which here just calls
            // onInvisible.
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstInvisible();
                dispatched = false;
            } else {
                onInvisible();
                dispatched = false;
            }
        }
    }

}
