/*
 * Pages repair tasks from RepairTaskListApi into a pull-to-refresh list and opens a detail screen
 * that matches the tapped task's state. Refresh, retry and a RESULT_OK return under request code
 * 7852 reload from page 1, and load-more asks for the page after pageNo. The presenter reports
 * through the RepairTaskListCallback methods, which update the status layout, the adapter rows and
 * the load-more flag. The presenter is created in onAttach and the adapter in initView, and
 * initData's listeners depend on both.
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
import com.garbemex.smarterenergy.allpublic.maintenance.repair.common.RepairJobCompletedDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.normal.RepairMonitorRepairJobDoingDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.normal.RepairMonitorRepairJobPendingDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.api.RepairTaskListApi;
import app.api.RepairTaskListCallback;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseActivityFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RepairMonitorNormalFragment extends BaseActivityFragment implements RepairTaskListCallback {

    public StatusLayout statusLayout;
    public RefreshLayout refreshLayout;
    public RepairTaskAdapter adapter;
    public RepairTaskListApi presenter;
    /**
     * Page number of the last successful response. Its value is 0 until the first one arrives, and
     * onRepairTaskListError relies on that.
     */
    public int pageNo;

    public static RepairMonitorNormalFragment newInstance() {
        return new RepairMonitorNormalFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_repair_monitor_main_nomral;
    }

    @Override
    public void initListeners() {
        statusLayout.showStatus(StatusType.CONTENT);
        // Triggers the refresh gesture; the listener from initData answers it with loadData(1).
        pageNo = 0;
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Removes the no-more-data state, so load-more is possible again after a
                // pull-down.
                RepairMonitorNormalFragment.this.refreshLayout.setNoMoreData(false);
                loadData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Continues after the last page received, for example page 4 after page 3.
                loadData(pageNo + 1);
            }
        });
        this.adapter.setOnItemClickListener(new RepairTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RepairTaskListResponse.RepairTaskItem task) {
                // State 4 opens the completed detail and state 0 opens the pending detail. Any
                // other non-null state opens the in-progress detail, and a null state opens
                // nothing; all use request code 7852.
                if (task.getState() == null)
                    return;
                if (task.getState().intValue() == 4) {
                    RepairJobCompletedDetailActivity.startFromFragment(self
                            , activity, task, 7852);
                } else if (task.getState().intValue() == 0) {
                    RepairMonitorRepairJobPendingDetailActivity.startFromFragment(self
                            , activity, task, 7852);
                } else {
                    RepairMonitorRepairJobDoingDetailActivity.launchFromFragment(self
                            , activity, task, 7852);
                }
            }
        });
        this.statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean refresh) {
                // Ignores a retry while a refresh or load-more is in progress and only shows a
                // toast.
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
        this.statusLayout = view.findViewById(ResourceIds.layout_status_repair_monitor_main_normal);
        this.refreshLayout = statusLayout.getContentView().findViewById(ResourceIds.refresh_repair_record);
        RecyclerView recyclerView = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_monitor_main_normal);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Creates the adapter that initData later configures, so initView has to run first.
        recyclerView.setAdapter(adapter = new RepairTaskAdapter());
    }


    @Override
    public void markInitialized(Object... objects) {
        super.markInitialized(objects);
        // A visible fragment refreshes immediately and clears the flag; a hidden one leaves it for
        // onHiddenChanged.
        if (visible) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
            initialized = false;
        }
    }

    @Override
    public void onRepairTaskListError(ProtocolException exception) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // only the first load switches the whole screen to the error state
        if (pageNo == 0) {
            statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }

    @Override
    public void onRepairTaskListStarted() {

    }

    @Override
    public void onRepairTaskListLoaded(RepairTaskListResponse data) {
        // Shows the empty status only for an empty page 1.
        if (data.getPageNo() == 1 && (data.getLists() == null || data.getLists().isEmpty())) {
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            statusLayout.showStatus(StatusType.CONTENT);
        }
        // Stored so the next load-more asks for this page plus one.
        pageNo = data.getPageNo();
        // Reaching the last page, such as page 5 of 5, shows the no-more-data footer.
        if (data.getPageNo() == data.getTotalPage()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setEnableLoadMore(false);
        }
        // Page 1 resets the rows; a later page is appended after the existing ones.
        if (data.getPageNo() == 1) {
            refreshLayout.finishRefresh();
            adapter.setTasks(data.getLists());
        } else {
            refreshLayout.finishLoadMore();
            adapter.appendTasks(data.getLists());
        }
        checkHasMore(data);
    }

    public final void checkHasMore(RepairTaskListResponse response) {
        // A null response counts as having no further page. Page 4 of 5 keeps load-more on, and
        // page 5 of 5 turns it off.
        boolean hasMore = response != null && response.getPageNo() < response.getTotalPage();
        refreshLayout.setEnableLoadMore(hasMore);
    }

    public final void loadData(int pageNo) {
        // Re-enables load-more for a fresh first page. Each request carries the session role value
        // and a page size of 20.
        if (pageNo == 1) {
            refreshLayout.setEnableLoadMore(true);
        }
        this.presenter.requestRepairTaskListByUser(AppSession.getInstance().getRole().getValue(), pageNo, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 7852 finishing with RESULT_OK.
        if (requestCode == 7852 && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // loadData needs this presenter, so requests are only possible once the fragment is
        // attached.
        presenter = new RepairTaskListApi(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.notifyCallback();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Handles a refresh that markInitialized deferred while hidden, once, on the next show.
        if (!hidden && initialized) {
            initialized = false;
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }
}
