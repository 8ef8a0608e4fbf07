/*
 * Shows the detail of a patrol or maintenance order returned for rework, and lets the user
 * continue the check or view its results. The order item comes in through the launch intent, and
 * the full report is fetched from onResume or from a pull-to-refresh. The detail callbacks then
 * fill the views and pick the action button by role. Progress callbacks and child-activity results
 * change the report's state. onBackPressed compares that state with the original task state and,
 * when they differ, returns it to the caller. A battery-saving location client runs from onCreate
 * until onDestroy.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.action.MaintenanceFormActionActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.complete.MaintenanceFormCompleteActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportDetailInfoBean;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;

import app.core.mobile.ui.R;
import app.ids.FormatUtils;
import app.util.ViewUtils;
import app.scada.ui.OrderStateColors;
import app.api.PatrolReportUpdateRequest;
import app.api.PatrolReportDetailRequest;
import app.api.PatrolReportDetailCallback;
import app.api.ProgressCallback;
import app.patrol.adapter.CheckResultAdapter;
import app.map.Coordinate;
import app.map.MapNavigationHelper;

import java.util.Objects;

/**
 * Acts as the callback for both requests and as the location listener, so every result arrives
 * through the overridden methods below.
 */
public class MaintenanceBackDetailActivity  extends MobileBaseActivity implements ProgressCallback, PatrolReportDetailCallback, AMapLocationListener {

    public Button actionButton;
    public StatusLayout statusLayout;
    public TextView orderNumberView;
    public TextView stateView;
    public TextView projectNameView;
    public TextView addressView;
    public TextView contactView;
    public TextView principalView;
    public TextView planView;
    public TextView checkPersonView;
    public RecyclerView recyclerView;

    /**
     * Set once in onCreate from the "task" extra and never null afterwards. Its state is the
     * baseline that onBackPressed compares against.
     */
    public PatrolTaskListResponse.PatrolTaskItem task;
    public PatrolReportUpdateRequest taskPresenter;
    public PatrolReportDetailRequest reportPresenter;
    /**
     * Stays null until the first non-null detail arrives. The click handlers and onBackPressed
     * check for null before using it.
     */
    public PatrolReportDetailInfoBean report;

    /**
     * The extra keys "task" and "electrician" must match the ones onCreate reads. The caller
     * receives job_id and job_state in onActivityResult under the given requestCode.
     */
    public static void launch(Activity activity, boolean isElec, PatrolTaskListResponse.PatrolTaskItem task, int requestCode) {
        Intent intent = new Intent(activity, MaintenanceBackDetailActivity.class);
        intent.putExtra("task", task);
        intent.putExtra("electrician", isElec);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * On a non-null report this stores it, then replaces the action button's click listener and
     * fills every view. The layout moves to CONTENT first, so a null report ends on EMPTY and a
     * non-null one stays on CONTENT.
     */
    @Override
    public void onPatrolReportDetailLoaded(PatrolReportDetailInfoBean info) {
        statusLayout.showStatus(StatusType.CONTENT);
        if (info == null) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }
        //工单
        report = info;
        //根据身份设置不同的按钮
        setupActionButton(info);
        //数据展示
        bindReport(info);
    }

    @Override
    public void onPatrolReportDetailStarted() {
        // The started callback switches back to LOADING. The loaded or error callback is what
        // moves the layout to its final state, so the order in which the request fires these
        // callbacks decides what stays visible.
        statusLayout.showStatus(StatusType.LOADING);
    }

    /**
     * Leaves the layout on EXCEPTION, from which the user can pull to refresh and resend the
     * request.
     */
    @Override
    public void onPatrolReportDetailError(ProtocolException e) {
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(e.getMessage());
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_maintenance_back_detail);
    }

    @Override
    public void onProgressStarted(int progress) {
        showLoading();
    }

    @Override
    public void onProgressFailed(int actionId, ProtocolException e) {
        dismissLoadingDialog();
        showSnackbarText(e.getMessage());
    }

    /**
     * Action ids 3 and 4 write that state into the report before going back, so onBackPressed sees
     * it differ from the task state and returns it. Id 0 opens the action form instead and keeps
     * this screen open.
     */
    @Override
    public void onProgressFinished(int actionId) {
        dismissLoadingDialog();
        if (actionId == 3) {
            report.setState(3);
            // 关闭当前页面
            onBackPressed();
        } else if (actionId == 4) {
            report.setState(4);
            // 关闭当前页面并返回数据
            onBackPressed();
        } else if (actionId == 0) {
            // 开始巡检
            // 直接复用(巡检任务-执行)
            MaintenanceFormActionActivity.start(context, task);
        }
    }

    /**
     * Both requests report to this activity twice, as the progress or detail callback and as the
     * second constructor argument.
     */
    @Override
    public void initListeners() {
        taskPresenter = new PatrolReportUpdateRequest(app, this, this);
        reportPresenter = new PatrolReportDetailRequest(app, this, this);
    }

    @Override
    public void initViews() {
        // This state-based handler only applies until a report loads, because setupActionButton
        // then replaces it. State 2 opens the complete form, state 3 opens the finish detail with
        // request code 1001, and any other state opens the action form.
        actionButton.setOnClickListener(v -> {
            if (getTaskItem(this).getState().intValue() == 2) {
                MaintenanceFormCompleteActivity.start(getCompleteContext(this), getTaskItem(this));
            } else if (getTaskItem(this).getState().intValue() == 3) {
                MaintenanceFinishDetailActivity.start(getFinishActivity(this), isElectrician(this), getTaskItem(this), 1001);
            } else {
                MaintenanceFormActionActivity.start(getFormActionContext(this), getTaskItem(this));
            }
        });

        // Navigation needs a loaded report with both latitude and longitude; otherwise the tap
        // does nothing.
        addressView.setOnClickListener(view -> {
            if (getReport(this) == null) return;
            if (getReport(this).getLatitude() != null && getReport(this).getLongitude() != null) {
                final int result = MapNavigationHelper.navigate(getLocationContext(this),
                        new Coordinate(getReport(this).getLatitude().doubleValue(), getReport(this).getLongitude().doubleValue()),
                        getReport(this).getFactoryAddress());
                // A result of -1 from the helper shows the please_install_gaode string instead of
                // navigating.
                if (result == -1) {
                    showSnackbarRes(R.string.please_install_gaode);
                }
            }
        });

        // The number is dialled only when the report has a non-empty contact phone.
        contactView.setOnClickListener(view -> {
            if ((getReport(this) != null) && !TextUtils.isEmpty(getReport(this).getConcatPhone())) {
                ViewUtils.dialPhone(getPhoneContext(this), getReport(this).getConcatPhone());
            }
        });

        // A refresh resends the detail request with the same job id and work number that onResume
        // uses.
        statusLayout.setOnRefreshListener(refreshAction -> getReportPresenter(this).sendPatrolReportDetail(getTaskItem(this).getJobId(), getTaskItem(this).getWorkNumber()));
    }

    @Override
    public void initData() {

        ((TextView) findView(R.id.text_title_bar_title)).setText(R.string.order_detail);
        findView(R.id.image_title_bar_back).setOnClickListener(view -> onBackPressed());

        // All views except the title bar are looked up inside the status layout's content view,
        // not in the activity root.
        statusLayout = (StatusLayout) findView(R.id.layout_status_maintenance_normal_detail);
        orderNumberView = statusLayout.getContentView().findViewById(R.id.text_check_detail_order_number);
        stateView = statusLayout.getContentView().findViewById(R.id.text_check_detail_state);
        projectNameView = statusLayout.getContentView().findViewById(R.id.text_check_detail_project_name);
        addressView = statusLayout.getContentView().findViewById(R.id.text_check_detail_project_address);
        contactView = statusLayout.getContentView().findViewById(R.id.text_check_detail_contact_person);
        principalView = statusLayout.getContentView().findViewById(R.id.text_check_detail_principal);
        planView = statusLayout.getContentView().findViewById(R.id.text_check_detail_plan);
        checkPersonView = statusLayout.getContentView().findViewById(R.id.text_check_detail_check_person);
        actionButton = statusLayout.getContentView().findViewById(R.id.button_acton_view);
        recyclerView = statusLayout.getContentView().findViewById(R.id.recycler_back);
    }

    /**
     * Set from the "electrician" extra, which defaults to false. It decides which button
     * setupActionButton shows.
     */
    public boolean electrician;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so task and electrician are already set for
        // any code the base class runs during creation.
        task = (PatrolTaskListResponse.PatrolTaskItem) getIntent().getParcelableExtra("task");
        electrician = getIntent().getBooleanExtra("electrician", false);
        Objects.requireNonNull(task, "MaintenanceOrderDetailForNotStartActivity");
        super.onCreate(savedInstanceState);
        initLocation();
    }

    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;
    /**
     * Called once from onCreate. The client is built on the application context and stopped in
     * onDestroy.
     */
    public final void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        // 低功耗模式
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // The interval is in milliseconds: 30 * 1000 gives one fix about every 30 seconds.
        locationOption.setInterval(30 * 1000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * The detail is reloaded on every resume, so returning from a child form shows the state the
     * server now holds.
     */
    @Override
    public void onResume() {
        super.onResume();
        reportPresenter.sendPatrolReportDetail(task.getJobId(), task.getWorkNumber());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        taskPresenter.notifyCallback();
        reportPresenter.notifyCallback();
        // The listener is removed before the client stops, so no further fixes are delivered to a
        // destroyed activity.
        locationClient.unRegisterLocationListener(this);
        locationClient.stopLocation();
    }

    /**
     * A result is set only when a report with a state is loaded and that state differs from the
     * task's. For example, a task in state 2 whose report was moved to 3 returns job_id and
     * job_state 3 with RESULT_OK. An unchanged state sets no result, so the caller gets Android's
     * default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (report != null && report.getState() != null) {
            if (task.getState().intValue() != report.getState().intValue()) {
                Intent intent = new Intent();
                intent.putExtra("job_id", report.getJobId().intValue());
                intent.putExtra("job_state", report.getState().intValue());
                setResult(RESULT_OK, intent);
            }

        }
        super.onBackPressed();
    }

    /**
     * 设置状态信息
     */
    public final void setStateView(Number state, String text) {
        stateView.setText(text);
        // The text is always set, but the color is only changed for a non-null state, so a null
        // state keeps the previous color.
        if (state == null) return;
        int color = OrderStateColors.getOrderStatusColor(context, state);
        stateView.setTextColor(color);
    }

    /**
     * 显示详细信息-->
     */
    public void bindReport(PatrolReportDetailInfoBean report) {
        // 工单号
        orderNumberView.setText(String.format("工单号:%1$s", FormatUtils.valueOrDash(report.getWorkNumber())));
        // 项目名称
        projectNameView.setText(FormatUtils.valueOrDash(report.getFactoryName()));
        // 地址
        addressView.setText(FormatUtils.valueOrDash(report.getFactoryAddress()));
        // 联系人
        StringBuilder builder = new StringBuilder();
        // With only a phone the text begins with a space, for example " 123". With neither field,
        // an empty string goes to valueOrDash.
        if (report.getConcatUserName() != null) builder.append(report.getConcatUserName());
        if (report.getConcatPhone() != null) builder.append(" ").append(report.getConcatPhone());
        contactView.setText(FormatUtils.valueOrDash(builder.toString()));
        // 负责人
        principalView.setText(FormatUtils.valueOrDash(report.getChargeName()));
        // 巡检人员
        if (report.getPatrolUsers() == null || report.getPatrolUsers().isEmpty()) {
            checkPersonView.setText("-");
        } else {
            // Several patrol users are joined with "、", for example "A、B". Planned begin and end
            // are joined as "begin 至 end", with each side passed through valueOrDash.
            checkPersonView.setText(TextUtils.join("、", report.getPatrolUsers()));
        }
        // 计划时间
        planView.setText(TextUtils.join(" 至 ", new String[]{
                FormatUtils.valueOrDash(report.getPlanBeginTime()), FormatUtils.valueOrDash(report.getPlanEndTime())
        }));
        // 状态
        setStateView(report.getState(), report.getStateDesc());
        // A new adapter is set on every load, so a refresh fully replaces the previous check
        // results.
        recyclerView.setAdapter(new CheckResultAdapter(report.getCheckResult()));
    }

    /**
     * 电工继续巡检,其他人查看巡检结果
     */
    public final void setupActionButton(PatrolReportDetailInfoBean info) {
        // The button's text and target depend only on the role, not on the report's state.
        // Electricians continue in the action form, and everyone else opens the complete form to
        // view results.
        if (electrician) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.continue_check);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaintenanceFormActionActivity.start(getContinueContext(MaintenanceBackDetailActivity.this), getTaskItem(MaintenanceBackDetailActivity.this));
                }
            });
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.check_look);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaintenanceFormCompleteActivity.start(getCheckLookContext(MaintenanceBackDetailActivity.this), getTaskItem(MaintenanceBackDetailActivity.this));
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. It sets the report to state 2 and goes
        // back, so the caller receives state 2 when the task held another state.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // 完成巡检
                    report.setState(2);
                    onBackPressed();
                    break;
                }
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 marks a usable fix. Null or failed fixes are ignored.
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLatitude();
                aMapLocation.getLongitude();
            }
        }
    }

    /**
     * These static accessors let the lambdas and anonymous listeners read the activity's fields at
     * click time. A handler therefore sees the current report or task rather than a value captured
     * when it was registered.
     */
    public static Context getFormActionContext(MaintenanceBackDetailActivity maintenanceBackDetailActivity) {
        return maintenanceBackDetailActivity.context;
    }

    public static Context getContinueContext(MaintenanceBackDetailActivity maintenanceBackDetailActivity) {
        return maintenanceBackDetailActivity.context;
    }

    public static Context getCheckLookContext(MaintenanceBackDetailActivity maintenanceBackDetailActivity) {
        return maintenanceBackDetailActivity.context;
    }

    public static Context getCompleteContext(MaintenanceBackDetailActivity maintenanceBackDetailActivity) {
        return maintenanceBackDetailActivity.context;
    }


    public static Context getPhoneContext(MaintenanceBackDetailActivity maintenanceBackDetailActivity) {
        return maintenanceBackDetailActivity.context;
    }

    public static Context getLocationContext(MaintenanceBackDetailActivity maintenanceBackDetailActivity) {
        return maintenanceBackDetailActivity.context;
    }

    public static PatrolReportDetailRequest getReportPresenter(MaintenanceBackDetailActivity maintenanceBackDetailActivity) {
        return maintenanceBackDetailActivity.reportPresenter;
    }

    public static PatrolTaskListResponse.PatrolTaskItem getTaskItem(MaintenanceBackDetailActivity maintenanceBackDetailActivity) {
        return maintenanceBackDetailActivity.task;
    }

    public static Activity getFinishActivity(MaintenanceBackDetailActivity maintenanceBackDetailActivity) {
        return maintenanceBackDetailActivity.activity;
    }

    /**
     * Returns null until the first report has loaded, which is why the address and contact
     * handlers test for null before using it.
     */
    public static PatrolReportDetailInfoBean getReport(MaintenanceBackDetailActivity maintenanceBackDetailActivity) {
        return maintenanceBackDetailActivity.report;
    }

    public static boolean isElectrician(MaintenanceBackDetailActivity maintenanceBackDetailActivity) {
        return maintenanceBackDetailActivity.electrician;
    }
}
