/*
 * Lists repair tasks for one status tab, selected by the "state" argument that newInstance stores,
 * and loads them page by page from the server. Pull-to-refresh requests page 1 and load-more
 * requests pageNo + 1 through RepairTaskListApi, passing filter values from the host activity,
 * which onAttach requires to be a ValueSource. onRepairTaskListLoaded replaces the adapter list
 * for page 1 and appends for later pages; it also records pageNo, toggles load-more and switches
 * the status layout between content and empty. onRepairTaskListError shows the exception screen
 * when no page has been loaded since lazyLoad. refresh and onUpdate delegate to markInitialized,
 * and onVisible auto-refreshes and clears the inherited initialized flag when that flag is set.
 */
package app.repair.electrician.order;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.common.RepairJobBackDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.common.RepairJobCompletedDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.normal.RepairElectricianRepairOrderDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.api.RepairTaskListApi;
import app.api.RepairTaskListCallback;
import app.ids.AppSession;
import app.client.energy.main.LayoutIds;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseContentFragment;
import app.bug.ValueCallback;
import app.patrol.contract.Controller;
import app.patrol.contract.ValueSource;

import java.util.ArrayList;
import java.util.List;

public class RepairOrderListFragment
        extends BaseContentFragment
        implements RepairTaskListCallback, ValueCallback, Controller {

    /** 服务器用的分页从1开始. */
    private static final int PAGE_NO_START_INDEX = 1;

    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;

    public RepairOrderAdapter adapter;
    /**
     * Number of the last page loaded successfully. lazyLoad sets it to 0 to mean nothing is loaded
     * yet, and onRepairTaskListError checks for 0. A failed request leaves it unchanged.
     */
    public int pageNo;
    public RepairTaskListApi repairTaskListApi;
    /**
     * The host activity, assigned in onAttach; each request takes its total and values from it.
     */
    public ValueSource orderFilterInfo;

    /**
     * state must be 0 to 4, because requestOrders maps it to server status codes and throws
     * IllegalArgumentException for any other value on the first request.
     */
    public static Fragment newInstance(int state) {
        Fragment fragment  = new RepairOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // Shows content and sets pageNo to 0 before auto-refreshing. The refresh listener then
        // requests page 1, and a failure of that request shows the exception screen.
        statusLayout.showStatus(StatusType.CONTENT);
        pageNo = 0;
        refreshLayout.autoRefresh();
        if (initialized) {
            initialized = false;
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {
        // Refreshes only when the inherited flag is set, then clears it so later visibility
        // changes do not refresh again.
        if (initialized) {
            refreshLayout.autoRefresh();
            initialized = false;
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_order_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // Null states are ignored. States 3 and 5 open the sent-back detail, 4 opens the completed
        // detail and any other state opens the normal detail; each is started with request code
        // 202.
        adapter.setListener(new RepairOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RepairTaskListResponse.RepairTaskItem registerType) {
                if (registerType.getState() == null) {
                    return;
                }

                if (registerType.getState().intValue() == 5 || registerType.getState().intValue() == 3) { //回转
                    RepairJobBackDetailActivity.start(hostActivity, registerType, 202);
                } else if (registerType.getState().intValue() == 4) { //完成
                    RepairJobCompletedDetailActivity.startWithTask(hostActivity, registerType, 202);
                } else {
                    RepairElectricianRepairOrderDetailActivity.launch(hostActivity, registerType, 202);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data footer set when the last page arrived, so loading more
                // works again after a refresh.
                RepairOrderListFragment.this.refreshLayout.setNoMoreData(false);
                requestOrders(PAGE_NO_START_INDEX);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo changes only on success, so after a failed load-more the next attempt
                // asks for the same page.
                requestOrders(RepairOrderListFragment.this.pageNo + 1);
            }
        });
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean notWifi) {
                // Retries only when the refresh layout is idle; otherwise it shows a toast instead
                // of starting a second request.
                if (refreshLayout.getState() == RefreshState.None) {
                    statusLayout.showStatus(StatusType.CONTENT);
                    refreshLayout.autoRefresh();
                } else {
                    showToastResource(StringRes.tip_press_too_fast);
                }
            }
        });
    }

    @Override
    public void initViews(View rootView) {
        statusLayout = rootView.findViewById(ResourceIds.layout_status_fragment_order_list);
        RecyclerView recyclerView = statusLayout
                .getContentView().findViewById(ResourceIds.list_check_order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created here and initListeners calls setListener on it, so initViews has
        // to run before initListeners.
        adapter = new RepairOrderAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout = statusLayout
                .getContentView().findViewById(ResourceIds.refresh_order);
    }

    public final void updateLoadMoreState(RepairTaskListResponse response) {
        // A null response disables load-more. For example, page 2 of 3 keeps it enabled, 3 of 3
        // disables it, and page 1 with totalPage 0 also disables it.
        boolean loadMoreState = response != null && response.getPageNo() < response.getTotalPage();
        this.refreshLayout.setEnableLoadMore(loadMoreState);
    }

    public final void requestOrders(int pageNo) {
        // A page-1 request turns load-more back on, because an earlier last-page response may have
        // disabled it.
        if (pageNo == PAGE_NO_START_INDEX) {
            this.refreshLayout.setEnableLoadMore(true);
        }

        List<Number> states = new ArrayList<>();

        // Maps the tab to server status codes: 0 to {0, 1}, 1 to {2}, 2 to {3}, 3 to {4} and 4 to
        // {5}. The request then asks for that page at 20 items per page.
        switch (getArguments().getInt("state")) {
            case 0:
                states.add(0);
                states.add(1);
                break;
            case 1:
                states.add(2);
                break;
            case 2:
                states.add(3);
                break;
            case 3: //已完成
                states.add(4);
                break;
            case 4: //已回转
                states.add(5);
                break;
            default:
                throw new IllegalArgumentException("RepairElectricianRepairOrderNormalFragment state error");
        }

        //加载数据
        this.repairTaskListApi.requestRepairTaskListByFilter(
                this.orderFilterInfo.getTotal(),
                AppSession.getInstance().getRole().getValue(),
                states,
                this.orderFilterInfo.getValues(),
                pageNo,
                20);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast needs the host to implement ValueSource; any other host makes the fragment
        // throw as soon as it is attached.
        if (activity instanceof ValueSource) {
            this.orderFilterInfo = (ValueSource) activity;
        } else {
            throw new IllegalStateException("activity must implement IGetOrderFilterInfo");
        }
        // The fragment itself is passed as both callback arguments.
        this.repairTaskListApi = new RepairTaskListApi(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        repairTaskListApi.notifyCallback();
    }

    @Override
    public void reset() {
        this.refreshLayout.autoRefresh();
    }

    @Override
    public void onRepairTaskListLoaded(RepairTaskListResponse response) {
        // The empty screen is shown only for a page 1 with no items; an empty later page keeps the
        // existing rows visible.
        if (response.getPageNo() == PAGE_NO_START_INDEX
                && (response.getLists() == null || response.getLists().isEmpty())) {
            this.statusLayout.showStatus(StatusType.EMPTY);
        } else {
            this.statusLayout.showStatus(StatusType.CONTENT);
        }
        // Recorded before the list is updated, so the next load-more requests the page after this
        // one.
        this.pageNo = response.getPageNo();

        //已是最后一页，不能加载更多
        if (response.getPageNo() == response.getTotalPage()) {
            // When pageNo equals totalPage, the footer shows no more data and load-more is
            // disabled; updateLoadMoreState below then rechecks using pageNo < totalPage.
            this.refreshLayout.finishLoadMoreWithNoMoreData();
            this.refreshLayout.setEnableLoadMore(false);
        }

        if (response.getPageNo() == PAGE_NO_START_INDEX) {
            this.refreshLayout.finishRefresh();
            this.adapter.setItems(response.getLists());
        } else {
            this.refreshLayout.finishLoadMore();
            this.adapter.addItems(response.getLists());
        }
        updateLoadMoreState(response);
    }

    @Override
    public void onRepairTaskListError(ProtocolException exception) {
        // Both indicators are finished because the failed request could have come from a refresh
        // or from a load-more.
        this.refreshLayout.finishRefresh();
        this.refreshLayout.finishLoadMore();
        // If a page is already loaded, its rows stay visible instead of being replaced by the
        // exception screen.
        if (this.pageNo == 0) {
            this.statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }

    @Override
    public void onRepairTaskListStarted() {

    }

    @Override
    public void refresh() {
        this.markInitialized();
    }

    @Override
    public void onUpdate() {
        this.markInitialized();
    }

    @Override
    public void onValue(Number number) {
        //检查本地列表项中是否有该订单；有则删除，没有不予处理
        if (this.adapter != null
                && this.adapter.getItems() != null
                && !this.adapter.getItems().isEmpty()) {
            // Removes only the first row whose job id equals the given number. For example, with
            // job ids [7, 9], the value 9 removes row 1.
            for (int i = 0; i < this.adapter.getItems().size(); i++) {
                if (number.intValue() == this.adapter.getItems().get(i).getJobId().intValue()) {
                    this.adapter.removeItem(i);
                    break;
                }
            }
        }

        // Runs whether or not a row was removed, so a list that is already empty also switches to
        // the empty screen.
        if (this.adapter != null && this.adapter.getItemCount() == 0) {
            statusLayout.showStatus(StatusType.EMPTY);
        }
    }
}
