/*
 * Shows the detail of one repair job that is under way, taken from the task item in the launching
 * intent, and lets the user audit it, open its repair record, call the contact or navigate to the
 * site. RepairJobDetailApi fetches the detail, and its callbacks switch the status layout and fill
 * the views. UpdateRepairJobInfoApi sends the audit, and its callbacks close the screen when the
 * job reaches state 4 or 5. repairTask is read from the intent, while jobDetail is replaced by
 * each successful load and read by the click handlers and by onBackPressed. When the loaded state
 * differs from the state the screen opened with, the job id and state are handed back to the
 * caller.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.normal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.common.RepairJobRepairRecordActivity;
import com.garbemex.smarterenergy.allpublic.widget.CountDownTextView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairContentEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ids.ResourceIds;
import app.ids.LayoutRes2;
import app.ids.StringRes;
import app.util.ViewUtils;
import app.ids.AppSession;
import app.scada.ui.OrderStateColors;
import app.ui.dialog.InputDialog;
import app.api.PatrolReportStatusListener;
import app.api.UpdateRepairJobInfoApi;
import app.api.RepairJobDetailListener2;
import app.api.RepairJobDetailApi;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.repair.detail.RepairContentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RepairMonitorRepairJobDoingDetailActivity extends MobileBaseActivity implements RepairJobDetailListener2, PatrolReportStatusListener {

    /**
     * Starts the screen from an activity; that activity's onActivityResult gets the result under
     * requestCode.
     */
    public static void launch(Activity activity, RepairTaskListResponse.RepairTaskItem item, int requestCode) {
        Intent intent = new Intent(activity, RepairMonitorRepairJobDoingDetailActivity.class);
        intent.putExtra("task_job", item);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as launch, but the result goes to the fragment's onActivityResult; activity is only
     * used as the Intent's context.
     */
    public static void launchFromFragment(Fragment fragment, Activity activity, RepairTaskListResponse.RepairTaskItem item, int requestCode) {
        Intent intent = new Intent(activity, RepairMonitorRepairJobDoingDetailActivity.class);
        intent.putExtra("task_job", item);
        fragment.startActivityForResult(intent, requestCode);
    }

    public TextView titleText;
    public StatusLayout statusLayout;

    public TextView orderNumberText;
    public TextView orderStateText;
    public TextView projectNameText;
    public TextView projectAddressText;
    public TextView contactPersonText;
    public TextView chargeText;
    public TextView repairUserText;
    public CountDownTextView countDownText;
    public RecyclerView contentRecycler;
    public ImageView signImage;
    public ViewGroup imageLayout;

    public Button auditConfirmButton;
    public Button recordButton;
    public Button recordButton2;

    /**
     * Task item taken from the intent; onCreate guarantees it and its state are non-null, and only
     * onPatrolReportUpdated changes its state.
     */
    public RepairTaskListResponse.RepairTaskItem repairTask;

    public RepairJobDetailApi repairJobPresenter;
    public UpdateRepairJobInfoApi auditPresenter;

    /**
     * Null until the first successful load, so every click handler and onBackPressed checks it
     * before use.
     */
    public RepairJobDetailResponse jobDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The task is read and checked before the base class is created, so later setup such as
        // the state switch in initViews can use repairTask.getState() without a null check.
        repairTask = intent.getParcelableExtra("task_job");
        if (repairTask == null || repairTask.getState() == null) {
            // Fails fast instead of showing a screen with no job to load.
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both API objects are told to notify their callback as the activity goes away; initData
        // must have created them or these calls fail.
        repairJobPresenter.notifyCallback();
        auditPresenter.notifyCallback();
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_monitor_repair_job_doing_detail);
    }

    @Override
    public void initListeners() {
        auditConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog returns the entered advice and an approve or reject choice; the
                // advice text is sent either way.
                InputDialog dialog = new InputDialog(context, getString(StringRes.review_advice), 100);
                dialog.setListener(new InputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(String text, boolean approved) {
                        // Approving goes through checkRepairJob and rejecting through
                        // reviewRepairJob, each with the job id and the current session role's
                        // value. The outcome arrives in the onPatrolReport callbacks.
                        if (approved) {
                            auditPresenter.checkRepairJob(repairTask.getJobId(), AppSession.getInstance().getRole().getValue(), text);
                        } else {
                            auditPresenter.reviewRepairJob(repairTask.getJobId(), AppSession.getInstance().getRole().getValue(), text);
                        }
                    }
                });
                dialog.show();
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the signature URL from the loaded detail, or null if no detail has loaded
                // yet.
                RepairJobRepairRecordActivity.start(activity, repairTask,
                        jobDetail != null ? jobDetail.getJobSignUrl() : null);
            }
        });
        // A second record button with the same action; initViews decides by task state which of
        // the two layouts is visible.
        recordButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RepairJobRepairRecordActivity.start(activity, repairTask,
                        jobDetail != null ? jobDetail.getJobSignUrl() : null);
            }
        });
        contactPersonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials only when a detail with a non-empty contact phone has been loaded;
                // otherwise the tap does nothing.
                if (jobDetail != null && jobDetail.getRepairContentVo() != null
                        && !TextUtils.isEmpty(jobDetail.getRepairContentVo().getConcatPhone())) {
                    ViewUtils.dialPhone(context, jobDetail.getRepairContentVo().getConcatPhone());
                }
            }
        });
        projectAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jobDetail == null) {
                    return;
                }
                if (jobDetail.getRepairContentVo() == null) {
                    return;
                }
                // -1 means no map app could be opened
                if (jobDetail.getRepairContentVo().getLatitude() != null
                        && jobDetail.getRepairContentVo().getLongitude() != null
                        && -1 == MapNavigationHelper.navigate(context,
                        new Coordinate(jobDetail.getRepairContentVo().getLatitude().doubleValue(),
                                jobDetail.getRepairContentVo().getLongitude().doubleValue()),
                        jobDetail.getFactoryAddress())) {
                    showSnackbarRes(StringRes.please_install_gaode);
                }
            }
        });
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean fromPull) {
                // Switches to content before asking again, and onRepairJobDetailStarted then turns
                // it into the loading status.
                statusLayout.showStatus(StatusType.CONTENT);
                // Uses the same job id and work number as the first load.
                repairJobPresenter.requestRepairJobDetail(repairTask.getJobId(), repairTask.getWorkNumber());
            }
        });
        // The first load runs once initViews has found the status layout it reports to.
        repairJobPresenter.requestRepairJobDetail(repairTask.getJobId(), repairTask.getWorkNumber());
    }

    @Override
    public void initViews() {
        // The title starts as a plain heading and is replaced with a state-aware one in onSuccess.
        titleText = (TextView) findView(ResourceIds.text_title_bar_title);
        titleText.setText(StringRes.repair_job_detail);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_repair_monitor_repair_job_doing_detail);

        orderNumberText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_number);
        orderStateText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_state);
        projectNameText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_name);
        projectAddressText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_address);
        contactPersonText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_contact_person);
        chargeText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_charge);
        repairUserText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_repair_user);
        countDownText = statusLayout.getContentView().findViewById(ResourceIds.text_distance_start_time);
        signImage = statusLayout.getContentView().findViewById(ResourceIds.image_sign);
        imageLayout = statusLayout.getContentView().findViewById(ResourceIds.layout_image);
        // Hidden until a loaded detail carries a signature URL.
        imageLayout.setVisibility(View.GONE);

        contentRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_job_detail_content);
        contentRecycler.setLayoutManager(new LinearLayoutManager(context));

        LinearLayout auditLayout = statusLayout.getContentView().findViewById(ResourceIds.layout_audit);
        auditConfirmButton = statusLayout.getContentView().findViewById(ResourceIds.button_repair_job_audit_confirm);
        recordButton = statusLayout.getContentView().findViewById(ResourceIds.button_repair_job_record);
        recordButton2 = statusLayout.getContentView().findViewById(ResourceIds.button_repair_job_record2);

        TextView timeDistanceTitleText = statusLayout.getContentView().findViewById(ResourceIds.text_time_distance_title);

        // Chooses the footer by the state the task was opened with. In states 1 and 2 the audit
        // layout is hidden and the second record button shows. In state 3 the audit layout shows
        // and the second record button is hidden. Any other state leaves both as the layout file
        // defines them.
        switch (repairTask.getState().intValue()) {
            case 1:
            case 2:
                timeDistanceTitleText.setText(StringRes.distance_start_time);
                auditLayout.setVisibility(View.GONE);
                recordButton2.setVisibility(View.VISIBLE);
                break;
            case 3:
                auditLayout.setVisibility(View.VISIBLE);
                recordButton2.setVisibility(View.GONE);
                break;
        }
        // The start-time countdown row is shown only for state 1.
        statusLayout.getContentView().findViewById(ResourceIds.relative_distance_start_time).setVisibility(repairTask.getState().intValue() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // The activity serves as both the listener and the context for each API object.
        repairJobPresenter = new RepairJobDetailApi(app, this, this);
        auditPresenter = new UpdateRepairJobInfoApi(app, this, this);
    }

    @Override
    public void onBackPressed() {
        // Sets a result only when a detail has loaded and its state differs from the task's state.
        // For example, a task opened in state 2 whose detail reports state 3 returns RESULT_OK
        // with job_id and job_state 3. If both are 2, no result is set.
        if (jobDetail != null && repairTask.getState() != null && jobDetail.getState() != null
                && repairTask.getState().intValue() != jobDetail.getState().intValue()) {
            Intent intent = new Intent();
            // getJobId() is unboxed with no null check, so a loaded detail must carry a job id.
            intent.putExtra("job_id", jobDetail.getJobId().intValue());
            intent.putExtra("job_state", jobDetail.getState().intValue());
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Called when a request starts and sets the loading status. onSuccess and onError then set
     * their own status, so they are expected to run after this.
     */
    @Override
    public void onRepairJobDetailStarted() {
        statusLayout.showStatus(StatusType.LOADING);
    }

    /**
     * Shows the exception status, from which the user can pull or retry, plus the error text.
     */
    @Override
    public void onError(ProtocolException exception) {
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(exception.getLocalizedMessage());
    }

    @Override
    public void onSuccess(RepairJobDetailResponse response) {
        // A null response ends in the empty status; a non-null one stays on content.
        statusLayout.showStatus(StatusType.CONTENT);
        if (response == null) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }
        // Stored before the views are filled so the click handlers see the same data that is
        // shown.
        this.jobDetail = response;

        // Each successful load sets the countdown again from the planned begin time and restarts
        // it.
        countDownText.setDeadline(response.getPlanBeginTime(), 60000L);
        countDownText.start();

        // Any missing text field falls back to "-", here and in the fields below.
        orderNumberText.setText(context.getString(StringRes.order_num_format, response.getWorkNumber() != null ? response.getWorkNumber() : "-"));
        titleText.setText(getString(StringRes.format_repair_job_detail, response.getStateDesc()));
        orderStateText.setText(response.getShowLevelDesc());
        // The colour comes from the job's level, not its state.
        orderStateText.setTextColor(OrderStateColors.getWaitingStateColor(context, response.getLevel()));
        projectNameText.setText(response.getFactoryName() != null ? response.getFactoryName() : "-");
        projectAddressText.setText(response.getFactoryAddress() != null ? response.getFactoryAddress() : "-");
        if (response.getRepairContentVo() != null) {
            // Joins name and phone with a space. If only the phone is present the text starts with
            // a space, and if neither is present "-" is shown.
            StringBuilder builder = new StringBuilder();

            if (response.getRepairContentVo().getConcatUserName() != null)
                builder.append(response.getRepairContentVo().getConcatUserName());
            if (response.getRepairContentVo().getConcatPhone() != null) {
                builder.append(" ");
                builder.append(response.getRepairContentVo().getConcatPhone());
            }
            contactPersonText.setText(!TextUtils.isEmpty(builder) ? builder.toString() : "-");
        } else {
            contactPersonText.setText("-");
        }
        chargeText.setText(response.getChargeName() != null ? response.getChargeName() : "-");
        if (response.getRepairUsers() != null && !response.getRepairUsers().isEmpty()) {
            StringBuilder repairUserBuilder = null;
            // Joins names with ", ", so ["A", "B"] becomes "A, B"; the first name starts the
            // builder, so no separator comes first.
            for (String repairUser : response.getRepairUsers()) {
                if (repairUserBuilder == null) {
                    repairUserBuilder = new StringBuilder();
                    repairUserBuilder.append(repairUser);
                } else {
                    repairUserBuilder.append(", ");
                    repairUserBuilder.append(repairUser);
                }
            }
            // After the non-empty check the builder is always set, so the "-" branch is a fallback
            // only.
            repairUserText.setText(repairUserBuilder != null ? repairUserBuilder.toString() : "-");
        } else {
            repairUserText.setText("-");
        }

        // Without repair content, the content list and the signature area keep whatever an earlier
        // load or initViews left.
        if (response.getRepairContentVo() == null) return;
        List<RepairContentEntity> repairForms = new ArrayList<>();
        // The adapter gets a one-element list holding the job's single repair content.
        repairForms.add(response.getRepairContentVo());
        RepairContentAdapter contentAdapter = new RepairContentAdapter(repairForms);
        contentAdapter.setListener(new RepairContentAdapter.OnRepairContentActionListener() {
            @Override
            public void onContentClick(RepairContentEntity repairForm) {
            }

            @Override
            public void onImagesClick(List<ImagesEntity> images, int imagePosition) {
                GalleryActivity.startWithImageEntities(context, images, imagePosition);
            }
        });
        contentRecycler.setAdapter(contentAdapter);
        if (response.getJobSignUrl() != null) {
            // Loading through the application context ties the request to the app's lifecycle
            // rather than to this activity. DiskCacheStrategy.DATA caches the downloaded source
            // data.
            Glide.with(signImage.getContext().getApplicationContext())
                    .load(response.getJobSignUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .into(signImage);
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPatrolReportStarted(int state) {
        // Starts the blocking loading dialog for the audit request; both later callbacks close it.
        showLoading();
    }

    @Override
    public void onPatrolReportError(int state, ProtocolException exception) {
        dismissLoadingDialog();
        showSnackbarText(exception.getMessage());
    }

    @Override
    public void onPatrolReportUpdated(int state) {
        dismissLoadingDialog();
        // Only states 4 and 5 are stored on the task and close the screen through onBackPressed,
        // which decides whether to set a result. Any other state only closes the dialog and keeps
        // the screen open.
        if (state == 4) {
            repairTask.setState(4);
            onBackPressed();
        } else if (state == 5) {
            repairTask.setState(5);
            onBackPressed();
        }
    }
}
