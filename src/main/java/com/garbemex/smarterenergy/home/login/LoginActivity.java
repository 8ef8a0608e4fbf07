/*
 * Runs the login screen. It validates the typed user name and password and the agreement checkbox,
 * then logs in in two steps: first it looks up a partner-specific server address by user name,
 * then, from either URL callback, it sends the real login with device headers. A successful reply
 * is checked for cookie, response and role, and may first show a renewal dialog. Then the session
 * singletons and preferences are written, the main screen (and optionally the alarm list) is
 * opened, and this screen finishes. Saved credentials start the same flow automatically from
 * initListeners; otherwise an upgrade check runs instead.
 */
package com.garbemex.smarterenergy.home.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.allpublic.alarm.AlarmListActivity;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.slide.personalcenter.RegisterActivity;
import com.garbemex.smarterenergy.allpublic.webview.WebViewActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CheckUpgradeInfo;
import com.garbemex.smarterenergy.protocols.bean.response.LoginResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UrlResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserContinueCostVo;

import de.hdodenhof.circleimageview.CircleImageView;

import ui.click.DebouncedClickListener;
import app.util.PreferenceUtil;
import app.ids.AppSession;
import app.scada.ui.BrandViewUtils;
import app.scada.ui.ProtocolDialogFactory;
import app.scada.ui.SystemUtils;
import app.scada.ui.UpgradeHelper;
import app.net.HttpHeaders;
import app.net.UserSession;
import app.api.CheckUpgradeListener;
import app.api.CheckUpgradeTask;
import app.api.LoginCallback;
import app.api.LoginTask;
import app.api.LoginUrlCallback;
import app.api.LoginUrlRequest;
import app.config.AppConfig;
import app.util.DeviceUtil;

import java.util.List;

/**
 * Implements the three callback interfaces so that the login, URL-lookup and upgrade helpers
 * created in initListeners can report their results back to this activity.
 */
public class LoginActivity extends MobileBaseActivity implements LoginCallback, LoginUrlCallback, CheckUpgradeListener {
    public CircleImageView companyLogo;
    public TextView companyNameText;
    public EditText userNameInput;
    public EditText passwordInput;
    public Button loginButton;
    public TextView registerText;
    public CheckBox agreeCheckBox;
    public LoginTask loginPresenter;
    public LoginUrlRequest userPresenter;
    public CheckUpgradeTask checkUpgradeTask;
    /**
     * Set to true once any upgrade result has arrived; after that showBackgroundImage no longer
     * starts new upgrade checks.
     */
    public boolean upgradeShown;
    /**
     * Copied from the input fields only after attemptLogin's checks pass, and then reused by both
     * URL callbacks, saveSession and saveLoginPreferences.
     */
    public String userName;
    public String password;
    /**
     * Stays null unless the starting intent carried a factoryId extra; it is passed as is to the
     * alarm list.
     */
    public Number factoryId;
    /**
     * Defaults to false, so the alarm list opens after login only when the intent explicitly asks
     * for it.
     */
    public boolean gotoAlarm;

    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // With CLEAR_TOP, if a LoginActivity is already in the task, the activities above it are
        // closed instead of another copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentViewOrSuper(R.layout.activity_login, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent extras are read before super.onCreate, so factoryId and gotoAlarm are already set
        // during the base class's creation work.
        readIntentExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each helper is checked for null, because the helpers are only created in initListeners.
        if (userPresenter != null) {
            userPresenter.notifyCallback();
        }
        if (loginPresenter != null) {
            loginPresenter.notifyCallback();
        }
        if (checkUpgradeTask != null) {
            // Cancels any pending upgrade check so that it does not report to a destroyed screen.
            checkUpgradeTask.cancel();
        }
    }

    @Override
    public void initListeners() {
        // The protocol dialog keeps appearing on every visit until a successful login stores
        // agree_protocol as true in saveLoginPreferences.
        if (!PreferenceUtil.getBoolean(this.context, "agree_protocol")) {
            ProtocolDialogFactory factory = new ProtocolDialogFactory(this.context);
            factory.createProtocolDialog().show();
        }

        this.loginPresenter = new LoginTask(app, this, this);
        this.userPresenter = new LoginUrlRequest(app, this, this);
        this.checkUpgradeTask = new CheckUpgradeTask(app, this, this);

        // Resets to the default server before any login, so a partner address resolved in an
        // earlier attempt does not carry over; onLoginUrlLoaded may replace it again.
        AppConfig.baseUrl = AppConfig.serverUrl;

        // Reads the views filled in by initData, so initData must have run before this method.
        String userName = PreferenceUtil.getString(this.context, "userName");
        String password = PreferenceUtil.getString(this.context, "password");
        // Auto-login needs both stored values to be non-empty. The checkbox is ticked here so that
        // attemptLogin's agreement check passes. Without stored credentials, the upgrade check
        // runs instead.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            userNameInput.setText(userName);
            userNameInput.setSelection(userName.length());
            passwordInput.setText(password);
            agreeCheckBox.setChecked(true);
            attemptLogin();
        } else {
            showBackgroundImage();
        }


        // Logo and slogan are chosen by the last successful user name, which defaults to an empty
        // string before the first login.
        BrandViewUtils.loadEnterpriseLogo(this.context, companyLogo,
                PreferenceUtil.getStringOrDefault(this.context, "last_login_userName", ""));
        BrandViewUtils.setSlogan(this.context, companyNameText,
                PreferenceUtil.getStringOrDefault(this.context, "last_login_userName", ""));
    }

    @Override
    public void initViews() {
        findViewById(R.id.text_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The protocol texts are loaded from HTML files bundled in the app's assets, not
                // from the server.
                WebViewActivity.start(LoginActivity.userProtocolContext(LoginActivity.this),
                        "file:///android_asset/userProtocol.html",
                        LoginActivity.userProtocolTitleContext(LoginActivity.this).getString(R.string.user_protocol));
            }
        });
        findViewById(R.id.text_privacy_protocol)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.start(LoginActivity.privacyProtocolContext(LoginActivity.this),
                                "file:///android_asset/privacyProtocol.html",
                                LoginActivity.privacyProtocolTitleContext(LoginActivity.this)
                                        .getString(R.string.privacy_protocol));
                    }
                });
        // The login button and the keyboard's Done action both go through submitLogin to
        // attemptLogin, so they run the same validation.
        loginButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                LoginActivity.submitLogin(LoginActivity.this);
            }
        });
        companyLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Returning true consumes Done. Any other editor action returns false and keeps
                // its default behaviour.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    LoginActivity.submitLogin(LoginActivity.this);
                    return true;
                }
                return false;
            }
        });
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.start(LoginActivity.registerContext(LoginActivity.this));
            }
        });
    }

    @Override
    public void initData() {
        // Looks up every view field; initListeners and the login callbacks use these fields, so
        // this must run first.
        companyLogo = (CircleImageView) findView(R.id.image_company_logo);
        companyNameText = (TextView) findView(R.id.text_logo_company_name);
        userNameInput = (EditText) findView(R.id.edit_login_user_name);
        passwordInput = (EditText) findView(R.id.edit_login_password);
        loginButton = (Button) findView(R.id.button_login_login);
        registerText = (TextView) findView(R.id.text_register);
        agreeCheckBox = (CheckBox) findView(R.id.check_agree);
    }

    @Override
    public void onLoginStarted() {
        showLoading();
    }

    @Override
    public void onLoginFailed(ProtocolException e) {
        dismissLoadingDialog();
        // Makes both inputs editable again so the user can correct them after a failed attempt.
        userNameInput.setFocusable(true);
        passwordInput.setFocusable(true);
        userNameInput.setFocusableInTouchMode(true);
        passwordInput.setFocusableInTouchMode(true);
        showLoginError(e);
        // Gives the upgrade check another chance after a failure, unless an upgrade result has
        // already been shown.
        showBackgroundImage();
    }

    @Override
    public void onLoginSucceeded(final LoginResponse loginResponse, final String cookie) {
        dismissLoadingDialog();
        // Checks run in the order cookie, response, role. Each failure shows its message and
        // stops, leaving the user on this screen with nothing saved.
        if (cookie == null) {
            showSnackbarRes(R.string.no_cookie);
            return;
        }
        if (loginResponse == null) {
            showSnackbarRes(R.string.connect_server_error);
            return;
        }
        // Maps the server's app role id to a Role; a null result means this account may not use
        // the app.
        final Role role = Role.getRole(loginResponse.getAppRoleId());
        if (role == null) {
            showSnackbarRes(R.string.account_no_permission);
            return;
        }
        final UserContinueCostVo userContinueCostVo = loginResponse.getUserContinueCostVo();
        // A missing renewal object, or a status other than "1" or "2", skips the dialog and saves
        // the session at once.
        if (userContinueCostVo == null || (
                !TextUtils.equals(userContinueCostVo.getStatus(), "1")
                        && !TextUtils.equals(userContinueCostVo.getStatus(), "2"))) {
            saveSession(loginResponse, cookie, role);
            return;
        }
        String message = "";
        // Status "1" builds a message with the user's full name and end time, and status "2" one
        // with the name only. Sales-manager contact details are appended only when a manager name
        // is present.
        if (TextUtils.equals(userContinueCostVo.getStatus(), "1")) {
            message = getString(R.string.format_renewal1,
                    userContinueCostVo.getUserFullName(),
                    userContinueCostVo.getEndTime());
        } else if (TextUtils.equals(userContinueCostVo.getStatus(), "2")) {
            message = getString(R.string.format_renewal2,
                    userContinueCostVo.getUserFullName());
        }
        if (!TextUtils.isEmpty(userContinueCostVo.getSaleManager())) {
            message += getString(R.string.format_renewal3,
                    userContinueCostVo.getSaleManager(),
                    userContinueCostVo.getSaleManagerPhoneNumber());
        }
        // The dialog cannot be cancelled. For status "2", OK only closes it, so that user stays on
        // the login screen with no session saved.
        new AlertDialog.Builder(this.context, R.style.DialogCompat)
                .setTitle(R.string.tip_renewal)
                .setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only status "1" lets the login continue after the renewal notice
                                if (TextUtils.equals(userContinueCostVo.getStatus(), "1")) {
                                    LoginActivity.finishLogin(LoginActivity.this, loginResponse, cookie, role);
                                }
                            }
                        }).create().show();
    }

    public final void saveSession(final LoginResponse loginResponse, final String cookie, Role role) {
        // The cookie is stored as the UserSession user id, while all account details go into
        // AppSession.
        UserSession.getInstance().setUserId(cookie);
        AppSession.getInstance()
                .setUserId(loginResponse.getUserId());
        AppSession.getInstance()
                .setRole(role);
        // The app user type is written both onto the Role object and onto AppSession itself.
        AppSession.getInstance().getRole()
                .setAppUserType(loginResponse.getAppUserType());
        AppSession.getInstance()
                .setUserName(userName);
        AppSession.getInstance()
                .setPartnerId(loginResponse.getPartnerId());
        AppSession.getInstance()
                .setFullName(loginResponse.getFullName());
        AppSession.getInstance()
                .setAppUserType(loginResponse.getAppUserType());
        AppSession.getInstance()
                .setPermissions(loginResponse.getPermissions());
        AppSession.getInstance().setOwns(
                loginResponse.getOwns());
        // A different user clears the stored installation selections
        if (PreferenceUtil.getInt(context, "install_user_id") != loginResponse.getUserId().intValue()) {
            PreferenceUtil.putInt(context, "install_user_id",
                    loginResponse.getUserId().intValue());
            PreferenceUtil.remove(context, "install_select_factory_id");
            PreferenceUtil.remove(context, "install_select_factory_name");
            PreferenceUtil.remove(context, "install_select_measure_pointer_name");
            PreferenceUtil.remove(context, "install_select_search_type");
            PreferenceUtil.remove(context, "install_select_search_key");
            PreferenceUtil.remove(context, "install_select_search_province_id");
            PreferenceUtil.remove(context, "install_select_search_city_id");
            PreferenceUtil.remove(context, "install_select_search_region_id");
            PreferenceUtil.remove(context, "install_select_search_province_name");
            PreferenceUtil.remove(context, "install_select_search_city_name");
            PreferenceUtil.remove(context, "install_select_search_region_name");
        }
        // Saves the preferences, then starts the main screen and, if requested, the alarm list on
        // top of it. It then finishes so that Back does not return to login.
        saveLoginPreferences();
        openMainActivity();
        openAlarmListIfNeeded();
        finish();
    }

    public final void saveLoginPreferences() {
        // last_login_userName drives the logo and slogan on the next visit, and userName and
        // password enable the next auto-login.
        PreferenceUtil.putString(this, "last_login_userName", this.userName);
        PreferenceUtil.putString(this, "userName", this.userName);
        PreferenceUtil.putString(this, "password", this.password);
        PreferenceUtil.putBoolean(this, "agree_protocol", true);
    }

    public final void showLoginError(ProtocolException e) {
        // A null exception or an empty message both fall back to the generic server-error text.
        String msg = null;
        if (e != null) {
            msg = e.getMessage();
        }
        if (TextUtils.isEmpty(msg)) {
            showSnackbarRes(R.string.connect_server_error);
            return;
        }
        showSnackbarText(msg);
    }

    @Override
    public void onLoginUrlStarted() {
        showLoading();
    }

    @Override
    public void onLoginUrlFailed(ProtocolException e) {
        dismissLoadingDialog();
        AppSession.getInstance().setPartnerName(null);
        PreferenceUtil.putString(this, "copyright", null);
        AppConfig.baseUrl = AppConfig.serverUrl;
        loginPresenter.login(userName, password, HttpHeaders.buildHeadersWithImei(context));
    }

    @Override
    public void onLoginUrlLoaded(UrlResponse urlResponse) {
        String url = urlResponse.getUrl();
        AppSession.getInstance()
                .setPartnerName(urlResponse.getPartnerName());
        PreferenceUtil.putString(this, "copyright",
                urlResponse.getCopyright());
        if (!TextUtils.isEmpty(url)) {
            // Normalize the partner address to a full URL with a trailing slash
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            if (!url.endsWith("/")) {
                url = url + "/";
            }
            AppConfig.baseUrl = url + "IntelligentApp";
        }
        // The login request always follows the lookup, now aimed at whichever baseUrl was just
        // settled.
        loginPresenter.login(userName, password, HttpHeaders.buildHeadersWithImei(context));
    }

    public final boolean validatePassword(String password) {
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(password)) {
            showSnackbarRes(R.string.password_cannot_null);
            return false;
        }
        return true;
    }

    public final boolean validateUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            showSnackbarRes(R.string.username_cannot_null);
            return false;
        }
        return true;
    }

    public final void readIntentExtras() {
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null && bundle.containsKey("factoryId")) {
            // The int extra is boxed so the Number field can stay null when the extra is absent.
            factoryId = Integer.valueOf(bundle.getInt("factoryId"));
        }
        if (bundle != null && bundle.containsKey("gotoAlarm")) {
            gotoAlarm = bundle.getBoolean("gotoAlarm");
        }
    }

    public final void openAlarmListIfNeeded() {
        if (gotoAlarm) {
            startActivity(AlarmListActivity.createIntent(this.context, factoryId));
        }
    }

    public final void openMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this.context, CommonMainActivity.class);
        this.context.startActivity(intent);
    }

    public final void attemptLogin() {
        // Hides the keyboard first so that error snackbars and the loading view are not covered.
        SystemUtils.hideKeyboard(this);

        // The text is used exactly as typed; only emptiness is checked.
        String userNameTrim = userNameInput.getText().toString();
        if (!validateUserName(userNameTrim)) {
            userNameInput.requestFocus();
            return;
        }
        String passwordString = passwordInput.getText().toString();
        if (!validatePassword(passwordString)) {
            passwordInput.requestFocus();
            return;
        }

        // The agreement is checked only after both fields pass, so an empty field is reported
        // first.
        if (!agreeCheckBox.isChecked()) {
            showSnackbarRes(R.string.please_agree_privacy_protocol);
            return;
        }

        // The fields are assigned only here, after all checks, so the callbacks see the values of
        // the last valid attempt.
        userName = userNameTrim;
        password = passwordString;
        UserSession.getInstance()
                .setUserName(DeviceUtil.getMacAddress(this.context));
        // Only the URL lookup starts here; the login itself is sent from onLoginUrlLoaded or
        // onLoginUrlFailed.
        userPresenter.sendLoginUrl(userName);
    }

    public final void showBackgroundImage() {
        if (!upgradeShown) {
            // Checks with type "background". Because onUpgradeAvailable passes whether the type
            // equals "ui", upgrades found here are handled with false.
            checkUpgradeTask.checkUpgrade("background");
        }
    }

    @Override
    public void onUpgradeAvailable(List<CheckUpgradeInfo> upgradeInfoList, String type) {
        // Marks the result as shown before handling it, which stops later calls to
        // showBackgroundImage from checking again.
        upgradeShown = true;
        UpgradeHelper.handleUpgradeResult(
                this.context, upgradeInfoList, "ui".equals(type));
    }

    @Override
    public void onCheckUpgradeStart() {
    }

    @Override
    public void onFailure() {
    }

    /**
     * These static helpers give the anonymous listeners access to the activity's context field.
     */
    public static Context registerContext(LoginActivity loginActivity) {
        return loginActivity.context;
    }

    public static Context userProtocolContext(LoginActivity loginActivity) {
        return loginActivity.context;
    }

    public static Context userProtocolTitleContext(LoginActivity loginActivity) {
        return loginActivity.context;
    }

    public static Context privacyProtocolContext(LoginActivity loginActivity) {
        return loginActivity.context;
    }

    public static Context privacyProtocolTitleContext(LoginActivity loginActivity) {
        return loginActivity.context;
    }

    /**
     * Forwards to attemptLogin, so button clicks and the keyboard action share one entry point.
     */
    public static void submitLogin(LoginActivity presenter) {
        presenter.attemptLogin();
    }

    /**
     * Used by the renewal dialog's OK button to complete a status "1" login.
     */
    public static void finishLogin(LoginActivity presenter,
                                   LoginResponse loginResponse, String cookie, Role role) {
        presenter.saveSession(loginResponse, cookie, role);
    }
}
