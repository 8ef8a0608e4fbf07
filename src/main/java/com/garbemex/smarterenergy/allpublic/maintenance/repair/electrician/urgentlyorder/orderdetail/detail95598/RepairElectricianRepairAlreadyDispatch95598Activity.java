/*
 * Shows the detail of a dispatched 95598 repair job handed in by the caller, lets the electrician
 * pick a planned start time and confirm taking the order, and reports a changed job state back to
 * the caller. onCreate reads the task item from the intent. The init hooks then set the layout,
 * bind the views, attach click handlers, create the two request objects and start the detail load.
 * Detail callbacks switch the StatusLayout between loading, content, empty and exception, while
 * the take-order callbacks drive a loading dialog. planStartCalendar is shared by the default-time
 * setup, the picker and its listener, and detailResponse is read by the click handlers and
 * onBackPressed.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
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
import app.ids.ResStyle;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.scada.ui.OrderStateColors;
import app.ui.dialog.TimeSelectDialog;
import app.util.ViewUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Implements both callback interfaces so this one activity receives the results of the detail
 * request and of the take-order request, each created in initListeners with this as its listener.
 */
public class RepairElectricianRepairAlreadyDispatch95598Activity extends MobileBaseActivity
        implements RepairJobDetailListener, RepairJobListener{
    /**
     * Wraps the detail content; every other view field is looked up inside its content view in
     * initData.
     */
    public StatusLayout statusLayout;

    public TextView orderNumberView;

    public TextView levelView;

    public TextView contactView;

    public TextView addressView;


    public TextView powerAreaView;

    public TextView planStartTimeView;

    public TextView contentView;

    public TextView principalView;

    public Button confirmButton;


    /**
     * Created in initListeners and null before then, which is why onDestroy checks it.
     */
    public RepairJobTask dispatchPresenter;

    public RepairJobDetailRequest2 detailPresenter;

    /**
     * Writes the picked time into planStartCalendar and the label; confirm sends the label text,
     * not the calendar.
     */
    public TimeSelectDialog.TimeSelectListener timePickerListener = new TimeSelectDialog.TimeSelectListener() {

        @Override
        public void onTimeSelected(int year, int month, int day, int hour, int minute, int second) {

            // the dialog reports months 1-based, Calendar expects 0-based
            planStartCalendar.set(Calendar.YEAR, year);
            planStartCalendar.set(Calendar.MONTH, month - 1);
            planStartCalendar.set(Calendar.DAY_OF_MONTH, day);
            planStartCalendar.set(Calendar.HOUR_OF_DAY, hour);
            planStartCalendar.set(Calendar.MINUTE, minute);
            planStartCalendar.set(Calendar.SECOND, second);

            // The label shows the month as received, 1-based, matching the +1 applied when the
            // default time is formatted in initListeners.
            planStartTimeView.setText(getString(StringRes.format_time_day_detail2, year, month, day, hour, minute, second));
        }

        @Override
        public void onDismiss() {

        }
    };

    /**
     * Null until a detail load returns a response, so the click handlers and onBackPressed check
     * it first.
     */
    public RepairJob95598DetailResponse detailResponse;

    /**
     * Set in onCreate from the "task_job" extra; after onCreate it is non-null and has a non-null
     * state.
     */
    public RepairTaskList95598Response.RepairTaskItem taskItem;

    public Calendar planStartCalendar;

    /**
     * Starts for a result so the caller can receive "job_id" and "job_state" from onBackPressed.
     * The item must carry a state, or onCreate throws.
     */
    public static void launch(Activity activity, RepairTaskList95598Response.RepairTaskItem taskItem, int requestCode) {
        Intent intent = new Intent(activity, RepairElectricianRepairAlreadyDispatch95598Activity.class);
        intent.putExtra("task_job", taskItem);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRepairUpdateStart() {
        showLoading();
    }

    @Override
    public void onRepairJobDetailLoaded(RepairJob95598DetailResponse response) {
        // Content is shown first and then replaced by the empty view when the response is null.
        statusLayout.showStatus(StatusType.CONTENT);
        if (response == null){
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            this.detailResponse = response;
            orderNumberView.setText(context.getString(StringRes.order_num_format, response.getWorkNumber() != null ? response.getWorkNumber() : "-"));
            levelView.setText(response.getLevelDesc() != null? response.getLevelDesc(): "-");
            levelView.setTextColor(OrderStateColors.getWaitingStateColor(this.context, response.getLevel()));
            if (response.getRepairContentVo()!=null) {
                // Name and phone are joined with a space; with only a phone the text starts with a
                // space, and with neither an empty string goes to FormatUtils.valueOrDash.
                StringBuilder builder = new StringBuilder();
                if (response.getRepairContentVo().getConcatUserName() != null) {
                    builder.append(response.getRepairContentVo().getConcatUserName());
                }
                if (response.getRepairContentVo().getConcatPhone() != null) {
                    builder.append(" ");
                    builder.append(response.getRepairContentVo().getConcatPhone());
                }
                contactView.setText(FormatUtils.valueOrDash(builder.toString()));
                powerAreaView.setText(FormatUtils.valueOrDash(response.getRepairContentVo().getPowerArea()));
                contentView.setText(FormatUtils.valueOrDash(response.getRepairContentVo().getContent()));
            } else {
                contactView.setText("-");
                powerAreaView.setText("-");
                contentView.setText("-");
            }

            addressView.setText(response.getFactoryAddress() != null ?(response.getFactoryAddress()) : "-");
        }
    }

    @Override
    public void onRepairJobDetailError(ProtocolException e) {
        // A failed detail load switches to the exception view and shows the error message.
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(e.getLocalizedMessage());
    }

    @Override
    public void onError(ProtocolException e) {
        // Closes the loading dialog opened in onRepairUpdateStart; the page stays open so confirm
        // can be tapped again.
        dismissLoadingDialog();
        showSnackbarText(e.getLocalizedMessage());
    }

    @Override
    public void onRepairJobDetailStarted() {
        // At request start the page goes back to the loading view and is not reloaded here.
        statusLayout.showStatus(StatusType.LOADING);
    }

    @Override
    public void onRepairUpdated(int state) {
        // The local state is set to 2 whatever state is passed in. onBackPressed then returns job
        // state 2 to the caller only if the task item's original state was not already 2.
        detailResponse.setState(2);
        onBackPressed();
    }

    @Override
    public void initListeners() {

        // Both request objects get this activity as their listener.
        detailPresenter = new RepairJobDetailRequest2(app, this, this);
        dispatchPresenter = new RepairJobTask(app, this, this);

        // default plan start time is half an hour from now
        planStartCalendar = Calendar.getInstance();
        planStartCalendar.add(Calendar.MINUTE, 30);


        // Calendar months are 0-based, so +1 gives the shown month. Because Calendar.add carries
        // over, a start at 23:50 gives a default of 00:20 on the next day.
        planStartTimeView.setText(String.format(Locale.getDefault(),  getString(StringRes.format_time_day_detail2), planStartCalendar.get(Calendar.YEAR),
                planStartCalendar.get(Calendar.MONTH) + 1,
                planStartCalendar.get(Calendar.DAY_OF_MONTH),
                planStartCalendar.get(Calendar.HOUR_OF_DAY),
                planStartCalendar.get(Calendar.MINUTE),
                planStartCalendar.get(Calendar.SECOND)));

        // Starts the detail load with the task item's job id and work number.
        // onRepairJobDetailStarted then switches to the loading view.
        detailPresenter.loadRepairJobDetail(taskItem.getJobId(), taskItem.getWorkNumber());
        // The principal shown is the logged-in session user.
        principalView.setText(FormatUtils.valueOrDash(AppSession.getInstance().getUserName()));
    }

    @Override
    public void initViews() {


        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap dials only when the detail has loaded and holds a non-empty phone number.
                if (detailResponse != null && detailResponse.getRepairContentVo() != null) {
                    if (!TextUtils.isEmpty(detailResponse.getRepairContentVo().getConcatPhone())) {
                        ViewUtils.dialPhone(context, detailResponse.getRepairContentVo().getConcatPhone());
                    }
                }
            }
        });

        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailResponse == null) return;
                if (detailResponse.getRepairContentVo() == null) return;
                // Navigation runs only when both latitude and longitude are present; otherwise the
                // tap does nothing.
                if (detailResponse.getRepairContentVo().getLatitude() != null && detailResponse.getRepairContentVo().getLongitude() != null) {


                    int result = MapNavigationHelper.navigate(context,
                            new Coordinate(detailResponse.getRepairContentVo().getLatitude(),
                                    detailResponse.getRepairContentVo().getLongitude()), detailResponse.getFactoryAddress());

                    // -1 means no map app is available for navigation
                    if (result == -1) {
                        showSnackbarRes(StringRes.please_install_gaode);
                    }
                }
            }
        });

        planStartTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens at the currently stored time, with the month converted to the
                // 1-based form the listener receives back.
                int year = planStartCalendar.get(Calendar.YEAR);
                int month = planStartCalendar.get(Calendar.MONTH) + 1;
                int day = planStartCalendar.get(Calendar.DAY_OF_MONTH);
                int hour = planStartCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = planStartCalendar.get(Calendar.MINUTE);
                int second = planStartCalendar.get(Calendar.SECOND);

                TimeSelectDialog dialog = new TimeSelectDialog(context, ResStyle.NoTitleDialog,
                        timePickerListener, year, month, day, hour, minute, second);
                dialog.show();
            }
        });


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start time is sent as the displayed text, so its format is whatever
                // format_time_day_detail2 produces.
                String startTime = planStartTimeView.getText().toString();

                // Role value and user id come from the current session, and the job id from the
                // task item passed in.
                dispatchPresenter.startRepairJob(taskItem.getJobId(), AppSession.getInstance().getRole().getValue(),
                        AppSession.getInstance().getUserId(), startTime);

            }
        });
    }

    @Override
    public void initData() {
        ((TextView) findView(ResourceIds.text_title_bar_title)).setText(StringRes.already_dispatch_95598);

        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // initViews and initListeners use the view fields bound below, so this method has to run
        // before them.
        statusLayout = (StatusLayout)findView(ResourceIds.layout_status_content_repair_monitor_repair_job_pending_detail);


        orderNumberView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_order_number);
        levelView = (TextView)statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_order_level);
        contactView = (TextView)statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_contact_person);
        addressView = (TextView)statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_trouble_address);
        powerAreaView = (TextView)statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_power_supply);

        planStartTimeView = (TextView)statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_plan_start_time);
        contentView = (TextView)statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_repair_content);
        principalView = (TextView)statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_repair_principal);

        confirmButton = (Button)statusLayout.getContentView().findViewById(ResourceIds.button_repair_confirm_take_order);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_electrician_repair_already_dispatch_detail_95598);
    }

    @Override
    public void onBackPressed() {

        // report the changed job state back to the caller
        if (this.detailResponse != null && taskItem.getState() != null &&
                detailResponse.getState() != null) {
            // A result is set only when the state changed. Otherwise the caller gets Android's
            // default RESULT_CANCELED with no data.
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
        // Read before super.onCreate so taskItem is already set for anything the base class runs
        // from there.
        taskItem = getIntent().getParcelableExtra("task_job");
        // A missing item or missing state throws, because onBackPressed compares that state with
        // the loaded one.
        if (taskItem == null || taskItem.getState() == null )
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each request object is created only in initListeners, so it may still be null here.
        if (detailPresenter != null)
            detailPresenter.notifyCallback();
        if (dispatchPresenter !=null)
            dispatchPresenter.notifyCallback();
    }
}
