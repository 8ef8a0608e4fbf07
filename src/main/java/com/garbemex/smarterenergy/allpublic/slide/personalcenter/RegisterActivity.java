/*
 * Creates a new account from a user name and a password typed twice, and requires agreement to the
 * privacy terms. The register button hides the keyboard, checks the fields in a fixed order and
 * only then hands the name and password to a RegisterUserTask. The task reports back through the
 * started, succeeded and failed callbacks, which drive the loading dialog; success closes the page
 * with a toast. Two links open the bundled user and privacy agreements in a WebViewActivity.
 */
package com.garbemex.smarterenergy.allpublic.slide.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.common.BackTitleBarFragment;
import com.garbemex.smarterenergy.allpublic.webview.WebViewActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;

import app.api.RegisterCallback;
import app.api.RegisterUserTask;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.SystemUtils;
import app.scada.ui.ToastUtil;

/**
 * 注册页面
 */
public class RegisterActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction,
        RegisterCallback {
    /**
     * 用户名输入框
     */
    public EditText userNameInput;
    /**
     * 密码输入框
     */
    public EditText passwordInput;

    /**
     * 确认密码输入框
     */
    public EditText confirmPasswordInput;

    /**
     * 同意隐私协议复选按钮
     */
    public CheckBox agreeCheckBox;
    /**
     * 注册按钮
     */
    public Button registerButton;
    /**
     * 注册用户任务
     */
    public RegisterUserTask presenter;

    /**
     * Starts registration with a plain Intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRegisterSucceeded() {
        dismissLoadingDialog();
        ToastUtil.showShort(StringRes.register_success);
        finish();
    }

    @Override
    public void onRegisterStarted() {
        showLoading();
    }

    @Override
    public String getTitleText() {
        return getString(StringRes.register_account);
    }

    @Override
    public void initListeners() {
        // The page is passed twice, as it receives both the task's progress and its result
        // callbacks.
        presenter = new RegisterUserTask(app, this, this);
    }

    @Override
    public void initViews() {
        findViewById(ResourceIds.text_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the agreement from the app's bundled assets, so it needs no network; the
                // page title is the localized agreement name.
                WebViewActivity.start(context, "file:///android_asset/userProtocol.html", context.getString(StringRes.user_protocol));
            }
        });
        findViewById(ResourceIds.text_privacy_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(context, "file:///android_asset/privacyProtocol.html", context.getString(StringRes.privacy_protocol));
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before validation so the snackbar that may follow is not
                // covered by it.
                SystemUtils.hideKeyboard(RegisterActivity.this);
                if(TextUtils.isEmpty(userNameInput.getText())) {
                    showSnackbarRes(StringRes.please_input_user_name);
                    userNameInput.requestFocus();
                } else if(TextUtils.isEmpty(passwordInput.getText())) {
                    showSnackbarRes(StringRes.please_input_password);
                    passwordInput.requestFocus();
                } else if (passwordInput.getText().length() < 6 || passwordInput.getText().length() > 20) {
                    showSnackbarRes(StringRes.tip_password_length_not_valid);
                    passwordInput.requestFocus();
                } else if(TextUtils.isEmpty(confirmPasswordInput.getText())) {
                    showSnackbarRes(StringRes.please_input_confirm_password);
                } else if(!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                    showSnackbarRes(StringRes.password_not_same);
                    confirmPasswordInput.requestFocus();
                } else if(!agreeCheckBox.isChecked()) {
                    showSnackbarRes(StringRes.please_agree_privacy_protocol);
                } else {
                    // Only the user name and the first password are sent; the confirmation text is
                    // used solely for the match check.
                    presenter.register(userNameInput.getText().toString(), passwordInput.getText().toString());
                }
            }
        });
    }

    @Override
    public void initData() {
        userNameInput = (EditText)findView(ResourceIds.edit_user_name_input);
        // The password field uses the same resource id that the password-change page uses for its
        // new-password input.
        passwordInput = (EditText)findView(ResourceIds.edit_new_password_input);
        confirmPasswordInput = (EditText)findView(ResourceIds.edit_confirm_password_input);
        agreeCheckBox = (CheckBox)findView(ResourceIds.check_agree);
        registerButton = (Button)findView(ResourceIds.button_register_account);
    }

    @Override
    public void onRegisterFailed(ProtocolException exception) {
        dismissLoadingDialog();
        // Closes the dialog first, then shows the exception's message as the snackbar text.
        showSnackbarText(exception.getMessage());
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_register);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before initListeners has created the task.
        if(presenter != null) {
            presenter.notifyCallback();
        }
    }
}
