/*
 * Shows the completed-work detail of one repair job in a list. Callers start it with either a task
 * item or a job id plus work number, and onCreate copies these extras into fields. A present task
 * item takes priority over the id pair for every request. initListeners creates the detail API
 * with this activity as its listener and sends the first request, and a retry from the status
 * layout repeats the same choice. The listener callbacks move the status layout between LOADING,
 * CONTENT, EMPTY and EXCEPTION, and a successful response fills the list through a new adapter.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.R;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import app.repair.detail.RepairJobCompletedDetailAdapter;
import app.api.RepairJobDetailApi;
import app.api.RepairJobDetailListener2;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

public class RepairJobCompletedDetailActivity extends MobileBaseActivity implements RepairJobDetailListener2 {

    /**
     * Both views are looked up in initData, and initListeners and the callbacks rely on them
     * already being set.
     */
    public StatusLayout statusLayout;
    public RecyclerView recyclerView;

    /**
     * Set only from startWithJobId extras; they stay 0 and null when the screen is started with a
     * task item.
     */
    public int jobId;
    public String workNumber;
    public RepairJobDetailApi detailApi;
    /**
     * When non-null, its job id and work number are sent instead of jobId and workNumber.
     */
    public RepairTaskListResponse.RepairTaskItem repairTask;

    /**
     * Starts from a fragment, so the result goes back to that fragment; the context is only used
     * to build the intent.
     */
    public static void startFromFragment(Fragment activity, Activity context, RepairTaskListResponse.RepairTaskItem entity, int requestCode) {
        Intent intent = new Intent(context, RepairJobCompletedDetailActivity.class);
        intent.putExtra("task_job", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithTask(Activity activity, RepairTaskListResponse.RepairTaskItem entity, int requestCode) {
        Intent intent = new Intent(activity, RepairJobCompletedDetailActivity.class);
        intent.putExtra("task_job", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * jobId is stored as whatever Number subtype the caller passes; onCreate reads any Number back
     * as the int id.
     */
    public static void startWithJobId(Activity activity, Number jobId, String workNumber, int requestCode) {
        Intent intent = new Intent(activity, RepairJobCompletedDetailActivity.class);
        // Number is Serializable, so this binds to putExtra(String, Serializable) and keeps the
        // boxed type.
        intent.putExtra("job_id", jobId);
        intent.putExtra("work_num", workNumber);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onError(ProtocolException exception) {
        statusLayout.showStatus(StatusType.EXCEPTION);
    }

    @Override
    public void onRepairJobDetailStarted() {
        // onRepairJobDetailStarted shows LOADING, so a later onSuccess or onError must replace it with CONTENT,
        // EMPTY or EXCEPTION.
        statusLayout.showStatus(StatusType.LOADING);
    }

    @Override
    public void initListeners() {
        // This activity is passed as the callback target, so its onRepairJobDetailStarted,
        // onSuccess and onError report on the requests made here.
        detailApi = new RepairJobDetailApi(app, this, this);
        statusLayout.showStatus(StatusType.CONTENT);
        // Same choice as the retry listener in initViews: a task item wins over the id pair.
        if (repairTask != null) {
            detailApi.requestRepairJobDetail(repairTask.getJobId(), repairTask.getWorkNumber());
        } else {
            detailApi.requestRepairJobDetail(jobId, workNumber);
        }
    }

    @Override
    public void initViews() {
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean isRetry) {
                // Reads the fields through the static accessors, so each retry uses their current
                // values.
                if (repairTaskOf(RepairJobCompletedDetailActivity.this) != null) {
                    detailApiOf(RepairJobCompletedDetailActivity.this).requestRepairJobDetail(repairTaskOf(RepairJobCompletedDetailActivity.this).getJobId(),
                            repairTaskOf(RepairJobCompletedDetailActivity.this).getWorkNumber());
                } else {
                    detailApiOf(RepairJobCompletedDetailActivity.this).requestRepairJobDetail(jobIdOf(RepairJobCompletedDetailActivity.this), workNumberOf(RepairJobCompletedDetailActivity.this));
                }
            }
        });
    }

    @Override
    public void initData() {
        findView(R.id.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findView(R.id.text_title_bar_title)).setText(R.string.repair_report);
        // Views are bound here, so any step touching statusLayout or recyclerView assumes this has
        // already run.
        statusLayout = (StatusLayout) findView(R.id.layout_status_repair_job_completed_detail);
        recyclerView = statusLayout.getContentView().findViewById(R.id.recycler_repair_job_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_repair_job_completed_detail);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each extra is read only if its key is present, so a missing key leaves the field at its
        // default.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("task_job")) {
            repairTask = getIntent().getParcelableExtra("task_job");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("job_id")) {
            // The job id may be stored as any Number type, so it is read back through Number.
            Object jobIdExtra = getIntent().getSerializableExtra("job_id");
            // For example, a Long 42 becomes 42, a value outside int range is narrowed by
            // intValue, and a non-Number gives 0.
            jobId = jobIdExtra instanceof Number ? ((Number) jobIdExtra).intValue() : 0;
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("work_num")) {
            workNumber = getIntent().getStringExtra("work_num");
        }
        // Fields are filled before super.onCreate, so any setup it triggers already sees them.
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // detailApi is null if initListeners never ran, hence the check.
        if (detailApi != null)
            detailApi.notifyCallback();
    }

    @Override
    public void onSuccess(RepairJobDetailResponse response) {
        // CONTENT is set first and EMPTY overrides it for a null response; the adapter is rebuilt
        // on every success either way.
        statusLayout.showStatus(StatusType.CONTENT);
        if (response == null) {
            statusLayout.showStatus(StatusType.EMPTY);
        }
        recyclerView.setAdapter(new RepairJobCompletedDetailAdapter(response));
    }


    public static RepairTaskListResponse.RepairTaskItem repairTaskOf(RepairJobCompletedDetailActivity activity) {
        return activity.repairTask;
    }

    public static RepairJobDetailApi detailApiOf(RepairJobCompletedDetailActivity activity) {
        return activity.detailApi;
    }

    public static String workNumberOf(RepairJobCompletedDetailActivity activity) {
        return activity.workNumber;
    }

    public static int jobIdOf(RepairJobCompletedDetailActivity activity) {
        return activity.jobId;
    }
}
