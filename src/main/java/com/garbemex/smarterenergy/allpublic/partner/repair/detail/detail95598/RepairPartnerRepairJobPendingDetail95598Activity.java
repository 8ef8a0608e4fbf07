/*
 * Shows one pending 95598 repair job for a partner and lets the user pick a principal and a
 * planned start time. The task item arrives in the launch intent. initListeners creates three
 * request objects and starts a type-3 parameter load for the job's factory and the session
 * partner. When that load succeeds, it starts the job-detail load, so the two requests always run
 * in that order. The detail response drives the state views, countdown and text fields, and is
 * kept for the click handlers and for onBackPressed, which reports a changed state to the caller.
 */
package com.garbemex.smarterenergy.allpublic.partner.repair.detail.detail95598;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import framework.core.mobile.app.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringRes;
import framework.core.mobile.app.StyleRes;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.scada.ui.OrderStateColors;
import app.ui.dialog.ItemSelectDialog;
import app.ui.dialog.TimeSelectDialog;
import app.ui.dialog.TipDialog;
import app.util.ViewUtils;
import app.api.RepairJobDetailListener;
import app.api.RepairJobDetailRequest2;
import app.api.RepairJobListener;
import app.api.RepairJobTask;
import app.api.RepairParamListener;
import app.api.RepairParamRequest;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 第三方运维，未处理的故障工单详情（95598 工单）
 */
public class RepairPartnerRepairJobPendingDetail95598Activity extends MobileBaseActivity
        implements RepairJobDetailListener,
        RepairJobListener,
        RepairParamListener {

    /**
     * Intent key shared by launch, which writes the task, and onCreate, which reads it back as a
     * Parcelable.
     */
    public static final String EXTRA_TASK = "task_job";

    public StatusLayout statusLayout;
    public TextView orderNumberView;
    public TextView orderLevelView;
    public TextView contactPersonView;
    public TextView troubleAddressView;
    public TextView powerSupplyView;
    public TextView repairPrincipalView;
    public TextView repairPrincipalTagView;
    public TextView planStartTimeView;
    public TextView planStartTimeTagView;
    public TextView repairContentView;
    public CountDownTextView countDownTextView;

    /**
     * Created in initListeners and null until then, which is why onDestroy checks it before use.
     */
    public RepairJobDetailRequest2 paramPresenter;
    public RepairJobTask jobPresenter;
    public RepairParamRequest factoryPresenter;
    /**
     * Null until a detail load succeeds; the click handlers and onBackPressed test for null before
     * reading it, and onRepairUpdated sets its state to 2.
     */
    public RepairJob95598DetailResponse detailResponse;
    /**
     * Set in onCreate before super.onCreate; from then on it is non-null with a non-null state,
     * because onCreate throws otherwise.
     */
    public RepairTaskList95598Response.RepairTaskItem taskItem;
    public TextView monitorExplainView;
    public View distanceStartTimeLayout;
    public View monitorExplainLayout;
    /**
     * Planned start edited by the time picker; it starts 30 minutes after initListeners runs.
     */
    public Calendar planStartCalendar;
    /**
     * Set only by a type-3 parameter load; the selection dialog reports positions into this list.
     */
    public List<RepairParamResponse> paramList;
    /**
     * Null until the user picks an entry; it is also passed to the dialog as the current choice.
     */
    public RepairParamResponse selectedParam;

    /**
     * Starts for a result, so the caller gets RESULT_OK with job_id and job_state when the state
     * changed here; requestCode is passed through unchanged.
     */
    public static void launch(Activity activity, RepairTaskList95598Response.RepairTaskItem task, int requestCode) {
        Intent intent = new Intent(activity, RepairPartnerRepairJobPendingDetail95598Activity.class);
        intent.putExtra(EXTRA_TASK, task);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Creates the requests and starts loading; it reads taskItem and the views bound in initData,
     * so both must already be set.
     */
    @Override
    public void initListeners() {
        factoryPresenter = new RepairParamRequest(app, this, this);
        paramPresenter = new RepairJobDetailRequest2(app, this, this);
        jobPresenter = new RepairJobTask(app, this, this);

        // Default planned start is now plus 30 minutes, e.g. 10:00:00 becomes 10:30:00; a state-1
        // detail shows this until the user picks another time.
        planStartCalendar = Calendar.getInstance();
        planStartCalendar.add(Calendar.MINUTE, 30);

        // Sets visibility from the intent's task before any response arrives;
        // onRepairJobDetailLoaded later applies the server state.
        updateStateViews(taskItem.getState());
        updateExplainVisibility(taskItem.getLevel());

        // Only the first request starts here; onRepairParamLoaded chains the detail load, so an
        // error at this step leaves the detail unloaded.
        factoryPresenter.loadRepairParamType3(taskItem.getFactoryId(), AppSession.getInstance().getPartnerId());

    }

    @Override
    public void initViews() {

        // These handlers read detailResponse, paramList and planStartCalendar when clicked, not
        // when they are wired, so they see later loads.
        contactPersonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials only when a detail has loaded and carries a non-empty phone; otherwise the
                // click does nothing.
                if (detailResponse != null
                        && detailResponse.getRepairContentVo() != null
                        && !TextUtils.isEmpty(detailResponse.getRepairContentVo().getConcatPhone())) {
                    ViewUtils.dialPhone(context, detailResponse.getRepairContentVo().getConcatPhone());
                }
            }
        });

        troubleAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailResponse == null) return;
                if (detailResponse.getRepairContentVo() == null) return;
                // Both coordinates must be present; the factory address goes with them as the
                // destination.
                if (detailResponse.getRepairContentVo().getLatitude() != null
                        && detailResponse.getRepairContentVo().getLongitude() != null) {
                    int result = MapNavigationHelper.navigate(context, new Coordinate(detailResponse.getRepairContentVo().getLatitude().doubleValue(), detailResponse.getRepairContentVo().getLongitude().doubleValue()), detailResponse.getFactoryAddress());
                    // A result of -1 from the navigation helper shows an install prompt; other
                    // results are ignored.
                    if (result == -1) {
                        showSnackbarRes(StringRes.please_install_gaode);
                    }
                }
            }
        });

        repairPrincipalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemSelectDialog<RepairParamResponse> dialog = new ItemSelectDialog<>(context,
                        new ItemSelectDialog.OnSelectListener() {
                            @Override
                            public void onSelectionChanged(Set<Integer> ids) {
                                // A null or empty selection keeps the previous choice and text.
                                if (ids == null || ids.size() == 0) {
                                    return;
                                }
                                // Each id is a position in paramList; if several ids arrive, the
                                // one visited last wins.
                                for (Integer id : ids) {
                                    // 根据选择的序号，更新选中的负责人
                                    selectedParam = paramList.get(id);
                                }
                                repairPrincipalView.setText(selectedParam.getDesc());
                            }
                        },
                        paramList, selectedParam);
                dialog.show();

            }
        });
        planStartTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The month is converted to 1-based for the dialog, e.g. Calendar.MONTH 2 is
                // passed as 3; timePickerListener subtracts 1 again.
                int year = planStartCalendar.get(Calendar.YEAR);
                int month = planStartCalendar.get(Calendar.MONTH) + 1;
                int dayOfMonth = planStartCalendar.get(Calendar.DAY_OF_MONTH);
                int dayOfHour = planStartCalendar.get(Calendar.HOUR_OF_DAY);
                int dayOfMinute = planStartCalendar.get(Calendar.MINUTE);
                int dayOfSecond = planStartCalendar.get(Calendar.SECOND);

                TimeSelectDialog dialog = new TimeSelectDialog(context, StyleRes.NoTitleDialog, timePickerListener, year, month, dayOfMonth, dayOfHour, dayOfMinute, dayOfSecond);
                dialog.show();
            }
        });


    }

    /**
     * Writes the picked values back into planStartCalendar, so the picker reopens at the last
     * choice.
     */
    public TimeSelectDialog.TimeSelectListener timePickerListener = new TimeSelectDialog.TimeSelectListener() {
        @Override
        public void onTimeSelected(int year, int month, int day, int hour, int minute, int second) {
            planStartCalendar.set(Calendar.YEAR, year);
            // The dialog reports 1-based months and Calendar uses 0-based ones, so 3 becomes 2.
            planStartCalendar.set(Calendar.MONTH, month - 1);
            planStartCalendar.set(Calendar.DAY_OF_MONTH, day);
            planStartCalendar.set(Calendar.HOUR_OF_DAY, hour);
            planStartCalendar.set(Calendar.MINUTE, minute);
            planStartCalendar.set(Calendar.SECOND, second);
            // The text uses the dialog's 1-based month, matching the +1 applied when the detail
            // sets the initial text.
            planStartTimeView.setText(RepairPartnerRepairJobPendingDetail95598Activity.this.getString(StringRes.format_time_day_detail2,
                    year, month, day, hour, minute, second));
        }

        // Dismissing without a pick keeps the current planned start.
        @Override
        public void onDismiss() {

        }
    };

    @Override
    public void initData() {
        TextView titleView = (TextView) findView(ResourceIds.text_title_bar_title);
        // The title follows the intent's task state: 2 gives already_receipt_95598, 1 gives
        // already_dispatch_95598, and any other value gives already_had_not_dispatch_95598.
        if (taskItem.getState() != null && taskItem.getState() == 2) {
            titleView.setText(StringRes.already_receipt_95598);
        } else if (taskItem.getState() != null && taskItem.getState() == 1) {
            titleView.setText(StringRes.already_dispatch_95598);
        } else {
            titleView.setText(StringRes.already_had_not_dispatch_95598);
        }

        // The back icon goes through onBackPressed, so the state-change result is set just as for
        // the system back key.
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Every content view is looked up inside the status layout's content view rather than on
        // the activity.
        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_content_repair_monitor_repair_job_pending_detail);
        orderNumberView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_order_number);
        orderLevelView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_order_level);
        contactPersonView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_contact_person);
        troubleAddressView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_trouble_address);
        powerSupplyView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_power_supply);
        repairPrincipalView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_repair_principal);
        repairPrincipalTagView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_repair_principal_tag);
        planStartTimeView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_plan_start_time);
        planStartTimeTagView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_plan_start_time_tag);
        repairContentView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_repair_content);
        countDownTextView = (CountDownTextView) statusLayout.getContentView().findViewById(ResourceIds.text_distance_start_time);
        monitorExplainView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_95598_monitor_explain);
        distanceStartTimeLayout = statusLayout.getContentView().findViewById(ResourceIds.relative_distance_start_time);
        monitorExplainLayout = statusLayout.getContentView().findViewById(ResourceIds.layout_repair_job_detail_95598_monitor_explain);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes.activity_repair_partner_repair_job_pending_detail_95598);
    }

    /**
     * Shows loading when a job update starts; onRepairUpdated dismisses it on success.
     */
    @Override
    public void onRepairUpdateStart() {
        showLoading();
    }

    @Override
    public void onRepairJobDetailLoaded(RepairJob95598DetailResponse response) {
        // Closes the loading shown since the type-3 request started, since onRepairParamLoaded
        // leaves it open.
        dismissLoadingDialog();
        // Content is shown first and replaced by the empty state when there is no response; that
        // early return leaves detailResponse unchanged.
        statusLayout.showStatus(StatusType.CONTENT);
        if (response == null) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }
        if (response.getState() != null) {
            // The server state overrides the visibility set from the intent in initListeners.
            updateStateViews(response.getState().intValue());
        }
        // State 1 shows the local planned start, by default now plus 30 minutes, with its month
        // shifted to 1-based.
        if (response.getState() != null && response.getState().intValue() == 1) {
            planStartTimeView.setText(String.format(Locale.getDefault(), getString(StringRes.format_time_day_detail2),
                    planStartCalendar.get(Calendar.YEAR),
                    planStartCalendar.get(Calendar.MONTH) + 1,
                    planStartCalendar.get(Calendar.DAY_OF_MONTH),
                    planStartCalendar.get(Calendar.HOUR_OF_DAY),
                    planStartCalendar.get(Calendar.MINUTE),
                    planStartCalendar.get(Calendar.SECOND)));
        }
        // State 2 uses server values: a countdown to the plan begin time with a second argument of
        // 1000 * 60 = 60 000, plus the plan time, added content and principal name, each showing
        // "-" when missing.
        if (response.getState() != null && response.getState().intValue() == 2) {
            countDownTextView.setDeadline(response.getPlanBeginTime(), 1000 * 60);
            countDownTextView.start();
            planStartTimeView.setText(response.getPlanBeginTime() != null ? response.getPlanBeginTime() : "-");
            monitorExplainView.setText(response.getRepairContentVo() != null && response.getRepairContentVo().getAddContent() != null ?
                    response.getRepairContentVo().getAddContent() : "-");
            repairPrincipalView.setText(response.getChargeName() != null ? response.getChargeName() : "-");
        }
        // Kept so the click handlers and onBackPressed work on the latest detail.
        this.detailResponse = response;
        orderNumberView.setText(context.getString(StringRes.order_num_format, response.getWorkNumber() != null ? response.getWorkNumber() : "-"));
        orderLevelView.setText(response.getLevelDesc() != null ? response.getLevelDesc() : "-");
        // The level colour comes from the waiting-state palette for the response level.
        orderLevelView.setTextColor(OrderStateColors.getWaitingStateColor(context, response.getLevel()));
        if (response.getRepairContentVo() != null) {
            // Joins the name and the phone with one space; a phone without a name therefore starts
            // with a space.
            StringBuilder stringBuilder = new StringBuilder();
            if (response.getRepairContentVo().getConcatUserName() != null) {
                stringBuilder.append(response.getRepairContentVo().getConcatUserName());
            }
            if (response.getRepairContentVo().getConcatPhone() != null) {
                stringBuilder.append(" ");
                stringBuilder.append(response.getRepairContentVo().getConcatPhone());
            }
            contactPersonView.setText(FormatUtils.valueOrDash(stringBuilder.toString()));
            powerSupplyView.setText(FormatUtils.valueOrDash(response.getRepairContentVo().getPowerArea()));
            repairContentView.setText(FormatUtils.valueOrDash(response.getRepairContentVo().getContent()));
        } else {
            // Without a content object, the contact, power-supply and content fields show "-".
            contactPersonView.setText("-");
            powerSupplyView.setText("-");
            repairContentView.setText("-");
        }
        troubleAddressView.setText(response.getFactoryAddress() != null ? response.getFactoryAddress() : "-");
    }


    /**
     * Hides the explain block when the level is null or 0, or when the task state is 0 or 1, and
     * shows it otherwise, e.g. level 2 with state 2 is visible. It reads taskItem's state, which
     * onCreate keeps non-null, and is called only from initListeners, so it follows the intent
     * state, not the server state.
     */
    public final void updateExplainVisibility(Number level) {
        if (level == null || level.intValue() == 0) {
            monitorExplainLayout.setVisibility(View.GONE);
            return;
        }
        if (taskItem.getState().intValue() == 0 || taskItem.getState().intValue() == 1) {
            monitorExplainLayout.setVisibility(View.GONE);
            return;
        }
        monitorExplainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * States null, 0 and 1 hide the countdown layout, the planned start and the principal along
     * with their tags; any other state, e.g. 2, shows all five views.
     */
    public final void updateStateViews(Integer state) {
        if (state == null || state == 0 || state == 1) {
            distanceStartTimeLayout.setVisibility(View.GONE);
            planStartTimeView.setVisibility(View.GONE);
            planStartTimeTagView.setVisibility(View.GONE);
            repairPrincipalView.setVisibility(View.GONE);
            repairPrincipalTagView.setVisibility(View.GONE);
        } else {
            distanceStartTimeLayout.setVisibility(View.VISIBLE);
            planStartTimeView.setVisibility(View.VISIBLE);
            planStartTimeTagView.setVisibility(View.VISIBLE);
            repairPrincipalView.setVisibility(View.VISIBLE);
            repairPrincipalTagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only closes the loading dialog; this path shows no message.
     */
    @Override
    public void onError(ProtocolException e) {
        dismissLoadingDialog();
    }

    /**
     * Sets RESULT_OK with job_id and job_state only when a detail has loaded and its state differs
     * from the intent's, e.g. intent state 1 against detail state 2 after onRepairUpdated;
     * otherwise it finishes with no result set.
     */
    @Override
    public void onBackPressed() {
        if (detailResponse != null) {
            if (taskItem.getState() != null
                    && detailResponse.getState() != null) {
                // 如果更新了工单状态，告知列表页面更新
                if (taskItem.getState().intValue() != detailResponse.getState().intValue()) {
                    Intent intent = new Intent();
                    intent.putExtra("job_id", detailResponse.getJobId().intValue());
                    intent.putExtra("job_state", detailResponse.getState().intValue());
                    setResult(Activity.RESULT_OK, intent);
                }
            }
        }
        super.onBackPressed();
    }


    /**
     * After a successful update, marks the local detail as state 2 so that onBackPressed reports a
     * change, then shows a tip whose confirm leaves the screen.
     */
    @Override
    public void onRepairUpdated(int repairId) {
        dismissLoadingDialog();
        detailResponse.setState(2);
        TipDialog dialog = new TipDialog(context, getString(StringRes.dispatch_success));
        // With cancel hidden and back disabled for the dialog, confirm is the only way to close
        // it.
        dialog.setCancelVisibility(View.GONE);
        dialog.setCancelable(false);
        dialog.setListener(new TipDialog.TipListener() {
            @Override
            public void onConfirm() {
                onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * The task is read and checked before super.onCreate, so it is set before any later step; a
     * missing task or state fails at once with NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        taskItem = getIntent().getParcelableExtra(EXTRA_TASK);
        if (taskItem == null || taskItem.getState() == null) {
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Notifies the detail and job requests after the base teardown; the null checks cover a
        // destroy before initListeners created them.
        super.onDestroy();
        if (paramPresenter != null) {
            paramPresenter.notifyCallback();
        }
        if (jobPresenter != null) {
            jobPresenter.notifyCallback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A failed parameter load stops the chain: the detail is never requested, and the error
     * message is shown.
     */
    @Override
    public void onRepairParamError(int type, ProtocolException e) {
        dismissLoadingDialog();
        showSnackbarText(e.getMessage());
    }

    /**
     * Any loaded type starts the detail request, but only type 3 replaces paramList.
     */
    @Override
    public void onRepairParamLoaded(int type, List<RepairParamResponse> paramResponses) {
        if (type == 3) {
            this.paramList = paramResponses;
        }
        paramPresenter.loadRepairJobDetail(taskItem.getJobId(), taskItem.getWorkNumber());
    }

    @Override
    public void onRepairParamStarted(int type) {
        // Only a started type 3 request re-shows loading.
        if (type == 3) {
            showLoading();
        }
    }


    @Override
    public void onRepairJobDetailError(ProtocolException e) {
        // Closes the loading and shows the error message; the status layout is left as it was.
        dismissLoadingDialog();
        showSnackbarText(e.getMessage());
    }

    /**
     * Left empty, so starting the detail load shows no loading of its own.
     */
    @Override
    public void onRepairJobDetailStarted() {

    }
}
