/*
 * Shows the signed-in user's profile and offers password change and logout. initListeners fetches
 * the profile at once through a PersonalInfoTask, and the start, error and loaded callbacks drive
 * the loading dialog and fill the item rows. User name and full name come from AppSession, while
 * every other row comes from the server response. The static logout is shared with other screens;
 * it wipes saved credentials, sends a push update and a logout request, clears the session and
 * restarts at the login page.
 */
package com.garbemex.smarterenergy.allpublic.slide.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.allpublic.application.EnergyApplication;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.common.BackTitleBarFragment;
import com.garbemex.smarterenergy.allpublic.slide.enterprise.view.ItemView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PersonalInfoResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.LogoutTask;
import app.api.PersonalInfoListener;
import app.api.PersonalInfoTask;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.ui.dialog.TipDialog;
import app.util.LogFacade;
import app.util.PreferenceUtil;
import lib.core.energy.base.push.alias.PushManager;
import app.util.DeviceUtil;

import app.ids.AppSession;

/**
 * 个人中心页面
 */
public class PersonalCenterActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction,
        PersonalInfoListener {
    /**
     * 获取个人信息任务
     */
    public PersonalInfoTask presenter;
    /**
     * 退出登录
     */
    public LogoutTask logoutPresenter;
    /**
     * 用户名
     */
    public ItemView itemUserName;
    /**
     * 昵称
     */
    public ItemView itemName;
    /**
     * 性别
     */
    public ItemView itemGender;
    /**
     * 出生年月
     */
    public ItemView itemBirthday;
    /**
     * 手机号码
     */
    public ItemView itemContact;
    /**
     * 电子邮箱
     */
    public ItemView itemEmail;
    /**
     * 公司
     */
    public ItemView itemCompanyName;
    /**
     * 部门
     */
    public ItemView itemDepartment;
    /**
     * 员工编号
     */
    public ItemView itemEmployeeNum;
    /**
     * 修改密码
     */
    public TextView passwordChangeText;

    /**
     * Opens the profile page with a plain Intent; the data is fetched only after the page starts.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return getString(StringRes.personal_center);
    }

    @Override
    public void initListeners() {
        // The application is cast to EnergyApplication, so this page needs that Application
        // subclass to run.
        presenter = new PersonalInfoTask((EnergyApplication) getApplication(), this, this);
        // The request starts as soon as the task exists, so the item rows assigned in initData
        // must be ready before the response arrives.
        presenter.requestPersonalInfo(AppSession.getInstance().getUserId());
        // Both callback arguments are null, and this page implements no logout callback, so
        // nothing here reacts to the outcome of the logout request.
        logoutPresenter = new LogoutTask(app, null, null);
    }

    @Override
    public void initViews() {
        // passwordChangeText is assigned in initData, so that must run before this method.
        passwordChangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasswordChangeActivity.start(context);
            }
        });
        findView(ResourceIds.button_drawer_exit_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is asked for in a TipDialog and only runs from onConfirm; dismissing the
                // dialog any other way leaves the user signed in.
                TipDialog tipDialog = new TipDialog(context, getString(StringRes.tip_ask_exit_login));
                tipDialog.setListener(new TipDialog.TipListener() {
                    @Override
                    public void onConfirm() {
                        logout();
                    }
                });
                tipDialog.show();
            }
        });
    }

    @Override
    public void initData() {
        CircleImageView imgFace = (CircleImageView)findViewById(ResourceIds.img_face);
        itemUserName = (ItemView)findViewById(ResourceIds.item_user_name);
        itemName = (ItemView)findViewById(ResourceIds.item_name);
        itemGender = (ItemView)findViewById(ResourceIds.item_gender);
        itemBirthday = (ItemView)findViewById(ResourceIds.item_birthday);
        itemContact = (ItemView)findViewById(ResourceIds.item_contact);
        itemEmail = (ItemView)findViewById(ResourceIds.item_email);
        itemCompanyName = (ItemView)findViewById(ResourceIds.item_company_name);
        itemDepartment = (ItemView)findViewById(ResourceIds.item_department);
        itemEmployeeNum = (ItemView)findViewById(ResourceIds.item_employee_num);
        // Unlike the rows above, the password-change text is looked up with findView rather than
        // findViewById.
        passwordChangeText = (TextView)findView(ResourceIds.text_password_change);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_personal_center);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when initListeners never ran, in which case no task exists.
        if(presenter != null) {
            presenter.notifyCallback();
        }
    }

    @Override
    public void onPersonalInfoStart() {
        showLoading();
    }

    @Override
    public void onError(ProtocolException exception) {
        // On error the dialog is closed and the rows keep whatever they showed before; no message
        // is displayed.
        dismissLoadingDialog();
    }

    @Override
    public void onPersonalInfoLoaded(PersonalInfoResponse personalInfoInfo) {
        dismissLoadingDialog();
        // A null response is treated like an empty result: the dialog closes but the rows are left
        // unchanged.
        if(personalInfoInfo != null) {
            LogFacade.debugDefault(personalInfoInfo.toString());
            showPersonalInfo(personalInfoInfo);
        }
    }

    /**
     * 在页面中显示数据
     * @param personalInfoResponse 个人信息
     */
    public final void showPersonalInfo(PersonalInfoResponse personalInfoResponse) {
        // These two rows take their values from AppSession, not from the response, so they reflect
        // the logged-in session even if the response differs.
        itemUserName.setValue(AppSession.getInstance().getUserName());
        itemName.setValue(AppSession.getInstance().getFullName());
        // A sex value of "0" shows as male and any other value, null included, as female.
        itemGender.setValue("0".equals(personalInfoResponse.getSex()) ?
                context.getString(StringRes.male) : context.getString(StringRes.female));
        itemBirthday.setValue(personalInfoResponse.getBirthday());
        itemContact.setValue(personalInfoResponse.getMobile());
        itemEmail.setValue(personalInfoResponse.getEmail());
        itemCompanyName.setValue(personalInfoResponse.getCompanyName());
        itemDepartment.setValue(personalInfoResponse.getDepartment());
        itemEmployeeNum.setValue(personalInfoResponse.getJobNumber());
    }

    /**
     * 退出登录
     */
    public final void logout() {
        // Delegates to the static version, passing this page and its own LogoutTask.
        logout(this, logoutPresenter);
    }

    /**
     * Logs out from this page or from the drawer's exit button: clears the saved login and the
     * session, tells the server and returns to the login page.
     */
    public static void logout(Activity context, LogoutTask logoutPresenter) {
        // All three saved login keys are removed so the login page cannot sign the user back in
        // automatically.
        PreferenceUtil.remove(context, "userName");
        PreferenceUtil.remove(context, "password");
        PreferenceUtil.remove(context, "autoLogin");
        PushManager.PushOptions aliasOperation = new PushManager.PushOptions();
        aliasOperation.setPushType(3);
        // The shared sequence counter is bumped before dispatch, so this operation carries a
        // number distinct from the previous one.
        PushManager.sequence++;
        aliasOperation.setEnabled(true);
        PushManager.getInstance().dispatch(context.getApplicationContext(), PushManager.sequence, aliasOperation);

        // The null check keeps intValue() from throwing when no user id is held; the request is
        // then skipped while the rest of the logout still runs.
        if (AppSession.getInstance().getUserId() != null) {
            logoutPresenter.requestLogout(DeviceUtil.getMacAddress(context), AppSession.getInstance().getUserId().intValue());
        }
        // Runs after the logout request has read the user id, so that request must stay above this
        // line.
        AppSession.clear();
        BaseApplication.getInstance().finishAllActivities();
        Intent intent = new Intent();
        // The login screen is named by class-name string within this package, so renaming or
        // moving that class breaks logout without a compile error.
        intent.setClassName(context.getPackageName(), "com.garbemex.smarterenergy.home.login.LoginActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        context.finish();
    }

}
