/*
 * Shows the electrician's grabbed orders as a paged, pull-to-refresh list whose rows sit under
 * collapsible, pinned date headers. loadPage asks the presenter for one page of the user's tasks.
 * The RepairTaskListCallback methods add each page to orderItems, then regroup the whole list by
 * date and hand the groups to the adapter. Tapping a task opens a detail screen from this
 * fragment. An OK result from that screen refreshes the list from page 1. currentPage stays 0
 * until the first page arrives, and onRepairTaskListError uses that to decide whether to show the
 * error screen.
 */
package app.repair.task.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.common.RepairJobCompletedDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.normal.RepairElectricianRepairOrderDetailActivity;
import com.garbemex.smarterenergy.allpublic.widget.recyclerpinnedheader.PinnedHeaderRecyclerView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse.RepairTaskItem;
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
import app.expand.adapter.ExpandableGroup;
import app.project.picker.pinned.PinnedHeaderDecoration;
import app.api.RepairTaskListApi;
import app.api.RepairTaskListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单任务进度
 *
 */
public class RepairElectricianOrderFragment extends BaseActivityFragment
    implements RepairTaskListCallback {

  private static final int REQUEST_CODE = 455;
  private static final int PAGE_SIZE = 20;

  public RepairTaskListApi presenter;

  public StatusLayout statusLayout;
  public PinnedHeaderRecyclerView pinnedHeaderList;
  public LinearLayoutManager layoutManager;
  public SmartRefreshLayout refreshLayout;

  public ExpandableTaskAdapter adapter;
  /**
   * Holds every task loaded since the last page-1 response. Each response regroups this whole
   * list, not just the new page.
   */
  public List<RepairTaskItem> orderItems;
  public int currentPage;

  public RepairElectricianOrderFragment() {
  }

  public static RepairElectricianOrderFragment newInstance() {
    RepairElectricianOrderFragment fragment =
        new RepairElectricianOrderFragment();
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return LayoutRes2.fragment_repair_electrician_order;
  }

  @Override
  public void initListeners() {
    // Resets to the content view and page 0, then starts a refresh whose listener loads page 1.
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

    adapter.setListener(new ExpandableTaskAdapter.OnSubItemClickListener() {
      @Override
      public void onSubItemClick(RepairTaskItem orderItem) {
        if (orderItem.getState() == null) {
          return;
        }

        // State 4 opens the completed-job detail and any other non-null state opens the order
        // detail. Both are started from this fragment with REQUEST_CODE, so onActivityResult
        // receives their results.
        if (orderItem.getState().intValue() == 4) { // 已完成
          RepairJobCompletedDetailActivity
              .startFromFragment(self,
                  activity,
                  orderItem,
                  REQUEST_CODE);
        } else {

          RepairElectricianRepairOrderDetailActivity
              .launchFromFragment(self,
                  activity,
                  orderItem,
                  REQUEST_CODE);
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

    pinnedHeaderList.setOnPinnedHeaderClickListener(
        new PinnedHeaderRecyclerView.OnPinnedHeaderClickListener() {
          @Override
          public void onPinnedHeaderClick(int position) {
            // Expands or collapses the tapped group, then scrolls it to the top with no offset so
            // the pinned header matches the group under it.
            adapter.toggleGroup(position);
            // 当header点击时，更新header显示
            layoutManager
                .scrollToPositionWithOffset(position, 0);
          }
        });
  }

  @Override
  public void initView(View view) {
    statusLayout =
        (StatusLayout) view.findViewById(ResourceIds.layout_status_urgently_electrician);
    pinnedHeaderList =
        (PinnedHeaderRecyclerView) statusLayout.getContentView()
            .findViewById(ResourceIds.recycler_order_list);
    layoutManager = new LinearLayoutManager(context);
    pinnedHeaderList.setLayoutManager(layoutManager);

    // The same decoration is both drawn on the list and registered with it, so the list can tell
    // when a pinned header is tapped.
    PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
    pinnedHeaderList.addItemDecoration(decoration);
    pinnedHeaderList.setIPinnedHeaderDecoration(decoration);

    adapter = new ExpandableTaskAdapter();
    pinnedHeaderList.setAdapter(adapter);

    refreshLayout =
        (SmartRefreshLayout) statusLayout.getContentView()
            .findViewById(ResourceIds.refresh_order);
  }

  @Override
  public void markInitialized(Object... args) {
    super.markInitialized(args);
    // When the fragment is visible it refreshes at once and clears initialized. Otherwise the flag
    // is left for onHiddenChanged to use when the fragment is shown.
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
    presenter = new RepairTaskListApi(hostApp, this, this);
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
  public void onRepairTaskListLoaded(RepairTaskListResponse data) {
    // Only an empty first page shows the empty screen. An empty later page keeps the rows already
    // shown.
    if (data.getPageNo() == 1
        && (data.getLists() == null || data.getLists().isEmpty())) {
      statusLayout.showStatus(StatusType.EMPTY);
    } else {
      statusLayout.showStatus(StatusType.CONTENT);
    }
    currentPage = data.getPageNo();
    // The last page shows the no-more-data footer. updateHasMore below then turns load-more off
    // because pageNo is no longer below totalPage.
    if (data.getPageNo() == data.getTotalPage()) {
      refreshLayout.finishLoadMoreWithNoMoreData();
    }
    if (data.getPageNo() == 1) {
      refreshLayout.finishRefresh();

      // Page 1 starts a new list, so the refreshed result replaces everything loaded before.
      orderItems = new ArrayList<>();
      if (data.getLists() != null) {
        orderItems.addAll(data.getLists());
      }
    } else {
      refreshLayout.finishLoadMore();
      // A later page that arrives before any page-1 response gets a new list instead of a
      // null-pointer failure.
      if (orderItems == null) {
        orderItems = new ArrayList<>();
      }
      if (data.getLists() != null) {
        orderItems.addAll(data.getLists());
      }
    }
    // Regroups all accumulated items. Nulls and empty lists become a null group list, which is
    // then given to the adapter.
    adapter.setGroups(groupByDate(orderItems));

    updateHasMore(data);
  }

  @Override
  public void onRepairTaskListError(ProtocolException exception) {
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    // A failure after at least one page has loaded keeps the shown groups and only stops the
    // refresh and load-more animations.
    if (currentPage == 0) {
      statusLayout.showStatus(StatusType.EXCEPTION);
    }
  }

  @Override
  public void onRepairTaskListStarted() {

  }

  public final void updateHasMore(RepairTaskListResponse data) {
    // For example, page 2 of 5 keeps load-more on, page 5 of 5 turns it off, and a null response
    // turns it off.
    boolean hasMore = data != null && data.getPageNo() < data.getTotalPage();
    refreshLayout.setEnableLoadMore(hasMore);
  }

  public final void loadPage(int pageNo) {
    if (pageNo == 1) {
      // A fresh first-page request turns load-more back on, which undoes the disabling done when
      // an earlier last page arrived.
      refreshLayout.setEnableLoadMore(true);
    }
    presenter.requestRepairTaskListByUser(
        AppSession.getInstance().getRole().getValue(),
        pageNo,
        PAGE_SIZE);
  }

  // Groups consecutive items that share the same date part of their modification time.
  public final List<ExpandableGroup<String, RepairTaskItem>>
  groupByDate(List<RepairTaskItem> items) {
    // Returns null, not an empty list, when there is nothing to group.
    if (items == null || items.isEmpty()) {
      return null;
    }
    List<ExpandableGroup<String, RepairTaskItem>> groups = new ArrayList<>();
    for (RepairTaskItem item : items) {
      String date = item.getModifictationTime();
      // Items with no modification time are left out of every group.
      if (date == null) continue;
      // Uses characters at index 5 to 9 as the group label. A time string shorter than 10
      // characters throws StringIndexOutOfBoundsException.
      date = date.substring(5, 10);
      // Only the last group is compared, so labels A, A, B, A give three groups (A with 2 items,
      // B, A) rather than merging the two A runs.
      if (groups.isEmpty() || !date.equals(groups.get(groups.size() - 1)
          .getItem())) {
        ExpandableGroup<String, RepairTaskItem> grp =
            new ExpandableGroup<>();
        // New groups start expanded, so after each load every date shows its tasks until a header
        // is tapped.
        grp.setExpanded(true);
        grp.setItem(date);
        List<RepairTaskItem> itemList = new ArrayList<>();
        itemList.add(item);
        grp.setChildren(itemList);
        groups.add(grp);
      } else {
        groups.get(groups.size() - 1).getChildren().add(item);
      }
    }
    return groups;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE) {
      // Only an OK result for this fragment's request code reloads, through the refresh listener
      // and page 1.
      if (resultCode == Activity.RESULT_OK) {
        // 刷新数据
        refreshLayout.autoRefresh();
      }
    }
  }

}
