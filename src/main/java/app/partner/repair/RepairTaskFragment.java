/*
 * Shows a paged list of repair tasks for one state from the "state" argument, filtered by the host
 * activity's date range and levels, with pull-to-refresh and load-more. onAttach obtains the
 * FilterSource host and creates the RepairTaskList95598Api presenter. initListeners sends refresh
 * to page 1 and load-more to pageNo + 1, both through requestPage, which builds the query. The
 * presenter answers with onRepairTasksLoaded or onRepairTasksFailed, which record the returned
 * page, fill or extend the adapter and switch load-more. onValue removes a task by job id, and
 * onVisible reloads only while the inherited initialized flag is set.
 */
package app.partner.repair;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.partner.repair.detail.detail95598.RepairPartnerJobRushRepairDetail95598Activity;
import com.garbemex.smarterenergy.allpublic.partner.repair.detail.detail95598.RepairPartnerRepairJobPendingDetail95598Activity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.other.Filter95598Bean;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.bug.ValueCallback;
import app.patrol.contract.Controller;
import app.patrol.contract.FilterSource;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseContentFragment;
import app.api.RepairTaskList95598Api;
import app.api.RepairTaskListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RepairTaskFragment extends BaseContentFragment implements RepairTaskListListener, ValueCallback, Controller {
    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    public RepairTaskAdapter adapter;
    /**
     * Last page number returned by the server. Only lazyLoad sets it back to 0, and
     * onRepairTasksFailed shows the exception status only while it is 0.
     */
    public int pageNo;
    /**
     * Host activity, cast in onAttach. Its filter is read afresh on every page request.
     */
    public FilterSource filterProvider;
    public RepairTaskList95598Api presenter;

    /**
     * The state must be 0 to 5, or requestPage throws when it builds the query.
     */
    public static Fragment newInstance(int state) {
        Fragment fragment = new RepairTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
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
    public void lazyLoad() {
        // 刷新第一页数据
        pageNo = 0;
        statusLayout.showStatus(StatusType.CONTENT);
        refreshLayout.autoRefresh();
        if (initialized) {
            initialized = false;
        }
    }

    @Override
    public void onValue(Number jobId) {
        if (adapter == null || adapter.getRepairTaskItems() == null || adapter.getRepairTaskItems().isEmpty()) {
            return;
        }

        for (int i = 0; i < adapter.getRepairTaskItems().size(); i++) {
            if (jobId.intValue() == adapter.getRepairTaskItems().get(i).getJobId().intValue()) {
                adapter.removeRepairTask(i);
                break;
            }
        }
    }

    @Override
    public void onVisible() {
        if (initialized) {
            // 刷新第一页数据
            refreshLayout.autoRefresh();
            initialized = false;
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_92298_order_list;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        adapter.setItemClickListener(new RepairTaskAdapter.RepairTaskClickListener() {
            @Override
            public void onItemClick(RepairTaskList95598Response.RepairTaskItem repairTaskItem) {
                if (repairTaskItem.getState() == null) {
                    return;
                }

                // States 0 to 2 open the pending-detail screen and states 3 to 5 the rush-repair
                // detail screen, each with the tapped item. A null or any other state opens
                // nothing.
                if (repairTaskItem.getState() == 0 || repairTaskItem.getState() == 1 || repairTaskItem.getState() == 2) {
                    RepairPartnerRepairJobPendingDetail95598Activity.launch(getActivityForPendingDetail(RepairTaskFragment.this), repairTaskItem, 201);
                } else if (repairTaskItem.getState() == 3 || repairTaskItem.getState() == 4 || repairTaskItem.getState() == 5) {
                    RepairPartnerJobRushRepairDetail95598Activity.start(getActivityForRushDetail(RepairTaskFragment.this), repairTaskItem, 201);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The last page of a round leaves the footer in the no-more-data state. It is
                // cleared here before page 1, or the footer would keep that state after the list
                // is reloaded.
                getRefreshLayout(RepairTaskFragment.this).setNoMoreData(false);
                getStatusLayout(RepairTaskFragment.this).showStatus(StatusType.CONTENT);
                loadPage(RepairTaskFragment.this, 1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Continues from the page the server last returned; after page 2, for example, it
                // requests page 3.
                loadPage(RepairTaskFragment.this, getPageNo(RepairTaskFragment.this) + 1);
            }
        });

        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean showIndicator) {
                // Retry restarts loading only while the refresh layout is idle. While a refresh or
                // load-more is running it shows a toast instead of starting a second request.
                if (getRefreshLayout(RepairTaskFragment.this).getState() == RefreshState.None) {
                    getStatusLayout(RepairTaskFragment.this).showStatus(StatusType.CONTENT);
                    getRefreshLayout(RepairTaskFragment.this).autoRefresh();
                } else {
                    showToastResource(StringRes.tip_press_too_fast);
                }
            }
        });
    }

    @Override
    public void initViews(View view) {
        // The list and refresh layout are inside the status layout's content view, so they are
        // looked up there.
        statusLayout = view.findViewById(ResourceIds.layout_status_fragment_order_list);
        RecyclerView recyclerView = statusLayout.getContentView().findViewById(ResourceIds.list_check_order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RepairTaskAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout = statusLayout.getContentView().findViewById(ResourceIds.refresh_order);
    }

    /**
     * 控制加载更多的可用与否
     */
    public final void updateLoadMoreState(RepairTaskList95598Response response) {
        boolean hasMoreData = false;
        // Example: page 1 of 4 enables load-more, while page 4 of 4, or a null response, disables
        // it.
        if (response != null && (response.getPageNo() < response.getTotalPage())) {
            hasMoreData = true;
        }

        refreshLayout.setEnableLoadMore(hasMoreData);
    }

    /**
     * 加载某一页的数据
     *
     * @param page 返回哪一页的数据
     */
    public final void requestPage(int page) {
        // A first-page request turns load-more back on, since the last page of a previous round
        // switched it off.
        if (page == 1) {
            refreshLayout.setEnableLoadMore(true);
        }
        List<Number> statusList = new ArrayList<>();
        // The state comes from the arguments set in newInstance. Each value 0 to 5 becomes a
        // one-element status list with the same number. Any other value throws
        // IllegalArgumentException before a request is sent.
        int state = getArguments().getInt("state");
        switch (state) {
            case 0:
                statusList.add(0);
                break;

            case 1:
                statusList.add(1);
                break;

            case 2:
                statusList.add(2);
                break;

            case 3:
                statusList.add(3);
                break;

            case 4:
                statusList.add(4);
                break;

            case 5:
                statusList.add(5);
                break;

            default:
                throw new IllegalArgumentException("RepairMonitorRepairManagement95598Fragment state error");
        }

        // 构造搜索项
        String startTime = null;
        String endTime = null;
        List<Number> levels = null;
        Filter95598Bean filter = filterProvider.getFilter();
        // With no filter, all three criteria stay null. A year of 0 leaves that bound open.
        // Otherwise the start date gets 00:00:00 and the end date 23:59:59, so the whole end day
        // is included. Locale.US keeps ASCII digits whatever the device locale, and %02d pads, so
        // month 5 and day 7 become 05 and 07.
        if (filter != null) {
            if (filter.getStartYear() != 0) {
                startTime = String.format(Locale.US, "%d-%02d-%02d 00:00:00", filter.getStartYear(), filter.getStartMonth(), filter.getStartDay());
            }
            if (filter.getEndYear() != 0) {
                endTime = String.format(Locale.US, "%d-%02d-%02d 23:59:59", filter.getEndYear(), filter.getEndMonth(), filter.getEndDay());
            }
            levels = filter.getLevels();
        }

        // Page size is fixed at 20, and the role is read from the app session as each request is
        // built.
        presenter.requestTasksByFilter(AppSession.getInstance().getRole().getValue(), levels, statusList,
                startTime, endTime, page, 20);
    }

    @Override
    public void onRepairTasksLoaded(RepairTaskList95598Response taskListResponse) {
        // 如果服务器返回的是第一页并且 首页数据为空（而非这次请求的页面为空），显示空布局
        if (taskListResponse.getPageNo() == 1 && (taskListResponse.getLists() == null || taskListResponse.getLists().isEmpty())) {
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            statusLayout.showStatus(StatusType.CONTENT);
        }
        // Stored from the response rather than the request, so load-more continues from the page
        // the server returned.
        pageNo = taskListResponse.getPageNo();
        // On the last page the footer is finished in the no-more-data state, which the refresh
        // listener clears before the next page 1. Example: for page 3 of 3 this runs, the code
        // below then appends, and updateLoadMoreState also keeps load-more off.
        if (taskListResponse.getPageNo() == taskListResponse.getTotalPage()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            // 加载最后一页时，禁用加载更多
            refreshLayout.setEnableLoadMore(false);
        }
        // Page 1 replaces the adapter list and ends pull-refresh. Later pages append and end
        // load-more.
        if (taskListResponse.getPageNo() == 1) {
            refreshLayout.finishRefresh();
            adapter.setRepairTaskItems(taskListResponse.getLists());
        } else {
            refreshLayout.finishLoadMore();
            adapter.appendRepairTasks(taskListResponse.getLists());
        }

        // Applies the general rule, so totals that never equal the page number are also covered.
        // For example, page 1 with totalPage 0 disables load-more.
        updateLoadMoreState(taskListResponse);
    }

    @Override
    public void onRepairTasksStarted() {

    }

    @Override
    public void onRepairTasksFailed(ProtocolException e) {
        // Both indicators are finished since the callback does not tell which request failed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only lazyLoad resets pageNo. After a page has loaded, a failed pull-to-refresh or
        // load-more therefore keeps the current rows and status. The list is never cleared here.
        if (pageNo == 0) {
            statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement FilterSource, or attaching throws IllegalStateException. The
        // presenter is created here, before the view exists and can request a page.
        if (activity instanceof FilterSource) {
            filterProvider = (FilterSource) activity;
        } else {
            throw new IllegalStateException("activity must implement IGetOrderFilterInfo");
        }
        presenter = new RepairTaskList95598Api(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.notifyCallback();
    }

    @Override
    public void reset() {
        // autoRefresh runs the refresh listener, which clears no-more-data and requests page 1.
        // pageNo itself is not reset here.
        refreshLayout.autoRefresh();
    }

    /**
     * These static accessors give the anonymous listeners access to the host activity, views and
     * page state through an explicit instance.
     */
    public static Activity getActivityForPendingDetail(RepairTaskFragment me) {
        return me.hostActivity;
    }

    public static Activity getActivityForRushDetail(RepairTaskFragment me) {
        return me.hostActivity;
    }

    public static SmartRefreshLayout getRefreshLayout(RepairTaskFragment me) {
        return me.refreshLayout;
    }

    public static StatusLayout getStatusLayout(RepairTaskFragment me) {
        return me.statusLayout;
    }

    /**
     * Goes through requestPage, so a request for page 1 also re-enables load-more.
     */
    public static void loadPage(RepairTaskFragment me, int page) {
        me.requestPage(page);
    }

    public static int getPageNo(RepairTaskFragment me) {
        return me.pageNo;
    }
}
