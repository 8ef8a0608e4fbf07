/*
 * Runs the electrician's main screen: a drawer menu, two order-list tabs backed by fragments,
 * shortcut cards to other screens, and a background location feed. The init methods find the
 * views, wire their clicks, build the request objects and fragments, and fire the startup
 * requests: an upgrade check, a partner-info fetch and push registration. The partner-info reply
 * decides which tabs show, and results from the order screen switch the tab and mark fragments for
 * refresh. Logout wipes the stored login and session and returns to the login screen.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.allpublic.DrawerWrapperLayout;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.devicefile.DeviceFileActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.common.message.MessageActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.common.monitor.MonitorActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.RepairElectricianRepairOrderActivity;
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

import ui.click.DebouncedClickListener;
import app.util.LogFacade;
import app.util.MetaDataUtil;
import app.util.PreferenceUtil;
import app.ids.MenuItem;
import lib.shared.energy.app.R;
import app.ids.AppSession;
import app.platform.energy.main.repair.location.LocationAction;
import app.repair.task.ui.RepairElectricianMainFragment;
import app.repair.task.ui.RepairElectricianOrderFragment;
import app.scada.ui.UpgradeHelper;
import app.ui.dialog.TipDialog;
import app.api.CheckUpgradeTask;
import app.api.CheckUpgradeListener;
import app.api.LogoutTask;
import app.api.PartnerInfoRequest;
import app.api.PartnerInfoCallback;
import app.api.ServerPushRegisterRequest;
import app.api.CancelableCallback;
import app.util.DeviceUtil;

import java.util.List;
import java.util.Set;

/**
 * The activity is its own listener for the upgrade check, the partner-info request, the cancelable
 * push-registration callbacks and location updates, so each request reports straight back to the
 * methods below.
 */
public class RepairElectricianMainActivity extends MobileBaseActivity implements CheckUpgradeListener, CancelableCallback, PartnerInfoCallback, AMapLocationListener, LocationAction {
    public DrawerLayout drawerLayout;
    public DrawerWrapperLayout drawerWrapperLayout;
    public ImageView dragImage;
    public ImageView messageImage;
    public TextView repairOrderText;
    public TextView order95598Text;
    public CardView inspectionOrderCard;
    public CardView deviceFileCard;
    public CardView realTimeMonitorCard;

    /**
     * Both fragments are created once in initListeners and reused each time selectTab swaps them
     * into the content container, so they keep their state across tab switches.
     */
    public RepairElectricianOrderFragment repairOrderFragment;
    public RepairElectricianMainFragment order95598Fragment;

    public PartnerInfoRequest partnerInfoPresenter;
    public CheckUpgradeTask checkUpgradePresenter;
    public ServerPushRegisterRequest pushRegisterPresenter;
    public LogoutTask logoutPresenter;

    /**
     * Both stay null until the first fix with error code 0 arrives, and they keep the last good
     * fix when later updates fail.
     */
    public Double latitude;
    public Double longitude;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_repair_electrician);
    }

    @Override
    public void initViews() {
        // Reads views that initData assigns, so it needs initData to have run first or these calls
        // hit null fields.
        drawerWrapperLayout.setOnDrawerWrapperListener(new DrawerWrapperLayout.OnDrawerWrapperListener() {
            @Override
            public void onMenuItemClick(MenuItem menu) {
                // The menu is only reachable with the drawer open, so toggling here closes it
                // before the chosen screen opens.
                toggleDrawer();

                // Menu entries are told apart by their icon resource rather than by position. An
                // icon not listed here only closes the drawer.
                int resId = menu.getIconRes();
                if (resId == R.drawable.ic_menu_personal) {//个人中心
                    PersonalCenterActivity.start(context);
                } else if (resId == R.drawable.ic_menu_enterprise) {//企业主页
                    EnterpriseActivity.start(context);
                } else if (resId == R.drawable.ic_menu_system_setting) {//系统设置
                    SystemSettingActivity.launch(context);
                } else if (resId == R.drawable.ic_menu_feedback) {//意见反馈
                    FeedbackActivity.start(context);
                } else if (resId == R.drawable.ic_menu_service_phone) {//客服电话
                    CustomerServiceActivity.start(context);
                } else if (resId == R.drawable.ic_menu_upgrade) {//检查更新
                    // The "ui" tag marks a check the user asked for. onUpgradeAvailable turns it
                    // into a true flag, while the startup check in initListeners passes
                    // "background".
                    checkUpgradePresenter.checkUpgrade("ui");
                } else if (resId == R.drawable.ic_menu_qr_code) {//二维码
                    QRCodeActivity.launch(context);
                }else if (resId == R.drawable.ic_menu_server_choice) {//服务器选择
                   ServerChoiceActivity.launch(context);
               }
            }

            @Override
            public void onExitLogin() {
                // Logout happens only after the user confirms in the dialog. Dismissing it leaves
                // the session as it is.
                TipDialog tipDialog = new TipDialog(context, getString(R.string.tip_ask_exit_login));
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
            public void onClick(View v) {
                finish();
            }
        });

        messageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageActivity.start(context, 1);
            }
        });

        repairOrderText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                selectTab(0);
            }
        });

        order95598Text.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                selectTab(1);
            }
        });

        inspectionOrderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab goes to the order screen and comes back in the result, read
                // under the same request code 455 in onActivityResult.
                int tabType = repairOrderText.isSelected() ? 0 : 1;
                RepairElectricianRepairOrderActivity.start(activity, tabType, 455);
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
            public void onClick(View v) {
                MonitorActivity.launch(context);
            }
        });
    }

    @Override
    public void initListeners() {
        // Upgrade, partner-info and push-register requests report to this activity. The logout
        // request gets null listeners, so nothing here hears its outcome, which suits logout
        // finishing the activity right after sending it.
        partnerInfoPresenter = new PartnerInfoRequest(app, this, this);
        checkUpgradePresenter = new CheckUpgradeTask(app, this, this);
        pushRegisterPresenter = new ServerPushRegisterRequest(app, this, this);
        logoutPresenter = new LogoutTask(app, null, null);
        // The fragments must exist before selectTab(0) below, because selectTab hands them to
        // switchFragment.
        repairOrderFragment = RepairElectricianOrderFragment.newInstance();
        order95598Fragment = RepairElectricianMainFragment.newInstance();
        selectTab(0);
        checkUpgradePresenter.checkUpgrade("background");
        // The reply arrives in onPartnerInfoLoaded, which may relabel and hide tabs and select tab
        // 0 again after this first selection.
        partnerInfoPresenter.sendPartnerInfo(AppSession.getInstance().getPartnerId());
        // Server-side push registration needs a user id, so it is skipped when the session has
        // none. The alias call below runs either way.
        if (null != AppSession.getInstance().getUserId()) {
            pushRegisterPresenter.register(DeviceUtil.getMacAddress(context),
                    AppSession.getInstance().getUserId().intValue(),
                    MetaDataUtil.getMetaData(context, "JPUSH_APPKEY"));
        }
        // The push alias is the device MAC address, the same value sent to the server in the
        // registration above and in logout.
        JPushInterface.setAlias(getApplicationContext(), DeviceUtil.getMacAddress(context), new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                switch (code) {
                    case 0:
                        LogFacade.info("push", "Set tag and alias success");
                        // On success the session user id is saved as text. String.valueOf of a
                        // null id gives the word "null", which is what gets stored when no user is
                        // logged in.
                        PreferenceUtil.putString(BaseApplication.getAppContext(), "register_push_id", String.valueOf(AppSession.getInstance().getUserId()));
                        break;

                    // Code 6002 is only logged as a timeout. This code schedules no retry, so the
                    // alias stays unset until the next time the screen is created.
                    case 6002:
                        LogFacade.info("push", "Failed to set alias and tags due to timeout. Try again after 60s.");
                        break;

                    default:
                        LogFacade.errorWithTag("push", "Failed with errorCode = " + code);
                        break;
                }
            }
        });

        // Runs last, once the cards exist, so the module permissions can hide them.
        updateModuleVisibility();
    }

    @Override
    public void initData() {
        drawerLayout = (DrawerLayout) findView(R.id.layout_drawer_layout);
        // Locked closed, the drawer can't be swiped open. DrawerLayout still honours programmatic
        // calls, so toggleDrawer remains the only way to open it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawerWrapperLayout = (DrawerWrapperLayout) findView(R.id.layout_drawer_wrapper);
        dragImage = (ImageView) findView(R.id.image_drag);
        messageImage = (ImageView) findView(R.id.image_message);
        repairOrderText = (TextView) findView(R.id.text_elc_repair_order);
        order95598Text = (TextView) findView(R.id.text_elc_95598_order);
        inspectionOrderCard = findViewById(R.id.card_inspection_order);
        deviceFileCard = findViewById(R.id.card_device_file);
        realTimeMonitorCard = (CardView) findView(R.id.card_real_time_monitor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(false);
        // Location starts with the activity, and onDestroy stops it.
        startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where destruction comes before initListeners has created
        // these objects.
        if (null != partnerInfoPresenter) {
            partnerInfoPresenter.notifyCallback();
        }
        if (null != pushRegisterPresenter) {
            pushRegisterPresenter.notifyCallback();
        }
        if (null != locationClient) {
            // Stopping the client and unregistering this listener keeps location updates from
            // reaching the destroyed activity.
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the order screen's request code and a RESULT_OK are handled. A
        // cancelled return leaves tabs and fragments unchanged.
        if (requestCode == 455 && resultCode == RESULT_OK) {
            int tabType = RepairElectricianRepairOrderActivity.getResultFlag(data);
            // Any flag other than 0 picks the second tab. A value of 2, for example, selects tab
            // 1.
            if (tabType == 0) {
                selectTab(0);
            } else {
                selectTab(1);
            }

            // 1: repair list, 16: 95598 list, 17: both lists
            int refreshType = RepairElectricianRepairOrderActivity.getResultRefresh(data);
            // Values are compared for equality, not tested as bits, so 0 or any unlisted value
            // marks neither fragment.
            if (refreshType == 1) {
                repairOrderFragment.markInitialized();
            } else if (refreshType == 16) {
                order95598Fragment.markInitialized();
            } else if (refreshType == 17) {
                repairOrderFragment.markInitialized();
                order95598Fragment.markInitialized();
            }
        }
    }

    @Override
    public void onPartnerInfoLoaded(PartnerInfoResponse info) {
        // A null response changes nothing, so the tabs stay as initListeners set them.
        if (info != null) {
            // The logo URL is saved under a key that includes the user name, so each account keeps
            // its own logo. resetDrawerWrapper then has the drawer reload it.
            PreferenceUtil.putString(context, "logo_url_prefix_" + AppSession.getInstance().getUserName(), info.getAppLogoUrl());
            AppSession.getInstance().setConcatNumber(info.getConcatNumber());
            AppSession.getInstance().setCustomModule(info.getCustomModule());
            resetDrawerWrapper();
            // A null or 0 module shows one tab, relabelled as operation management, and hides the
            // second. Module 1 shows both tabs with the first labelled as the emergency list. Any
            // other value keeps the current labels and visibility.
            if (AppSession.getInstance().getCustomModule() == null || AppSession.getInstance().getCustomModule() == 0) {
                repairOrderText.setBackgroundColor(0);
                repairOrderText.setVisibility(View.VISIBLE);
                repairOrderText.setText(R.string.operation_management);
                order95598Text.setVisibility(View.GONE);
            } else if (AppSession.getInstance().getCustomModule() == 1) {
                repairOrderText.setVisibility(View.VISIBLE);
                repairOrderText.setText(R.string.emergency_list);
                order95598Text.setVisibility(View.VISIBLE);
            }

            repairOrderText.setSelected(true);
            order95598Text.setSelected(false);
            // Whatever the module, the first tab ends up selected and its fragment shown.
            selectTab(0);
        }
    }

    @Override
    public void onCheckUpgradeStart() {

    }

    @Override
    public void onCancelableFinished() {

    }

    @Override
    public void onCancelableFailed(ProtocolException failureCase) {

    }

    @Override
    public void onCancelableStarted() {

    }

    @Override
    public void onPartnerInfoStarted() {

    }

    @Override
    public void onPartnerInfoFailed(ProtocolException failureCase) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // A non-zero error code means the fix failed, so the previous coordinates stay in
            // place.
            if (amapLocation.getErrorCode() == 0) {
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
            }
        }
    }

    @Override
    public Double getMinValue() {
        // Returns the last latitude, or null before the first successful fix.
        return latitude;
    }

    @Override
    public Double getMaxValue() {
        // Returns the last longitude, with the same null rule as getMinValue.
        return longitude;
    }

    public final void updateModuleVisibility() {
        // Each card shows only if the maintenance module has the matching child module. The
        // real-time monitor card is not controlled here.
        inspectionOrderCard.setVisibility(AppModule.hadChild(AppModule.Maintenance, AppModule.RepairManagement) ? View.VISIBLE : View.GONE);
        deviceFileCard.setVisibility(AppModule.hadChild(AppModule.Maintenance, AppModule.DeviceFile) ? View.VISIBLE : View.GONE);
    }


    public final void selectTab(int index) {
        // Both labels are cleared first so exactly one ends up selected. An index other than 0 or
        // 1 leaves both unselected and the shown fragment unchanged.
        repairOrderText.setSelected(false);
        order95598Text.setSelected(false);

        switch (index) {
            case 0:
                repairOrderText.setSelected(true);
                switchFragment(R.id.repair_electrician_content, repairOrderFragment);
                break;

            case 1:
                order95598Text.setSelected(true);
                switchFragment(R.id.repair_electrician_content, order95598Fragment);
                break;
        }
    }

    public void toggleDrawer() {
        // Only the start-side drawer is checked, and closeDrawers closes every drawer.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void resetDrawerWrapper() {
        // The null check lets partner info arrive before the drawer view is assigned without
        // failing.
        if (drawerWrapperLayout != null) {
            drawerWrapperLayout.updateLogo();
        }
    }

    @Override
    public void onFailure() {
        // Any failure of the upgrade check, including the silent startup one, shows this snackbar.
        showSnackbarRes(R.string.check_upgrade_error);
    }

    @Override
    public void onUpgradeAvailable(List<CheckUpgradeInfo> list, String type) {
        // The flag is true only for the "ui" type, so a check the user started from the menu is
        // told apart from the startup one. The helper is given that difference.
        UpgradeHelper.handleUpgradeResult(context, list, "ui".equals(type));
    }

    public final void startLocation() {
        // The application context is used so the location client does not hold the activity.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // The interval is in milliseconds, so 10 * 1000 asks for an update about every 10 seconds.
        locationOption.setInterval(10 * 1000);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();

    }

    public final void logout() {
        PreferenceUtil.remove(context, "userName");
        PreferenceUtil.remove(context, "password");
        PreferenceUtil.remove(context, "autoLogin");
        // An empty alias with no callback clears the push alias, so this device should stop
        // receiving pushes meant for the user who is logging out.
        JPushInterface.setAlias(context, "", null);

        // The logout request reads the user id, so it must be sent before AppSession.clear()
        // below wipes the session. With no user id, no request is sent.
        if (null != AppSession.getInstance().getUserId()) {
            logoutPresenter.requestLogout(DeviceUtil.getMacAddress(context), AppSession.getInstance().getUserId().intValue());
        }
        AppSession.clear();

        Intent intent = new Intent();
        // The login screen is named by a class string, so renaming or moving that class would
        // break this without a compile error.
        intent.setClassName(getPackageName(), "com.garbemex.smarterenergy.home.login.LoginActivity");
        // CLEAR_TOP removes any activities above an existing login screen in the task, and
        // finish() drops this one, so back does not return to the logged-out screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
