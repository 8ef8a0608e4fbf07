/*
 * Shows a paged list of repair tasks limited to the single state passed as the "state" argument,
 * with pull-to-refresh and load-more. A refresh requests page 1 and replaces the adapter contents,
 * while load-more requests pageNo + 1 and appends. Results come back through the
 * RepairTaskListCallback methods of the RepairTaskListApi created in onAttach; they update pageNo,
 * the status layout and whether load-more stays enabled. The host activity must implement
 * ValueSource, which supplies the filters. refresh and onUpdate call markInitialized, and
 * onVisible then reloads once if initialized is set.
 */
package app.repair.monitor.order;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseContentFragment;
import app.api.RepairTaskListApi;
import app.api.RepairTaskListCallback;
import app.bug.ValueCallback;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.patrol.contract.Controller;
import app.patrol.contract.ValueSource;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.common.RepairJobBackDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.common.RepairJobCompletedDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.normal.RepairMonitorRepairJobDoingDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.normal.RepairMonitorRepairJobPendingDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RepairOrderListFragment2 extends BaseContentFragment implements RepairTaskListCallback,
        ValueCallback, Controller {
    /**
     * requestOrders reads the stored state on every request and throws IllegalArgumentException
     * for any value outside 0 to 5.
     */
    public static Fragment newInstance(int state) {
        Fragment fragment = new RepairOrderListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * pageNo is the page number of the last response received; 0 means nothing has loaded yet, and
     * onRepairTaskListError relies on that.
     */
    public int pageNo;
    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    public RepairOrderAdapter adapter;

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_order_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        statusLayout = view.findViewById(ResourceIds.layout_status_fragment_order_list);
        // Both the list and the refresh layout sit inside the status layout's content view, so
        // switching status hides or shows them together.
        RecyclerView recyclerView = statusLayout.getContentView().findViewById(ResourceIds.list_check_order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // initListeners dereferences adapter and refreshLayout, so it needs initViews to have run
        // first.
        recyclerView.setAdapter(adapter = new RepairOrderAdapter());
        refreshLayout = statusLayout.getContentView().findViewById(ResourceIds.refresh_order);
    }

    @Override
    public void initListeners() {
        adapter.setListener(new RepairOrderAdapter.OnOrderClickListener() {
            @Override
            public void onItemClick(RepairTaskListResponse.RepairTaskItem item) {
                // Items with no state do nothing. States 3 and 5 open the returned/paused detail,
                // 4 opens the completed detail and 0 opens the pending detail. Any other value,
                // including 1 and 2, opens the doing detail, and every route uses request code
                // 202.
                if (item.getState() == null) {
                    return;
                }
                if (item.getState().intValue() == 5 || item.getState().intValue() == 3) {
                    //暂停、退回
                    RepairJobBackDetailActivity.start(getBackJobActivity(),
                            item, 202);
                } else if (item.getState().intValue() == 4) {
                    //已完成
                    RepairJobCompletedDetailActivity.startWithTask(getCompletedJobActivity(),
                            item, 202);
                } else if (item.getState().intValue() == 0) {
                    //未接单
                    RepairMonitorRepairJobPendingDetailActivity.start(getPendingJobActivity(),
                            item, 202);
                } else {//1 待开始 2 进行中
                    RepairMonitorRepairJobDoingDetailActivity.launch(getDoingJobActivity(),
                            item, 202);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears a no-more-data flag left by an earlier last page, so load-more works
                // again after the reload.
                getRefreshLayout().setNoMoreData(false);
                loadPage(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one received, e.g. page 3 when page 2 was last
                // loaded.
                loadPage(getPageNo() + 1);
            }
        });
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean retrying) {
                // A retry only starts when the refresh layout is idle; otherwise a toast appears,
                // so a second refresh cannot overlap one in flight.
                if (getRefreshLayout().getState() == RefreshState.None) {
                    getStatusLayout().showStatus(StatusType.CONTENT);
                    getRefreshLayout().autoRefresh();
                } else {
                    showToastResource(StringRes.tip_press_too_fast);
                }
            }
        });
    }

    private StatusLayout getStatusLayout() {
        return statusLayout;
    }

    private SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    private Activity getDoingJobActivity() {
        return hostActivity;
    }

    private Activity getPendingJobActivity() {
        return hostActivity;
    }

    private Activity getCompletedJobActivity() {
        return hostActivity;
    }

    private Activity getBackJobActivity() {
        return hostActivity;
    }

    private void loadPage(int pageNo) {
        requestOrders(pageNo);
    }

    private int getPageNo() {
        return pageNo;
    }

    public ValueSource orderFilterProvider;

    @Override
    public void lazyLoad() {
        // Resetting to 0 makes a failure before any page arrives show the exception status.
        // autoRefresh triggers onRefresh, which loads page 1.
        pageNo = 0;
        getStatusLayout().showStatus(StatusType.CONTENT);
        getRefreshLayout().autoRefresh();
        if (initialized) {
            initialized = false;
        }
    }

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
        // Reloads only when refresh or onUpdate marked the list since the last load, then clears
        // the mark so the next visibility change does not reload again.
        if (initialized) {
            getRefreshLayout().autoRefresh();
            initialized = false;
        }
    }

    @Override
    public void onInvisible() {

    }

    private void updateFooterState(RepairTaskListResponse response) {
        // Load-more stays on only while pages remain: page 2 of 3 enables it, while page 3 of 3 or
        // a null response disables it.
        boolean enableLoadMore = response != null && response.getPageNo() < response.getTotalPage();
        getRefreshLayout().setEnableLoadMore(enableLoadMore);
    }

    private void requestOrders(int pageNo) {
        //设置支持加载更多
        if (pageNo == 1) {
            getRefreshLayout().setEnableLoadMore(true);
        }
        // The server filter receives a one-element list holding this fragment's state.
        List<Number> numbers = new ArrayList<>();
        switch (getArguments().getInt("state")) {
            case 0:
                //未接单
                numbers.add(0);
                break;
            case 1:
                //待开始
                numbers.add(1);
                break;
            case 2:
                //进行中
                numbers.add(2);
                break;
            case 3:
                //退回
                numbers.add(3);
                break;
            case 4:
                //已完成
                numbers.add(4);
                break;
            case 5:
                //暂停
                numbers.add(5);
                break;
            default:
                throw new IllegalArgumentException("RepairElectricianRepairOrderNormalFragment state error");
        }
        // Requests 20 items per page, combining the host's filter values, the session role and the
        // state list.
        presenter.requestRepairTaskListByFilter(
                orderFilterProvider.getTotal(), AppSession.getInstance().getRole().getValue(), numbers,
                orderFilterProvider.getValues(), pageNo, 20);
    }

    @Override
    public void onValue(Number value) {
        // Removes the first row whose job id matches value as an int, then stops searching.
        if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            for (int index = 0; index < adapter.getItems().size(); index++) {
                if (value.intValue() == adapter.getItems().get(index).getJobId().intValue()) {
                    adapter.removeItem(index);
                    break;
                }
            }
        }
        // Checked even when nothing matched, so an already empty list also switches to the empty
        // status.
        if (adapter != null && adapter.getItemCount() == 0) {
            statusLayout.showStatus(StatusType.EMPTY);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ValueSource) {
            orderFilterProvider = (ValueSource) activity;
        } else {
            throw new IllegalStateException("activity must implement IGetOrderFilterInfo");
        }
        // This fragment serves as both callbacks of the list request, so results arrive in the
        // methods below.
        presenter = new RepairTaskListApi(hostApp, this, this);
    }

    public RepairTaskListApi presenter;

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.notifyCallback();
    }

    @Override
    public void reset() {
        getRefreshLayout().autoRefresh();
    }

    @Override
    public void onRepairTaskListLoaded(RepairTaskListResponse response) {
        // Only an empty first page counts as empty; an empty later page keeps the content shown.
        if (response.getPageNo() == 1 && (response.getLists() == null || response.getLists().isEmpty())) {
            getStatusLayout().showStatus(StatusType.EMPTY);
        } else {
            getStatusLayout().showStatus(StatusType.CONTENT);
        }
        // Stored before the paging checks so the next load-more requests pageNo + 1 from this
        // response.
        pageNo = response.getPageNo();
        // Marks the footer as finished on the last page; for page 3 of 3, updateFooterState below
        // also leaves load-more disabled.
        if (response.getPageNo() == response.getTotalPage()) {
            getRefreshLayout().finishLoadMoreWithNoMoreData();
            getRefreshLayout().setEnableLoadMore(false);
        }
        // Page 1 replaces the rows and ends the refresh animation; later pages append and end the
        // load-more animation.
        if (response.getPageNo() == 1) {
            getRefreshLayout().finishRefresh();
            adapter.setItems(response.getLists());
        } else {
            getRefreshLayout().finishLoadMore();
            adapter.addItems(response.getLists());
        }
        updateFooterState(response);
    }

    @Override
    public void onRepairTaskListError(ProtocolException e) {
        // Both animations are finished because the failing request may have been either a refresh
        // or a load-more. The exception status appears only when no page has loaded, so a failed
        // load-more keeps the existing rows.
        getRefreshLayout().finishRefresh();
        getRefreshLayout().finishLoadMore();
        if (getPageNo() == 0) {
            getStatusLayout().showStatus(StatusType.EXCEPTION);
        }
    }

    @Override
    public void onRepairTaskListStarted() {
    }
}
