/*
 * Shows a paged, pull-to-refresh list of interaction messages of one type inside a status layout
 * that switches between content, empty and error views. The type and title are read on attach,
 * where the request task is created with this fragment as its listener. Refresh, retry and the
 * first lazy load all request page 1, while load-more asks for the page after pageNo. onSuccess
 * and onFailure then update the rows, the status view, the indicators and whether more pages can
 * load.
 */
package app.interactive;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.interactivegarden.detail.InteractiveGardenDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.InteractMessageListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.R;
import app.api.InteractMessageListTask;
import app.api.InteractMessageListener;
import app.base.BaseContentFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 在线留言箱
 **/
public class InteractiveGardenFragment extends BaseContentFragment implements InteractMessageListener {
    public int gardenType;
    public InteractMessageListTask presenter;
    /**
     * Number of the last page loaded, where 0 means none since the last reset. onFailure uses it
     * to decide whether to show the error view.
     */
    public int pageNo;
    public String title;

    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    public InteractiveGardenAdapter adapter;

    /**
     * Stores the type under "type" and the title under "title", the keys readArguments looks for.
     */
    public static Fragment newInstance(int gardenType, String title) {
        Fragment fragment = new InteractiveGardenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", gardenType);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info_list;
    }


    /**
     * Uses adapter and refreshLayout, so it must run after initViews has set them.
     */
    @Override
    public void initListeners() {
        adapter.setItemClickListener(new InteractiveGardenAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the detail screen for the tapped message's pkId, passing along this
                // fragment's title.
                InteractiveGardenDetailActivity.start(context, title, adapter.getItem(position).getPkId());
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
            public void onRetry(boolean manual) {
                // Retries only when the refresh layout is idle. autoRefresh then fires the refresh
                // listener, which reloads from page 1.
                if (refreshLayout.getState() == RefreshState.None) {
                    statusLayout.showStatus(StatusType.CONTENT);
                    refreshLayout.autoRefresh();
                } else {
                    showToastResource(R.string.tip_press_too_fast);
                }

            }
        });
    }

    @Override
    public void initViews(View view) {
        statusLayout = view.findViewById(R.id.layout_status_fragment_info_list);
        RecyclerView orderList = statusLayout.getContentView().findViewById(R.id.list_info_list);
        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderList.setAdapter(adapter = new InteractiveGardenAdapter());

        refreshLayout = statusLayout.getContentView().findViewById(R.id.refresh_order);
    }

    @Override
    public void onInteractMessageListStarted() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
        statusLayout.showStatus(StatusType.CONTENT);
        refreshLayout.autoRefresh();
        // Clearing the inherited flag keeps onVisible from starting another refresh until the flag
        // is set again.
        initialized = false;
    }

    @Override
    public void onVisible() {
        // Refreshes only while the inherited initialized flag is set, then clears it so the
        // refresh happens once.
        if (initialized) {
            refreshLayout.autoRefresh();
            initialized = false;
        }
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        readArguments();
        presenter = new InteractMessageListTask(hostApp, this, this);
    }

    @Override
    public void onSuccess(InteractMessageListResponse response) {
        if (response == null) {
            return;
        }

        // An empty or missing list counts as empty only on page 1; an empty later page keeps the
        // content view.
        if (response.getPageNo() == 1 && (response.getLists() == null || response.getLists().isEmpty())) {
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            statusLayout.showStatus(StatusType.CONTENT);
        }

        pageNo = response.getPageNo();
        // Page 1 replaces the rows and ends the pull-to-refresh, while any later page appends and
        // ends the load-more indicator.
        if (pageNo == 1) {//第一页
            adapter.setItems(response.getLists());
            refreshLayout.finishRefresh();
        } else {//其他页
            adapter.addItems(response.getLists());
            refreshLayout.finishLoadMore();
        }
        updateLoadMoreState(response);
    }

    @Override
    public void onFailure(ProtocolException pe) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Both indicators are stopped because either kind of request may have failed. Existing
        // rows stay unless no page has loaded since the last reset.
        if (pageNo == 0) {
            adapter.setItems(null);
            statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }

    public final void loadNextPage() {
        requestPage(pageNo + 1);
    }

    public final void requestPage(int pageNo) {
        // Each request asks for 20 messages of this fragment's type.
        presenter.requestInteractMessageList(gardenType, pageNo, 20);
    }

    public final void reloadFirstPage() {
        // With pageNo at 0, page 1 is requested, and a failure before it loads shows the error
        // view.
        pageNo = 0;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        requestPage(pageNo + 1);
    }

    public final void updateLoadMoreState(InteractMessageListResponse response) {
        // For example, page 2 of 3 keeps load-more on and page 3 of 3 turns it off; a null
        // response also turns it off.
        boolean enable = response != null && response.getPageNo() < response.getTotalPage();
        refreshLayout.setEnableLoadMore(enable);
    }

    public final void readArguments() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("type")) {
                gardenType = bundle.getInt("type");
            }
            if (bundle.containsKey("type")) {
                title = bundle.getString("title");
            }
        }
    }
}
