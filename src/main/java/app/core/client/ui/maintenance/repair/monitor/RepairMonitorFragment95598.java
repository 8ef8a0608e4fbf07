/*
 * Pages repair tasks from RepairTaskList95598Api into a pull-to-refresh list and opens a detail
 * screen when a task is tapped. A pull-down, a retry or a detail screen that returns RESULT_OK
 * ends in loadData(1), and a load-more gesture ends in loadData(pageNo + 1). The presenter answers
 * through onRepairTasksLoaded or onRepairTasksFailed, which set the status layout, fill or extend
 * the adapter and decide whether more pages may be requested. pageNo links the two sides by
 * holding the last page that arrived.
 */
package app.core.client.ui.maintenance.repair.monitor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.detail95598.RepairMonitorJobRushRepairDetail95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.detail95598.RepairMonitorRepairJobPendingDetail95598Activity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.api.RepairTaskList95598Api;
import app.api.RepairTaskListListener;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseActivityFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RepairMonitorFragment95598 extends BaseActivityFragment implements RepairTaskListListener {

    public StatusLayout statusLayout;
    public RefreshLayout refreshLayout;
    public RepairTaskAdapter95598 adapter;
    public RepairTaskList95598Api presenter;
    /**
     * Last page received. It is reset to 0 in initListeners and only advanced in
     * onRepairTasksLoaded, so 0 means no page has arrived yet.
     */
    public int pageNo;

    public static RepairMonitorFragment95598 newInstance() {
        return new RepairMonitorFragment95598();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_repair_monitor_main_95598;
    }

    @Override
    public void initListeners() {
        // Starts with no page loaded, then fires the refresh gesture, which the listener
        // registered in initData turns into loadData(1).
        statusLayout.showStatus(StatusType.CONTENT);
        pageNo = 0;
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data footer left by finishLoadMoreWithNoMoreData, so paging
                // works again after a pull-down.
                RepairMonitorFragment95598.this.refreshLayout.setNoMoreData(false);
                loadData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(pageNo + 1);
            }
        });
        this.adapter.setOnItemClickListener(new RepairTaskAdapter95598.OnItemClickListener() {
            @Override
            public void onItemClick(RepairTaskList95598Response.RepairTaskItem task) {
                // A task without a state opens nothing. States 1 and 2 open the pending detail, 3
                // and 4 open the rush repair detail, and other values are ignored; every launch
                // uses request code 7853, which onActivityResult checks.
                if (task.getState() == null)
                    return;
                switch (task.getState()) {
                    case 1:
                    case 2:
                        RepairMonitorRepairJobPendingDetail95598Activity.startFromFragment(self
                                , activity, task, 7853);
                        break;
                    case 3:
                        RepairMonitorJobRushRepairDetail95598Activity.startFromFragment(self
                                , activity, task, 7853);
                        break;
                    case 4:
                        RepairMonitorJobRushRepairDetail95598Activity.startFromFragment(self
                                , activity, task, 7853);
                        break;
                    default:
                        break;
                }
            }
        });
        this.statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean refresh) {
                // Reloads only while the refresh layout is idle; during a running refresh or
                // load-more it shows a toast instead of starting a second request.
                if (refreshLayout.getState() == RefreshState.None) {
                    statusLayout.showStatus(StatusType.CONTENT);
                    refreshLayout.autoRefresh();
                } else
                    showToastResource(StringRes.tip_press_too_fast);
            }
        });
    }

    @Override
    public void initView(View view) {
        this.statusLayout = view.findViewById(ResourceIds.layout_status_repair_monitor_main_95598);
        this.refreshLayout = statusLayout.getContentView().findViewById(ResourceIds.refresh_repair_record);
        RecyclerView recyclerView = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_monitor_main_95598);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter only exists from here on, and initData registers the click listener on it.
        recyclerView.setAdapter(adapter = new RepairTaskAdapter95598());
    }


    @Override
    public void markInitialized(Object... objects) {
        super.markInitialized(objects);
        // When visible, the fragment refreshes at once and clears the flag. Otherwise the flag
        // stays as the base call left it, for onHiddenChanged to use when the fragment is shown.
        if (visible) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
            initialized = false;
        }
    }

    @Override
    public void onRepairTasksFailed(ProtocolException exception) {
        // Both gestures are finished because the failed request may have come from either. Once a
        // page has been shown, a failure keeps the existing rows.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // only the first load switches the whole screen to the error state
        if (pageNo == 0) {
            statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }

    public final void checkHasMore(RepairTaskList95598Response response) {
        boolean hasMore = response != null && response.getPageNo() < response.getTotalPage();
        // SmartRefreshLayout has no getter for the flag, so it is written every time.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    public final void loadData(int pageNo) {
        // Page 1 switches load-more back on after an earlier last page switched it off. The page
        // size is fixed at 20.
        if (pageNo == 1) {
            refreshLayout.setEnableLoadMore(true);
        }
        this.presenter.requestPendingTasks(AppSession.getInstance().getRole().getValue(), pageNo, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result under 7853 with RESULT_OK reloads the list.
        if (requestCode == 7853 && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        presenter = new RepairTaskList95598Api(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.notifyCallback();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Uses up a pending initialization that markInitialized left while the fragment was
        // hidden, so it refreshes once when the fragment is next shown.
        if (!hidden && initialized) {
            initialized = false;
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onRepairTasksStarted() {

    }

    @Override
    public void onRepairTasksLoaded(RepairTaskList95598Response data) {
        // Only an empty first page shows the empty status; an empty later page keeps the rows
        // already shown.
        if (data.getPageNo() == 1 && (data.getLists() == null || data.getLists().isEmpty())) {
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            statusLayout.showStatus(StatusType.CONTENT);
        }
        pageNo = data.getPageNo();
        // On the last page, for example page 3 of 3, the footer shows that there is no more data.
        if (data.getPageNo() == data.getTotalPage()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setEnableLoadMore(false);
        }
        // Page 1 replaces the rows and ends the refresh; a later page appends and ends the
        // load-more.
        if (data.getPageNo() == 1) {
            refreshLayout.finishRefresh();
            adapter.setTasks(data.getLists());
        } else {
            refreshLayout.finishLoadMore();
            adapter.appendTasks(data.getLists());
        }
        // Page 2 of 3 leaves load-more on (2 < 3); page 3 of 3 turns it off.
        checkHasMore(data);
    }

}
