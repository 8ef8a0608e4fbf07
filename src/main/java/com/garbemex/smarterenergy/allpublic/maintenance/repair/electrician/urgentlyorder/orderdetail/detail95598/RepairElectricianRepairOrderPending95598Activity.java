/*
 * Shows one received 95598 repair job, lets the electrician clock in with their current location,
 * and reports a changed job state back to the screen that opened it. The job summary arrives as a
 * parcelable extra, and its id and work number drive a RepairJobDetailRequest2 load whose
 * callbacks fill the views or switch the StatusLayout to loading, empty or error. An AMap client
 * updates latitude and longitude in the background. The clock-in button hands that position to
 * RepairJobTask. Its success callback marks the detail as state 3, opens the rush-repair screen
 * and leaves this one through onBackPressed, which compares the summary and detail states to
 * decide whether to set a result.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.widget.CountDownTextView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJob95598DetailResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;

import app.api.RepairJobDetailListener;
import app.api.RepairJobDetailRequest2;
import app.api.RepairJobListener;
import app.api.RepairJobTask;
import app.ids.AppSession;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.scada.ui.OrderStateColors;
import app.ui.dialog.DayPickerDialog;
import app.util.ViewUtils;

import java.util.Calendar;

public class RepairElectricianRepairOrderPending95598Activity extends MobileBaseActivity implements RepairJobDetailListener, RepairJobListener, AMapLocationListener {

    /**
     * View references found in initData under the StatusLayout content view; initViews and the
     * load callbacks use them, so initData must have run first.
     */
    public TextView orderNumberView;
    public TextView levelView;
    public TextView contactView;
    public TextView addressView;
    public TextView powerSupplyView;
    public TextView monitorTagView;
    public TextView monitorView;
    public TextView principalView;
    public TextView planStartTimeView;
    public TextView contentView;
    public TextView explainView;
    public Button dispatchButton;
    public View distanceStartTimeView;
    public View monitorExplainLayout;

    public CountDownTextView countDownView;
    public StatusLayout statusLayout;

    /**
     * Date last shown in the day picker, with a 1-based month; seeded with today in initListeners
     * and replaced on each picker selection.
     */
    public int currentYear;
    public int currentMonth;
    public int currentDay;

    /**
     * Boxed so they stay null until the first successful location fix arrives in
     * onLocationChanged; after that they hold the latest good fix.
     */
    public Double latitude;
    public Double longitude;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;

    /**
     * Job summary taken from the launching intent; onCreate guarantees it and its state are
     * non-null.
     */
    public RepairTaskList95598Response.RepairTaskItem taskItem;
    public RepairJobTask clockInPresenter;
    public RepairJobDetailRequest2 orderPresenter;
    /**
     * Latest loaded detail, or null before a load succeeds; the click handlers and onBackPressed
     * check for null before using it.
     */
    public RepairJob95598DetailResponse detailResponse;

    /**
     * The "task_job" extra key must match the one read in onCreate, and the caller receives the
     * job id and state through onActivityResult under requestCode.
     */
    public static void launchForResult(Activity activity, RepairTaskList95598Response.RepairTaskItem job, int requestCode) {
        Intent intent = new Intent(activity, RepairElectricianRepairOrderPending95598Activity.class);
        intent.putExtra("task_job", job);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_electrician_repair_job_pending_detail_95598);
    }

    @Override
    public void onBackPressed() {
        // A result is only set when a detail has loaded and its state differs from the state the
        // list passed in. For example, list state 1 and detail state 3 return job_id plus
        // job_state 3 with RESULT_OK. Otherwise no result is set here.
        if (detailResponse != null &&
                taskItem.getState() != null &&
                detailResponse.getState() != null) {
            if (taskItem.getState().intValue() != detailResponse.getState().intValue()) {
                Intent intent = new Intent();
                intent.putExtra("job_id", detailResponse.getJobId().intValue());
                intent.putExtra("job_state", detailResponse.getState().intValue());
                setResult(RESULT_OK, intent);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Validation runs before super.onCreate, so a missing extra or state fails before any
        // layout or request work starts.
        taskItem = getIntent().getParcelableExtra("task_job");
        if (taskItem == null || taskItem.getState() == null) {
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        }
        super.onCreate(savedInstanceState);
        // Started after super.onCreate so the client is created once the activity is set up; the
        // first fix may arrive well after the detail load.
        initLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each helper's notifyCallback runs before the activity is gone, and location updates are
        // stopped and this listener unregistered so the client no longer calls back into it.
        if (orderPresenter != null) {
            orderPresenter.notifyCallback();
        }
        if (clockInPresenter != null) {
            clockInPresenter.notifyCallback();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
        }
    }

    @Override
    public void initData() {
        ((TextView) findView(ResourceIds.text_title_bar_title)).setText(StringRes.already_receipt_95598);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_content_repair_monitor_repair_job_pending_detail);
        orderNumberView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_order_number);
        levelView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_order_level);
        contactView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_contact_person);
        addressView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_trouble_address);
        powerSupplyView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_power_supply);
        monitorTagView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_monitor_tag);
        monitorView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_monitor);
        principalView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_repair_principal);
        planStartTimeView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_plan_start_time);
        contentView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_repair_content);
        explainView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_monitor_explain);
        dispatchButton = (Button) statusLayout.getContentView().findViewById(ResourceIds.button_repair_job_dispatch);
        distanceStartTimeView = statusLayout.getContentView().findViewById(ResourceIds.relative_distance_start_time);
        monitorExplainLayout = statusLayout.getContentView().findViewById(ResourceIds.layout_monitor_explain);
        countDownView = (CountDownTextView) statusLayout.getContentView().findViewById(ResourceIds.text_distance_start_time);
    }

    @Override
    public void initViews() {
        // Dials only when the loaded detail has a non-empty contact phone; before the detail loads
        // the tap does nothing.
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailResponse == null) {
                    return;
                }
                if (detailResponse.getRepairContentVo() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(detailResponse.getRepairContentVo().getConcatPhone())) {
                    ViewUtils.dialPhone(context, detailResponse.getRepairContentVo().getConcatPhone());
                }
            }
        });

        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailResponse == null) {
                    return;
                }
                if (detailResponse.getRepairContentVo() == null) {
                    return;
                }
                // 跳转至地图
                if (detailResponse.getRepairContentVo().getLatitude() != null &&
                        detailResponse.getRepairContentVo().getLongitude() != null) {
                    // navigate returns -1 when it cannot start navigation, and the user then sees
                    // a snackbar from the string resource. Navigation needs both coordinates; if
                    // either is missing the tap is ignored.
                    if (MapNavigationHelper.navigate(context, new Coordinate(detailResponse.getRepairContentVo().getLatitude().doubleValue(), detailResponse.getRepairContentVo().getLongitude().doubleValue()), detailResponse.getFactoryAddress()) == -1) {
                        showSnackbarRes(StringRes.please_install_gaode);
                    }
                }
            }
        });

        planStartTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the last chosen date, or today, and reports back through
                // timeSelectListener.
                new DayPickerDialog(context, timeSelectListener, currentYear, currentMonth, currentDay).show();
            }
        });

        dispatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the most recent values written by onLocationChanged together with the job
                // id and the session role; success comes back through onRepairUpdated and failure
                // through onError.
                clockInPresenter.updateRepairLocation(taskItem.getJobId(), AppSession.getInstance().getRole().getValue(),
                        longitude, latitude);
            }
        });
    }

    @Override
    public void initListeners() {
        // Both helpers take this activity as their callback listener, so the load and update
        // results arrive in the methods below.
        orderPresenter = new RepairJobDetailRequest2(app, this, this);
        clockInPresenter = new RepairJobTask(app, this, this);

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so January gives 0 and is stored as 1 to match the
        // 1-based month the picker reports.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        dispatchButton.setText(StringRes.clock_in_repair);

        // The transparent drawable, disabled state and cleared background make the plan start time
        // display-only on this screen.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        planStartTimeView.setCompoundDrawables(null, null, colorDrawable, null);
        planStartTimeView.setEnabled(false);
        planStartTimeView.setBackground(null);
        distanceStartTimeView.setVisibility(View.VISIBLE);

        // A null or zero level hides the monitor tag, monitor name and monitor explanation rows;
        // any other level shows all three.
        if (taskItem.getLevel() != null &&
                taskItem.getLevel().intValue() != 0) {

            monitorTagView.setVisibility(View.VISIBLE);
            monitorView.setVisibility(View.VISIBLE);
            monitorExplainLayout.setVisibility(View.VISIBLE);

        } else {
            monitorTagView.setVisibility(View.GONE);
            monitorView.setVisibility(View.GONE);
            monitorExplainLayout.setVisibility(View.GONE);
        }
        // The load runs last, after the helpers exist and the views are configured, so the
        // callbacks never see unset fields.
        orderPresenter.loadRepairJobDetail(taskItem.getJobId(), taskItem.getWorkNumber());
    }

    public final void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Battery_Saving低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Requests a fix every 30000 ms, that is every 30 seconds, while the client runs.
        locationOption.setInterval(30000L);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 此方法为每隔固定时间会发起一次定位请求
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 marks a successful fix. Failed fixes leave the previous
            // coordinates in place, so clock-in uses the last good position.
            if (aMapLocation.getErrorCode() == 0) {
                // 定位成功回调信息，设置相关消息
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
            }
        }
    }

    @Override
    public void onRepairUpdateStart() {
        // The loading dialog shown here is dismissed in onError when the update fails.
        showLoading();
    }

    @Override
    public void onRepairJobDetailLoaded(RepairJob95598DetailResponse repairJob95598DetailResponse) {
        statusLayout.showStatus(StatusType.CONTENT);
        // A null response shows the empty status and leaves detailResponse unchanged, so the click
        // handlers and onBackPressed keep treating the detail as not loaded.
        if (repairJob95598DetailResponse == null) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }
        detailResponse = repairJob95598DetailResponse;
        // The countdown is started for any state other than 0, using the plan begin time and a
        // 60000 ms value; for state 0 it is never started.
        if (detailResponse.getState().intValue() != 0) {
            countDownView.setDeadline(detailResponse.getPlanBeginTime(), 60000L);
            countDownView.start();
        }
        orderNumberView.setText(context.getString(StringRes.order_num_format,
                detailResponse.getWorkNumber() != null ?
                        detailResponse.getWorkNumber() : "-"));
        levelView.setText(detailResponse.getLevelDesc() != null ?
                detailResponse.getLevelDesc() : "-");
        levelView.setTextColor(OrderStateColors.getWaitingStateColor(context, detailResponse.getLevel()));
        if (detailResponse.getRepairContentVo() != null) {
            // Name and phone are joined with a space. With only a phone the text starts with a
            // space, and with neither the empty string goes to valueOrDash.
            StringBuilder contactInfo = new StringBuilder();
            if (detailResponse.getRepairContentVo().getConcatUserName() != null) {
                contactInfo.append(detailResponse.getRepairContentVo().getConcatUserName());
            }
            if (detailResponse.getRepairContentVo().getConcatPhone() != null) {
                contactInfo.append(" ").append(detailResponse.getRepairContentVo().getConcatPhone());
            }
            contactView.setText(FormatUtils.valueOrDash(contactInfo.toString()));
            powerSupplyView.setText(FormatUtils.valueOrDash(detailResponse.getRepairContentVo().getPowerArea()));
            // Content is only written when present, so a null keeps whatever text the layout
            // already holds.
            if (detailResponse.getRepairContentVo().getContent() != null) {
                contentView.setText(detailResponse.getRepairContentVo().getContent());
            }
            explainView.setText(FormatUtils.valueOrEmpty(detailResponse.getRepairContentVo().getAddContent()));
        } else {
            // Without repair content only contact and power supply are reset to a dash; content
            // and explanation keep their earlier text.
            contactView.setText("-");
            powerSupplyView.setText("-");
        }
        addressView.setText(detailResponse.getFactoryAddress() != null ?
                detailResponse.getFactoryAddress() : "-");
        monitorView.setText(detailResponse.getMonitorName() != null ?
                detailResponse.getMonitorName() : "-");
        principalView.setText(detailResponse.getChargeName() != null ?
                detailResponse.getChargeName() : "-");
        planStartTimeView.setText(detailResponse.getPlanBeginTime() != null ?
                detailResponse.getPlanBeginTime() : "-");
    }

    @Override
    public void onRepairJobDetailError(ProtocolException e) {
        // Only the status layout changes, so any detail shown before stays in detailResponse.
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(e.getLocalizedMessage());
    }

    @Override
    public void onError(ProtocolException e) {
        // Ends the loading dialog from onRepairUpdateStart; the clock-in button stays usable for
        // another attempt.
        dismissLoadingDialog();
        showSnackbarText(e.getLocalizedMessage());
    }

    @Override
    public void onRepairJobDetailStarted() {
        // A started load shows the loading state and not an error.
        statusLayout.showStatus(StatusType.LOADING);
    }

    /**
     * Stores the picked date so that the next time the picker opens it starts on that day; the
     * text uses the format_time_day string with year, month and day.
     */
    public DayPickerDialog.DayListener timeSelectListener = new DayPickerDialog.DayListener() {
        @Override
        public void onDaySelected(int year, int month, int day) {
            currentYear = year;
            currentMonth = month;
            currentDay = day;
            planStartTimeView.setText(getString(StringRes.format_time_day, year, month, day));
        }

        @Override
        public void onDismiss() {
        }
    };

    @Override
    public void onRepairUpdated(int repairId) {
        // Setting state 3 before calling onBackPressed means the state comparison there sees a
        // change whenever the list state was not 3, so the caller gets job_state 3.
        detailResponse.setState(3);
        // A fresh summary for the rush-repair screen, built from the fields of the one this screen
        // was launched with.
        RepairTaskList95598Response.RepairTaskItem taskItem = new RepairTaskList95598Response.RepairTaskItem();
        taskItem.setState(3);
        taskItem.setLevel(this.taskItem.getLevel());
        taskItem.setState(this.taskItem.getState());
        taskItem.setStateDesc(this.taskItem.getStateDesc());
        taskItem.setJobId(this.taskItem.getJobId());
        taskItem.setWorkNumber(this.taskItem.getWorkNumber());
        // Started with request code 156 from this activity; onBackPressed then sets the result and
        // finishes this screen.
        RepairElectricianRepairRushRepair95598Activity.start(activity, taskItem, 156);
        onBackPressed();
    }
}
