/*
 * Shows one repair job's detail and lets the user submit, continue, record or audit it, depending
 * on the session role and the job's state. The job arrives either as a parcelled task under
 * task_job or as job_id and work_num extras, and each request prefers the task's own id when the
 * task is present. detailApi loads the detail and drives the status layout through
 * onRepairJobDetailStarted, onSuccess and onError. updateApi runs the actions, whose completion
 * arrives in onPatrolReportUpdated. States 3, 4 and 5 close the screen with the job id and new
 * state as its result.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.PatrolReportStatusListener;
import app.api.RepairJobDetailApi;
import app.api.RepairJobDetailListener2;
import app.api.UpdateRepairJobInfoApi;
import app.ids.AppSession;
import app.smart.energy.mobile.R;
import app.repair.detail.RepairJobDetailAdapter;
import app.ui.dialog.InputDialog;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;


public class RepairJobBackDetailActivity extends MobileBaseActivity implements PatrolReportStatusListener, RepairJobDetailListener2 {
    public Button auditButton;
    public Button continueButton;
    /**
     * Last loaded detail, null until onSuccess. Back handling reads it for the state comparison,
     * and the record and continue buttons read it for the sign url.
     */
    public RepairJobDetailResponse detail;
    public RepairJobDetailApi detailApi;
    /**
     * Read from the job_id extra. It stays 0 when the extra is absent and is used only when no
     * task was passed.
     */
    public int jobId;
    public Button recordButton;
    public RecyclerView recyclerView;
    /**
     * Parcelled task from task_job. When present, its id and work number take precedence over
     * jobId and workNumber, and initData uses its state to choose which buttons show.
     */
    public RepairTaskListResponse.RepairTaskItem repairTask;
    public StatusLayout statusLayout;
    public Button submitButton;
    public String workNumber;
    public UpdateRepairJobInfoApi updateApi;

    class RefreshListener implements StatusLayout.OnRetryListener {
        @Override
        public void onRetry(boolean isLandscape) {
            // Retries using the same choice between task and extras as initListeners.
            if (RepairJobBackDetailActivity.getRepairTask(RepairJobBackDetailActivity.this) != null) {
                RepairJobBackDetailActivity.getDetailApi(RepairJobBackDetailActivity.this).requestRepairJobDetail(RepairJobBackDetailActivity.getRepairTask(RepairJobBackDetailActivity.this).getJobId(), RepairJobBackDetailActivity.getRepairTask(RepairJobBackDetailActivity.this).getWorkNumber());
            } else {
                RepairJobBackDetailActivity.getDetailApi(RepairJobBackDetailActivity.this).requestRepairJobDetail(RepairJobBackDetailActivity.getJobId(RepairJobBackDetailActivity.this), RepairJobBackDetailActivity.getWorkNumber(RepairJobBackDetailActivity.this));
            }
        }
    }

    class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Uses the parcelled task's job id when present, otherwise the jobId extra.
            RepairJobBackDetailActivity.getUpdateApi(RepairJobBackDetailActivity.this).finishRepairJob(RepairJobBackDetailActivity.getRepairTask(RepairJobBackDetailActivity.this) != null ? RepairJobBackDetailActivity.getRepairTask(RepairJobBackDetailActivity.this).getJobId() : RepairJobBackDetailActivity.getJobId(RepairJobBackDetailActivity.this), AppSession.getInstance().getRole().getValue());
        }
    }

    class RecordClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RepairJobRepairRecordActivity.start(RepairJobBackDetailActivity.getActivity(RepairJobBackDetailActivity.this), RepairJobBackDetailActivity.getRepairTask(RepairJobBackDetailActivity.this), RepairJobBackDetailActivity.getDetail(RepairJobBackDetailActivity.this) != null ? RepairJobBackDetailActivity.getDetail(RepairJobBackDetailActivity.this).getJobSignUrl() : null);
        }
    }

    class AuditClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            InputDialog inputDialog = new InputDialog(RepairJobBackDetailActivity.getContext(RepairJobBackDetailActivity.this), RepairJobBackDetailActivity.this.getString(R.string.review_advice), 100);
            inputDialog.setListener(new InputDialog.InputConfirmListener() {
                @Override
                public void onConfirm(String input, boolean isRedo) 
                {
                    // isRedo chooses checkRepairJob, otherwise reviewRepairJob. Both send the
                    // task's job id, the session role value and the entered text.
                    if (isRedo)
                    {
                        RepairJobBackDetailActivity.getUpdateApi(RepairJobBackDetailActivity.this).checkRepairJob(RepairJobBackDetailActivity.getRepairTask(RepairJobBackDetailActivity.this).getJobId(), AppSession.getInstance().getRole().getValue(), input);
                    } else
                    {
                        RepairJobBackDetailActivity.getUpdateApi(RepairJobBackDetailActivity.this).reviewRepairJob(RepairJobBackDetailActivity.getRepairTask(RepairJobBackDetailActivity.this).getJobId(), AppSession.getInstance().getRole().getValue(), input);
                    }
                }
            });
            inputDialog.show();
        }
    }

    class ContinueClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Passes no sign url when the detail has not loaded.
            RepairJobRepairRecordEditActivity.start(RepairJobBackDetailActivity.this, RepairJobBackDetailActivity.getRepairTask(RepairJobBackDetailActivity.this), RepairJobBackDetailActivity.getDetail(RepairJobBackDetailActivity.this) != null ? RepairJobBackDetailActivity.getDetail(RepairJobBackDetailActivity.this).getJobSignUrl() : null);
        }
    }

    public RepairJobBackDetailActivity() {
    }

    /**
     * Sends only the task, so jobId and workNumber keep their defaults on this path.
     */
    public static void start(Activity activity, RepairTaskListResponse.RepairTaskItem repairTask, int requestCode) {
        Intent i = new Intent(activity, RepairJobBackDetailActivity.class);
        i.putExtra("task_job", repairTask);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public void onPatrolReportError(int requestType, ProtocolException exception) {
        dismissLoadingDialog();
        showSnackbarText(exception.getMessage());
    }
 
    @Override
    public void onPatrolReportUpdated(int requestType) {
        dismissLoadingDialog();
        // Request types 3, 4 and 5 finish the screen with that same number as the job state. Any
        // other type only closes the dialog.
        if (requestType == 3) {
            finishWithState(3);
        } else if (requestType == 4) {
            finishWithState(4);
        } else if (requestType == 5) {
            finishWithState(5);
        }
    }

    /**
     * Writes the new state into the parcelled task too, then returns job_id and job_state as an OK
     * result.
     */
    private void finishWithState(int state) {
        if (repairTask != null) {
            repairTask.setState(Integer.valueOf(state));
        }
        Intent dt = new Intent();
        // Falls back to jobId when no task was passed.
        dt.putExtra("job_id", repairTask != null ? repairTask.getJobId().intValue() : jobId);
        dt.putExtra("job_state", state);
        setResult(RESULT_OK, dt);
        // Calls the superclass directly, because this class's onBackPressed compares the loaded
        // detail's state with the task state just changed. That comparison could replace this
        // result with the detail's older state.
        super.onBackPressed();
    }

    @Override
    public void onError(ProtocolException exception) {
        // RefreshListener, set in initViews, reloads from this status.
        statusLayout.showStatus(StatusType.EXCEPTION);
    }

    @Override
    public void onRepairJobDetailStarted() {
        // Sets the loading status when a request starts; onSuccess then switches to content or
        // empty.
        statusLayout.showStatus(StatusType.LOADING);
    }

    @Override
    public void initListeners() {
        // Both APIs report back to this activity, so the callbacks in this class drive the screen.
        // statusLayout must already be assigned by initData.
        detailApi = new RepairJobDetailApi(this.app, this, this);
        updateApi = new UpdateRepairJobInfoApi(this.app, this, this);
        statusLayout.showStatus(StatusType.CONTENT);
        // First load of the detail. onActivityResult and RefreshListener repeat the same choice
        // between task and extras.
        if (repairTask != null) {
            detailApi.requestRepairJobDetail(repairTask.getJobId(), repairTask.getWorkNumber());
        } else {
            detailApi.requestRepairJobDetail(jobId, workNumber);
        }
    }

    @Override
    public void initViews() {
        // The status layout and buttons come from initData, which must run first.
        statusLayout.setOnRefreshListener(new RefreshListener());
        submitButton.setOnClickListener(new SubmitClickListener());
        continueButton.setOnClickListener(new ContinueClickListener());
        recordButton.setOnClickListener(new RecordClickListener());
        auditButton.setOnClickListener(new AuditClickListener());
    }

    @Override
    public void initData() {
        findView(R.id.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairJobBackDetailActivity.this.onBackPressed();
            }
        });
        ((TextView) findView(R.id.text_title_bar_title)).setText(getString(R.string.format_repair_job_detail, new Object[]{this.repairTask != null ? this.repairTask.getStateDesc() : ""}));
        statusLayout = (StatusLayout) findView(R.id.layout_status_repair_job_completed_detail);        
        recyclerView = (RecyclerView) statusLayout.getContentView().findViewById(R.id.recycler_repair_job_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        submitButton = (Button) findView(R.id.button_repair_job_audit_confirm_submit);
        recordButton = (Button) findView(R.id.button_repair_job_record);
        continueButton = (Button) findView(R.id.button_repair_job_continue_repair);
        auditButton = (Button) findView(R.id.button_repair_job_audit_confirm_audit);
        View layoutAudit = findView(R.id.layout_audit);
        View layoutAudit2 = findView(R.id.layout_audit2);
        // Button layout depends on the role and on whether the task's state is 3, and a missing
        // task or state counts as not 3. Other roles see layout_audit, which shows only continue
        // when the state is 3 and both submit and continue otherwise. PartnersMonitor sees
        // layout_audit2, which shows record and audit when the state is 3 and only record
        // otherwise.
        if (AppSession.getInstance().getRole() != Role.PartnersMonitor) {
            layoutAudit.setVisibility(View.VISIBLE);
            layoutAudit2.setVisibility(View.GONE);
            if (repairTask == null || repairTask.getState() == null || repairTask.getState().intValue() != 3) {
                submitButton.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.VISIBLE);
                // Returns early so the PartnersMonitor settings below are never applied.
                return;
            }
            continueButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
            return;
        }
        layoutAudit.setVisibility(View.GONE);
        layoutAudit2.setVisibility(View.VISIBLE);
        if (repairTask == null || repairTask.getState() == null || repairTask.getState().intValue() != 3) {
            recordButton.setVisibility(View.VISIBLE);
            auditButton.setVisibility(View.GONE);
            return;
        }
        recordButton.setVisibility(View.VISIBLE);
        auditButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_repair_job_back_detail);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from any screen started here reloads the detail, whatever the request code.
        if (resultCode == RESULT_OK) {
            if (repairTask != null) {
                detailApi.requestRepairJobDetail(repairTask.getJobId(), repairTask.getWorkNumber());
            } else {
                detailApi.requestRepairJobDetail(jobId, workNumber);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A result is set only when the loaded state differs from the task state it opened with.
        // The job id and the new state go back so the list can update that row. Without the task
        // extra there is no opening state to compare, so no result is set.
        if (!(detail == null || repairTask == null || repairTask.getState() == null || detail.getState() == null || repairTask.getState().intValue() == detail.getState().intValue())) {
            Intent dt = new Intent();
            dt.putExtra("job_id", detail.getJobId().intValue());
            dt.putExtra("job_state", detail.getState().intValue());
            setResult(RESULT_OK, dt);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, and initData needs repairTask for the title and
        // the button choice.
        if (!(getIntent().getExtras() == null || !getIntent().getExtras().containsKey("task_job"))) {
            repairTask = (RepairTaskListResponse.RepairTaskItem) getIntent().getParcelableExtra("task_job");
        }
        if (!(getIntent().getExtras() == null || !getIntent().getExtras().containsKey("job_id"))) {
            // Defaults to 0 when the extra is absent, matching the field's initial value.
            jobId = getIntent().getIntExtra("job_id", 0);
        }
        if (!(getIntent().getExtras() == null || !getIntent().getExtras().containsKey("work_num"))) {
            workNumber = getIntent().getStringExtra("work_num");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where initListeners never created the APIs.
        if (detailApi != null) {
            detailApi.notifyCallback();
        }
        if (updateApi != null) {
            updateApi.notifyCallback();
        }
    }

    @Override
    public void onSuccess(RepairJobDetailResponse detail) {
        this.detail = detail;
        // A null detail ends on the empty status. The adapter is still replaced, built from that
        // null detail.
        statusLayout.showStatus(StatusType.CONTENT);
        if (detail == null) {
            statusLayout.showStatus(StatusType.EMPTY);
        }
        recyclerView.setAdapter(new RepairJobDetailAdapter(detail));
    }
    
    public static RepairJobDetailResponse getDetail(RepairJobBackDetailActivity activity)
    {
    	return activity.detail;
    }
    public static Activity getActivity(RepairJobBackDetailActivity activity)
    {
    	return activity.activity;
    }
    public static RepairTaskListResponse.RepairTaskItem getRepairTask(RepairJobBackDetailActivity activity)
    {
    	return activity.repairTask;
    }

    public static RepairJobDetailApi getDetailApi(RepairJobBackDetailActivity activity)
    {
    	return activity.detailApi;
    }

    public static int getJobId(RepairJobBackDetailActivity activity)
    {
    	return activity.jobId;
    }
    
    public static String getWorkNumber(RepairJobBackDetailActivity activity)
    {
    	return activity.workNumber;
    }
 
    public static UpdateRepairJobInfoApi getUpdateApi(RepairJobBackDetailActivity activity)
    {
    	return activity.updateApi;
    }

    public static Context getContext(RepairJobBackDetailActivity activity){
    	return activity.context;
    }
    
    @Override
    public void onPatrolReportStarted(int i) {
        // Started update requests show loading. The error and updated callbacks each call
        // dismissLoadingDialog.
        showLoading();
    }

}
