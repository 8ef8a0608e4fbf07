/*
 * Base for fragments that give UI feedback through their host. Each loading and message helper
 * forwards to the matching MobileBaseActivity method when the inherited context is one, and does
 * nothing otherwise. onAttach caches the application, cast to RequestQueue, in hostApp. visible
 * tracks whether the fragment is showing: it becomes true once the view exists and then follows
 * hide and show changes.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.net.RequestQueue;
import app.permission.PermissionDispatcher;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import ui.fragment.BaseFragment;

public abstract class BaseActivityFragment extends BaseFragment {
    /**
     * Assigned in onAttach, so it is null until the fragment attaches.
     */
    public RequestQueue hostApp;

    /**
     * Set true in onViewCreated; after that, onHiddenChanged sets it to the opposite of hidden.
     */
    public boolean visible;


    public void dismissLoadingDialog() {
        if (context instanceof MobileBaseActivity) {
            ((MobileBaseActivity) context).dismissLoadingDialog();
        }
    }

    public void hideLoading() {
        if (context instanceof MobileBaseActivity) {
            ((MobileBaseActivity) context).hideLoading();
        }
    }

    public void showToastResource(int id) {
        if (context instanceof MobileBaseActivity) {
            ((MobileBaseActivity) context).showSnackbarRes(id);
        }
    }

    public void showToast(String msg) {
        if (context instanceof MobileBaseActivity) {
            ((MobileBaseActivity) context).showSnackbarText(msg);
        }
    }

    public void showLoading() {
        if (context instanceof MobileBaseActivity) {
            ((MobileBaseActivity) context).showLoading();
        }
    }

    public void showBlockingLoading() {
        if (context instanceof MobileBaseActivity) {
            ((MobileBaseActivity) context).showBlockingLoading();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException at attach if the application does not implement RequestQueue.
        hostApp = (RequestQueue) activity.getApplication();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result straight to PermissionDispatcher without calling super.
        PermissionDispatcher.dispatchFragmentResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        visible = true;
    }
}
