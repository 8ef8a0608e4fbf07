/*
 * Runs the main screen of the install edition: three radio tabs swap three fragments into one
 * container, and a side drawer opens other screens, runs an upgrade check or logs out.
 * initListeners starts the background work (upgrade check, partner info query, push registration
 * and push alias), and the callback methods handle the results by saving per-user preferences,
 * refreshing the drawer logo or showing messages. A broadcast receiver is registered in onCreate
 * and unregistered in onDestroy. Each broadcast it receives, and each onResume, refreshes the
 * alarm numbers of whichever fragments are attached.
 */
package com.garbemex.smarterenergy.allpublic.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util.LogFacade;
import app.util.MetaDataUtil;
import app.util.PreferenceUtil;
import app.ids.AppSession;
import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.MenuItem;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.callback.StatusCallback;
import app.db.DatabaseHelper;
import app.db.DatabaseManager;
import app.install.elc.InstallAnalysisFragment;
import install.monitor.InstallMonitorFragment;
import app.lib.feature.main.install.stare.InstallStareFragment;
import app.scada.ui.UpgradeHelper;
import app.ui.dialog.TipDialog;
import app.api.CancelableCallback;
import app.api.CheckUpgradeListener;
import app.api.CheckUpgradeTask;
import app.api.LogoutTask;
import app.api.PartnerInfoCallback;
import app.api.PartnerInfoRequest;
import app.api.ServerPushRegisterRequest;
import app.util.DeviceUtil;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.allpublic.DrawerWrapperLayout;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.install.alarm.AlarmInstallListActivity;
import com.garbemex.smarterenergy.allpublic.slide.customerservice.CustomerServiceActivity;
import com.garbemex.smarterenergy.allpublic.slide.enterprise.EnterpriseActivity;
import com.garbemex.smarterenergy.allpublic.slide.feedback.FeedbackActivity;
import com.garbemex.smarterenergy.allpublic.slide.personalcenter.PersonalCenterActivity;
import com.garbemex.smarterenergy.allpublic.slide.qrcode.QRCodeActivity;
import com.garbemex.smarterenergy.allpublic.slide.serverchoice.ServerChoiceActivity;
import com.garbemex.smarterenergy.allpublic.slide.systemsetting.SystemSettingActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CheckUpgradeInfo;
import com.garbemex.smarterenergy.protocols.bean.response.PartnerInfoResponse;

import java.util.List;
import java.util.Set;

/**
 * 安装版主页面。
 */
public class InstallMainActivity extends MobileBaseActivity
        implements StatusCallback, CheckUpgradeListener, CancelableCallback,
        PartnerInfoCallback {

    /**
     * 抽屉对象引用。
     */
    public DrawerLayout drawerLayout;

    /**
     * 抽屉头部布局对象引用。
     */
    public DrawerWrapperLayout drawerWrapper;

    /**
     * 主界面第一个选项卡引用。
     */
    public RadioButton boardTab;

    /**
     * 主界面第二个选项卡引用。
     */
    public RadioButton monitorTab;

    /**
     * 主界面第三个选项卡引用。
     */
    public RadioButton analysisTab;

    /**
     * 运行看板Fragment对象引用。
     */
    public InstallStareFragment boardFragment;

    /**
     * 实时监控Fragment对象引用。
     */
    public InstallMonitorFragment monitorFragment;

    /**
     * 电能分析Fragment对象引用。
     */
    public InstallAnalysisFragment analysisFragment;

    /**
     * 合作方信息接口对象引用。
     */
    public PartnerInfoRequest partnerPresenter;

    /**
     * 推送注册接口对象引用。
     */
    public ServerPushRegisterRequest alarmPresenter;

    /**
     * 退出登录接口对象引用。
     */
    public LogoutTask loginPresenter;

    /**
     * 升级接口对象引用。
     */
    public CheckUpgradeTask upgradePresenter;

    /**
     * 报警信息接收器。
     */
    public AlarmMessageReceiver alarmReceiver;

    @Override
    public void onCancelableStarted() {
    }

    @Override
    public void onCancelableFailed(ProtocolException e) {
    }

    @Override
    public void onCancelableFinished() {
    }

    @Override
    public void onUpgradeAvailable(List<CheckUpgradeInfo> list, String type) {
        // A type of "ui" comes from the drawer's upgrade item and "background" comes from
        // initListeners, so activeCheck is true only for checks the user started.
        boolean activeCheck = "ui".equals(type);
        // 处理更新结果
        UpgradeHelper.handleUpgradeResult(context, list, activeCheck);
    }

    @Override
    public void onCheckUpgradeStart() {
    }

    @Override
    public void onFailure() {
        // Reports a failed upgrade check to the user as a snackbar message.
        showSnackbarRes(StringRes.check_upgrade_error);
    }

    @Override
    public void onPartnerInfoStarted() {
    }

    @Override
    public void onPartnerInfoLoaded(PartnerInfoResponse result) {
        // A null result is logged as an empty string instead of "null".
        LogFacade.debugWithTag("queryLogo",
                "result:" + (result != null ? result : ""));
        // The logo URL is stored under a key that ends with the current user name, so each user
        // keeps a separate entry. The concat number is kept in the session, and
        // refreshDrawerHeader then asks the drawer to update its logo.
        if (result != null) {
            // 保存logo地址到首选项文件中
            PreferenceUtil.putString(context,
                    "logo_url_prefix_" +
                            AppSession.getInstance().getUserName(),
                    result.getAppLogoUrl());
            // 记录拨号号码
            AppSession.getInstance().setConcatNumber(
                    result.getConcatNumber());
            // 刷新抽屉
            refreshDrawerHeader();
        }
    }

    @Override
    public void onPartnerInfoFailed(ProtocolException error) {
        // A null error is logged with an empty message.
        LogFacade.debugWithTag("\u00e7",
                "queryPartnerError:" + (error != null ? error.getMessage() : ""));
    }

    @Override
    public void onError() {
        // 跳实时报警
        AlarmInstallListActivity.startForResult(this,
                5510);
    }

    @Override
    public int getState() {
        // The alarm count is read from a preference whose key ends with the current user id, so
        // counts are kept per user.
        return PreferenceUtil.getInt(context,
                "alarm_num_prefix_" + AppSession.getInstance().getUserId());
    }

    @Override
    public void onSuccess() {
        // The isAdded check skips the call when the fragment has not been created yet or is not
        // attached.
        if (analysisFragment != null && analysisFragment.isAdded()) {
            analysisFragment.markInitialized();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The receiver is registered and region loading is started before super.onCreate. A broadcast
     * that arrives before the fragments exist is harmless, because refreshFragments checks each
     * fragment for null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 注册报警消息接收器
        registerAlarmReceiver();
        // 加载本地数据
        initUpdateCheck();
        super.onCreate(savedInstanceState);
        // 设置不隐藏自己
        setSwipeBackEnabled(false);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_install_main);
    }

    /**
     * The views found here are used later by initViews, selectTab, toggleDrawer and
     * refreshDrawerHeader.
     */
    @Override
    public void initData() {
        // 抽屉布局文件
        drawerLayout = (DrawerLayout) findView(
                ResourceIds.layout_install_drawer_layout);
        // 抽屉布局头部内容
        drawerWrapper = (DrawerWrapperLayout) findView(
                ResourceIds.layout_drawer_wrapper);
        // 运行看板RadioButton
        boardTab = (RadioButton) findView(ResourceIds.radio_button_tab_board);
        // 实时监控选项
        monitorTab = (RadioButton) findView(
                ResourceIds.radio_button_tab_real_time_monitor);
        // 电能分析选项
        analysisTab = (RadioButton) findView(
                ResourceIds.radio_button_tab_elc_analysis);
    }

    @Override
    public void initViews() {
        // 运行看板的点击事件：切换页卡
        boardTab.setOnClickListener(new View.OnClickListener() {

            // Tab indices 0, 1 and 2 map to the board, monitor and analysis fragments in
            // selectTab.
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        // 实时监控的点击事件：切换页卡
        monitorTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        // 电能分析的点击事件：切换页卡
        analysisTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });
        // 抽屉的点击事件
        drawerWrapper.setOnDrawerWrapperListener(
                new DrawerWrapperLayout.OnDrawerWrapperListener() {

                    // Menu items are told apart by their icon resource id. An item whose icon
                    // matches no branch only toggles the drawer.
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        // 关闭抽屉
                        toggleDrawer();
                        // 得到抽屉左侧图标
                        int resId = item.getIconRes();
                        // 如果点击个人中心
                        if (resId == DrawableRes.ic_menu_personal) {
                            PersonalCenterActivity.start(
                                    context);
                        } else if (resId == DrawableRes.ic_menu_enterprise) {
                            EnterpriseActivity.start(
                                    context);
                        } else if (resId == DrawableRes.ic_menu_system_setting) {
                            SystemSettingActivity.launch(
                                    context);
                        } else if (resId == DrawableRes.ic_menu_feedback) {
                            FeedbackActivity.start(
                                    context);
                        } else if (resId == DrawableRes.ic_menu_service_phone) {
                            CustomerServiceActivity.start(
                                    context);
                        } else if (resId == DrawableRes.ic_menu_upgrade) {
                            // The "ui" type marks this as a user-started check, which makes
                            // onUpgradeAvailable pass true as activeCheck.
                            upgradePresenter.
                                    checkUpgrade("ui");
                        } else if (resId == DrawableRes.ic_menu_qr_code) {
                            QRCodeActivity.launch(
                                    context);
                        } else if (resId == DrawableRes.ic_menu_server_choice) {
                            ServerChoiceActivity.launch(
                                    context);
                        }
                    }

                    @Override
                    public void onExitLogin() {
                        // Logout runs only after the user confirms the dialog.
                        TipDialog tipDialog = new TipDialog(
                                context,
                                getString(StringRes.tip_ask_exit_login));
                        tipDialog.setListener(new TipDialog.TipListener() {
                            @Override
                            public void onConfirm() {
                                // 退出登录
                                logout();
                            }
                        });
                        tipDialog.show();
                    }
                });
    }

    @Override
    public void initListeners() {
        // 实例化合作方信息Presenter
        partnerPresenter = new PartnerInfoRequest(app, this, this);
        // 实例化升级Presenter
        upgradePresenter = new CheckUpgradeTask(app,
                this, this);
        // 实例化报警Presenter
        alarmPresenter = new ServerPushRegisterRequest(app, this, this);
        // 退出登录Presenter
        loginPresenter = new LogoutTask(app, null, null);
        // 创建运行看板Fragment
        boardFragment = InstallStareFragment.newInstance();
        // 创建实时监控Fragment
        monitorFragment = InstallMonitorFragment.newInstance();
        // 创建电能分析Fragment
        analysisFragment = InstallAnalysisFragment.newInstance();
        // 切换到第一个页卡
        selectTab(0);
        // 后台检测更新
        upgradePresenter.checkUpgrade("background");
        // 查询合作方信息
        partnerPresenter.sendPartnerInfo(
                AppSession.getInstance().getPartnerId());
        // The check prevents the NullPointerException that intValue() would throw when no user id
        // is set.
        if (AppSession.getInstance().getUserId() != null) {
            // 注册服务器推送
            alarmPresenter.register(DeviceUtil.getMacAddress(context),
                    AppSession.getInstance().getUserId().intValue(), MetaDataUtil.getMetaData(context,
                            "JPUSH_APPKEY"));
        }
        // The device's MAC address is used as the push alias. Only error code 0 saves the user id,
        // for example a user id of 42 is stored as the string "42".
        JPushInterface.setAlias(getApplicationContext(),
                DeviceUtil.getMacAddress(context), new TagAliasCallback() {
                    @Override
                    public void gotResult(int errorCode, String alias,
                                          Set<String> tags) {
                        switch (errorCode) {
                            case 0:
                                LogFacade.info("push",
                                        "Set tag and alias success");
                                // 保存注册推送的用户ID
                                PreferenceUtil.putString(BaseApplication.getInstance(),
                                        "register_push_id",
                                        String.valueOf(AppSession.getInstance()
                                                .getUserId()));
                                break;
                            // Code 6002 is only logged with a timeout message, and any other
                            // nonzero code is logged as an error.
                            case 6002:
                                LogFacade.info("push",
                                        "Failed to set alias and tags " +
                                                "due to timeout. Try again after 60s.");
                                break;
                            default:
                                LogFacade.errorWithTag("push",
                                        "Failed with errorCode = " + errorCode);
                                break;
                        }
                    }
                });
    }

    /**
     * 加载本地数据，完成前显示loading。
     */
    public final void initUpdateCheck() {
        // The blocking loading indicator stays up until loadRegions calls onLoaded.
        showBlockingLoading();
        DatabaseManager.getInstance(getApplicationContext()).
                loadRegions(new DatabaseHelper.LoadListener() {
                    @Override
                    public void onLoaded() {
                        hideLoading();
                    }
                });
    }

    /**
     * 退出登录。
     */
    public final void logout() {
        // 移除用户
        PreferenceUtil.remove(context, "userName");
        // 移除密码
        PreferenceUtil.remove(context, "password");
        // 移除自动登录
        PreferenceUtil.remove(context, "autoLogin");
        // The push alias set in initListeners is overwritten here, and no result callback is
        // given.
        JPushInterface.setAlias(context, "",
                null);
        // The logout request reads the user id, so it has to run before AppSession.clear() wipes
        // the session.
        if (AppSession.getInstance().getUserId() != null) {
            // 退出登录
            loginPresenter.requestLogout(DeviceUtil.getMacAddress(context)
                    , AppSession.getInstance().getUserId().intValue());
        }
        // 清理
        AppSession.clear();
        // 跳登录页面
        Intent intent = new Intent();
        // The login screen is named by its class-name string. FLAG_ACTIVITY_CLEAR_TOP drops any
        // activities above an existing login instance, and finish() removes this screen as well.
        intent.setClassName(getPackageName(),
                "com.garbemex.smarterenergy.home.login." +
                        "LoginActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 切换抽屉的打开和关闭。
     */
    public void toggleDrawer() {
        // Only the drawer on the START edge is checked and opened, but closeDrawers closes every
        // drawer.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * 注册报警消息接收器。
     */
    public void registerAlarmReceiver() {
        alarmReceiver = new AlarmMessageReceiver();
        IntentFilter filter = new IntentFilter();
        // 设置广播接收的优先级
        filter.setPriority(1000);
        filter.addAction("com.garbemex.intelligentenergy.MESSAGE_RECEIVED_ACTION");
        // 注册广播接收器
        registerReceiver(alarmReceiver, filter);
    }

    /**
     * 取消注册报警消息接收器。
     */
    public void unregisterAlarmReceiver() {
        // The null check avoids unregistering when registerAlarmReceiver never ran.
        if (alarmReceiver != null) {
            unregisterReceiver(alarmReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放合作方信息Presenter
        if (partnerPresenter != null) {
            partnerPresenter.notifyCallback();
        }
        // 释放报警Presenter
        if (alarmPresenter != null) {
            alarmPresenter.notifyCallback();
        }
        // 取消注册广播
        unregisterAlarmReceiver();
    }

    @Override
    public void onResume() {
        // The alarm numbers are refreshed every time the screen returns to the foreground.
        super.onResume();
        // 刷新Fragment中的数据
        refreshFragments();
    }

    /**
     * 刷新当前Fragment中的数据。
     */
    public final void refreshFragments() {
        // Only fragments that are attached are refreshed, so a tab that has never been shown is
        // skipped.
        if (boardFragment != null && boardFragment.isAdded()) {
            boardFragment.refreshAlarmNumber();
        }
        if (monitorFragment != null && monitorFragment.isAdded()) {
            monitorFragment.refreshAlarmNumber();
        }
        if (analysisFragment != null && analysisFragment.isAdded()) {
            analysisFragment.refreshAlarmNumber();
        }
    }

    /**
     * 选择 Tab。
     *
     * @param tabId 加载到的tab标签
     */
    public final void selectTab(int tabId) {
        // All tabs are cleared first. An index outside 0 to 2 leaves none selected and does not
        // switch the fragment.
        boardTab.setSelected(false);
        monitorTab.setSelected(false);
        analysisTab.setSelected(false);
        switch (tabId) {
            case 0:
                // 设置点击状态
                boardTab.setSelected(true);
                switchFragment(ResourceIds.layout_main_content,
                        boardFragment);
                break;
            case 1:
                monitorTab.setSelected(true);
                switchFragment(ResourceIds.layout_main_content,
                        monitorFragment);
                break;
            case 2:
                analysisTab.setSelected(true);
                switchFragment(ResourceIds.layout_main_content,
                        analysisFragment);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新导航抽屉的头部布局内容。
     */
    public void refreshDrawerHeader() {
        // The null check covers a partner-info result that arrives before initData has assigned
        // drawerWrapper.
        if (drawerWrapper != null) {
            drawerWrapper.updateLogo();
        }
    }

    /**
     * 报警信息接收器。
     */
    public class AlarmMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so only the alarm action registered in
            // registerAlarmReceiver triggers a refresh.
            if ("com.garbemex.intelligentenergy.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                // 刷新Fragment中的数据
                refreshFragments();
            }
        }
    }

}
