/*
 * Shows one category of information entries as a paged list with pull-to-refresh and load-more.
 * onAttach reads the category and creates the request task with this fragment as its listener. A
 * refresh calls reloadFirstPage, which resets pageNo to 0 and asks for page 1, while load-more
 * asks for pageNo + 1. The results come back in onSuccess or onError, which close the refresh
 * indicators, take pageNo from the response, fill the adapter and switch the status layout between
 * content, empty and exception views.
 */
package app.information.list;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.webview.WebViewActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.InformationListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.api.InformationListListener;
import app.api.InformationListTask;
import app.base.BaseContentFragment;
import app.ids.LayoutRes2;
import app.ids.StringRes;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 资讯的列表子页面，展示资讯内容
 */
public class InfoListFragment extends BaseContentFragment implements InformationListListener {

    public InformationListTask presenter;

    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    public InfoListAdapter adapter;

    public int infoType;// 资讯的类型，行业动态（infoType=4008006）,电力知识（infoType=4008007）,平台公告（infoType=4008008）

    /**
     * Holds 0 while a first-page reload is in flight and otherwise the last page number the server
     * returned; onError uses 0 to tell a failed first page from a failed later page.
     */
    public int pageNo; // 分页参数，当前页
    private final int pageSize = 20; // 分页参数，页最大数据量大小

    /**
     * 创建该类实例的方法
     */
    public static Fragment newInstance(int type) {
        Fragment infoListFragment = new InfoListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        infoListFragment.setArguments(bundle);

        return infoListFragment;
    }

    @Override
    public void initData() {
        // 加载数据的逻辑在lazyload，这里不会调用
    }

    /**
     * Shows content and starts a refresh on every call, then clears the flag so that onVisible
     * does not start a second initial refresh.
     */
    @Override
    public void lazyLoad() {
        statusLayout.showStatus(StatusType.CONTENT);
        refreshLayout.autoRefresh();
        if (initialized) {
            initialized = false; // 只初始化加载一次数据
        }
    }

    @Override
    public void onVisible() {
        if (initialized) {
            refreshLayout.autoRefresh();
            initialized = false; // 只初始化加载一次数据
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_info_list;
    }

    /**
     * adapter, refreshLayout and statusLayout must already be set by initViews.
     */
    @Override
    public void initListeners() {
        // 资讯详情信息列表的监听
        adapter.setOnItemClickListener(new InfoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An unknown category gives the web view an empty title.
                WebViewActivity.start(context,
                        adapter.getItem(position).getContentUrl(),
                        titleForType(infoType));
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
            public void onRetry(boolean httpDataEmpty) {
                // Starts a refresh only when none is running, and otherwise shows a toast, so
                // requests do not overlap.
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
    public void initViews(View root) {
        statusLayout = root.findViewById(app.ids.ResourceIds.layout_status_fragment_info_list);

        // The list and the refresh layout sit inside the status layout's content view, so they are
        // looked up there.
        RecyclerView recyclerView = statusLayout.getContentView().findViewById(app.ids.ResourceIds.list_info_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new InfoListAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout = (SmartRefreshLayout) statusLayout.getContentView().findViewById(app.ids.ResourceIds.refresh_order);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // 在列表初始化的时候，读取infoType的参数，判断获取哪种分类下的资讯列表消息
        readArguments();

        presenter = new InformationListTask(hostApp, this, this);
    }

    @Override
    public void onError(ProtocolException e) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // After a failed first load the list is emptied and the exception view is shown; a failed
        // later page keeps its rows and pageNo, so the next load-more asks for the same page
        // again.
        if (pageNo == 0) {
            // 第一页数据加载失败的话，直接界面上显示其失败的情况
            adapter.setItems(null);
            statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }

    /**
     * 分页获取数据成功
     */
    @Override
    public void onSuccess(InformationListResponse result) {
        if (result == null) {
            return;
        }

        /* 展示数据加载后的效果情况：空界面或者内容界面 */
        if (result.getPageNo() == 1 && (result.getLists() == null || result.getLists().isEmpty())) {
            // Only an empty first page shows the empty view; an empty later page keeps the content
            // view.
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            statusLayout.showStatus(StatusType.CONTENT);
        }

        /* 分页的上下拉刷新的界面 */
        pageNo = result.getPageNo();
        // Uses the server's page number, not the requested one: page 1 replaces the list and any
        // other page is appended.
        if (pageNo == 1) {
            // 第一页的数据
            adapter.setItems(result.getLists());
            refreshLayout.finishRefresh();// 刷新完成
        } else {
            // 下一页的数据
            adapter.appendItems(result.getLists());
            refreshLayout.finishLoadMore();// 加载更多完成
        }

        updateLoadMoreState(result);
    }

    @Override
    public void onInformationListStarted() {

    }

    /**
     * 更新加载分页数据时下拉刷新是否可以继续或者已经到达最后一页数据
     */
    public final void updateLoadMoreState(InformationListResponse result) {
        // Page 3 of 3 turns load-more off and page 2 of 3 keeps it on; a null result turns it off.
        boolean enableLoadMore = (result != null)
                && (result.getPageNo() < result.getTotalPage());
        // SmartRefreshLayout has no getter for the flag, so it is written every time.
        refreshLayout.setEnableLoadMore(enableLoadMore);
    }

    /**
     * 根据资讯的分类情况，如：资讯咨询，行业动态等，对不同分类下的资讯情况进行展示
     */
    public final String titleForType(int infoType) {
        // Any code not listed here, including 0 when no type argument was passed, gives "".
        if (infoType == 4008005) {
            return getString(StringRes.info_consult);
        }
        if (infoType == 4008006) {
            return getString(StringRes.industry_trends);
        }
        if (infoType == 4008007) {
            return getString(StringRes.electric_knowledge);
        }
        if (infoType == 4008008) {
            return getString(StringRes.platform_announcement);
        }

        return "";
    }

    /**
     * 加载下一页的数据
     */
    public final void loadNextPage() {
        // After the server returns page 2, this asks for page 3.
        loadPage(pageNo + 1);
    }

    public final void loadPage(int targetPage) {
        presenter.requestInformationList(infoType, targetPage, pageSize);
    }

    /**
     * 初始化读取设置的数据，类型，是资讯，行业动态还是电力知识等
     */
    public final void readArguments() {
        // Without a "type" argument, infoType keeps its current value, which is 0 for a new
        // fragment.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("type")) {
                infoType = bundle.getInt("type");
            }
        }
    }

    /**
     * 重新加载第一页的数据刷新
     */
    public final void reloadFirstPage() {
        pageNo = 0;
        // Load-more is switched back on because updateLoadMoreState may have turned it off on an
        // earlier last page; the next onSuccess sets it again.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        loadPage(pageNo + 1);
    }

    @Override
    public void onInvisible() {

    }
}
