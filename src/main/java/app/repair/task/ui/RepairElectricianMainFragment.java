/*
 * Shows the electrician's list of open repair tasks as a pull-to-refresh, paged list, and opens a
 * detail screen for the task tapped. Pull-to-refresh and load-more both go through loadPage, which
 * asks the presenter for a page near the host activity's location values. The presenter answers
 * through the RepairTaskListListener callbacks, which fill the adapter and set the status layout.
 * currentPage is shared by these steps: it stays 0 until the first page arrives, so a failure
 * before then shows the error screen. The host activity must implement LocationAction, because
 * onAttach rejects any other activity.
 */
package app.repair.task.ui;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598.RepairElectricianRepairAlreadyDispatch95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598.RepairElectricianRepairFinish95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598.RepairElectricianRepairOrderPending95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598.RepairElectricianRepairRushRepair95598Activity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response.RepairTaskItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseActivityFragment;
import app.platform.energy.main.repair.location.LocationAction;
import app.api.RepairTaskList95598Api;
import app.api.RepairTaskListListener;

/**
 * 电工抢单
 *
 */
public class RepairElectricianMainFragment extends BaseActivityFragment
    implements RepairTaskListListener {

  private static final int REQUEST_CODE = 455;
  private static final int PAGE_SIZE = 20;

  /**
   * Built in onAttach with this fragment as both of its last two arguments; the load callbacks
   * below come from it.
   */
  public RepairTaskList95598Api presenter;

  public StatusLayout statusLayout;
  public SmartRefreshLayout refreshLayout;

  public TaskAdapter adapter;
  /**
   * Number of the last page received; 0 means nothing has loaded yet. Load-more requests
   * currentPage + 1.
   */
  public int currentPage;
  public LocationAction locationAction;

  public static RepairElectricianMainFragment newInstance() {
    RepairElectricianMainFragment myTasksFragment =
        new RepairElectricianMainFragment();
    return myTasksFragment;
  }

  @Override
  public int getLayoutId() {
    return LayoutRes2.fragment_repair_electricain_main_95598;
  }

  @Override
  public void initListeners() {
    // Resets to the content view and page 0, then starts a refresh whose listener requests page 1.
    statusLayout.showStatus(StatusType.CONTENT);

    currentPage = 0;
    refreshLayout.autoRefresh();
  }

  @Override
  public void initData() {
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout layout) {
        // Clears a "no more data" footer left by an earlier last page, so paging works again after
        // the reload.
        refreshLayout.setNoMoreData(false);
        loadPage(1);
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadPage(currentPage + 1);
      }
    });

    // Each task state opens its own detail screen with REQUEST_CODE. A null state, or any value
    // other than 1 to 4, does nothing.
    adapter.setListener(new TaskAdapter.OnTaskClickListener() {
      @Override
      public void onItemClick(RepairTaskItem item) {
        if (item.getState() == null) {
          return;
        }

        switch (item.getState()) {
          case 1:
            RepairElectricianRepairAlreadyDispatch95598Activity
                .launch(activity, item, REQUEST_CODE);
            break;
          case 2:
            RepairElectricianRepairOrderPending95598Activity
                .launchForResult(activity, item, REQUEST_CODE);
            break;
          case 3:
            RepairElectricianRepairRushRepair95598Activity
                .start(activity, item, REQUEST_CODE);
            break;
          case 4: // 已完成
            RepairElectricianRepairFinish95598Activity
                .launch(activity, item, REQUEST_CODE);
            break;
        }
      }
    });

    statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
      @Override
      public void onRetry(boolean statusChanged) {
        // Retries only when no refresh or load is running; otherwise it shows a toast instead of
        // starting an overlapping request.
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
  public void initView(View view) {
    statusLayout =
        (StatusLayout) view.findViewById(ResourceIds.layout_status_urgently_electrician);
    RecyclerView recyclerView =
        (RecyclerView) statusLayout.getContentView()
            .findViewById(ResourceIds.recycler_order_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new TaskAdapter();
    recyclerView.setAdapter(adapter);

    refreshLayout =
        (SmartRefreshLayout) statusLayout.getContentView()
            .findViewById(ResourceIds.refresh_order);
  }

  @Override
  public void markInitialized(Object... args) {
    super.markInitialized(args);
    // When the fragment is visible it refreshes at once and clears initialized. Otherwise the flag
    // stays as the base class left it, and onHiddenChanged uses it up the next time the fragment
    // is shown.
    if (visible) {
      if (refreshLayout != null) {
        refreshLayout.autoRefresh();
      }
      initialized = false;
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    presenter = new RepairTaskList95598Api(hostApp, this, this);
    // loadPage reads location values from the host, so attaching to any other kind of activity
    // fails at once.
    if (activity instanceof LocationAction) {
      locationAction = (LocationAction) activity;
    } else {
      throw new IllegalStateException("activity must implement LocationAction");
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      // Refreshes at most once per initialized mark, then clears the flag so later show/hide
      // toggles do not reload.
      if (initialized) {
        initialized = false;

        if (refreshLayout != null) {
          refreshLayout.autoRefresh();
        }
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.notifyCallback();
  }

  @Override
  public void onRepairTasksLoaded(RepairTaskList95598Response data) {
    // Only an empty first page shows the empty screen. An empty later page keeps the rows already
    // shown.
    if (data.getPageNo() == 1
        && (data.getLists() == null || data.getLists().isEmpty())) {
      statusLayout.showStatus(StatusType.EMPTY);
    } else {
      statusLayout.showStatus(StatusType.CONTENT);
    }
    currentPage = data.getPageNo();
    // Example: page 3 of 3 ends paging with the no-more-data footer. A total of 0 never equals
    // page 1, so an empty result gets no footer, but updateHasMore still disables load-more
    // because 1 < 0 is false.
    if (data.getPageNo() == data.getTotalPage()) {
      refreshLayout.finishLoadMoreWithNoMoreData();

      refreshLayout.setEnableLoadMore(false);
    }
    // Page 1 replaces the adapter's rows; any other page appends to them.
    if (data.getPageNo() == 1) {
      refreshLayout.finishRefresh();
      adapter.setItems(data.getLists());
    } else {
      refreshLayout.finishLoadMore();
      adapter.appendItems(data.getLists());
    }

    updateHasMore(data);
  }

  @Override
  public void onRepairTasksFailed(ProtocolException exception) {
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    // A failure after at least one page has loaded keeps the existing list on screen and only
    // stops the refresh and load-more animations.
    if (currentPage == 0) {
      statusLayout.showStatus(StatusType.EXCEPTION);
    }
  }

  @Override
  public void onRepairTasksStarted() {

  }

  public final void updateHasMore(RepairTaskList95598Response data) {
    // Load-more stays enabled only while pages remain. For example, page 2 of 5 enables it, page 5
    // of 5 disables it, and a null response disables it.
    boolean hasMore = data != null && data.getPageNo() < data.getTotalPage();
    refreshLayout.setEnableLoadMore(hasMore);
  }

  public final void loadPage(int pageNo) {
    if (pageNo == 1) {
      // A fresh first-page request turns load-more back on, which undoes the disabling done when
      // an earlier last page arrived.
      refreshLayout.setEnableLoadMore(true);
    }
    presenter.requestNearbyTasks(
        AppSession.getInstance().getRole().getValue(),
        locationAction.getMaxValue(), locationAction.getMinValue(),
        pageNo,
        PAGE_SIZE);
  }
}
