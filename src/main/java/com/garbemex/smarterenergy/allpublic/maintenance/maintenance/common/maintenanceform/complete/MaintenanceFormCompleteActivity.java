/*
 * Shows a task's completed maintenance form as a list of scope groups whose pinned headers expand
 * and collapse when tapped. The task item arrives as a parcelable extra. initData creates the
 * scope request, initViews builds the list and retry handling, and initListeners wires the clicks
 * and sends the first request. The request callbacks switch the status layout and turn each
 * returned scope into an adapter group. Tapping an image opens the gallery at that image.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.complete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.allpublic.widget.recyclerpinnedheader.PinnedHeaderRecyclerView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportScopeInfoBean;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse.PatrolTaskItem;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.patrol.report.form.list.ReportFormAdapter;
import app.patrol.report.form.adapter.MaintenanceDeviceEntity;
import app.patrol.report.form.adapter.ReportFormGroup;
import app.project.picker.pinned.PinnedHeaderDecoration;
import app.api.PatrolReportScopeCallback;
import app.api.PatrolReportScopeRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MaintenanceFormCompleteActivity extends MobileBaseActivity
        implements PatrolReportScopeCallback {

    /**
     * Carries the parcelable task item, under the same key string the detail screen uses.
     */
    private static final String JOB_ID = "JobId";

    public PatrolTaskItem taskItem;

    public StatusLayout statusLayout;

    public ReportFormAdapter adapter;

    public PinnedHeaderRecyclerView recyclerView;

    public LinearLayoutManager layoutManager;

    public PatrolReportScopeRequest presenter;

    public static void start(Context context, PatrolTaskItem taskItem) {
        Intent intent = new Intent(context, MaintenanceFormCompleteActivity.class);
        intent.putExtra(JOB_ID, taskItem);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the init hooks can use it; a missing extra throws
        // NullPointerException.
        taskItem = Objects.requireNonNull(getIntent().getParcelableExtra(JOB_ID),"MaintenanceFormCompleteActivity");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // presenter is created in initData, so the null guard covers a destroy that comes before
        // it exists.
        if (presenter != null) {
            presenter.notifyCallback();
        }
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_report_form_complete);
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(ResourceIds.recycler_report_form);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        statusLayout = findViewById(ResourceIds.layout_status_report_form_complete);
        statusLayout.showStatus(StatusType.CONTENT);

        // The same decoration is added as an item decoration and also handed to the view, which
        // needs it for pinned-header click handling.
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setIPinnedHeaderDecoration(decoration);

        adapter = new ReportFormAdapter();
        recyclerView.setAdapter(adapter);

        // On retry the layout switches back to content, then the request is resent for the same
        // job id and work number.
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean networkAvailable) {
                getStatusLayout(MaintenanceFormCompleteActivity.this).showStatus(StatusType.CONTENT);

                getPresenter(MaintenanceFormCompleteActivity.this).sendPatrolReportScope(
                        getTaskItem(MaintenanceFormCompleteActivity.this).getJobId(),
                        getTaskItem(MaintenanceFormCompleteActivity.this).getWorkNumber());
            }
        });
    }

    @Override
    public void initListeners() {
        View backView = findView(ResourceIds.image_elc_detail_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adapter.setImageClickListener(new ReportFormAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<ImagesEntity> images, int currentIndex) {
                GalleryActivity.startWithImageEntities(getGalleryContext(), images, currentIndex);
            }
        });

        // Tapping a pinned header toggles that group's expansion, then scrolls with offset zero so
        // the header sits at the top.
        recyclerView.setOnPinnedHeaderClickListener(new PinnedHeaderRecyclerView.OnPinnedHeaderClickListener() {
            @Override
            public void onPinnedHeaderClick(int adapterPosition) {
                getAdapter(MaintenanceFormCompleteActivity.this).toggleExpanded(adapterPosition);
                getLayoutManager(MaintenanceFormCompleteActivity.this).scrollToPositionWithOffset(adapterPosition, 0);
            }
        });

        // This first request relies on presenter from initData and adapter from initViews already
        // existing.
        presenter.sendPatrolReportScope(taskItem.getJobId(), taskItem.getWorkNumber());
    }

    @Override
    public void initData() {
        // Created here so initListeners can send the first request and onDestroy can notify it.
        presenter = new PatrolReportScopeRequest(app, this, this);
    }

    /**
     * Static accessors used from the anonymous listeners; each one returns the field of the given
     * activity.
     */
    private static LinearLayoutManager getLayoutManager(MaintenanceFormCompleteActivity activity) {
        return activity.layoutManager;
    }

    private static ReportFormAdapter getAdapter(MaintenanceFormCompleteActivity activity) {
        return activity.adapter;
    }

    private Context getGalleryContext() {
        return context;
    }

    private static StatusLayout getStatusLayout(MaintenanceFormCompleteActivity activity) {
        return activity.statusLayout;
    }

    private static PatrolReportScopeRequest getPresenter(MaintenanceFormCompleteActivity activity) {
        return activity.presenter;
    }

    private static PatrolTaskItem getTaskItem(MaintenanceFormCompleteActivity activity) {
        return activity.taskItem;
    }

    @Override
    public void onPatrolReportScopeStarted() {
        statusLayout.showStatus(StatusType.LOADING);
    }

    @Override
    public void onPatrolReportScopeLoaded(List<PatrolReportScopeInfoBean> data) {
        // Null or empty data shows the EMPTY state and leaves the adapter's groups unchanged.
        // Otherwise each scope becomes one group in the same order, and every group starts
        // expanded, so three scopes give three open groups.
        if (data != null && !data.isEmpty()) {
            statusLayout.showStatus(StatusType.CONTENT);

            List<ReportFormGroup> groups = new ArrayList<>();

            for (PatrolReportScopeInfoBean scope : data) {
                ReportFormGroup group = new ReportFormGroup();
                group.setExpanded(true);
                // The header entity is built from the scope's id and name; the items, remarks, bug
                // list and sign images are attached unchanged.
                group.setDevice(new MaintenanceDeviceEntity(scope.getScopeId(), scope.getScopeName()));
                group.setItems(scope.getItems());
                group.setRemarks(scope.getRemarks());
                group.setBugs(scope.getPatrolBugVos());
                group.setImages(scope.getSign());

                groups.add(group);
            }

            adapter.setGroups(groups);
        } else {
            statusLayout.showStatus(StatusType.EMPTY);
        }
    }

    @Override
    public void onPatrolReportScopeFailed(ProtocolException exception) {
        // A failure shows the exception state with no message.
        statusLayout.showStatus(StatusType.EXCEPTION);
    }

}
