/*
 * Shows one status tab of customer records as a paged list with pull-to-refresh and load-more.
 * Pull-to-refresh and autoRefresh go through restartLoad, which resets pageNo and requests page 1.
 * Load-more asks for pageNo + 1; both pass the status and the fixed value 20 to
 * BankGuestInfoRequest. Results come back in onBankGuestInfoLoaded, which replaces the list for
 * page 1 and appends later pages. It also ends the matching animation and enables load-more only
 * while pages remain. Row button taps open WarnActivity, passing 0 for the warn list button and 1
 * for the electric detail button.
 */
package app.customer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.mycustomer.MyCustomerActivity;
import com.garbemex.smarterenergy.allpublic.mycustomer.warn.WarnActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.BankGuestBean;
import com.garbemex.smarterenergy.protocols.bean.response.BankGuestInfoListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.api.BankGuestInfoCallback;
import app.api.BankGuestInfoRequest;
import app.base.BaseContentFragment;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;

public class CustomerListFragment extends BaseContentFragment implements BankGuestInfoCallback {
    private CustomerAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private BankGuestInfoRequest presenter;
    private String status;
    /**
     * Last page number reported by a response. It is 0 after restartLoad until a page arrives,
     * which lets onBankGuestInfoFailed tell a failed first load from a failed load-more.
     */
    private int pageNo;

    public static CustomerListFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        CustomerListFragment fragment = new CustomerListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        finishRefresh();
        if (initialized) {
            initialized = false;
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {
        if (isLoadingMore()) {
            finishRefresh();
            initialized = false;
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_my_customer_content;
    }

    @Override
    public void initData() {
        status = getArguments().getString("status");
        presenter = new BankGuestInfoRequest(hostApp, this, this);
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                restartLoad();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestNextPage();
            }
        });
        adapter.setListener(new CustomerAdapter.CustomerActionListener() {
            @Override
            public void onWarnListClick(BankGuestBean data) {
                WarnActivity.start(context, data, 0);
            }

            @Override
            public void onElectricDetailClick(BankGuestBean data) {
                WarnActivity.start(context, data, 1);
            }
        });
    }

    @Override
    public void initViews(View createdView) {
        refreshLayout = createdView.findViewById(ResourceIds.refresh_view);
        RecyclerView recyclerView = createdView.findViewById(ResourceIds.recycler_real_time);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter and refreshLayout are created here, so initListeners, which uses both, has
        // to run after initViews.
        recyclerView.setAdapter(adapter = new CustomerAdapter());
    }

    /**
     * Starts the layout's automatic refresh, which calls the OnRefreshListener and so restartLoad.
     * It is skipped until initViews has set refreshLayout.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Example: pageNo 2 of totalPage 3 enables load-more; 3 of 3 disables it, as does a null page.
     */
    private void updateLoadMoreState(PageView<?> page) {
        boolean shouldEnableLoadMore = page != null && page.getPageNo() < page.getTotalPage();
        refreshLayout.setEnableLoadMore(shouldEnableLoadMore);
    }

    private void requestNextPage() {
        requestPage(pageNo + 1);
    }

    private void requestPage(int pageNo) {
        presenter.sendBankGuestInfoList(status, pageNo, 20);
    }

    /**
     * Re-enables both gestures and requests page 1; pageNo stays 0 until a response sets it.
     */
    private void restartLoad() {
        pageNo = 0;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        requestPage(pageNo + 1);
    }

    private boolean isLoadingMore() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.notifyCallback();
        }
    }

    @Override
    public void onBankGuestInfoLoaded(BankGuestInfoListResponse respBean) {
        if (respBean == null) {
            return;
        }
        PageView<BankGuestBean> page = respBean.getPageView();
        // Tab titles are updated from every non-null response, including one without a page view,
        // but only when hosted by MyCustomerActivity.
        if ((getActivity() instanceof MyCustomerActivity)) {
            // 更新tab ui数据
            ((MyCustomerActivity) getActivity()).updateTabTitles(respBean);
        }
        if (page != null) {
            // 初始化页面显示信息，设置数据源到控件中
            pageNo = page.getPageNo();
            // Page 1 replaces the list, so a refresh drops older rows; any other page appends.
            if (pageNo == 1) {
                adapter.setItems(page.getLists());
                refreshLayout.finishRefresh();
            } else {
                adapter.addItems(page.getLists());
                refreshLayout.finishLoadMore();
            }
            // 更新加载更多状态
            updateLoadMoreState(page);
        } else {
            // Without a page view both animations are stopped, since the response may answer
            // either gesture.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onBankGuestInfoFailed(ProtocolException error) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only a failure before any page has loaded since restartLoad clears the rows. A failed
        // load-more keeps what is shown, and pageNo stays put so the next load-more asks for the
        // same page.
        if (pageNo == 0) {
            adapter.setItems(null);
        }
    }

    @Override
    public void onBankGuestInfoStarted() {

    }
}
