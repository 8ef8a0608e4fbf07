/*
 * Loads one state's repair task list page by page into a RecyclerView, with pull-to-refresh,
 * load-more and a status layout for content, empty and error views. The state comes from the
 * "state" argument, and filters come from the host activity, which must implement FilterSource. An
 * autoRefresh on the refresh layout calls loadPage(1), a load-more calls loadPage with the next
 * page, and the presenter reports back through onRepairTasksLoaded or onRepairTasksFailed. pageNo
 * holds the last page loaded, with 0 meaning none yet. The parent page calls refresh, reset,
 * onUpdate and onValue to keep the list current.
 */
package app.repair.monitor.order;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.detail95598.RepairMonitorJobRushRepairDetail95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.detail95598.RepairMonitorRepairJobPendingDetail95598Activity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.other.Filter95598Bean;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseContentFragment;
import app.bug.ValueCallback;
import app.patrol.contract.Controller;
import app.patrol.contract.FilterSource;
import app.api.RepairTaskList95598Api;
import app.api.RepairTaskListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 抢修监控 报修管理（状态相关的Fragment）
 */
public class RepairOrderListFragment extends BaseContentFragment implements RepairTaskListListener, ValueCallback, Controller {

    // 页面的布局管理器
    public StatusLayout statusLayout;
    // 刷新布局对象
    public SmartRefreshLayout refreshLayout;
    // 获取列表的适配器
    public RepairTaskAdapter adapter;
    // 列表内容加载完毕的页码
    public int pageNo;
    // 筛选信息的获取
    public FilterSource filterProvider;
    // 95598的抢修任务列表处理对象
    public RepairTaskList95598Api presenter;

    /**
     * 构造方法
     *
     * @param state 工单状态 1.已派单  2.已接单  3.抢修中  4.已完成
     */
    public static Fragment newInstance(int state) {
        // Stores the state only in the arguments bundle; loadPage reads it on every request and
        // rejects values other than 1 to 4.
        Fragment fragment = new RepairOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 标记Fragment数据需要更新
     */
    @Override
    public void refresh() {
        markInitialized();
    }

    /**
     * 当工单信息有更新时
     */
    @Override
    public void onUpdate() {
        markInitialized();
    }

    @Override
    public void lazyLoad() {
        // Resetting to 0 means a failure before any page loads shows the exception view.
        pageNo = 0;
        statusLayout.showStatus(StatusType.CONTENT);
        // Triggers the refresh listener, which requests page 1.
        refreshLayout.autoRefresh();

        // Clears the flag so a following onVisible does not start a second reload.
        if (initialized) {
            initialized = false;
        }
    }

    /**
     * 移除与抢修任务ID对应的条目
     *
     * @param jobId 抢修任务ID
     */
    @Override
    public void onValue(Number jobId) {
        // Nothing to search when the adapter holds no items.
        if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) return;

        // Removes only the first item whose job id matches and stops. For example, id 42 with
        // items 7, 42 and 42 removes position 1.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (jobId.intValue() == adapter.getItems().get(i).getJobId().intValue()) {
                adapter.removeItem(i);
                break;
            }
        }
    }

    /**
     * 有标记时刷新列表
     */
    @Override
    public void onVisible() {
        // Reloads only while the initialized flag is set, then clears it so the next visibility
        // change does not reload again.
        if (initialized) {
            refreshLayout.autoRefresh();
            initialized = false;
        }
    }

    /**
     * 抢修任务加载失败
     *
     * @param error 网络请求异常(请求实体结果内部错误也为其指定)
     */
    @Override
    public void onRepairTasksFailed(ProtocolException error) {
        // Both animations are stopped because the failed request may have come from either refresh
        // or load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The exception view replaces the list only before the first page has loaded. A failure on
        // a later page keeps the rows already shown.
        if (pageNo == 0) {
            statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_92298_order_list;
    }

    @Override
    public void initListeners() {
        adapter.setListener(new RepairTaskAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RepairTaskList95598Response.RepairTaskItem item) {
                // Items without a state are not clickable.
                if (item.getState() == null) return;

                int state = item.getState();
                switch (state) {
                    // States 1 and 2 open the pending detail, 3 and 4 open the rush repair detail,
                    // all with request code 201. Any other state does nothing.
                    case 1:  // 工单状态已派单时
                        RepairMonitorRepairJobPendingDetail95598Activity.start(getPendingActivity(), item, 201);
                        break;
                    case 2:  // 工单状态已接单时
                        RepairMonitorRepairJobPendingDetail95598Activity.start(getPendingActivity(), item, 201);
                        break;
                    case 3: // 工单状态抢修中时
                        RepairMonitorJobRushRepairDetail95598Activity.start(getRepairingRushActivity(), item, 201);
                        break;
                    case 4: // 工单状态已完成
                        RepairMonitorJobRushRepairDetail95598Activity.start(getCompletedRushActivity(), item, 201);
                        break;
                    default:
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A new refresh clears the earlier no-more-data mark, since the list is loaded
                // again from page 1.
                getRefreshLayout().setNoMoreData(false);
                getStatusLayout().showStatus(StatusType.CONTENT);
                loadPage(1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is the last page loaded, so after page 2 this asks for page 3.
                loadPage(getPageNo() + 1);
            }
        });

        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean manual) {
                // Retry runs only while the refresh layout is idle; otherwise a toast is shown
                // instead of a second request.
                if (getRefreshLayout().getState() == RefreshState.None) {
                    getStatusLayout().showStatus(StatusType.CONTENT);
                    getRefreshLayout().autoRefresh();
                } else {
                    showToastResource(StringRes.tip_press_too_fast);
                }
            }
        });
    }

    @Override
    public void initViews(View contentView) {
        statusLayout = contentView.findViewById(ResourceIds.layout_status_fragment_order_list);
        // The list and refresh layout live inside the status layout's content view, so they are
        // looked up there.
        RecyclerView recyclerView = statusLayout.getContentView().findViewById(ResourceIds.list_check_order_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new RepairTaskAdapter());
        refreshLayout = statusLayout.getContentView().findViewById(ResourceIds.refresh_order);
    }

    public final void updateHasMore(RepairTaskList95598Response response) {
        // Load-more stays on only while pages remain. For example, page 2 of 3 gives true, 3 of 3
        // gives false, and a null response gives false.
        boolean hasMore = response != null && response.getPageNo() < response.getTotalPage();
        refreshLayout.setEnableLoadMore(hasMore);
    }

    /**
     * 指定操作的抢修任务列表
     *
     * @param pageNo 页码
     */
    public final void loadPage(int pageNo) {
        if (pageNo == 1) {
            // Page 1 turns load-more back on, undoing a disable left from an earlier last page.
            refreshLayout.setEnableLoadMore(true);
        }
        List<Number> stateStatus = new ArrayList<>();
        // The state becomes a one-element status list; for example, state 3 sends [3].
        int state = getArguments().getInt("state");
        switch (state) {
            case 1: // 已派单
                stateStatus.add(1);
                break;
            case 2: // 已接单
                stateStatus.add(2);
                break;
            case 3: // 抢修中
                stateStatus.add(3);
                break;
            case 4: // 已完成
                stateStatus.add(4);
                break;
            default:
                // Any state outside 1 to 4 stops the request with IllegalArgumentException.
                throw new IllegalArgumentException("RepairMonitorRepairManagement95598Fragment state error");
        }

        Filter95598Bean filter = filterProvider.getFilter();
        List<Number> _workLevel = null;   // 缓急状态

        String planBeginTimeStr = null;  // 计划开始时间搜索字符串
        String planEndTimeStr = null;  // 计划结束时间搜索字符串

        // With no filter, urgency and both times are sent as null.
        if (filter != null) {
            _workLevel = filter.getLevels();
            // A year of 0 means no start bound. Otherwise month 3 and day 5 are padded to 03 and
            // 05, and the day starts at 00:00:00.
            if (filter.getStartYear() != 0) {
                planBeginTimeStr = String.format(
                        Locale.US,
                        "%d-%02d-%02d 00:00:00",
                        filter.getStartYear(),
                        filter.getStartMonth(),
                        filter.getStartDay());
            }
            // The end bound uses 23:59:59 so the whole end day is included.
            if (filter.getEndYear() != 0) {
                planEndTimeStr = String.format(
                        Locale.US,
                        "%d-%02d-%02d 23:59:59",
                        filter.getEndYear(),
                        filter.getEndMonth(),
                        filter.getEndDay());
            }
        }

        // 网络请求
        presenter.requestTasksByFilter(
                AppSession.getInstance().getRole().getValue(),     // 当前用户的ID
                _workLevel,   // 缓急状态
                stateStatus,  // 工单状态
                planBeginTimeStr,   // 开始时间
                planEndTimeStr,  // 结束时间
                pageNo,   // 页码
                20); // 每页条数

    }

    /**
     * 绑定筛选信息来源并创建请求对象
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at once if the host cannot supply filters, since loadPage calls filterProvider on
        // every request.
        if (!(activity instanceof FilterSource)) {
            throw new IllegalStateException("activity must implement IGetOrderFilterInfo");
        }
        filterProvider = (FilterSource) activity;
        // The presenter is created per attach, with this fragment passed as both of the last two
        // arguments.
        presenter = new RepairTaskList95598Api(hostApp, this, this);
    }

    /**
     * 取消当前的请求
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // 取消当前的请求
        presenter.notifyCallback();
    }

    @Override
    public void reset() {
        // Reloads from page 1 through the refresh listener.
        refreshLayout.autoRefresh();
    }

    /**
     * 抢修任务加载完毕
     *
     * @param response 抢修任务列表信息载体
     */
    @Override
    public void onRepairTasksLoaded(RepairTaskList95598Response response) {
        // The empty view is shown only when page 1 has no rows; an empty later page keeps the
        // content view.
        if (response.getPageNo() == 1 && (response.getLists() == null || response.getLists().isEmpty())) {
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            statusLayout.showStatus(StatusType.CONTENT);
        }
        pageNo = response.getPageNo();
        // On the last page, load-more is finished with the no-more-data mark.
        if (response.getPageNo() == response.getTotalPage()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setEnableLoadMore(false);
        }

        // Page 1 replaces the list, while later pages are appended after the current rows.
        if (response.getPageNo() == 1) {
            refreshLayout.finishRefresh();
            adapter.setItems(response.getLists());
        } else {
            refreshLayout.finishLoadMore();
            adapter.appendItems(response.getLists());
        }
        // Recomputes load-more after the block above. For example, page 1 with totalPage 0 skips
        // the last-page branch, but 1 < 0 is false, so load-more is disabled here.
        updateHasMore(response);
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void initData() {

    }

    /**
     * 请求结束
     */
    @Override
    public void onRepairTasksStarted() {

    }

    /**
     * 待接单 页面跳转获取Activity--发单前进入的Activity
     *
     * @return 当前的Activity
     */
    private Activity getPendingActivity() {
        return this.hostActivity;
    }

    /**
     * 已完成 页面跳转获取Activity--发单前进入的Activity
     *
     * @return 当前的Activity
     */
    private Activity getCompletedRushActivity() {
        return this.hostActivity;
    }

    /**
     * 抢修中 页面跳转获取Activity--发单前进入的Activity
     *
     * @return 当前的Activity
     */
    private Activity getRepairingRushActivity() {
        return this.hostActivity;
    }


    /**
     * 获取刷新组件
     *
     * @return 刷新组件
     */
    private SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 获取状态布局
     *
     * @return 状态布局
     */
    private StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * 获取当前页码数
     *
     * @return 当前页面的页码数
     */
    private int getPageNo() {
        return this.pageNo;
    }
}
