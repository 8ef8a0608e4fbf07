/*
 * Shows a paged list of patrol orders for one order state, filtered by a value from the host
 * activity, with pull-to-refresh, load-more and a status layout for the empty and error views.
 * onAttach requires the activity to implement ValueSource, reads the state argument and creates
 * the PatrolTaskListCall. Refresh and load-more both go through requestOrders. Results come back
 * through onPatrolTasksLoaded, which replaces or appends rows and switches load-more on or off, or
 * through onPatrolTasksFailed. pageNo holds the last page received and is reset to 0 on refresh.
 * onValue removes the row whose job id matches the reported number.
 */
package app.patrol.order.list;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail.MaintenanceBackDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail.MaintenanceFinishDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail.MaintenanceNormalDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.patrol.contract.Controller;
import app.patrol.contract.ValueSource;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseContentFragment;
import app.api.PatrolTaskListCall;
import app.api.PatrolTaskListListener;
import app.bug.ValueCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 巡检工单列表
 */
public class OrderListFragment extends BaseContentFragment implements Controller, PatrolTaskListListener, ValueCallback {

    /**
     * Sent with every query; stays 0 unless the "orderState" argument is present.
     */
    public int orderState;

    /**
     * Last page received from the server. 0 means nothing has loaded since the last refresh, and
     * onPatrolTasksFailed relies on that to detect a first-load failure.
     */
    public int pageNo;
    public SmartRefreshLayout refreshLayout;
    public StatusLayout statusLayout;
    public OrderListAdapter orderAdapter;
    public PatrolTaskListCall presenter;

    public ValueSource filterProvider;

    /**
     * The state goes into the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static Fragment newInstance(int orderState) {
        Fragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderState", orderState);
        fragment.setArguments(bundle);
        return fragment;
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
        orderAdapter.setListener(new OrderListAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(PatrolTaskListResponse.PatrolTaskItem order) {
                // Orders without a job id or state are ignored. State 3 opens the finished detail
                // screen, 4 the returned one and any other value the normal one, each with request
                // code 1001.
                if(order.getJobId() == null || order.getState() == null) {
                    return;
                }
                if(order.getState().intValue() == 3){
                    MaintenanceFinishDetailActivity.start(hostActivity, true, order, 1001);
                } else if(order.getState().intValue() == 4){
                    MaintenanceBackDetailActivity.launch(hostActivity, true,  order, 1001);
                } else {
                    MaintenanceNormalDetailActivity.launch(hostActivity, true, order, 1001);
                }

            }
        });
        // 列表下拉与上拉
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshFromStart();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadNextPage();
            }
        });
        // 错误界面点击重试
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean errorLayout) {
                // A retry only starts when the refresh layout is idle, so a second request is not
                // started while one is running. autoRefresh fires onRefresh, which leads to
                // refreshFromStart.
                if(refreshLayout.getState() == RefreshState.None) {
                statusLayout.showStatus(StatusType.CONTENT);
                refreshLayout.autoRefresh();
                } else {
                    // 给用户一些提示，表示刷新不能点击得这么快
                    showToastResource(StringRes.tip_press_too_fast);
                }
            }
        });
    }

    @Override
    public void initViews(View rootView) {
        statusLayout = (StatusLayout)rootView.findViewById(ResourceIds.layout_status_fragment_order_list);
        // The list and the refresh layout are both looked up inside the status layout's content
        // view, not in rootView directly.
        RecyclerView orderListView = (RecyclerView)statusLayout.getContentView().findViewById(ResourceIds.list_check_order_list);
        orderListView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        orderAdapter = new OrderListAdapter();
        orderListView.setAdapter(orderAdapter);

        refreshLayout = (SmartRefreshLayout) statusLayout.getContentView().findViewById(ResourceIds.refresh_order);
    }

    public final void updateLoadMore(PatrolTaskListResponse response) {
        // Example: page 2 of 3 gives true and page 3 of 3 gives false; a null response turns
        // load-more off.
        boolean hasMore = (response != null && response.getPageNo() < response.getTotalPage());
        // SmartRefreshLayout has no getter for the flag, so it is written every time.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    public final void loadNextPage() {
        requestOrders(pageNo + 1);
    }

    /**
     * Page size is fixed at 20. The filter value comes from the host activity and the role from
     * the session.
     */
    public final void requestOrders(int pageNo) {
        presenter.queryPatrolTasksByIds(filterProvider.getTotal(), orderState,
                AppSession.getInstance().getRole().getValue(), pageNo, 20);
    }

    public final void readArguments() {
        if(getArguments() == null) {
            return;
        }

        Bundle args = getArguments();
        if(args.containsKey("orderState")) {
            this.orderState = args.getInt("orderState");
        }
    }

    @Override
    public void lazyLoad() {
        statusLayout.showStatus(StatusType.CONTENT);
        refreshLayout.autoRefresh();
        // Clearing the flag means the next onVisible will not trigger a second load.
        if(initialized) {
            initialized = false;
        }
    }

    @Override
    public void onPatrolTasksLoaded(PatrolTaskListResponse result) {
        // A null result is ignored, and the list and status view stay as they were.
        if(result == null) return;

        // The empty view appears only for an empty first page; an empty later page keeps the
        // content view.
        if (result.getPageNo() == 1 && (result.getLists() == null || result.getLists().isEmpty())){
            statusLayout.showStatus(StatusType.EMPTY);
        }else {
            statusLayout.showStatus(StatusType.CONTENT);
        }
        // The page number is taken from the response, not from the request.
        this.pageNo = result.getPageNo();
        // Page 1 replaces the rows and ends the refresh indicator; any other page appends rows and
        // ends the load-more indicator.
        if(pageNo == 1){
            orderAdapter.setItems(result.getLists());
            refreshLayout.finishRefresh();
        } else {
            orderAdapter.appendItems(result.getLists());
            refreshLayout.finishLoadMore();
        }
        updateLoadMore(result);
    }

    @Override
    public void onPatrolTasksFailed(ProtocolException e) {
        // Both indicators are stopped because the failed request may have come from either
        // gesture.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // When the first page fails, the rows are cleared and the error view is shown. When a
        // later page fails, the loaded rows stay and pageNo is unchanged, so the next load-more
        // asks for the same page again.
        if(pageNo==0){  // 针对初始化页面的加载失败
            orderAdapter.setItems(null);
            statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }

    @Override
    public void onPatrolTasksStarted() {
    }

    /**
     * Load-more is switched back on here; updateLoadMore turns it off again once the response
     * shows no more pages.
     */
    public final void refreshFromStart() {
        // 刷新
        this.pageNo = 0;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // pageNo was just set to 0, so this requests page 1.
        requestOrders(pageNo + 1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, because requestOrders needs filterProvider for every query.
        if(!(activity instanceof ValueSource)) {
            throw new IllegalStateException("activity must implement IGetOrderFilterInfo");
        }
        filterProvider = (ValueSource) activity;

        readArguments();
        // The fragment is passed in twice, as controller and as the listener that receives
        // results.
        presenter = new PatrolTaskListCall(hostApp, this, this);
    }

    /**
     * refresh and onUpdate only set the flag; the reload happens at the next onVisible.
     */
    @Override
    public void refresh() {
        markInitialized();
    }

    @Override
    public void onUpdate() {
        markInitialized();
    }

    @Override
    public void onVisible() {
        // Uses up the flag, so each mark causes only one reload.
        if(initialized) {
            refreshLayout.autoRefresh();
            initialized = false;
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void reset() {
        // Unlike refresh, this reloads at once, whether or not the fragment is visible.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onValue(Number value) {
        // Searches linearly, comparing job ids by intValue, and removes only the first match.
        if (orderAdapter != null && orderAdapter.getItemList() != null && !orderAdapter.getItemList().isEmpty()) {
            for (int i=0; i<orderAdapter.getItemList().size(); i++) {
                PatrolTaskListResponse.PatrolTaskItem item = orderAdapter.getItemList().get(i);
                if (item.getJobId() != null && value.intValue() == item.getJobId().intValue()) {
                    orderAdapter.removeItem(i);
                    break;
                }
            }
        }

        // Shows the empty view once the last row has been removed, and also when the adapter holds
        // no list.
        if (orderAdapter != null && orderAdapter.getItemCount() == 0) {
            statusLayout.showStatus(StatusType.EMPTY);
        }
    }
}
