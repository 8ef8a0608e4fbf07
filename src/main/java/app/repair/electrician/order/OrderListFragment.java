/*
 * Shows one state's repair tasks in a pull-to-refresh list, requesting pages of 20 through
 * RepairTaskList95598Api and showing the replies in OrderListAdapter. A refresh, whether pulled,
 * auto-started or retried from the status view, requests page 1 and replaces the list. Scrolling
 * to the end requests pageNo + 1 and appends. The host activity must supply the filter and the
 * location range. The state argument decides which state is requested and whether location is
 * sent. Through Controller and ValueCallback, the visible page reloads or drops a job at once,
 * while hidden pages are only flagged to reload.
 */
package app.repair.electrician.order;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598.RepairElectricianRepairAlreadyDispatch95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598.RepairElectricianRepairFinish95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598.RepairElectricianRepairOrderPending95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598.RepairElectricianRepairRushRepair95598Activity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.other.Filter95598Bean;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.api.RepairTaskList95598Api;
import app.api.RepairTaskListListener;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseContentFragment;
import app.bug.RangeValues;
import app.bug.ValueCallback;
import app.patrol.contract.Controller;
import app.patrol.contract.FilterSource;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** OrderListFragment：95598 抢修工单列表，按状态分页加载工单并维护下拉刷新状态。 */
public class OrderListFragment extends BaseContentFragment implements RepairTaskListListener, ValueCallback, Controller {
    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    public OrderListAdapter adapter;

    /**
     * Page number of the last successful reply. A value of 0 means nothing has loaded since
     * lazyLoad, and a failure then shows the exception view.
     */
    public int pageNo;
    public RangeValues locationAction;
    public RepairTaskList95598Api presenter;
    public FilterSource filterProvider;

    /**
     * The type is stored as the state argument, which every request reads.
     */
    public static Fragment newInstance(int type) {
        Fragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only calls markInitialized; onVisible reloads when the initialized flag is set and then
     * clears it.
     */
    @Override
    public void refresh() {
        markInitialized();
    }

    @Override
    public void onVisible() {
        // autoRefresh runs the OnRefreshListener set in initListeners, which requests page 1. The
        // flag is cleared so that one mark gives one reload.
        if (initialized) {
            refreshLayout.autoRefresh();
            initialized = false;
        }
    }

    @Override
    public void reset() {
        // Reloads page 1 at once instead of waiting for onVisible.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onValue(Number value) {
        // Only the first row whose job id matches is removed. For example, value 42 with rows 17
        // and 42 removes the second row.
        if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (value.intValue() == adapter.getItems().get(i).getJobId().intValue()) {
                    adapter.removeItem(i);
                    break;
                }
            }
        }
        // This check runs even when no row matched, so an already empty list also switches to the
        // empty view.
        if (adapter != null && adapter.getItemCount() == 0) {
            statusLayout.showStatus(StatusType.EMPTY);
        }
    }

    @Override
    public void onUpdate() {
        // Like refresh(), the reload waits until the page is next visible.
        markInitialized();
    }

    @Override
    public void lazyLoad() {
        statusLayout.showStatus(StatusType.CONTENT);
        // pageNo is reset to 0 before loading, so a failure of this first load shows the exception
        // view.
        pageNo = 0;
        refreshLayout.autoRefresh();
        if (initialized) {
            initialized = false;
        }
    }

    @Override
    public int getLayoutId() {return LayoutRes2.fragment_order_list;}

    @Override
    public void initViews(View rootView) {
        statusLayout = rootView.findViewById(ResourceIds.layout_status_fragment_order_list);
        RecyclerView mListView = statusLayout.getContentView().findViewById(ResourceIds.list_check_order_list);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderListAdapter();
        mListView.setAdapter(adapter);
        refreshLayout = statusLayout.getContentView().findViewById(ResourceIds.refresh_order);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both interfaces; attaching to any other activity throws
        // IllegalStateException.
        if (!(activity instanceof FilterSource)){
            throw new IllegalStateException("activity must implement IGetOrderFilterInfo");
        }
        filterProvider = (FilterSource)activity;
        if (!(activity instanceof RangeValues)){
            throw new IllegalStateException("activity must implement LocationAction");
        }
        locationAction = (RangeValues)activity;
        // A new presenter is created on each attach; onDetach calls notifyCallback on it.
        presenter = new RepairTaskList95598Api(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.notifyCallback();
    }

    @Override
    public void initListeners() {
        adapter.setListener(new OrderListAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(RepairTaskList95598Response.RepairTaskItem item) {
                // Items without a state are ignored, and states outside 1 to 4 open nothing.
                if (item.getState() == null) return;
                
                // 根据任务状态跳转到不同的详情页面
                switch (item.getState()) {
                    // Each of the four states opens its own detail activity from the host
                    // activity, and all of them pass request code 201.
                    case 1:
                        // 状态1：已派工
                        RepairElectricianRepairAlreadyDispatch95598Activity.launch(getDispatchActivity(OrderListFragment.this), item, 201);
                        break;
                    case 2:
                        // 状态2：已接单
                        RepairElectricianRepairOrderPending95598Activity.launchForResult(getPendingActivity(OrderListFragment.this), item, 201);
                        break;
                    case 3:
                        // 状态3：抢修中
                        RepairElectricianRepairRushRepair95598Activity.start(getRushActivity(OrderListFragment.this), item, 201);
                        break;
                    case 4:
                        // 状态4：已完工
                        RepairElectricianRepairFinish95598Activity.launch(getFinishActivity(OrderListFragment.this), item, 201);
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            //点击、下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // setNoMoreData(false) clears the no-more-data state left by the last page before
                // page 1 is loaded again.
                getRefreshLayout(OrderListFragment.this).setNoMoreData(false);
                loadPage(OrderListFragment.this, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            //滑动到底部自动加载下一页
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                OrderListFragment fragment = OrderListFragment.this;
                // Requests the page after the last one received, so after page 2 it asks for 3.
                // pageNo changes only when the reply arrives.
                loadPage(fragment, getPageNo(fragment) + 1);
            }
        });
        // A retry starts a refresh only when the refresh layout is idle (RefreshState.None).
        // During a refresh or a load it shows a too-fast toast instead.
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean hasNetwork) {
                // 仅在刷新控件空闲时重新触发刷新
                if (getRefreshLayout(OrderListFragment.this).getState() == RefreshState.None) {
                    getStatusLayout(OrderListFragment.this).showStatus(StatusType.CONTENT);
                    getRefreshLayout(OrderListFragment.this).autoRefresh();
                }else {
                    showToastResource(StringRes.tip_press_too_fast);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * All four getters return the same host activity, and each one is used by one branch of the
     * click switch.
     */
    public static Activity getDispatchActivity(OrderListFragment fragment) {
        return fragment.hostActivity;
    }

    public static Activity getPendingActivity(OrderListFragment fragment) {
        return fragment.hostActivity;
    }

    public static Activity getRushActivity(OrderListFragment fragment) {
        return fragment.hostActivity;
    }

    public static Activity getFinishActivity(OrderListFragment fragment) {
        return fragment.hostActivity;
    }

    /**
     * 根据加载结果更新 SmartRefreshLayout 的“加载更多”状态。
     * 当前页小于总页数时开启 loadMore，否则关闭。
     */
    public final void updateLoadMoreState(RepairTaskList95598Response response) {
        // Page 2 of 3 enables loading more, page 3 of 3 disables it, and a null response also
        // disables it.
        boolean hasMore = response != null && response.getPageNo() < response.getTotalPage();
        refreshLayout.setEnableLoadMore(hasMore);
    }

    /**
     * 根据 FilterSource 中的筛选条件拼装查询参数并请求指定页的数据。
     * 请求第一页时重新开启 loadMore。
     */
    public final void requestOrders(int targetPage) {
        // Page 1 turns loading more back on, undoing the disable applied when the last page
        // arrived.
        if (targetPage == 1) {
            refreshLayout.setEnableLoadMore(true);
        }
        String min = null;
        String max = null;
        Filter95598Bean filterCondition = filterProvider.getFilter();
        List<Number> levels = null;
        List<Number> states = new ArrayList<>();
        // The request always asks for exactly this page's own state.
        states.add(getArguments().getInt("state"));
        if (filterCondition != null) {
            // A zero year means no bound. Each date becomes a day-start or day-end string with a
            // two-digit month and day, formatted in Locale.US so the digits stay ASCII.
            if (filterCondition.getStartYear() != 0) {
                min = String.format(Locale.US, "%d-%02d-%02d 00:00:00", filterCondition.getStartYear(), filterCondition.getStartMonth(), filterCondition.getStartDay());
            }
            if (filterCondition.getEndYear() != 0) {
                max = String.format(Locale.US, "%d-%02d-%02d 23:59:59", filterCondition.getEndYear(), filterCondition.getEndMonth(), filterCondition.getEndDay());
            }
            levels = filterCondition.getLevels();
        }
        // State 1 sends a level list of [0] instead of the filter's levels, plus the host's
        // location range. Other states send the filter's levels, which are null when there is no
        // filter.
        if (getArguments().getInt("state") == 1) {
            List<Number> list = new ArrayList<>();
            list.add(0);
            // 已派工工单的请求额外携带定位信息
            presenter.requestTasksByFilterAndLocation(AppSession.getInstance().getRole().getValue(), list, states, min, max, locationAction.getMaxValue(), locationAction.getMinValue(), targetPage, 20);
        } else {
            presenter.requestTasksByFilter(AppSession.getInstance().getRole().getValue(), levels, states, min, max, targetPage, 20);
        }
    }

    public static SmartRefreshLayout getRefreshLayout(OrderListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static void loadPage(OrderListFragment fragment, int targetPage) {
        fragment.requestOrders(targetPage);
    }

    public static int getPageNo(OrderListFragment fragment) {
        return fragment.pageNo;
    }

    public static StatusLayout getStatusLayout(OrderListFragment fragment) {
        return fragment.statusLayout;
    }

    @Override
    public void onRepairTasksLoaded(RepairTaskList95598Response response) {
        // The empty view is shown only for an empty first page; an empty later page keeps the rows
        // already shown.
        if (response.getPageNo() == 1 && (response.getLists() == null || response.getLists().isEmpty())) {
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            statusLayout.showStatus(StatusType.CONTENT);
        }
        // pageNo is stored before the branches so that load-more continues from this page.
        pageNo = response.getPageNo();
        // This is an equality check. An empty first page with totalPage 0 skips it, but
        // updateLoadMoreState below still disables loading more, since 1 < 0 is false.
        if (response.getPageNo() == response.getTotalPage()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setEnableLoadMore(false);
        }
        // Page 1 replaces the list and ends the refresh spinner; later pages append and end the
        // load-more spinner.
        if (response.getPageNo() == 1) {
            refreshLayout.finishRefresh();
            adapter.setItems(response.getLists());
        } else {
            refreshLayout.finishLoadMore();
            adapter.appendItems(response.getLists());
        }
        // Recomputes load-more from pageNo < totalPage after the branches; for example, page 1 of
        // 3 leaves it enabled.
        updateLoadMoreState(response);
    }

    @Override
    public void onRepairTasksStarted() {
        // no-op
    }

    @Override
    public void onRepairTasksFailed(ProtocolException e) {
        // Both spinners are ended because the failed call may have come from either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // After any success pageNo is not 0, so later failures keep the shown rows.
        if (pageNo == 0) {
            statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }
}
