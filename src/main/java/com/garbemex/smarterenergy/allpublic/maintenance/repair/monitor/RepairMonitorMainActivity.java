/*
 * Main screen for repair monitoring. It holds a side drawer menu, two tabs that switch one frame
 * between a normal repair fragment and a 95598 fragment, and cards that open repair management,
 * device files and real-time monitoring. initData binds the views that the other methods use.
 * initListeners creates the request objects and both fragments, then starts the upgrade check, the
 * partner info request and push registration. onPartnerInfoLoaded picks the tab layout from the
 * session's custom module. Tab selection is the shared state: the emergency card reads it when it
 * launches with request code 456, and onActivityResult both reads and changes it when that request
 * returns.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.allpublic.DrawerWrapperLayout;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.devicefile.DeviceFileActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.common.message.MessageActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.common.monitor.MonitorActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.RepairMonitorRepairManagementActivity;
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

import app.util.LogFacade;
import app.util.MetaDataUtil;
import app.util.PreferenceUtil;
import app.ids.AppSession;
import app.ids.DrawableRes;
import lib.app.mobile.main.LayoutRes;
import app.ids.MenuItem;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.UpgradeHelper;
import app.ui.dialog.TipDialog;
import app.core.client.ui.maintenance.repair.monitor.RepairMonitorFragment95598;
import app.core.client.ui.maintenance.repair.monitor.RepairMonitorNormalFragment;
import app.api.CancelableCallback;
import app.api.CheckUpgradeListener;
import app.api.CheckUpgradeTask;
import app.api.LogoutTask;
import app.api.PartnerInfoCallback;
import app.api.PartnerInfoRequest;
import app.api.ServerPushRegisterRequest;
import app.util.DeviceUtil;

import java.util.List;
import java.util.Set;

/**
 * Acts as the callback target for the upgrade check, the partner info request and the push
 * registration request, all created in initListeners with this activity passed as the callback.
 */
public class RepairMonitorMainActivity extends MobileBaseActivity implements CheckUpgradeListener, CancelableCallback, PartnerInfoCallback {
    public DrawerLayout drawerLayout;
    public DrawerWrapperLayout drawerWrapper;
    public ImageView dragImage;
    public ImageView messageImage;
    public TextView normalTab;
    public TextView tab95598;
    public CardView emergencyCard;
    public CardView deviceFileCard;
    public CardView realTimeMonitorCard;
    /**
     * Created in initListeners. commonPresenter fetches partner info, deviceFilePresenter
     * registers this device for push, aliasPresenter sends the logout request and upgradePresenter
     * checks for upgrades.
     */
    public PartnerInfoRequest commonPresenter;
    public ServerPushRegisterRequest deviceFilePresenter;
    public LogoutTask aliasPresenter;
    public CheckUpgradeTask upgradePresenter;
    /**
     * Created once in initListeners. The same two instances are passed to every switchFragment
     * call, and onActivityResult marks them through markInitialized.
     */
    public RepairMonitorNormalFragment repairFragment;
    public RepairMonitorFragment95598 emergencyFragment;


    /**
     * 退出登录
     */
    public final void logout() {
        // Removes the saved user name, password and auto-login flag.
        PreferenceUtil.remove(context, "userName");
        PreferenceUtil.remove(context, "password");
        PreferenceUtil.remove(context, "autoLogin");
        // Replaces the push alias that initListeners set to the MAC address, with no result
        // callback.
        JPushInterface.setAlias(context, "", null);
        // The logout request is sent only when a user id exists, because intValue on a null
        // Integer would throw. It runs before AppSession.clear so the id can still be read.
        if (AppSession.getInstance().getUserId() != null) {
            aliasPresenter.requestLogout(DeviceUtil.getMacAddress(context), AppSession.getInstance().getUserId().intValue());
        }
        AppSession.clear();
        Intent intent = new Intent();
        // Opens the login screen by class name. FLAG_ACTIVITY_CLEAR_TOP removes activities above
        // an existing login instance, and finish closes this screen.
        intent.setClassName(getPackageName(), "com.garbemex.smarterenergy.home.login.LoginActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * 设置维修管理和设备档案菜单的显隐
     */
    public final void updateMenuVisibility() {
        // Each card is shown only when AppModule.hadChild reports that child under Maintenance.
        // GONE also frees the card's space in the layout.
        emergencyCard.setVisibility(AppModule.hadChild(AppModule.Maintenance, AppModule.RepairManagement) ? View.VISIBLE : View.GONE);
        deviceFileCard.setVisibility(AppModule.hadChild(AppModule.Maintenance, AppModule .DeviceFile) ? View.VISIBLE : View.GONE);

    }

    /**
     * 打开或关闭抽屉
     */
    public void toggleDrawer() {
        // Works even though initData locks the drawer closed, because DrawerLayout's lock mode
        // only blocks user gestures, not programmatic open and close.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * 重新显示LOGO
     */
    public void resetDrawerWrapper() {
        // Guards against being called before initData has bound drawerWrapper.
        if (drawerWrapper != null) {
            drawerWrapper.updateLogo();//刷新LOGO
        }
    }

    @Override
    public void onPartnerInfoFailed(ProtocolException e) {

    }

    @Override
    public void onPartnerInfoLoaded(PartnerInfoResponse data) {
        if (null != data) {
            // The logo URL is stored under a key that includes the user name, so each user keeps a
            // separate logo. resetDrawerWrapper then redraws the logo.
            PreferenceUtil.putString(context, "logo_url_prefix_" + AppSession.getInstance().getUserName(), data.getAppLogoUrl());
            AppSession.getInstance().setConcatNumber(data.getConcatNumber());
            AppSession.getInstance().setCustomModule(data.getCustomModule());
            resetDrawerWrapper();
            // Custom module null or 0 shows only normalTab, labelled operation management with its
            // background cleared. A value of 1 shows both tabs, with normalTab labelled emergency
            // list. Any other value leaves visibility and labels unchanged.
            if (AppSession.getInstance().getCustomModule() == null || AppSession.getInstance().getCustomModule() == 0) {//运维模式  不显示Tab
                normalTab.setBackgroundColor(0);
                normalTab.setVisibility(View.VISIBLE);
                normalTab.setText(StringRes.operation_management);
                tab95598.setVisibility(View.GONE);
            } else if (AppSession.getInstance().getCustomModule() == 1) {
                normalTab.setVisibility(View.VISIBLE);
                normalTab.setText(StringRes.emergency_list);
                tab95598.setVisibility(View.VISIBLE);
            }
            // Whatever the module, the normal tab is selected and the repair fragment is shown
            // after partner info loads.
            normalTab.setSelected(true);
            tab95598.setSelected(false);
            switchFragment(ResourceIds.frame_layout_repair_monitor_main, repairFragment);
        }
    }

    @Override
    public void onPartnerInfoStarted() {

    }

    @Override
    public void onCancelableStarted() {

    }

    @Override
    public void onFailure() {
        // Shown for every failed upgrade check, including the background check started in
        // initListeners.
        showSnackbarRes(StringRes.check_upgrade_error);
    }

    @Override
    public void onUpgradeAvailable(List<CheckUpgradeInfo> list, String clickSource) {
        // The source is "ui" when the drawer upgrade item was tapped and "background" at startup,
        // so only a user-requested check passes true.
        UpgradeHelper.handleUpgradeResult(context, list, "ui".equals(clickSource));
    }

    @Override
    public void initListeners() {
        // aliasPresenter gets null in place of this activity, so nothing is called back when the
        // logout request finishes.
        commonPresenter = new PartnerInfoRequest(app, this, this);
        upgradePresenter = new CheckUpgradeTask(app, this, this);
        deviceFilePresenter = new ServerPushRegisterRequest(app, this, this);
        aliasPresenter = new LogoutTask(app, null, null);
        // Tagged "background" so onUpgradeAvailable can tell this startup check from one the user
        // started.
        upgradePresenter.checkUpgrade("background");
        commonPresenter.sendPartnerInfo(AppSession.getInstance().getPartnerId());
        if (AppSession.getInstance().getUserId() != null) {
            // Registration needs a user id, so it is skipped when the session has none. The app
            // key is read from the manifest meta-data entry JPUSH_APPKEY.
            deviceFilePresenter.register(DeviceUtil.getMacAddress(context), AppSession.getInstance().getUserId().intValue(), MetaDataUtil.getMetaData(context, "JPUSH_APPKEY"));
        }
        // The alias is the device MAC address. Code 0 stores the current user id under
        // register_push_id, and String.valueOf turns a null id into the text "null". Code 6002 is
        // only logged and nothing retries it here.
        JPushInterface.setAlias(getApplicationContext(), DeviceUtil.getMacAddress(context), new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                switch (code) {
                    case 0:
                        LogFacade.info("push", "Set tag and alias success");
                        PreferenceUtil.putString(BaseApplication.getInstance(), "register_push_id", String.valueOf(AppSession.getInstance().getUserId()));
                        break;
                    case 6002:
                        LogFacade.info("push", "Failed to set alias and tags due to timeout. Try again after 60s.");
                        break;
                    default:
                        LogFacade.errorWithTag("push", "Failed with errorCode = " + code);
                }
            }
        });
        repairFragment = RepairMonitorNormalFragment.newInstance();
        emergencyFragment = RepairMonitorFragment95598.newInstance();
        // Card visibility is set once here and is not rechecked later.
        updateMenuVisibility();
    }

    @Override
    public void initViews() {
        drawerWrapper.setOnDrawerWrapperListener(new DrawerWrapperLayout.OnDrawerWrapperListener() {
            @Override
            public void onMenuItemClick(MenuItem menuItem) {
                // Closes the open drawer first, then dispatches on the item's icon resource id. An
                // id not listed here does nothing more.
                toggleDrawer();
                int id = menuItem.getIconRes();
                if (id == DrawableRes.ic_menu_personal) {
                    PersonalCenterActivity.start(context);
                } else if (id == DrawableRes.ic_menu_enterprise) {
                    EnterpriseActivity.start(context);
                } else if (id == DrawableRes.ic_menu_system_setting) {
                    SystemSettingActivity.launch(context);
                } else if (id == DrawableRes.ic_menu_feedback) {
                    FeedbackActivity.start(context);
                } else if (id == DrawableRes.ic_menu_service_phone) {
                    CustomerServiceActivity.start(context);
                } else if (id == DrawableRes.ic_menu_upgrade) {
                    upgradePresenter.checkUpgrade("ui");
                } else if (id == DrawableRes.ic_menu_qr_code) {
                    QRCodeActivity.launch(context);
                } else if (id == DrawableRes.ic_menu_server_choice) {
                    ServerChoiceActivity.launch(context);
                }
            }

            @Override
            public void onExitLogin() {
                // Logout runs only after the user confirms the dialog.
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
        dragImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        messageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageActivity.start(context, 1);
            }
        });
        emergencyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag 1 means the 95598 tab was active and 0 means the normal tab. Code 456 is
                // the request code that onActivityResult checks.
                int flag = !normalTab.isSelected() ? 1 : 0;
                RepairMonitorRepairManagementActivity.start(activity, flag, 456);
            }
        });
        deviceFileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceFileActivity.start(context);
            }
        });
        realTimeMonitorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MonitorActivity.launch(context);

            }
        });
        normalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                normalTab.setSelected(true);
                tab95598.setSelected(false);
                switchFragment(ResourceIds.frame_layout_repair_monitor_main, repairFragment);
            }
        });
        tab95598.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                normalTab.setSelected(false);
                tab95598.setSelected(true);
                switchFragment(ResourceIds.frame_layout_repair_monitor_main, emergencyFragment);
            }
        });
    }

    @Override
    public void initData() {
        drawerLayout = (DrawerLayout) findView(ResourceIds.layout_drawer_layout);
        // Locked closed, so swipe gestures cannot open the drawer and only toggleDrawer does.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerWrapper = (DrawerWrapperLayout) findView(ResourceIds.layout_drawer_wrapper);
        dragImage = (ImageView) findView(ResourceIds.image_drag);
        messageImage = (ImageView) findView(ResourceIds.image_message);
        emergencyCard = (CardView) findView(ResourceIds.card_emergency_management);
        deviceFileCard = (CardView) findView(ResourceIds.card_device_file);
        realTimeMonitorCard = (CardView) findView(ResourceIds.card_real_time_monitor);
        normalTab = (TextView) findView(ResourceIds.text_normal);
        tab95598 = (TextView) findView(ResourceIds.text_95598);
    }

    @Override
    public void initLayout() {
        // Sets the layout that initData searches for its views.
        setContentView(LayoutRes.activity_repair_monitor_main);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the tab switch below, so it marks the fragment of the tab that was selected
        // when repair management was opened.
        if (requestCode == 456 && resultCode == Activity.RESULT_OK) {
            //更新
            if (tab95598.isSelected()) {
                emergencyFragment.markInitialized();
            } else {
                repairFragment.markInitialized();
            }
        }
        if (requestCode == 456 && resultCode == Activity.RESULT_OK) {
            //切换不同Tab标签
            if (RepairMonitorRepairManagementActivity.getResultFlag(data) == 0) {
                normalTab.setSelected(true);
                tab95598.setSelected(false);
                switchFragment(ResourceIds.frame_layout_repair_monitor_main, repairFragment);
            } else {
                normalTab.setSelected(false);
                tab95598.setSelected(true);
                switchFragment(ResourceIds.frame_layout_repair_monitor_main, emergencyFragment);
            }

            //刷新页面
            int refresh = RepairMonitorRepairManagementActivity.getResultRefresh(data);
            //0无 1 普通 16 95598 17都刷新
            if (refresh == 1) {
                repairFragment.markInitialized();
            } else if (refresh == 16) {
                emergencyFragment.markInitialized();
            } else if (refresh == 17) {
                repairFragment.markInitialized();
                emergencyFragment.markInitialized();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off for this main screen.
        setSwipeBackEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each call is skipped if its request object was never created. upgradePresenter and
        // aliasPresenter are not notified here.
        if (commonPresenter != null) {
            commonPresenter.notifyCallback();
        }
        if (deviceFilePresenter != null) {
            deviceFilePresenter.notifyCallback();
        }
    }

    @Override
    public void onCancelableFailed(ProtocolException e) {

    }

    @Override
    public void onCancelableFinished() {

    }

    @Override
    public void onCheckUpgradeStart() {

    }
}
