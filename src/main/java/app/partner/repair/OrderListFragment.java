/*
 * Loads and shows a paged list of repair tasks filtered to the single state given as the state
 * argument. Pull-to-refresh and the retry action load page 1, load-more asks for currentPage + 1,
 * and RepairTaskListApi, created in onAttach with this fragment as its callback, answers through
 * onRepairTaskListLoaded or onRepairTaskListError. Those callbacks set the status view, stop the
 * refresh animations, replace or extend the adapter's items and decide whether more pages may be
 * loaded. The host activity must implement ValueSource, which supplies the filter values sent with
 * each request; a pager fragment can drive reloads through the Controller and ValueCallback
 * methods.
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
import com.garbemex.smarterenergy.allpublic.maintenance.repair.common.RepairJobCompletedDetailActivity;
import com.garbemex.smarterenergy.allpublic.partner.repair.detail.normal.RepairPartnerRepairJobDoingDetailActivity;
import com.garbemex.smarterenergy.allpublic.partner.repair.detail.normal.RepairPartnerRepairJobPendingDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse.RepairTaskItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ids.ResourceIds;
import app.ids.LayoutRes2;
import app.ids.StringRes;
import app.ids.AppSession;
import app.api.RepairTaskListCallback;
import app.api.RepairTaskListApi;
import app.base.BaseContentFragment;
import app.bug.ValueCallback;
import app.patrol.contract.Controller;
import app.patrol.contract.ValueSource;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseContentFragment
        implements RepairTaskListCallback, ValueCallback, Controller {
    /**
     * Sent with every detail screen this list opens, whatever the task's state.
     */
    private static final int RELOAD_REQUEST_CODE = 202;

    public RepairTaskListApi presenter;

    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;

    public ValueSource filterInfoProvider;

    /**
     * Last page number received; 0 means nothing has loaded since lazyLoad, which decides how
     * errors are shown.
     */
    public int currentPage;
    public RepairTaskAdapter2 adapter;

    public static Fragment newInstance(int state) {
        Bundle args = new Bundle();
        args.putInt("state", state);
        Fragment fragment = new OrderListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_order_list;
    }

    @Override
    public void initViews(View rootView) {
        statusLayout = (StatusLayout) rootView.findViewById(ResourceIds.layout_status_fragment_order_list);
        RecyclerView recyclerView = (RecyclerView) statusLayout.getContentView().findViewById(ResourceIds.list_check_order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RepairTaskAdapter2();
        recyclerView.setAdapter(adapter);

        refreshLayout = (SmartRefreshLayout) statusLayout.getContentView().findViewById(ResourceIds.refresh_order);
    }

    @Override
    public void initListeners() {
        adapter.setItemClickListener(new RepairTaskAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(RepairTaskItem item) {
                // A task without a state opens nothing.
                if (item.getState() == null) {
                    return;
                }

                // State 4 opens the completed view, 0 the pending view, and any other state the
                // in-progress view.
                if (item.getState().intValue() == 4) {
                    RepairJobCompletedDetailActivity.startWithTask(hostActivity, item, RELOAD_REQUEST_CODE);
                } else if (item.getState().intValue() == 0) {
                    RepairPartnerRepairJobPendingDetailActivity.launchForResult(hostActivity, item,
                            RELOAD_REQUEST_CODE);
                } else {
                    RepairPartnerRepairJobDoingDetailActivity.launch(hostActivity, item, RELOAD_REQUEST_CODE);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Clears the no-more-data footer left by an earlier last page before starting
                // again from page 1.
                refreshLayout.setNoMoreData(false);
                loadPage(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Example: after page 2 has loaded, currentPage is 2 and this asks for page 3.
                loadPage(currentPage + 1);
            }
        });

        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean click) {
                // Starts a reload only when the refresh layout is idle, so a retry during a
                // refresh or load-more shows a toast instead of starting a second request.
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
    public void initData() {
    }

    public final void loadPage(int page) {
        // Re-enables load-more, which reaching the last page may have turned off.
        if (page == 1) {
            refreshLayout.setEnableLoadMore(true);
        }

        List<Number> repairState = new ArrayList<>();
        int state = getArguments().getInt("state");
        // Each valid state becomes a one-element state list holding the same value; any state
        // outside 0 to 4 throws.
        switch (state) {
            case 0:
                repairState.add(0);
                break;
            case 1:
                repairState.add(1);
                break;
            case 2:
                repairState.add(2);
                break;
            case 3:
                repairState.add(3);
                break;
            case 4:
                repairState.add(4);
                break;
            default:
                throw new IllegalArgumentException("RepairElectricianRepairOrderNormalFragment state error");
        }

        // Requests 20 tasks per page, along with the session role's value and the host's filter
        // total and values.
        presenter.requestRepairTaskListByFilter(filterInfoProvider.getTotal(),
                AppSession.getInstance().getRole().getValue(), repairState,
                filterInfoProvider.getValues(), page, 20);
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Attachment fails outright when the host cannot supply filter values, since every request
        // reads them.
        if (context instanceof ValueSource) {
            filterInfoProvider = (ValueSource) context;
        } else {
            throw new IllegalStateException("activity must implement IGetOrderFilterInfo");
        }

        presenter = new RepairTaskListApi(this.hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.notifyCallback();
    }

    @Override
    public void reset() {
        // Reloads now: autoRefresh runs the refresh listener, which requests page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void refresh() {
        // Does not load now; onVisible reloads only when the inherited initialized flag is set.
        markInitialized();
    }

    @Override
    public void onUpdate() {
        markInitialized();
    }

    @Override
    public void lazyLoad() {
        // Reset to 0 so that an error before any page arrives shows the exception status.
        currentPage = 0;
        statusLayout.showStatus(StatusType.CONTENT);
        refreshLayout.autoRefresh();
        // Clears the flag because this load already brings the list up to date, so the next
        // onVisible does not load again.
        if (initialized) {
            initialized = false;
        }
    }

    @Override
    public void onVisible() {
        // Reloads only when flagged, then clears the flag so later visibility changes do not
        // repeat the load.
        if (initialized) {
            refreshLayout.autoRefresh();
            initialized = false;
        }
    }

    @Override
    public void onValue(Number ItemId) {
        // 从列表中移除对应 jobId 的工单
        if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) {
            return;
        }

        // Compares job ids as ints and removes only the first match; if none matches, the list is
        // left unchanged.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            int begin = ((RepairTaskItem)adapter.getItems().get(i)).getJobId().intValue();
            if (begin == ItemId.intValue()) {
                adapter.removeItem(i);
                return;
            }
        }

    }

    public final void updateLoadMoreState(RepairTaskListResponse response) {
        boolean hasNextPage = response != null
                && response.getPageNo() < response.getTotalPage();
        // For example with page 2 of 3 it becomes true, with
        // page 3 of 3 false.
        refreshLayout.setEnableLoadMore(hasNextPage);
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onRepairTaskListLoaded(RepairTaskListResponse list) {
        // The empty status appears only for an empty first page; an empty later page keeps the
        // loaded items on screen.
        if (list.getPageNo() == 1 && (list.getLists() == null || list.getLists().isEmpty())) {
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            statusLayout.showStatus(StatusType.CONTENT);
        }

        currentPage = list.getPageNo();
        // On the last page the footer shows no more data and load-more is turned off.
        if (list.getPageNo() == list.getTotalPage()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setEnableLoadMore(false);
        }

        // Page 1 replaces the items, and any later page is appended after them.
        if (list.getPageNo() == 1) {
            refreshLayout.finishRefresh();
            adapter.setItems(list.getLists());
        } else {
            refreshLayout.finishLoadMore();
            adapter.appendItems(list.getLists());
        }

        // Runs last and sets load-more from pageNo against totalPage. Example: an empty first page
        // with totalPage 0 skips the last-page branch above, since 1 is not 0, yet load-more still
        // ends disabled here because 1 < 0 is false.
        updateLoadMoreState(list);
    }
    @Override
    public void onRepairTaskListStarted() {

    }

    @Override
    public void onRepairTaskListError(ProtocolException e) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // The exception status is shown only when nothing has loaded; after a failed refresh or
        // load-more, the earlier items stay visible.
        if (currentPage == 0) {
            statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }
}
