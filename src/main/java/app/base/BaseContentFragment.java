/*
 * Lazy-loading fragment base that inflates the layout given by getLayoutId, then runs initViews,
 * initListeners and initData in that order once the view exists. onAttach keeps the host activity
 * and its application, cast to RequestQueue, for subclasses to use. The loading and snackbar
 * helpers forward to MobileBaseActivity only when the inherited context is one, and otherwise do
 * nothing.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.net.RequestQueue;
import app.permission.PermissionDispatcher;
import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import ui.fragment.LazyFragment;

public abstract class BaseContentFragment extends LazyFragment {

    /**
     * Set in onAttach from the activity's application; an application that is not a RequestQueue
     * throws ClassCastException there.
     */
    public RequestQueue hostApp;
    /**
     * Set in onAttach; null before the fragment attaches.
     */
    public Activity hostActivity;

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
        hostActivity = activity;
        hostApp = (RequestQueue) activity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns on options-menu callbacks for every subclass.
        setHasOptionsMenu(true);
        // attachToRoot is false, so container only supplies layout parameters and the framework
        // adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionDispatcher.dispatchFragmentResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When appStatus is -1 the view stays inflated but none of the three init steps run, so
        // subclasses must not assume their fields are set.
        if (BaseApplication.appStatus == -1) {
            // 应用状态为 -1 时不初始化视图和数据
            return;
        }
        // Views are bound first so that initListeners and initData can refer to them.
        initViews(view);
        initListeners();
        initData();
    }

    /**
     * Must return a valid layout resource, which is inflated on every onCreateView.
     */
    public abstract @LayoutRes
    int getLayoutId();

    public abstract void initViews(View view);

    public abstract void initListeners();

    public abstract void initData();

}
