/*
 * Shows one factory's warnings as a paged list, filtered by a time range picked from a dialog.
 * initData builds the time options from a string array and selects the first; the dialog changes
 * selectedTime and triggers an automatic refresh. Refresh runs restartLoad for page 1 and
 * load-more asks for pageNo + 1. Both go through requestPage, which sends the host's factory id,
 * the option's id, the page number and the fixed value 20. onWarningListLoaded replaces or appends
 * rows, while a null result, page number 0 or an error goes to showLoadFailure. Row taps open
 * WarnDetailActivity.
 */
package app.customer.warn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.mycustomer.warn.detail.WarnDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DescBean;
import com.garbemex.smarterenergy.protocols.bean.response.LoadForeWarningBean;
import com.garbemex.smarterenergy.protocols.bean.response.PageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.api.WarningListListener;
import app.api.WarningListRequest;
import app.base.BaseContentFragment;
import app.ids.ArrayRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ui.dialog.ItemSelectDialog;
import app.util.Converter;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class WarnListFragment extends BaseContentFragment implements WarningListListener {
    /**
     * Built once in initData; selectedTime is one of these objects, and its id is the filter sent
     * with every request.
     */
    private List<DescBean> timeOptions;
    private DescBean selectedTime;
    /**
     * Last page number returned. restartLoad resets it to 0, and showLoadFailure clears the rows
     * only while it is 0.
     */
    private int pageNo;
    private WarnAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView timeSelectText;
    private View timeSelectLayout;

    private WarningListRequest presenter;
    private WarnHost host;

    public static WarnListFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        WarnListFragment fragment = new WarnListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_warn_list;
    }

    @Override
    public void lazyLoad() {
        finishRefresh();
        if (initialized) {
            initialized = false;
        }
    }

    @Override
    public void onVisible() {
        if (isLoadingMore()) {
            finishRefresh();
            initialized = false;
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void initData() {
        timeOptions = buildTimeOptions();
        // The first option is the default filter, so the array must not be empty or get(0) throws.
        selectedTime = timeOptions.get(0);
        presenter = new WarningListRequest(hostApp, this, this);
        // setTextIfPresent guards against timeSelectText not having been looked up yet.
        showSelectedTime();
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
                loadNextPage();
            }
        });
        adapter.setListener(new WarnAdapter.WarnActionListener() {
            @Override
            public void onWarnClick(LoadForeWarningBean data) {
                WarnDetailActivity.start(context, data);
            }
        });
        timeSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ItemSelectDialog<>(context, new ItemSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelectionChanged(Set<Integer> selectedSet) {
                        // Only one index is used: the first the set yields, looked up in
                        // timeOptions. Example: index 1 selects the second option.
                        selectedTime = timeOptions.get(new ArrayList<>(selectedSet).get(0));
                        showSelectedTime();
                        // The automatic refresh runs restartLoad, so the list reloads from page 1
                        // with the new filter.
                        finishRefresh();
                    }
                }, timeOptions, selectedTime).show();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // host stays null unless the activity implements WarnHost, and requestPage needs it.
        if (activity instanceof WarnHost) {
            host = (WarnHost) activity;
        }
    }

    @Override
    public void initViews(View createdView) {
        timeSelectText = createdView.findViewById(ResourceIds.text_time_select);
        timeSelectLayout = createdView.findViewById(ResourceIds.layout_time_select);
        refreshLayout = createdView.findViewById(ResourceIds.refresh_view);
        RecyclerView recyclerView = createdView.findViewById(ResourceIds.recycler_real_time);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new WarnAdapter());
    }

    @Override
    public void onWarningListLoaded(PageView<LoadForeWarningBean> data) {
        if (data != null) {
            // A page number of 0 is handled as a failure and leaves pageNo unchanged.
            if (data.getPageNo() == 0) {
                showLoadFailure();
                return;
            }
            // 初始化页面显示信息，设置数据源到控件中
            pageNo = data.getPageNo();
            // Page 1 replaces the rows and ends the refresh; later pages append and end load-more.
            if (pageNo == 1) {
                adapter.setItems(data.getLists());
                refreshLayout.finishRefresh();
            } else {
                adapter.addItems(data.getLists());
                refreshLayout.finishLoadMore();
            }
            // 更新加载更多状态
            updateLoadMoreState(data);
        } else {
            showLoadFailure();
        }
    }

    @Override
    public void onWarningListStarted() {

    }

    @Override
    public void onWarningListError(ProtocolException error) {
        showLoadFailure();
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Example: page 1 of 4 keeps load-more on; page 4 of 4 turns it off.
     */
    private void updateLoadMoreState(PageView<?> page) {
        boolean shouldEnableLoadMore = page != null && page.getPageNo() < page.getTotalPage();
        refreshLayout.setEnableLoadMore(shouldEnableLoadMore);
    }

    private void loadNextPage() {
        requestPage(pageNo + 1);
    }

    private void requestPage(int pageNo) {
        // The option id is sent in string form, so an option with id 2 is sent as "2".
        presenter.loadWarningList(host.getFactoryId(), selectedTime.getId().toString(), pageNo, 20);
    }

    private boolean isLoadingMore() {
        return false;
    }

    /**
     * Each option string becomes a DescBean whose number comes from a counter pre-incremented on
     * every apply call. With one call per element in order, an array of three gives 1, 2 and 3.
     */
    private List<DescBean> buildTimeOptions() {
        String[] options = getResources().getStringArray(ArrayRes.warn_list_time_type);
        return ListUtils.map(Arrays.asList(options), new Converter<String, DescBean>() {
            private int count;

            @Override
            public DescBean apply(String option) {
                return new DescBean(option, ++ count);
            }
        });
    }

    private void restartLoad() {
        pageNo = 0;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        requestPage(pageNo + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.notifyCallback();
        }
    }

    /**
     * Stops both animations because a failure can answer either gesture; a failed load-more keeps
     * the shown rows.
     */
    private void showLoadFailure() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (pageNo == 0) {
            adapter.setItems(null);
        }
    }

    private void setTextIfPresent(TextView textView, String content) {
        if (textView != null) {
            textView.setText(content);
        }
    }

    private void showSelectedTime() {
        if (selectedTime != null) {
            setTextIfPresent(timeSelectText, selectedTime.getDesc());
        }
    }
}
