/*
 * Runs the maintenance-monitor home screen: a set of module cards, a side drawer menu, and a paged
 * list of patrol tasks loaded 20 at a time. initData finds the views and creates the adapter,
 * initViews attaches click, refresh and load-more handlers to them, and initListeners creates the
 * network requests, starts the first refresh, checks for upgrades, loads partner info and
 * registers for push. Each task page goes from loadOrders through the task request and back to
 * onPatrolTasksLoaded or onPatrolTasksFailed, and pageNo is shared between those callbacks and the
 * load-more handler. Management and detail screens are opened with one request code, so a
 * RESULT_OK return reloads the list.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.DrawerWrapperLayout;
import com.garbemex.smarterenergy.allpublic.application.EnergyApplication;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.devicefile.DeviceFileActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.common.message.MessageActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.common.monitor.MonitorActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail.MaintenanceFinishDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail.MaintenanceNormalDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.RepairManagementActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.maintenancemanagement.MaintenanceMonitorMaintenanceManagementActivity;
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
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.util.LogFacade;
import app.util.MetaDataUtil;
import app.util.PreferenceUtil;
import app.api.CheckUpgradeTask;
import app.api.CheckUpgradeListener;
import app.api.LogoutTask;
import app.api.PartnerInfoRequest;
import app.api.PartnerInfoCallback;
import app.api.PatrolTaskListCall;
import app.api.PatrolTaskListListener;
import app.api.ServerPushRegisterRequest;
import app.api.CancelableCallback;
import app.util.DeviceUtil;
import app.ids.AppSession;
import app.ids.MenuItem;
import app.energy.mobile.shared.R;
import app.patrol.order.adapter.PatrolTaskAdapter;
import app.scada.ui.UpgradeHelper;
import app.ui.dialog.TipDialog;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;
import java.util.Set;

/**
 * The activity itself is the callback for the task list, upgrade check, partner info and
 * cancelable requests, so each request built in initListeners reports its result back to this
 * instance.
 */
public class MaintenanceMonitorMainActivity extends MobileBaseActivity
        implements PatrolTaskListListener, CheckUpgradeListener, CancelableCallback, PartnerInfoCallback {
    /**
     * Preference key under which the current user id is stored once the push alias has been set
     * successfully.
     */
    private static final String REG_ID_KEY = "register_push_id";
    /**
     * Request code passed to every screen that can change tasks; onActivityResult matches it to
     * decide whether to reload the list.
     */
    private static final int TAG_BACK_FOR_REFRESH = 1110;
    public PartnerInfoRequest partnerInfoRequest;
    public CheckUpgradeTask checkUpgradeTask;
    public ServerPushRegisterRequest pushRegisterRequest;
    public LogoutTask logoutTask;
    public PatrolTaskListCall taskListCall;

    public DrawerLayout drawerLayout;
    public DrawerWrapperLayout drawerWrapperLayout;
    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    public PatrolTaskAdapter orderAdapter;

    public ImageView dragImage;
    public ImageView messageImage;
    public CardView emergencyManagementCard;
    public CardView realTimeMonitorCard;
    public CardView inspectionOrderCard;
    public CardView deviceFileCard;

    /**
     * Number of the last task page that loaded; 0 means no page has arrived yet, which
     * onPatrolTasksFailed uses to choose the full-screen error state.
     */
    public int pageNo;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_maintenance_monitor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the partner info, push registration and task list requests are notified here; the
        // upgrade and logout tasks are not touched.
        partnerInfoRequest.notifyCallback();
        pushRegisterRequest.notifyCallback();
        taskListCall.notifyCallback();
    }

    @Override
    public void initViews() {
        drawerWrapperLayout.setOnDrawerWrapperListener(new DrawerWrapperLayout.OnDrawerWrapperListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                // Closes the drawer first, because it is open when a menu item is tapped, and then
                // dispatches on the item's icon resource rather than on a separate id.
                toggleDrawer();
                int id = item.getIconRes();
                if (id == R.drawable.ic_menu_personal) {
                    PersonalCenterActivity.start(context);
                } else if (id == R.drawable.ic_menu_enterprise) {
                    EnterpriseActivity.start(context);
                } else if (id == R.drawable.ic_menu_system_setting) {
                    SystemSettingActivity.launch(context);
                } else if (id == R.drawable.ic_menu_feedback) {
                    FeedbackActivity.start(context);
                } else if (id == R.drawable.ic_menu_service_phone) {
                    CustomerServiceActivity.start(context);
                } else if (id == R.drawable.ic_menu_upgrade) {
                    // The "ui" source marks this as a manual check, which onUpgradeAvailable turns
                    // into manual handling of the result.
                    checkUpgradeTask.checkUpgrade("ui");
                } else if (id == R.drawable.ic_menu_qr_code) {
                    QRCodeActivity.launch(context);
                } else if (id == R.drawable.ic_menu_server_choice) {
                    ServerChoiceActivity.launch(context);
                }
            }

            @Override
            public void onExitLogin() {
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
                MessageActivity.start(context, 2);
            }
        });

        inspectionOrderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with a request code so that a RESULT_OK return triggers a list refresh
                // in onActivityResult.
                MaintenanceMonitorMaintenanceManagementActivity.start(activity, TAG_BACK_FOR_REFRESH);
            }
        });

        emergencyManagementCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairManagementActivity.start(context);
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

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A previous load may have reached the last page and set the no-more-data flag; it
                // is cleared so that paging works again after the pull-to-refresh.
                MaintenanceMonitorMainActivity.this.refreshLayout.setNoMoreData(false);
                loadOrders(1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one received; for example, with pageNo at 2
                // this requests page 3.
                loadOrders(pageNo + 1);
            }
        });

        orderAdapter.setListener(new PatrolTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PatrolTaskListResponse.PatrolTaskItem e) {
                // Items lacking a job id or a state are ignored and open nothing.
                if (e.getJobId() != null && e.getState() != null) {
                    int state = e.getState().intValue();
                    // Tasks in state 3 open the finished-task detail screen; any other state opens
                    // the normal detail screen, both with the refresh request code.
                    if (state == 3) {
                        MaintenanceFinishDetailActivity.start(activity, false, e, TAG_BACK_FOR_REFRESH);
                    } else {
                        MaintenanceNormalDetailActivity.launch(activity, false, e, TAG_BACK_FOR_REFRESH);
                    }
                }
            }
        });

        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean isNetwork) {
                // A retry is only allowed while the refresh layout is idle, so repeated taps
                // cannot start overlapping loads.
                if (refreshLayout.getState() == RefreshState.None) {
                    // The content view has to be visible again, because the refresh layout lives
                    // inside it and autoRefresh would otherwise run hidden.
                    statusLayout.showStatus(StatusType.CONTENT);
                    refreshLayout.autoRefresh();
                } else {
                    showSnackbarRes(R.string.tip_press_too_fast);
                }
            }
        });
    }

    /**
     * Removes the saved login credentials, clears the push alias, and tells the server about the
     * logout while the user id is still in AppSession. AppSession.clear() has to come after
     * that request, because it wipes the id.
     */
    public final void logout() {
        PreferenceUtil.remove(context, "userName");
        PreferenceUtil.remove(context, "password");
        PreferenceUtil.remove(context, "autoLogin");

//      取消极光推送别名
        JPushInterface.setAlias(context, "", null);

        // The logout request needs the user id, so it is sent only when a user id is present.
        if (AppSession.getInstance().getUserId() != null) {
            logoutTask.requestLogout(DeviceUtil.getMacAddress(context), AppSession.getInstance().getUserId().intValue());
        }

        AppSession.clear();
        Intent intent = new Intent();
        // The login screen is named by a class-name string in this package, and the clear-top flag
        // removes the activities above it if it is already on the stack.
        intent.setClassName(this.getPackageName(), "com.garbemex.smarterenergy.home.login.LoginActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        finish();
    }

    @Override
    public void initListeners() {
        partnerInfoRequest = new PartnerInfoRequest(app, this, this);
        checkUpgradeTask = new CheckUpgradeTask(app, this, this);
        pushRegisterRequest = new ServerPushRegisterRequest(app, this, this);
        // Created without a listener or callback, so the logout result is not reported back to
        // this activity.
        logoutTask = new LogoutTask(app, null, null);
        taskListCall = new PatrolTaskListCall((EnergyApplication) getApplication(), this, this);

        // Shows the content first, since the refresh layout that autoRefresh drives sits inside
        // the content view; pageNo is reset so a failure on the first load shows the error state.
        statusLayout.showStatus(StatusType.CONTENT);
        pageNo = 0;
        refreshLayout.autoRefresh();

        // The "background" source makes onUpgradeAvailable treat the result as an automatic check
        // rather than a manual one.
        checkUpgradeTask.checkUpgrade("background");
        partnerInfoRequest.sendPartnerInfo(AppSession.getInstance().getPartnerId());

        // Push registration, like logout, needs the user id and is skipped when it is absent.
        if (AppSession.getInstance().getUserId() != null) {
            pushRegisterRequest.register(DeviceUtil.getMacAddress(context),
                    AppSession.getInstance().getUserId().intValue(), MetaDataUtil.getMetaData(context, "JPUSH_APPKEY"));
        }

//        设置极光推送别名
        JPushInterface.setAlias(getApplicationContext(), DeviceUtil.getMacAddress(context), new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String s, Set<String> set) {
                // Only a result code of 0 stores the user id under REG_ID_KEY; 6002 is logged as a
                // timeout, and every other code is logged as an error, with no retry in any case.
                switch (responseCode) {
                    case 0:
                        LogFacade.info("push", "Set tag and alias success");
                        PreferenceUtil.putString(BaseApplication.getInstance(), REG_ID_KEY,
                                String.valueOf(AppSession.getInstance().getUserId()));
                        break;
                    case 6002:
                        LogFacade.info("push", "Failed to set alias and tags due to timeout. Try again after 60s.");
                        break;
                    default:
                        LogFacade.errorWithTag("push", "Failed with errorCode = " + responseCode);
                        break;
                }
            }
        });

        refreshModuleVisibility();
    }

    @Override
    public void onCheckUpgradeStart() {

    }

    @Override
    public void initData() {
        drawerLayout = (DrawerLayout) findView(R.id.layout_drawer_layout);
        // Swiping cannot open the drawer; the menu item handler still closes it through
        // toggleDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawerWrapperLayout = (DrawerWrapperLayout) findView(R.id.layout_drawer_wrapper);

        dragImage = (ImageView) findView(R.id.image_drag);
        messageImage = (ImageView) findViewById(R.id.image_message);
        emergencyManagementCard = (CardView) findViewById(R.id.card_emergency_management);
        realTimeMonitorCard = (CardView) findView(R.id.card_real_time_monitor);
        inspectionOrderCard = (CardView) findViewById(R.id.card_inspection_order);
        deviceFileCard = (CardView) findViewById(R.id.card_device_file);

        statusLayout = (StatusLayout) findViewById(R.id.layout_status_maintenance_monitor);

        // The recycler view and the refresh layout are looked up inside the status layout's
        // content view, not the activity root.
        RecyclerView orderView = statusLayout.getContentView().findViewById(R.id.recycler_order_list);
        orderView.setLayoutManager(new LinearLayoutManager(context));
        orderAdapter = new PatrolTaskAdapter();
        orderView.setAdapter(orderAdapter);

        refreshLayout = statusLayout.getContentView().findViewById(R.id.refresh_order);
    }

    @Override
    public void onCancelableStarted() {

    }

    @Override
    public void onFailure() {
        showSnackbarRes(R.string.check_upgrade_error);
    }

    @Override
    public void onCancelableFinished() {

    }

    @Override
    public void onUpgradeAvailable(List<CheckUpgradeInfo> upgradeInfoList, String source) {
        // The source string set by each checkUpgrade call picks the mode: "ui" means the user
        // asked from the menu, and anything else is treated as non-manual.
        boolean manual = "ui".equals(source);
        UpgradeHelper.handleUpgradeResult(context, upgradeInfoList, manual);
    }

    @Override
    public void onPartnerInfoLoaded(PartnerInfoResponse response) {
        LogFacade.debugWithTag("queryLogo", "result:" + (response != null ? response : ""));
        if (response != null) {
            // The logo URL is stored under a key that includes the user name, so each user keeps
            // their own logo, and the drawer is refreshed to show it.
            PreferenceUtil.putString(context, "logo_url_prefix_" + AppSession.getInstance().getUserName(),
                    response.getAppLogoUrl());
            AppSession.getInstance().setConcatNumber(response.getConcatNumber());
            refreshDrawerWrapper();
        }
    }

    @Override
    public void onPartnerInfoFailed(ProtocolException e) {
        LogFacade.debugWithTag("queryLogo", "queryPartnerError:" + (e != null ? e.getMessage() : ""));
    }

    @Override
    public void onPartnerInfoStarted() {

    }

    @Override
    public void onCancelableFailed(ProtocolException error) {

    }

    public final void refreshModuleVisibility() {

        // Three of the four cards are shown or hidden by whether the maintenance module has the
        // matching child module; the real-time monitor card stays as the layout sets it.
        deviceFileCard.setVisibility(AppModule.hadChild(AppModule.Maintenance, AppModule.DeviceFile) ? View.VISIBLE : View.GONE);
        inspectionOrderCard.setVisibility(AppModule.hadChild(AppModule.Maintenance, AppModule.InspectionManage) ? View.VISIBLE : View.GONE);
        emergencyManagementCard.setVisibility(AppModule.hadChild(AppModule.Maintenance, AppModule.DeclareRepairManagement) ? View.VISIBLE : View.GONE);
    }

    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void refreshDrawerWrapper() {
        // Guarded because partner info can arrive at any time, and the drawer wrapper is only set
        // once initData has run.
        if (drawerWrapperLayout != null) {
            drawerWrapperLayout.updateLogo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started with the refresh request code that returns RESULT_OK reloads the list
        // from page 1 by way of the refresh handler.
        if (requestCode == TAG_BACK_FOR_REFRESH && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    public final void loadOrders(int page) {
        // Page 1 turns load-more back on, because reaching the last page in onPatrolTasksLoaded
        // disabled it.
        if (page == 1) {
            refreshLayout.setEnableLoadMore(true);
        }
        // Tasks are queried for the session user's role, 20 per page.
        taskListCall.queryPatrolTasks(AppSession.getInstance().getRole().getValue(),
                page, 20);
    }

    @Override
    public void onPatrolTasksLoaded(PatrolTaskListResponse response) {
        // Only an empty or null first page shows the empty state; an empty later page keeps the
        // content and the items already loaded.
        if (response.getPageNo() == 1
                && (response.getLists() == null || response.getLists().isEmpty())) {
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            statusLayout.showStatus(StatusType.CONTENT);
        }

        pageNo = response.getPageNo();
        // When the page just received is the last one, paging stops; for example, with 3 total
        // pages, receiving page 3 ends load-more until the next refresh.
        if (response.getPageNo() == response.getTotalPage()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setEnableLoadMore(false);
        }

        // Page 1 replaces the adapter's items and ends the refresh animation, while later pages
        // are appended and end the load-more animation.
        if (response.getPageNo() == 1) {
            refreshLayout.finishRefresh();
            orderAdapter.setItems(response.getLists());
        } else {
            refreshLayout.finishLoadMore();
            orderAdapter.appendItems(response.getLists());
        }
    }

    @Override
    public void onPatrolTasksFailed(ProtocolException error) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Both animations are stopped, since either kind of load may have failed, but the error
        // screen is shown only when no page has loaded yet; otherwise the loaded items stay
        // visible.
        if (pageNo == 0) {
            statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }

    @Override
    public void onPatrolTasksStarted() {

    }
}
