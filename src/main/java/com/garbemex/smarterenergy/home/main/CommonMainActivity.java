/*
 * Runs the app's main screen: a bottom tab bar whose "my" and home tabs swap fragments in one
 * container, while the monitor, maintenance and analyse tabs open other activities chosen by
 * module permission and session role. During setup it creates the partner-info, server push
 * registration and upgrade-check helpers with this activity as their callback. It sends a
 * background upgrade check, a partner-info request and a push dispatch, and registers the user for
 * server push only when a non-visitor user id exists. PushReceiver raises an alarm count under a
 * preference key built from "register_push_id", and getAlarmCount reads the same key built from
 * the user id, which onCancelableFinished stores there. A receiver registered in onCreate and
 * removed in onDestroy turns PushReceiver's in-app message broadcast into a home-page alarm
 * refresh.
 */
package com.garbemex.smarterenergy.home.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.pelviria.AnalysisWrapActivity;
import com.garbemex.smarterenergy.allpublic.install.pelviria.InstallAnalysisWrapActivity;
import com.garbemex.smarterenergy.allpublic.install.monitor.InstallMonitorWrapActivity;
import com.garbemex.smarterenergy.allpublic.monitor.MonitorWrapActivity;
import com.garbemex.smarterenergy.allpublic.partner.PartnerPartnerMaintenanceActivity;
import com.garbemex.smarterenergy.home.SplashActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CheckUpgradeInfo;
import com.garbemex.smarterenergy.protocols.bean.response.PartnerInfoResponse;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermission;
import app.util.MetaDataUtil;
import app.ids.IMainAction;
import app.ids.StareAction;
import app.ids.AppSession;
import app.drawer.DrawerMenuFragment;
import app.home.HomePageFragment;
import app.scada.ui.UpgradeHelper;
import lib.core.energy.base.push.alias.PushManager;
import app.util.DeviceUtil;
import app.util.LogFacade;
import app.util.PreferenceUtil;
import app.api.CancelableCallback;
import app.api.ServerPushRegisterRequest;
import app.api.CheckUpgradeListener;
import app.api.CheckUpgradeTask;
import app.api.PartnerInfoCallback;
import app.api.PartnerInfoRequest;

import java.util.List;

public class CommonMainActivity extends MobileBaseActivity implements IMainAction, StareAction, CheckUpgradeListener, CancelableCallback,
        PartnerInfoCallback {
    /**
     * Holds the elapsedRealtime of the last back press that showed the exit hint. It starts at 0,
     * so in practice the first press always shows the hint.
     */
    public long lastBackPressTime;
    public PartnerInfoRequest partnerInfoRequest;
    public RadioButton homeTab;
    public RadioButton monitorTab;
    public RadioButton maintenanceTab;
    public RadioButton myTab;
    public RadioButton analyseTab;
    public ServerPushRegisterRequest pushRegisterRequest;

    public DrawerMenuFragment drawerMenuFragment;
    public HomePageFragment homePageFragment;
    public CheckUpgradeTask checkUpgradeTask;

    /**
     * Set in onCreate and unregistered in onDestroy. It is an inner class, so it can reach this
     * activity's home fragment.
     */
    public AlarmMessageReceiver alarmReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(false);
        // Registering here pairs with unregisterAlarmReceiver in onDestroy, which keeps the
        // receiver from outliving the activity.
        registerAlarmReceiver();
    }

    // 动态注册报警接收器
    public void registerAlarmReceiver() {
        alarmReceiver = new AlarmMessageReceiver();
        IntentFilter filter = new IntentFilter();
        // 设置优先级，默认为 0
        filter.setPriority(1000);
        // This is the exact action PushReceiver.handleMessage broadcasts, with the package set to
        // this app, for type-0 messages.
        filter.addAction("com.garbemex.intelligentenergy.MESSAGE_RECEIVED_ACTION");
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered. PushReceiver's broadcast comes from this app, so it still
        // arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(alarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(alarmReceiver, filter);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both requests are created in initListeners, so the null checks cover a teardown that
        // happens before they exist.
        if (partnerInfoRequest != null) {
            partnerInfoRequest.notifyCallback();
        }
        if (pushRegisterRequest != null) {
            pushRegisterRequest.notifyCallback();
        }
        unregisterAlarmReceiver();
    }

    @Override
    public void initData() {
        // These lookups must run before initViews, selectTab and updateTabVisibility, since all
        // three dereference the tab fields without null checks.
        homeTab = (RadioButton) findView(R.id.radio_button_tab_home_page);
        monitorTab = (RadioButton) findView(R.id.radio_button_tab_monitor);
        maintenanceTab = (RadioButton) findView(R.id.radio_button_tab_maintenance);
        analyseTab = (RadioButton) findView(R.id.radio_button_tab_analyse);
        myTab = (RadioButton) findView(R.id.radio_button_tab_my);
        updateTabVisibility();
    }

    @Override
    public void initListeners() {
        // Each helper gets this activity as its callback, which is why the class implements the
        // partner-info, cancelable and upgrade listener interfaces.
        partnerInfoRequest = new PartnerInfoRequest(app, this, this);
        pushRegisterRequest = new ServerPushRegisterRequest(app, this, this);
        checkUpgradeTask = new CheckUpgradeTask(app, this, this);

        // Both fragments must exist before selectTab(1), which swaps homePageFragment into
        // layout_main_content.
        drawerMenuFragment = DrawerMenuFragment.newInstance();
        homePageFragment = HomePageFragment.newInstance();
        selectTab(1);
        // The "background" tag makes onUpgradeAvailable pass fromUI = false, since only "ui"
        // counts as user-initiated.
        checkUpgradeTask.checkUpgrade("background");
        partnerInfoRequest.sendPartnerInfo(AppSession.getInstance().getPartnerId());
        // The null check guards intValue() on the user id, and visitors are never registered for
        // server push.
        if (AppSession.getInstance().getUserId() != null && !AppSession.getInstance().isVisitor()) {

            pushRegisterRequest.register(DeviceUtil.getMacAddress(context),
                    AppSession.getInstance().getUserId().intValue(),
                    MetaDataUtil.getMetaData(context, "JPUSH_APPKEY"));
        }

        // The shared PushManager.sequence is incremented before the dispatch, so each call here
        // uses a fresh sequence number. The device id is the same MAC-based value sent in the
        // registration above.
        PushManager.PushOptions p = new PushManager.PushOptions();
        p.setPushType(2);
        PushManager.sequence++;
        p.setDeviceId(DeviceUtil.getMacAddress(context));
        p.setEnabled(true);
        PushManager.getInstance().dispatch(getApplicationContext(), PushManager.sequence, p);

        AppSession.getInstance().attachContext(context);
    }

    @Override
    public int getAlarmCount() {
        // PushReceiver increments the same key: the "register_push_id" it reads is the user id,
        // stored when the push registration succeeds.
        return PreferenceUtil.getInt(context, "alarm_num_prefix_" + AppSession.getInstance().getUserId());
    }

    @Override
    public void onPartnerInfoLoaded(PartnerInfoResponse result) {
        LogFacade.debugWithTag("queryLogo",
                "result:" + (result != null ? result : ""));
        if (result != null) {
            // The logo URL and slogan are stored under keys suffixed with the user name, so each
            // account keeps its own values.
            PreferenceUtil.putString(context, "logo_url_prefix_" + AppSession.getInstance().getUserName(), result.getAppLogoUrl());
            PreferenceUtil.putString(context, "slogan_prefix_" + AppSession.getInstance().getUserName(), result.getMobileName());
            AppSession.getInstance().setConcatNumber(result.getConcatNumber());
            AppSession.getInstance().setCustomModule(result.getCustomModule());
            // Only fragments that are currently added are touched. A response that arrives after
            // the fragments are detached still updates the preferences and the session.
            if (drawerMenuFragment != null && drawerMenuFragment.isAdded()) {
                drawerMenuFragment.closeDrawer();
            }
            if (homePageFragment != null && homePageFragment.isAdded()) {
                homePageFragment.updateTitle();
            }
        }
    }

    @Override
    public void onPartnerInfoFailed(ProtocolException e) {
        LogFacade.debugWithTag("queryLogo",
                "queryPartnerError:" + (e != null ? e.getMessage() : ""));
    }

    @Override
    public void onPartnerInfoStarted() {

    }

    @Override
    public void onUpgradeAvailable(List<CheckUpgradeInfo> infos, String tag) {
        // Example: the "background" check from initListeners yields false, and a check tagged "ui"
        // yields true.
        boolean fromUI = "ui".equals(tag);
        UpgradeHelper.handleUpgradeResult(context, infos, fromUI);
    }

    @Override
    public void initViews() {

        // Index 0 (my) and index 1 (home) swap fragments in place, while the other three tabs
        // start separate activities and leave the selection unchanged.
        myTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });
        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });
        monitorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The module permission is checked first. After that, the Install role gets the
                // installer monitor screen and every other role gets the standard one.
                if (!AppModule.hadPermission(AppModule.Monitor)) {
                    showSnackbarRes(R.string.account_no_permission);
                    return;
                }
                if (AppSession.getInstance().getRole() == Role.Install) {
                    InstallMonitorWrapActivity.start(context);
                } else {
                    MonitorWrapActivity.start(context);
                }
            }
        });
        maintenanceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppModule.hadPermission(AppModule.Maintenance)) {
                    showSnackbarRes(R.string.account_no_permission);
                    return;
                }
                // The two partner field roles need fine location before their module starts, and
                // the component is resolved from the role and the app user type. A denial shows
                // the location hint only while the system may still ask again. After "never ask
                // again" nothing is shown.
                if (AppSession.getInstance().getRole() == Role.PartnersMonitor || AppSession.getInstance().getRole() == Role.PartnersElectrician) {
                    XXPermissions permissionRequest = XXPermissions.with((Activity) context);
                    permissionRequest.permission(Manifest.permission.ACCESS_FINE_LOCATION);
                    permissionRequest.request(new OnPermission() {
                        @Override
                        public void noPermission(List<String> deniedList, boolean isNeverAskAgain) {
                            if(!isNeverAskAgain){
                                showSnackbarRes(R.string.location_permission);
                            }
                        }

                        @Override
                        public void hasPermission(List<String> grantedList, boolean isAll) {
                            startModule(AppSession.getInstance().getAppUserType());
                        }
                    });
                } else if (AppSession.getInstance().getRole() == Role.PartnersPartner
                        || AppSession.getInstance().getRole() == Role.PartnersUser) {
                    PartnerPartnerMaintenanceActivity.launch(context);
                } else {
                    showSnackbarRes(R.string.account_no_permission);
                }
            }
        });
        analyseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppModule.hadPermission(AppModule.Analysis)) {
                    showSnackbarRes(R.string.account_no_permission);
                    return;
                }
                // The partner roles get the standard analysis screen and Install gets the
                // installer one. All other roles see the no-permission message.
                if (AppSession.getInstance().getRole() == Role.PartnersPartner || AppSession.getInstance().getRole() == Role.PartnersUser) {
                    AnalysisWrapActivity.start(context);
                } else if (AppSession.getInstance().getRole() == Role.Install) {
                    InstallAnalysisWrapActivity.start(context);
                } else {
                    showSnackbarRes(R.string.account_no_permission);
                }
            }
        });
    }

    /**
     * Each module tab is shown only when its module is permitted, and a visitor session hides all
     * three regardless. The home and "my" tabs are never changed here.
     */
    public final void updateTabVisibility() {
        monitorTab.setVisibility(AppModule.hadPermission(AppModule.Monitor) ? View.VISIBLE : View.GONE);
        maintenanceTab.setVisibility(AppModule.hadPermission(AppModule.Maintenance) ? View.VISIBLE : View.GONE);
        analyseTab.setVisibility(AppModule.hadPermission(AppModule.Analysis) ? View.VISIBLE : View.GONE);
        if (AppSession.getInstance().isVisitor()) {
            monitorTab.setVisibility(View.GONE);
            maintenanceTab.setVisibility(View.GONE);
            analyseTab.setVisibility(View.GONE);
        }
    }

    /**
     * The role maps the id to an activity class name. setFlags replaces any flags with
     * FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of that activity brings the task back to
     * it.
     */
    public final void startModule(Number id) {
        Intent intent = new Intent();
        intent.setClassName(context, AppSession.getInstance().getRole().getComponent(id));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCancelableFailed(ProtocolException e) {

    }

    // 0：我的，1：首页
    public final void selectTab(int tabIndex) {
        // Both tabs are cleared first, so exactly one ends up selected. Any index other than 0 or
        // 1 leaves both unselected and the container unchanged.
        myTab.setSelected(false);
        homeTab.setSelected(false);

        switch (tabIndex) {
            case 0:
                myTab.setSelected(true);
                switchFragment(R.id.layout_main_content, drawerMenuFragment);
                break;
            case 1:
                homeTab.setSelected(true);
                switchFragment(R.id.layout_main_content, homePageFragment);
                break;
        }
    }

    public void unregisterAlarmReceiver() {
        // The null check keeps unregisterReceiver from being called with no receiver.
        if (alarmReceiver != null) {
            unregisterReceiver(alarmReceiver);
        }
    }

    @Override
    public void initLayout() {
        // This layout must supply the five tab ids and layout_main_content that initData and
        // selectTab use.
        setContentView(R.layout.activity_common_main);
    }

    @Override
    public void onProjectChanged(int projectIndex) {
        // The home fragment is marked before the switch back to the home tab, and the project
        // index itself is not used.
        if (homePageFragment != null && homePageFragment.isAdded()) {
            homePageFragment.markInitialized();
        }
        selectTab(1);
    }

    @Override
    public void goToMainActivity() {
        // The app restarts through the splash screen with restartFlag set, and this activity
        // finishes so it does not stay on the back stack.
        Intent i = new Intent(this, SplashActivity.class);
        i.putExtra("restartFlag", true);
        startActivity(i);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCancelableStarted() {

    }
    @Override
    public void onFailure() {
        // The failure callback shows the upgrade-check error string.
        showSnackbarRes(R.string.check_upgrade_error);
    }

    @Override
    public void onCancelableFinished() {
        // The server push registration succeeded: PushReceiver counts this user's alarms under
        // this id, the one getAlarmCount reads.
        PreferenceUtil.putString(context, "register_push_id", String.valueOf(AppSession.getInstance().getUserId()));
    }

    @Override
    public void onCheckUpgradeStart() {

    }

    @Override
    public void refreshFragments() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the hint. A second press at 11500 ms is 1500 ms
            // later, which is within 2000 ms, so the app exits. At 12500 ms (2500 ms later) the
            // hint shows again and the timestamp resets. In every case the back key is consumed.
            if (SystemClock.elapsedRealtime() - lastBackPressTime > 2000L) {
                showSnackbarRes(R.string.press_back_button_again_exit);
                lastBackPressTime = SystemClock.elapsedRealtime();
            } else {
                BaseApplication.getInstance().exitApp();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    public class AlarmMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already limits delivery to this
            // action.
            if ("com.garbemex.intelligentenergy.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                refreshHomeAlarm();
            }
        }
    }

    /**
     * The refresh is skipped while the fragment is not added, so a broadcast that arrives then
     * changes nothing on screen.
     */
    public final void refreshHomeAlarm() {
        if (homePageFragment != null && homePageFragment.isAdded())
            homePageFragment.refreshAlarm();
    }
}
