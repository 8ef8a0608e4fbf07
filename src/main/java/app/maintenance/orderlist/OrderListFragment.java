/*
 * Shows a list of maintenance tasks for one order state, one page at a time, using a
 * SmartRefreshLayout for pull-to-refresh and load-more and a StatusLayout for the content, empty
 * and error views. A pull or an autoRefresh calls reloadFirstPage, which resets pageNo and asks
 * the presenter for page 1; load-more asks for the next page through loadNextPage. The presenter
 * replies through onPatrolTasksLoaded or onPatrolTasksFailed, which update the adapter, the status
 * view, pageNo and whether load-more stays on. The host activity must implement ValueSource, which
 * onAttach checks and every query reads.
 */
package app.maintenance.orderlist;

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

import app.api.PatrolTaskListCall;
import app.api.PatrolTaskListListener;
import app.base.BaseContentFragment;
import app.bug.ValueCallback;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.patrol.contract.Controller;
import app.patrol.contract.ValueSource;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Fragment：维保订单列表
 * 绑定的Presenter：PatrolTaskListCall
 */
public class OrderListFragment extends BaseContentFragment implements Controller, PatrolTaskListListener,ValueCallback {

    /**
     * Argument key written by newInstance and read back by readArguments.
     */
    private static final String KEY_ORDER_STATE = "orderState";

    private PatrolTaskAdapter adapter;
    private PatrolTaskListCall presenter;

    /**
     * Passed to every list query; stays 0 when the arguments lack the key.
     */
    private int orderState;

    /**
     * Last page number loaded; 0 means no page has arrived since the last reloadFirstPage, which
     * is how onPatrolTasksFailed tells a first-page failure from a load-more failure.
     */
    private int pageNo;

    /**
     * The host activity, cast in onAttach; its getTotal value is the first argument of every
     * query.
     */
    private ValueSource filterInfoProvider;

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;

    /**
     * Puts orderState in the arguments so onAttach can read it, and so it survives when the
     * platform recreates the fragment.
     */
    public static Fragment newInstance(int orderState) {
        Fragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ORDER_STATE, orderState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refresh() {
        // Does not reload at once; it defers to the base class through markInitialized, and
        // onVisible reloads when the initialized flag is set.
        markInitialized();
    }

    @Override
    public void onPatrolTasksLoaded(PatrolTaskListResponse taskList) {
        // A null response is dropped without touching the status view or the refresh indicators.
        if (taskList == null) {
            return;
        }
        // Only an empty first page shows the empty view; an empty later page keeps the rows
        // already shown.
        if (taskList.getPageNo() == 1 && (taskList.getLists() == null || taskList.getLists().isEmpty())) {
            // 显示空视图
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            statusLayout.showStatus(StatusType.CONTENT);
        }
        pageNo = taskList.getPageNo();
        // Page 1 replaces the rows and ends the pull-refresh indicator; any later page is appended
        // and ends the load-more indicator.
        if (pageNo == 1) {
            adapter.setItems(taskList.getLists());
            refreshLayout.finishRefresh();
        } else {
            adapter.addItems(taskList.getLists());
            refreshLayout.finishLoadMore();
        }
        // Runs last so the load-more switch matches the page just stored.
        updatePagination(taskList);
    }

    @Override
    public void onUpdate() {
        // Same deferral as refresh.
        markInitialized();
    }

    @Override
    public void onPatrolTasksFailed(ProtocolException ex) {
        // Both indicators are ended because the failed request may have come from either a pull or
        // a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // pageNo is still 0 only when the first page failed, so the rows are cleared and the error
        // view shown; a failed later page keeps the rows and pageNo, so the next load-more asks
        // for the same page again.
        if (pageNo == 0) {
            adapter.setItems(null);
            // 加载第一页发生异常时显示异常视图
            statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }

    @Override
    public void reset() {
        // autoRefresh fires the refresh listener set in initListeners, which reloads page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onPatrolTasksStarted() {
    }

    @Override
    public void lazyLoad() {
        // The content view is shown first so the refresh header is visible; the flag is cleared so
        // onVisible does not start a second load.
        statusLayout.showStatus(StatusType.CONTENT);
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
        // Reloads once after refresh or onUpdate has flagged the list, then clears the flag.
        if (initialized) {
            refreshLayout.autoRefresh();
            initialized = false;
        }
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
                PatrolTaskListResponse.PatrolTaskItem task = adapter.getItem(position);
                // Rows without a job id or state are ignored, because the detail screen is chosen
                // by state.
                if (task.getJobId() == null || task.getState() == null) {
                    return;
                }
                // State 3 opens the finished detail, 4 the returned detail, and any other state
                // the normal one; all use request code 1001.
                if (task.getState().intValue() == 3) {
                    MaintenanceFinishDetailActivity.start(hostActivity, false, task, 1001);
                } else if (task.getState().intValue() == 4) {
                    MaintenanceBackDetailActivity.launch(hostActivity, false, task, 1001);
                } else {
                    MaintenanceNormalDetailActivity.launch(hostActivity, false, task, 1001);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });

        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean canRetry) {
                // Retry starts a refresh only when the layout is idle; otherwise a toast asks the
                // user to slow down, so two requests never run at once.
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
        // The list and the refresh layout sit inside the status layout's content view, so they are
        // looked up through getContentView.
        statusLayout = rootView.findViewById(ResourceIds.layout_status_fragment_order_list);
        RecyclerView recyclerView = statusLayout.getContentView().findViewById(ResourceIds.list_check_order_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PatrolTaskAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout = statusLayout.getContentView().findViewById(ResourceIds.refresh_order);
    }

    /**
     * 更新上下拉刷新状态
     */
    private void updatePagination(PatrolTaskListResponse taskList) {
        // Load-more stays on only while pages remain: page 2 of 3 turns it on, page 3 of 3 turns
        // it off.
        boolean paged = taskList != null &&
                taskList.getPageNo() < taskList.getTotalPage();
        refreshLayout.setEnableLoadMore(paged);
    }

    /**
     * 加载下一页订单
     */
    private void loadNextPage() {
        requestPage(pageNo + 1);
    }

    /**
     * The parameter shadows the field; callers pass the page to fetch. The page size is fixed at
     * 20 and the role comes from the current session.
     */
    private void requestPage(int pageNo) {
        presenter.queryPatrolTasksByIds(filterInfoProvider.getTotal(), orderState, AppSession.getInstance().getRole().getValue(), pageNo, 20);
    }

    private void readArguments() {
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments.containsKey(KEY_ORDER_STATE)) {
                this.orderState = arguments.getInt(KEY_ORDER_STATE);
            }
        }
    }

    private void reloadFirstPage() {
        // Reset to 0 so a failure shows the error view; load-more is turned back on because the
        // last page may have turned it off, and updatePagination corrects it once the reply
        // arrives.
        pageNo = 0;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        requestPage(pageNo + 1);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot supply the filter value that every query
        // needs.
        if (!(context instanceof ValueSource)) {
            throw new IllegalStateException("activity must implement IGetOrderFilterInfo");
        }
        filterInfoProvider = (ValueSource) context;

        // Arguments are read before the presenter is built, so orderState is set before any query;
        // the fragment serves as both listener and callback.
        readArguments();
        presenter = new PatrolTaskListCall(hostApp, this,this);
    }

    @Override
    public void onValue(Number total) {
        //根据返回的id移除当前列表的项
        if(adapter != null){
            if(adapter.getItems() != null && !adapter.getItems().isEmpty()){
                // The given number is compared as a job id, and the loop stops at the first match,
                // so any later duplicate row stays.
                for(int i = 0;i < adapter.getItems().size();i++){
                    int jobId = total.intValue();
                    // Comparing the int with getJobId() unboxes it, so a row with a null job id
                    // is skipped.
                    if(adapter.getItems().get(i).getJobId() != null && jobId == adapter.getItems().get(i).getJobId().intValue()){
                        adapter.removeItem(i);
                        break;
                    }
                }
            }
        }
        // Runs even when nothing was removed, so a list that is already empty also shows the empty
        // view.
        if(adapter!=null && adapter.getItemCount()==0){
            statusLayout.showStatus(StatusType.EMPTY);
        }
    }
}
