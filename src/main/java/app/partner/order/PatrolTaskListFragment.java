/*
 * Shows a paged list of partner patrol tasks for one order state, read from the "orderState"
 * argument, with pull-to-refresh, load-more and a status layout. onAttach takes the filter source
 * from the host activity and builds the PatrolTaskListCall presenter. initViews binds the views
 * and adapter, and initListeners connects refresh to loadFirstPage and load-more to loadNextPage,
 * both of which go through requestPage. The presenter answers through onPatrolTasksLoaded or
 * onPatrolTasksFailed, which update pageNo, the adapter and the load-more switch. pageNo is the
 * shared state: 0 means no page has loaded since the last first-page request.
 */
package app.partner.order;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail.MaintenanceFinishDetailActivity;
import com.garbemex.smarterenergy.allpublic.partner.maintenance.PartnerMaintenancePreDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.bug.ValueCallback;
import app.patrol.contract.Controller;
import app.patrol.contract.ValueSource;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseContentFragment;
import app.api.PatrolTaskListCall;
import app.api.PatrolTaskListListener;
import app.maintenance.orderlist.PatrolTaskAdapter;

/**
 * 合作商巡检任务列表Fragment
 */
public class PatrolTaskListFragment extends BaseContentFragment implements Controller, PatrolTaskListListener, ValueCallback {
    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    public PatrolTaskAdapter adapter;
    /**
     * Last page number the server reported. loadFirstPage resets it to 0 so that
     * onPatrolTasksFailed can tell a failed first load from a failed load-more.
     */
    public int pageNo;
    /**
     * Host activity, cast in onAttach. Its getTotal() value is the first argument of every page
     * query.
     */
    public ValueSource filterProvider;
    /**
     * Set once in onAttach by readArguments, and stays 0 when the argument is absent.
     */
    public int orderState;
    public PatrolTaskListCall presenter;

    /**
     * Stores the state under the same "orderState" key that readArguments looks up.
     */
    public static Fragment newInstance(int orderState) {
        PatrolTaskListFragment fragment = new PatrolTaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderState", orderState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        statusLayout.showStatus(StatusType.CONTENT);
        refreshLayout.autoRefresh();
        if (initialized) {
            initialized = false;
        }
    }

    @Override
    public void refresh() {
        markInitialized();
    }

    @Override
    public void reset() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onUpdate() {
        markInitialized();
    }

    @Override
    public void onValue(Number jobId) {
        if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) {
            return;
        }

        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).getJobId() != null && jobId.intValue() == adapter.getItems().get(i).getJobId().intValue()) {
                adapter.removeItem(i);
                break;
            }
        }
    }

    @Override
    public void onVisible() {
        if (initialized) {
            refreshLayout.autoRefresh();
            initialized = false;
        }
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_order_list;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        adapter.setListener(new PatrolTaskAdapter.OnTaskClickListener() {
            @Override
            public void onItemClick(int position) {
                PatrolTaskListResponse.PatrolTaskItem item = getAdapter(PatrolTaskListFragment.this).getItem(position);
                // Items lacking a job id or state open nothing, since the target screen is chosen
                // by state.
                if (item.getJobId() == null || item.getState() == null) {
                    return;
                }

                // State 3 opens the finished-detail screen in partner mode, and any other non-null
                // state opens the pre-detail screen. Both receive the tapped item itself.
                if (item.getState().intValue() == 3) {
                    // 已完成
                    MaintenanceFinishDetailActivity.startWithPartner(getActivityForMaintenanceDetail(PatrolTaskListFragment.this), false, true, item, 1001);
                } else {
                    PartnerMaintenancePreDetailActivity.start(getActivityForPreDetail(PatrolTaskListFragment.this), item, 1001);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onRefreshStart(PatrolTaskListFragment.this);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                PatrolTaskListFragment.onLoadMore(PatrolTaskListFragment.this);
            }
        });

        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean showIndicator) {
                // Retry restarts loading only while the refresh layout is idle. During a running
                // refresh or load-more it shows a toast instead of starting a second request.
                if (getRefreshLayout(PatrolTaskListFragment.this).getState() == RefreshState.None) {
                    getStatusLayout(PatrolTaskListFragment.this).showStatus(StatusType.CONTENT);
                    getRefreshLayout(PatrolTaskListFragment.this).autoRefresh();
                } else {
                    showToastResource(StringRes.tip_press_too_fast);
                }
            }
        });
    }

    @Override
    public void initViews(View view) {
        // The list and refresh layout sit inside the status layout's content view, so they are
        // looked up there rather than in the fragment root.
        statusLayout = view.findViewById(ResourceIds.layout_status_fragment_order_list);
        RecyclerView recyclerView = statusLayout.getContentView().findViewById(ResourceIds.list_check_order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PatrolTaskAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout = statusLayout.getContentView().findViewById(ResourceIds.refresh_order);
    }

    public final void updateLoadMoreState(PatrolTaskListResponse response) {
        // Example: pageNo 2 of totalPage 3 enables load-more, while 3 of 3, or a null response,
        // disables it.
        boolean hasMoreData = false;
        if (response != null && (response.getPageNo() < response.getTotalPage())) {
            hasMoreData = true;
        }

        // SmartRefreshLayout has no getter for the flag, so it is written every time.
        refreshLayout.setEnableLoadMore(hasMoreData);
    }

    public final void loadNextPage() {
        // Uses pageNo, the last page the server returned, so after page 2 this requests page 3.
        requestPage(pageNo + 1);
    }

    /**
     * 加载某一页的数据
     *
     * @param page 返回哪一页的数据
     */
    public final void requestPage(int page) {
        // Page size is fixed at 20. The role is read from the app session at call time, so it
        // applies to each request as it is built.
        presenter.queryPatrolTasksByIds(filterProvider.getTotal(), orderState, AppSession.getInstance().getRole().getValue(), page, 20);
    }

    /**
     * 读取fragment所需参数
     */
    public final void readArguments() {
        // Without arguments or without the key, orderState keeps its current value, which is 0 on
        // a new fragment.
        if (getArguments() == null) {
            return;
        }

        Bundle argument = getArguments();
        if (argument.containsKey("orderState")) {
            orderState = argument.getInt("orderState");
        }
    }

    public final void loadFirstPage() {
        // Resetting to 0 before the request marks the list as not yet loaded. Load-more is
        // re-enabled because updateLoadMoreState may have switched it off after the last page of
        // the previous round.
        pageNo = 0;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        requestPage(pageNo + 1);
    }

    @Override
    public void onPatrolTasksLoaded(PatrolTaskListResponse taskListResponse) {
        // A null response is dropped without finishing the refresh or load-more indicator.
        if (taskListResponse == null) {
            return;
        }

        // 如果服务器返回的是第一页并且 首页数据为空（而非这次请求的页面为空），显示空布局
        if (taskListResponse.getPageNo() == 1 && (taskListResponse.getLists() == null || taskListResponse.getLists().isEmpty())) {
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            statusLayout.showStatus(StatusType.CONTENT);
        }

        // Taken from the response, not from the request, so loadNextPage continues from what the
        // server actually returned.
        pageNo = taskListResponse.getPageNo();
        // Page 1 replaces the whole list and ends the pull-refresh. Any later page appends and
        // ends the load-more.
        if (taskListResponse.getPageNo() == 1) {
            adapter.setItems(taskListResponse.getLists());
            refreshLayout.finishRefresh();
        } else {
            adapter.addItems(taskListResponse.getLists());
            refreshLayout.finishLoadMore();
        }

        updateLoadMoreState(taskListResponse);
    }

    @Override
    public void onPatrolTasksStarted() {

    }

    @Override
    public void onPatrolTasksFailed(ProtocolException pe) {
        // Both indicators are finished because the failure callback does not say which request
        // failed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The list is cleared and the exception status shown only while no page has loaded. A
        // failed page-3 load, for example, keeps pages 1 and 2 on screen.
        if (pageNo == 0) {
            adapter.setItems(null);
            statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }

    /**
     * activity必须实现IGetOrderFilterInfo接口
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement ValueSource, or attaching throws IllegalStateException.
        // Arguments and the presenter are set up here, before the view exists and can request a
        // page.
        if (activity instanceof ValueSource) {
            filterProvider = (ValueSource) activity;
        } else {
            throw new IllegalStateException("activity must implement IGetOrderFilterInfo");
        }
        readArguments();
        presenter = new PatrolTaskListCall(hostApp, this, this);
    }

    /**
     * These static accessors let the anonymous listeners reach the fragment's fields and host
     * activity through an explicit instance.
     */
    public static PatrolTaskAdapter getAdapter(PatrolTaskListFragment me) {
        return me.adapter;
    }

    public static Activity getActivityForMaintenanceDetail(PatrolTaskListFragment me) {
        return me.hostActivity;
    }

    public static Activity getActivityForPreDetail(PatrolTaskListFragment me) {
        return me.hostActivity;
    }

    public static void onRefreshStart(PatrolTaskListFragment me) {
        me.loadFirstPage();
    }

    public static void onLoadMore(PatrolTaskListFragment me) {
        me.loadNextPage();
    }

    public static SmartRefreshLayout getRefreshLayout(PatrolTaskListFragment me) {
        return me.refreshLayout;
    }

    public static StatusLayout getStatusLayout(PatrolTaskListFragment me) {
        return me.statusLayout;
    }
}
