/*
 * Shows one pending 95598 repair job on the monitor side and lets the user dispatch it to a chosen
 * monitor with a planned start time. The list item passed in under "task_job" supplies the job id,
 * work number, factory id and initial state. initListeners requests the type-3 repair parameters;
 * their success callback stores the monitor list and requests the job detail, and the detail
 * callback fills the views. The job state switches the screen between an editable dispatch form
 * (state null or 1) and a read-only view with a countdown. After a successful dispatch the detail
 * is marked state 2, and leaving the screen returns the job id and new state to the caller as
 * RESULT_OK.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.detail95598;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.widget.CountDownTextView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJob95598DetailResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairParamResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;

import app.ids.AppSession;
import app.ids.FormatUtils;
import app.shared.module.common.R;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.util.ViewUtils;
import app.scada.ui.OrderStateColors;
import app.ui.dialog.ItemSelectDialog;
import app.ui.dialog.TimeSelectDialog;
import app.ui.dialog.TipDialog;
import app.api.RepairJobDetailListener;
import app.api.RepairJobDetailRequest2;
import app.api.RepairJobListener;
import app.api.RepairJobTask;
import app.api.RepairParamListener;
import app.api.RepairParamRequest;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 监控端 - 未完成检修单详情/工单处理
 */
public class RepairMonitorRepairJobPendingDetail95598Activity extends MobileBaseActivity implements RepairJobDetailListener, RepairJobListener, RepairParamListener {

    /**
     * Wraps the detail content; it shows CONTENT when a detail arrives and EMPTY when the detail
     * request fails or returns null.
     */
    public StatusLayout statusLayout;
    /**
     * All of these views are looked up inside the status layout's content view in initData, so
     * they are null until that method has run.
     */
    public TextView orderNumberText, orderLevelText, contactPersonText, troubleAddressText,
            powerSupplyText, repairPrincipalText, planStartTimeText, repairContentText;
    /**
     * Only started for state 2, counting toward the plan begin time taken from the detail.
     */
    public CountDownTextView countDownText;
    /**
     * Holds the countdown; it is hidden while the job can still be dispatched and shown once it is
     * read-only.
     */
    public View distanceStartTimeLayout;
    public EditText monitorExplainEdit;
    public Button dispatchButton;

    /**
     * The three request objects are created together in initListeners with this activity as their
     * callback, so results arrive through the listener methods below.
     */
    public RepairJobDetailRequest2 jobPresenter;
    public RepairJobTask dispatchPresenter;
    public RepairParamRequest paramPresenter;

    /**
     * Read from the launching intent in onCreate; its state is compared with the loaded detail's
     * state in onBackPressed to decide whether to return a result.
     */
    public RepairTaskList95598Response.RepairTaskItem repairTaskItem;
    /**
     * Stays null until the job detail loads, so the contact and address click handlers do nothing
     * before then.
     */
    public RepairJob95598DetailResponse jobDetail;

    /**
     * Filled only by a type-3 parameter result and used as both the item source and the index
     * target of the monitor picker.
     */
    public List<RepairParamResponse> monitorList;
    /**
     * Null until the user picks a monitor; the dispatch button refuses to send while it is null.
     */
    public RepairParamResponse selectedMonitor;
    /**
     * Starts at the current time plus 30 minutes in initListeners and is overwritten by the time
     * picker; it seeds both the picker and the default plan start text.
     */
    public Calendar planCalendar;

    /**
     * The extra key "task_job" must match the key that onCreate reads, otherwise onCreate throws.
     */
    public static void start(Activity activity, RepairTaskList95598Response.RepairTaskItem item, int requestCode) {
        Intent intent = new Intent(activity, RepairMonitorRepairJobPendingDetail95598Activity.class);
        intent.putExtra("task_job", item);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 在 Fragment 中调用并接收调度结果 */
    public static void startFromFragment(Fragment fragment, Activity activity, RepairTaskList95598Response.RepairTaskItem item, int requestCode) {
        // Starting through the fragment sends the result to the fragment's onActivityResult
        // instead of the activity's.
        Intent intent = new Intent(activity, RepairMonitorRepairJobPendingDetail95598Activity.class);
        intent.putExtra("task_job", item);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the picked date and time into planCalendar and shows it in the plan start text, which
     * is later sent as the plan time on dispatch.
     */
    public TimeSelectDialog.TimeSelectListener timePickerListener = new TimeSelectDialog.TimeSelectListener() {
        @Override
        public void onTimeSelected(int year, int monthOfYear, int dayOfMonth, int hourOfDay,
                                   int minute, int second) {
            planCalendar.set(Calendar.YEAR, year);
            // The dialog reports 1-based months while Calendar.MONTH is 0-based; picking March
            // gives monthOfYear 3, which is stored as 2.
            planCalendar.set(Calendar.MONTH, monthOfYear - 1);
            planCalendar.set(Calendar.DATE, dayOfMonth);
            planCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            planCalendar.set(Calendar.MINUTE, minute);
            planCalendar.set(Calendar.SECOND, second);

            // The text is formatted from the 1-based month as picked, which matches initial text
            // built from planCalendar with MONTH plus one.
            planStartTimeText.setText(getString(R.string.format_time_day_detail2, year, monthOfYear, dayOfMonth, hourOfDay, minute, second));
        }

        @Override
        public void onDismiss() {
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_repair_monitor_repair_job_pending_detail_95598);
    }

    /**
     * Attaches click handlers to views that initData assigns, so those fields must be set before
     * this runs.
     */
    @Override
    public void initViews() {

        // 联系人
        contactPersonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 拨打电话
                if (jobDetail != null &&
                        jobDetail.getRepairContentVo() != null &&
                        !TextUtils.isEmpty(jobDetail.getRepairContentVo().getConcatPhone())) {
                    ViewUtils.dialPhone(context, jobDetail.getRepairContentVo().getConcatPhone());
                }
            }
        });

        // 故障地址
        troubleAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each missing piece returns early, so navigation is only tried when the detail,
                // its content object and both coordinates are present.
                if (jobDetail == null) {
                    return;
                }
                if (jobDetail.getRepairContentVo() == null) {
                    return;
                }

                if (jobDetail.getRepairContentVo().getLatitude() != null &&
                        jobDetail.getRepairContentVo().getLongitude() != null) {
                    // A return of -1 from the navigation helper means navigation could not start,
                    // and a snackbar prompt is shown instead.
                    if (-1 == MapNavigationHelper.navigate(context, new Coordinate(jobDetail.getRepairContentVo().getLatitude().doubleValue(),
                            jobDetail.getRepairContentVo().getLongitude().doubleValue()), jobDetail.getFactoryAddress())) {
                        showSnackbarRes(R.string.please_install_gaode);
                    }
                }
            }
        });


        repairPrincipalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a picker over monitorList with the current choice preselected; the chosen
                // index maps straight into monitorList.
                new ItemSelectDialog<>(context, new ItemSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelectionChanged(Set<Integer> selectionSet) {
                        if (selectionSet == null || selectionSet.size() == 0) {
                            return;
                        }
                        Iterator<Integer> iterator = selectionSet.iterator();
                        // Each index in the set overwrites selectedMonitor, so only the last index
                        // the iterator yields is kept and shown.
                        while (iterator.hasNext()) {
                            selectedMonitor = monitorList.get(iterator.next());
                        }
                        repairPrincipalText.setText(selectedMonitor.getDesc());
                    }
                }, monitorList, selectedMonitor).show();
            }
        });
        planStartTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeds the picker from planCalendar, adding one to the 0-based month because the
                // dialog works in 1-based months.
                int year = planCalendar.get(Calendar.YEAR);
                int monthOfYear = planCalendar.get(Calendar.MONTH) + 1;
                int dayOfMonth = planCalendar.get(Calendar.DAY_OF_MONTH);
                int hourOfDay = planCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = planCalendar.get(Calendar.MINUTE);
                int second = planCalendar.get(Calendar.SECOND);
                TimeSelectDialog dialog = new TimeSelectDialog(context, R.style.NoTitleDialog, timePickerListener, year, monthOfYear, dayOfMonth, hourOfDay, minute, second);
                dialog.show();
            }
        });
        dispatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A monitor is required; without one only a snackbar is shown and nothing is sent.
                if (selectedMonitor == null) {
                    showSnackbarRes(R.string.tip_please_choose_monitor);
                    return;
                }

                // Sends the job id, the session role value, the explanation text, the monitor id
                // and the plan start time exactly as shown on screen; success arrives in
                // onRepairUpdated.
                dispatchPresenter.dispatchRepairJob(jobDetail.getJobId(), AppSession.getInstance().getRole().getValue(),
                        monitorExplainEdit.getText().toString(), selectedMonitor.getId(),
                        planStartTimeText.getText().toString());
            }
        });
    }

    @Override
    public void initData() {
        // 标题栏
        TextView titleText = (TextView) findView(R.id.text_title_bar_title);
        // The title follows the list item's state: 2 and 1 each have their own title, and any
        // other value uses the not-dispatched title.
        if (repairTaskItem.getState() != null && repairTaskItem.getState() == 2) { // 已接单
            titleText.setText(R.string.already_receipt_95598);
        } else if (repairTaskItem.getState() != null && repairTaskItem.getState() == 1) { // 已派工
            titleText.setText(R.string.already_dispatch_95598);
        } else { // 未派工
            titleText.setText(R.string.already_had_not_dispatch_95598);
        }

        findView(R.id.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The detail views live inside the status layout's content view, so they are looked up
        // there and not on the activity root.
        statusLayout = (StatusLayout) findView(R.id.layout_status_content_repair_monitor_repair_job_pending_detail);
        View contentView = statusLayout.getContentView();
        orderNumberText = (TextView) contentView.findViewById(R.id.text_repair_job_detail_95598_order_number);
        orderLevelText = (TextView) contentView.findViewById(R.id.text_repair_job_detail_95598_order_level);
        contactPersonText = (TextView) contentView.findViewById(R.id.text_repair_job_detail_95598_contact_person);
        troubleAddressText = (TextView) contentView.findViewById(R.id.text_repair_job_detail_95598_trouble_address);
        powerSupplyText = (TextView) contentView.findViewById(R.id.text_repair_job_detail_95598_power_supply);
        repairPrincipalText = (TextView) contentView.findViewById(R.id.text_repair_job_detail_95598_repair_principal);
        planStartTimeText = (TextView) contentView.findViewById(R.id.text_repair_job_detail_95598_plan_start_time);
        repairContentText = (TextView) contentView.findViewById(R.id.text_repair_job_detail_95598_repair_content);
        countDownText = (CountDownTextView) contentView.findViewById(R.id.text_distance_start_time);
        monitorExplainEdit = (EditText) contentView.findViewById(R.id.text_repair_job_detail_95598_monitor_explain);
        dispatchButton = (Button) contentView.findViewById(R.id.button_repair_job_dispatch);
        distanceStartTimeLayout = contentView.findViewById(R.id.relative_distance_start_time);
    }

    /** 根据工单状态切换可派工界面或只读界面 */
    public final void updateStateViews(Integer state) {
        if (state == null || state == 1) {
            distanceStartTimeLayout.setVisibility(View.GONE);
            dispatchButton.setVisibility(View.VISIBLE);
        } else {
            distanceStartTimeLayout.setVisibility(View.VISIBLE);
            dispatchButton.setVisibility(View.GONE);
            monitorExplainEdit.setEnabled(false);
            monitorExplainEdit.setFocusable(false);
            monitorExplainEdit.setFocusableInTouchMode(false);
            // A fully transparent color drawable takes the place of any right-hand drawable, and
            // with the backgrounds removed the two fields read as plain text.
            ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
            repairPrincipalText.setCompoundDrawables(null, null, colorDrawable, null);
            repairPrincipalText.setBackground(null);
            repairPrincipalText.setEnabled(false);
            planStartTimeText.setCompoundDrawables(null, null, colorDrawable, null);
            planStartTimeText.setEnabled(false);
            planStartTimeText.setBackground(null);
        }
    }

    @Override
    public void initListeners() {
        // Creates the requests, default plan time and first state layout before the parameter
        // load, because the load's callbacks use all of them.
        paramPresenter = new RepairParamRequest(app, this, this);
        jobPresenter = new RepairJobDetailRequest2(app, this, this);
        dispatchPresenter = new RepairJobTask(app, this, this);

        planCalendar = Calendar.getInstance();
        // The default plan start is 30 minutes from now; at 10:00:00 it becomes 10:30:00.
        planCalendar.add(Calendar.MINUTE, 30);
        updateStateViews(repairTaskItem.getState());
        // Starts the load chain: the parameter result triggers the detail request in
        // onRepairParamLoaded.
        paramPresenter.loadRepairParamType3(repairTaskItem.getFactoryId(), AppSession.getInstance().getPartnerId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The item is read before super.onCreate so the field is already set when the superclass's
        // onCreate runs.
        repairTaskItem = getIntent().getParcelableExtra("task_job");
        // A missing item or state stops the screen at once with an exception instead of showing a
        // half-filled job.
        if (repairTaskItem == null || repairTaskItem.getState() == null) {
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRepairParamError(int type, ProtocolException error) {
        // Hides the loading indicator and shows the error text; the detail request is not made on
        // this path.
        dismissLoadingDialog();
        showSnackbarText(error.getMessage());
    }

    @Override
    public void onRepairParamLoaded(int type, List<RepairParamResponse> list) {
        // Only type 3 fills the monitor list, but any parameter result goes on to request the job
        // detail.
        if (type == 3) {
            monitorList = list;
        }
        jobPresenter.loadRepairJobDetail(repairTaskItem.getJobId(), repairTaskItem.getWorkNumber());
    }

    @Override
    public void onRepairParamStarted(int type) {
        // The loading indicator is shown only for the type-3 load that starts this screen's chain.
        if (type == 3) {
            showLoading();
        }
    }

    @Override
    public void onRepairJobDetailStarted() {
        showLoading();
    }

    @Override
    public void onRepairJobDetailError(ProtocolException error) {
        // A failed detail load shows the empty status and the error text.
        dismissLoadingDialog();
        statusLayout.showStatus(StatusType.EMPTY);
        showSnackbarText(error.getMessage());
    }

    @Override
    public void onRepairJobDetailLoaded(RepairJob95598DetailResponse detail) {
        dismissLoadingDialog();
        // Content is shown first and replaced by EMPTY if the detail is null.
        statusLayout.showStatus(StatusType.CONTENT);

        if (detail == null) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }

        // The server's state overrides the list item's, so a job whose state changed since the
        // list was loaded gets the matching layout.
        if (detail.getState() != null) {
            updateStateViews(detail.getState().intValue());
        }

        // State 1 still awaits dispatch, so the plan field shows the default time from
        // planCalendar, for example 10:30:00 if the screen opened at 10:00:00.
        if (detail.getState() != null && detail.getState().intValue() == 1) {
            planStartTimeText.setText(String.format(Locale.getDefault(), getString(R.string.format_time_day_detail2), planCalendar.get(Calendar.YEAR),
                    planCalendar.get(Calendar.MONTH) + 1, planCalendar.get(Calendar.DAY_OF_MONTH), planCalendar.get(Calendar.HOUR_OF_DAY), planCalendar.get(Calendar.MINUTE)
                    , planCalendar.get(Calendar.SECOND)));

        }

        // State 2 shows the saved plan, explanation and principal, with "-" for each missing
        // value, and starts the countdown to the plan begin time.
        if (detail.getState() != null && detail.getState().intValue() == 2) {
            countDownText.setDeadline(detail.getPlanBeginTime(), 60000L);
            countDownText.start();
            planStartTimeText.setText(detail.getPlanBeginTime() != null ? detail.getPlanBeginTime() : "-");
            monitorExplainEdit.setText(detail.getRepairContentVo() != null && detail.getRepairContentVo().getAddContent() != null ? detail.getRepairContentVo().getAddContent() : "-");
            repairPrincipalText.setText(detail.getChargeName() != null ? detail.getChargeName() : "-");
        }

        // Set only after the null check, so the click handlers and onBackPressed see a detail only
        // once one has loaded.
        jobDetail = detail;
        orderNumberText.setText(context.getString(R.string.order_num_format, detail.getWorkNumber() != null ? detail.getWorkNumber() : "-"));
        orderLevelText.setText(detail.getLevelDesc() != null ? detail.getLevelDesc() : "-");
        orderLevelText.setTextColor(OrderStateColors.getWaitingStateColor(context, detail.getLevel()));

        if (detail.getRepairContentVo() != null) {
            // Joins the contact name and phone with a space, for example "Name 138..."; with
            // neither present the empty text becomes a dash.
            StringBuilder contactInfo = new StringBuilder();
            if (detail.getRepairContentVo().getConcatUserName() != null) {
                contactInfo.append(detail.getRepairContentVo().getConcatUserName());
            }

            if (detail.getRepairContentVo().getConcatPhone() != null) {
                contactInfo.append(" ").append(detail.getRepairContentVo().getConcatPhone());
            }


            contactPersonText.setText(FormatUtils.valueOrDash(contactInfo.toString()));
            powerSupplyText.setText(FormatUtils.valueOrDash(detail.getRepairContentVo().getPowerArea()));
            repairContentText.setText(FormatUtils.valueOrDash(detail.getRepairContentVo().getContent()));
        } else {
            contactPersonText.setText("-");
            powerSupplyText.setText("-");
            repairContentText.setText("-");
        }

        // The address text is the same value passed as the destination name when navigating.
        troubleAddressText.setText(detail.getFactoryAddress() != null ? detail.getFactoryAddress() : "-");
    }

    @Override
    public void onBackPressed() {
        // A result is returned only when both states are known and differ, for example list state
        // 1 and detail state 2 after a dispatch; otherwise the caller gets no result data.
        if (jobDetail != null && repairTaskItem.getState() != null && jobDetail.getState() != null &&
                repairTaskItem.getState().intValue() != jobDetail.getState().intValue()) {
            Intent intent = new Intent();
            intent.putExtra("job_id", jobDetail.getJobId().intValue());
            intent.putExtra("job_state", jobDetail.getState().intValue());
            setResult(RESULT_OK, intent);
        }
        // Runs after setResult so the result is in place before the activity finishes.
        super.onBackPressed();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each request is notified only if it was created, which covers an activity that closes
        // before initListeners ran.
        if (jobPresenter != null) {
            jobPresenter.notifyCallback();
        }

        if (dispatchPresenter != null) {
            dispatchPresenter.notifyCallback();
        }
    }

    @Override
    public void onRepairUpdated(int result) {

        dismissLoadingDialog();
        // Marks the local detail as state 2 so onBackPressed sees a state change and returns it to
        // the caller.
        jobDetail.setState(2);

        TipDialog tipDialog = new TipDialog(context, getString(R.string.dispatch_success));
        tipDialog.setCancelVisibility(View.GONE);
        // The dialog cannot be cancelled and has no cancel button, so the user can only confirm,
        // which leaves the screen with the result.
        tipDialog.setCancelable(false);
        tipDialog.setListener(new TipDialog.TipListener() {
            @Override
            public void onConfirm() {
                onBackPressed(); // 成功再退出
            }
        });
        tipDialog.show();
    }

    @Override
    public void onError(ProtocolException error) {
    }

    @Override
    public void onRepairUpdateStart() {
    }
}
