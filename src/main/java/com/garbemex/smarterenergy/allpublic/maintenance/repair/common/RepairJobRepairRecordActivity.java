/*
 * Lists the repair remarks of one job, with an optional signature image shown as an extra remark
 * at the end. onCreate requires a task item with a state in the intent and also reads the optional
 * signature image. initListeners creates the remark task with this activity as listener and starts
 * a pull-to-refresh, whose listener requests the remarks by the task's job id. The status layout's
 * retry restarts that refresh only when none is running. onSuccess appends the signature item,
 * picks EMPTY or CONTENT, ends the refresh and sets a new adapter, while onFailure ends the
 * refresh and shows EXCEPTION with a snackbar.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.R;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import app.repair.detail.RemarkAdapter;
import app.api.RepairJobRemarkListener;
import app.api.RepairJobRemarkTask;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RepairJobRepairRecordActivity extends MobileBaseActivity implements RepairJobRemarkListener {

    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public RepairJobRemarkTask recordPresenter;
    public RepairTaskListResponse.RepairTaskItem repairTask;

    /**
     * Null when start got no sign URL; otherwise it carries only the original image URL.
     */
    public ImagesEntity signImage;

    @Override
    public void onFailure(ProtocolException exception) {
        // Ending the refresh returns the layout to idle, which the retry check in initViews
        // requires before it will refresh again.
        refreshLayout.finishRefresh();
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(exception.getMessage());
    }

    @Override
    public void onRepairJobRemarkListStarted() {

    }

    @Override
    public void onSuccess(List<RemarkEntity> list) {
        // Runs before the empty check, so an empty list plus a signature image counts as content:
        // zero remarks plus the sign item gives one item and CONTENT.
        addSignImage(list);
        if (list == null || list.isEmpty()) {
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            statusLayout.showStatus(StatusType.CONTENT);
        }
        refreshLayout.finishRefresh();
        recyclerView.setAdapter(new RemarkAdapter(list));
    }

    /**
     * Changes the given list in place; for a null list the sign item goes into a local list the
     * caller never sees, so onSuccess still gets null.
     */
    public final void addSignImage(List<RemarkEntity> data) {
        List<RemarkEntity> remarks = data;
        if (remarks == null) {
            remarks = new ArrayList<>();
        }
        //先删除已添加的签名
        for (Iterator<RemarkEntity> it = remarks.iterator(); it.hasNext(); ) {
            RemarkEntity item = it.next();
            // Items with a null remark id are kept; only an id exactly equal to MAX_VALUE marks a
            // sign item.
            if (item.getRemarkId() != null && item.getRemarkId().doubleValue() == Double.MAX_VALUE) { //using the "Max_Value" to distinguish the sign item
                it.remove();
            }
        }
        if (signImage != null) {
            RemarkEntity entity = new RemarkEntity(); //传进来的图片手动转换成备注的item
            // MAX_VALUE is the marker the removal loop above looks for.
            entity.setRemarkId(Double.MAX_VALUE);
            entity.setImages(Collections.singletonList(signImage));
            remarks.add(entity);
        }
    }

    /**
     * The request code is always 1; a null signUrl stores a null sign_image extra, so no sign item
     * is shown.
     */
    public static void start(Activity activity, RepairTaskListResponse.RepairTaskItem task, String signUrl) {
        Intent intent = new Intent(activity, RepairJobRepairRecordActivity.class);
        ImagesEntity signEntity = null;
        if (signUrl !=null){
            signEntity = new ImagesEntity();
            signEntity.setOrigImageUrl(signUrl);
        }
        intent.putExtra("task_job", task);
        intent.putExtra("sign_image", signEntity);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void initListeners() {
        recordPresenter = new RepairJobRemarkTask(app, this, this);
        statusLayout.showStatus(StatusType.CONTENT);
        // autoRefresh triggers the OnRefreshListener set in initViews, which sends the first
        // remark request.
        refreshLayout.autoRefresh(); //reload
    }

    @Override
    public void initViews() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // repairTask is non-null here because onCreate throws otherwise.
                recordPresenterOf(RepairJobRepairRecordActivity.this).requestRepairJobRemarks(repairTaskOf(RepairJobRepairRecordActivity.this).getJobId());
            }
        });
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean isRetry) {
                // RefreshState.None is the idle state; pressing retry during a running refresh
                // only shows a tip instead of starting a second request.
                if (refreshLayoutOf(RepairJobRepairRecordActivity.this).getState() == RefreshState.None) {
                    statusLayoutOf(RepairJobRepairRecordActivity.this).showStatus(StatusType.CONTENT);
                    refreshLayoutOf(RepairJobRepairRecordActivity.this).autoRefresh();
                } else {
                    showSnackbarRes(R.string.tip_press_too_fast);
                }
            }
        });
    }

    @Override
    public void initData() {
        findViewById(R.id.image_elc_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        statusLayout = (StatusLayout) findView(R.id.layout_status_repair_job_repair_record);
        refreshLayout = statusLayout.getContentView().findViewById(R.id.refresh_repair_record);
        // With load-more off, only pull-to-refresh sends requests.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = statusLayout.getContentView().findViewById(R.id.recycler_repair_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_repair_job_repair_record);
    }

    @Override
    public void onCreate(Bundle bundle) {
        repairTask = getIntent().getParcelableExtra("task_job");
        signImage = getIntent().getParcelableExtra("sign_image");
        // A missing task or a task without state stops creation before super.onCreate runs.
        if (repairTask == null || repairTask.getState() == null) {
            throw new NullPointerException("RepairJobRepairRecordEditActivity bundle or no state");
        }
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // recordPresenter is null if initListeners never ran, hence the check.
        if (recordPresenter != null)
            recordPresenter.notifyCallback();
    }

    /**
     * Static accessors through which the anonymous listeners in initViews reach the activity's
     * fields.
     */
    public static RepairTaskListResponse.RepairTaskItem repairTaskOf(RepairJobRepairRecordActivity activity) {
        return activity.repairTask;
    }

    public static RepairJobRemarkTask recordPresenterOf(RepairJobRepairRecordActivity activity) {
        return activity.recordPresenter;
    }

    public static SmartRefreshLayout refreshLayoutOf(RepairJobRepairRecordActivity activity) {
        return activity.refreshLayout;
    }

    public static StatusLayout statusLayoutOf(RepairJobRepairRecordActivity activity) {
        return activity.statusLayout;
    }
}
