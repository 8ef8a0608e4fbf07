/*
 * Base screen that puts every subclass through a fixed startup: it takes the application as the
 * request queue, makes the status bar opaque, then calls initLayout, initData, initViews and
 * initListeners in that order, unless the app status is -1, when it opens the main screen instead.
 * Each setContentView overload recolours the status bar from getStatusBarColorRes, so subclasses
 * change the colour by overriding that method. It also keeps two non-cancelable waiting dialogs, a
 * loading one and a counted blocking one, plus snackbar helpers.
 */
package com.garbemex.smarterenergy.allpublic.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.garbemex.common.base.activity.BaseAppActivity;
import com.garbemex.common.base.application.BaseApplication;

import androidx.core.content.ContextCompat;

import app.ids.ColorRes2;
import app.net.RequestQueue;
import app.permission.PermissionDispatcher;
import app.project.picker.WaitingDialog;
import app.ui.StatusBarUtil;

public abstract class MobileBaseActivity extends BaseAppActivity {
    public RequestQueue app;

    /**
     * 加载中对话框
     */
    public WaitingDialog loadingDialog;

    /**
     * 阻塞中对话框
     */
    public WaitingDialog blockingDialog;

    /**
     * Count of outstanding showBlockingLoading calls; hideLoading decrements it and dismisses the
     * blocking dialog once it reaches zero or below.
     */
    public int loadingCount;

    public abstract void initLayout();

    public abstract void initData();

    public abstract void initViews();

    public abstract void initListeners();

    public int getStatusBarColorRes() {
        return ColorRes2.primary;
    }

    @Override
    public Resources getResources() {
        // Each lookup resets the shared Resources to a default Configuration, for example a font
        // scale of 1.0, so system font-size settings do not resize text.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    public final boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public final boolean isBlockingShowing() {
        return blockingDialog != null && blockingDialog.isShowing();
    }

    public void goToMainActivity() {
        Intent intent=new Intent();
        // The target is named by a class string, so it is not checked at compile time; CLEAR_TOP
        // reuses an existing instance and removes the activities above it, and finish closes this
        // one.
        intent.setClassName(getPackageName(),"com.garbemex.smarterenergy.home.main.CommonMainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * True goes through this class's override, which also colours the status bar; false calls the
     * parent version and leaves the colour alone.
     */
    public void setContentViewOrSuper(int layoutResID, boolean onSetContent) {
        if (onSetContent) {
            setContentView(layoutResID);
        }
        else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both casts throw ClassCastException unless the application extends BaseApplication and
        // implements RequestQueue.
        BaseApplication application = (BaseApplication) getApplication();

        app = (RequestQueue) getApplication();

        setupWindow(false);

        // With appStatus -1 no init method runs, so fields the subclass sets in them stay
        // unassigned while the activity finishes.
        if (BaseApplication.appStatus == -1) {
            goToMainActivity();
        }
        else {
            initLayout();
            initData();
            initViews();
            initListeners();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the loading dialog and the blocking dialog are dismissed here.
        dismissLoadingDialog();
        if (isBlockingShowing()) {
            blockingDialog.dismiss();
        }
    }

    public void dismissLoadingDialog() {
        if (isLoadingShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionDispatcher.dispatchActivityResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Prepares the window for the status bar colour set in setContentView: with translucentStatus
     * false the bar is opaque and drawn by the window, which setStatusBarColor needs.
     */
    public void setupWindow(boolean translucentStatus) {
        if (translucentStatus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public final void setStatusBarColor(@ColorRes int colorRes) {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, colorRes));
    }

    /**
     * 显示信息框
     * @param stringResId ID
     */
    public void showSnackbarRes(int stringResId) {
        String msg = getResources().getString(stringResId);
        showSnackbarWithLength(msg, Snackbar.LENGTH_SHORT);
    }
    public void showSnackbarText(String msg) {
        showSnackbarWithLength(msg, Snackbar.LENGTH_SHORT);
    }

    public void showSnackbarWithLength(String msg, int length) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), msg, length);
        // Fixed opaque ARGB background for every snackbar shown from this activity.
        snackbar.getView().setBackgroundColor(0xff074C79);
        snackbar.show();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBarColor(getStatusBarColorRes());
    }

    public void showLoading() {
        if (!isLoadingShowing()) {
            // A new dialog is built on each show; setCancelable(false) stops the back key from
            // closing it.
            loadingDialog = new WaitingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Reset to 0 so extra calls cannot leave the count negative; e.g. count 1 followed by two
        // calls gives 0, then -1, which is reset to 0.
        loadingCount--;
        if (loadingCount <= 0) {
            if (isBlockingShowing()) {
                blockingDialog.dismiss();
            }
            loadingCount = 0;
        }
    }

    public void showBlockingLoading() {
        loadingCount++;
        // When no blocking dialog is visible the count restarts at 1, dropping any stale value
        // from a dialog closed elsewhere, such as in onDestroy.
        if (!isBlockingShowing()) {
            loadingCount = 1;
            blockingDialog = new WaitingDialog(this);
            blockingDialog.setCancelable(false);
            blockingDialog.show();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setStatusBarColor(getStatusBarColorRes());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBarColor(getStatusBarColorRes());
    }
}
