/*
 * Lets a signed-in user change their password. The confirm button checks the three fields in turn
 * and, once they all pass, sends the AppSession user id with the old and new passwords through a
 * ResetPasswordCall. That call reports back through the started, success and failure callbacks
 * here, which show and hide the loading dialog; success also updates a stored password and closes
 * the page. The fields are looked up in initData, the button is wired in initViews and the call is
 * built in initListeners, so initData must run before initViews, and initListeners before any
 * click.
 */
package com.garbemex.smarterenergy.allpublic.slide.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.common.BackTitleBarFragment;
import com.garbemex.smarterenergy.protocols.ProtocolException;

import app.api.RequestListener;
import app.api.ResetPasswordCall;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.ToastUtil;
import app.util.PreferenceUtil;

import app.ids.AppSession;

/**
 * 修改密码页面
 */
public class PasswordChangeActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction, RequestListener {
    /**
     * 旧密码输入框
     */
    public EditText oldPasswordInput;
    /**
     * 新密码输入框
     */
    public EditText newPasswordInput;
    /**
     * 确认密码输入框
     */
    public EditText confirmPasswordInput;
    /**
     * 完成按钮
     */
    public Button confirmButton;
    /**
     * 修改密码任务
     */
    public ResetPasswordCall presenter;

    /**
     * Opens this page from any Context; no extras are passed, because everything the request needs
     * comes from the inputs and AppSession.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PasswordChangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onPasswordChangeSuccess() {
        // Hides the loading dialog shown in onPasswordChangeStarted before the page is finished.
        dismissLoadingDialog();
        // The saved login (for auto-login) keeps working with the new password.
        if (PreferenceUtil.getString(context, "password") != null) {
            PreferenceUtil.putString(context, "password", newPasswordInput.getText().toString());
        }
        // The toast is shown before finish() so the message outlives the closing page.
        ToastUtil.showShort(StringRes.password_change_success);
        finish();
    }

    @Override
    public String getTitleText() {
        return getString(StringRes.password_change);
    }

    @Override
    public void onPasswordChangeStarted() {
        showLoading();
    }

    @Override
    public void initListeners() {
        // This page is passed as both the second and third argument, so the same object receives
        // the call's progress and result callbacks.
        presenter = new ResetPasswordCall(app, this, this);
    }

    @Override
    public void onFailure(ProtocolException exception) {
        // The loading dialog is dismissed first so the error snackbar is not hidden behind it; the
        // text shown is whatever message the ProtocolException carries.
        dismissLoadingDialog();
        showSnackbarText(exception.getMessage());
    }

    @Override
    public void initViews() {
        // Reads the three inputs at click time, so relies on initData having already assigned
        // them.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first one that fails, showing a
                // single message; nothing is sent until all four pass.
                if(TextUtils.isEmpty(oldPasswordInput.getText())) {
                    showSnackbarRes(StringRes.please_input_old_password);
                    oldPasswordInput.requestFocus();
                } else if(TextUtils.isEmpty(newPasswordInput.getText())) {
                    showSnackbarRes(StringRes.please_input_new_password);
                    newPasswordInput.requestFocus();
                } else if(TextUtils.isEmpty(confirmPasswordInput.getText())) {
                    showSnackbarRes(StringRes.please_input_confirm_password);
                } else if(!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                    showSnackbarRes(StringRes.password_not_same);
                    confirmPasswordInput.requestFocus();
                } else {
                    requestPasswordChange(oldPasswordInput.getText().toString(), newPasswordInput.getText().toString());
                }
            }
        });
    }

    @Override
    public void initData() {
        oldPasswordInput = (EditText)findView(ResourceIds.edit_old_password_input);
        newPasswordInput = (EditText)findView(ResourceIds.edit_new_password_input);
        confirmPasswordInput = (EditText)findView(ResourceIds.edit_confirm_password_input);
        confirmButton = (Button)findView(ResourceIds.button_confirm_change);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_password_change);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initListeners has built the call.
        if(presenter != null) {
            presenter.notifyCallback();
        }
    }

    /**
     * 发起修改密码请求
     * @param oldPassword 输入框中旧密码
     * @param newPassword 输入框中的新密码
     */
    public final void requestPasswordChange(String oldPassword, String newPassword) {
        // Reads the user id from AppSession at request time rather than caching it on the page.
        presenter.resetPassword(AppSession.getInstance().getUserId(), oldPassword, newPassword);
    }
}
