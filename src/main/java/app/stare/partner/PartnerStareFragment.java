/*
 * Shows a partner's enterprises as a sortable table filled page by page from the watch-block
 * request. Pull-to-refresh and a sort change reload page 1, and reaching the list end asks for the
 * next page; page 1 replaces items, later pages are appended, and the table is rebuilt from items
 * under a header row. The fields pageNo, loading and hasLoadedAll are shared by these callbacks,
 * and loading makes requestPage drop calls while one is pending. At start it also fetches the
 * partner name and the user's projects when the session lacks them. The host Activity must
 * implement IMainAction and StareAction.
 */
package app.stare.partner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garbemex.common.widget.udlrslidelistview.LoadMoreUDLRSlideListView;
import com.garbemex.smarterenergy.allpublic.stare.view.FlexView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PartnerWatchBlockInfoResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UrlResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import app.api.LoginUrlCallback;
import app.api.LoginUrlRequest;
import app.api.UserProjectListener;
import app.api.UserProjectRequest2;
import app.api.WatchBlockInfoCallback;
import app.api.WatchBlockInfoRequest;
import app.base.BaseActivityFragment;
import app.ids.AppSession;
import app.ids.ColorRes2;
import app.ids.FormatUtils;
import app.ids.IMainAction;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StareAction;
import app.ids.StringRes;
import app.sort.table.SortableTableAdapter;
import app.util.ProjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class PartnerStareFragment extends BaseActivityFragment
        implements WatchBlockInfoCallback, UserProjectListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreUDLRSlideListView.OnLoadMoreListener, LoginUrlCallback {

    /**
     * Created in onAttach with this fragment as the callback; their results come back through the
     * WatchBlockInfo, LoginUrl and UserProject methods of this class.
     */
    private WatchBlockInfoRequest blockPresenter;
    private LoginUrlRequest urlPresenter;
    private UserProjectRequest2 userProjectPresenter;
    private FlexView flexView;
    private TextView partnerNameView;
    private ImageView drawerButton;
    private IMainAction mainAction;
    private SortableTableAdapter adapter;
    private LoadMoreUDLRSlideListView listView;
    private SwipeRefreshLayout refreshLayout;
    private ScheduledThreadPoolExecutor executor;
    private StareAction stareAction;
    /**
     * Rows loaded so far, in display order; table row n + 1 shows items.get(n) because row 0 is
     * the header. Stays null until the first non-empty page arrives.
     */
    private List<PartnerWatchBlockInfoResponse.DataBean.ListsBean> items;
    /**
     * Page last reported by a response, or 1 after loadFirstPage; onLoadMore asks for pageNo + 1
     * and the first-page checks in the callbacks read it.
     */
    private int pageNo;
    private int pageOffset;
    /**
     * True from onWatchBlockInfoStarted until the loaded or failed callback; while true,
     * requestPage returns without sending.
     */
    private boolean loading;
    /**
     * Set when a response's page reaches its total page count; cleared only in initData, and read
     * by the replacing branch to choose the footer state.
     */
    private boolean hasLoadedAll;
    /**
     * When true, the next response with rows overwrites items from pageOffset instead of
     * appending; cleared by that response or by a failure.
     */
    private boolean replacing;

    public static PartnerStareFragment newInstance() {
        PartnerStareFragment fragment = new PartnerStareFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_partner_stare;
    }

    @Override
    public void initData() {
        // With no partner name in the session, a placeholder title is shown until onLoginUrlLoaded
        // stores and shows the fetched name.
        if (TextUtils.isEmpty(AppSession.getInstance().getPartnerName())) {
            urlPresenter.sendLoginUrl(AppSession.getInstance().getUserName());
            partnerNameView.setText(StringRes.stare_board);
        } else {
            partnerNameView.setText(AppSession.getInstance().getPartnerName());
        }
        adapter = new SortableTableAdapter(context, buildRows(null), null);
        adapter.setItemClickListener(new SortableTableAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is the header row, so a click at position 3 opens items.get(2).
                if (position == 0) return;
                if (items == null || items.isEmpty()) return;
                stareAction.onProjectChanged(items.get(position - 1).getFactoryId().intValue());
            }
        });
        adapter.setSortListener(new SortableTableAdapter.SortListener() {
            @Override
            public void onSortChanged(String sortColumn, String sortOrder) {
                // A sort change restarts from page 1; requestPage sends the adapter's new sort
                // column, mapped by resolveSortKey, and its order with that request.
                refreshLayout.setRefreshing(true);
                refreshData();
            }
        });
        listView.setAdapter(adapter);
        hasLoadedAll = false;
        // Projects are fetched only when the session has no current project; onUserProjectLoaded
        // fills it.
        if (AppSession.getInstance().getCurrentProject() == null) {
            userProjectPresenter.loadUserProjects(AppSession.getInstance().getUserId());
        }
        showBlockingLoading();
        loadFirstPage();
    }

    @Override
    public void initListeners() {
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        listView.setLoadMoreListener(this);
    }

    /**
     * Sorting is disabled for the length of a load so the column cannot change under a pending
     * request; both result callbacks turn it back on.
     */
    @Override
    public void onWatchBlockInfoStarted() {
        loading = true;
        adapter.setSortable(false);
    }

    @Override
    public void initView(View view) {
        partnerNameView = (TextView) view.findViewById(ResourceIds.text_partner_name);
        drawerButton = (ImageView) view.findViewById(ResourceIds.image_install_stare_drawer);
        flexView = (FlexView) view.findViewById(ResourceIds.view_flex);

        refreshLayout = (SwipeRefreshLayout)view.findViewById(ResourceIds.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        listView = (LoadMoreUDLRSlideListView)view.findViewById(ResourceIds.udls_list_view_refresh);
    }

    @Override
    public void onUserProjectError(ProtocolException e) {
        hideLoading();
    }

    /**
     * Session fields are written only when a project exists somewhere in the tree; with none, the
     * session keeps its previous values.
     */
    @Override
    public void onUserProjectLoaded(List<UserProjectResponse> data) {
        hideLoading();
        UserProjectResponse.ProjectsBean projectsBean = ProjectUtils.findFirstProject(data);
        if (projectsBean != null){
            AppSession.getInstance().setCurrentProject(projectsBean);
            AppSession.getInstance().setProjectList(ProjectUtils.flattenProjects(data));
            AppSession.getInstance().setUserProjects(data);
        }
    }

    @Override
    public void onLoadMore() {
        requestPage(pageNo + 1);
    }

    /**
     * Maps the sorted column's title to the request's sort field by substring, because titles
     * carry a unit on a second line; conditions are tried in order and the first match wins. No
     * sort column, or the enterprise-name column, gives null.
     */
    private String resolveSortKey() {
        if (adapter.getSortColumn() == null) {
            return null;
        } else if (adapter.getSortColumn().contains(getString(StringRes.rating_capacity))){
            return "capacity";
        } else if (adapter.getSortColumn().contains(getString(StringRes.current_month_demand))){
            return "monthMaximum";
        } else if (adapter.getSortColumn().contains(getString(StringRes.max_demand_or_demand_limit_value))){
            return "ratio";
        } else if (adapter.getSortColumn().contains(getString(StringRes.demand_save_fare))){
            return "save";
        } else if (adapter.getSortColumn().contains(getString(StringRes.month_average_factor))){
            return "powerFactor";
        } else if (adapter.getSortColumn().contains(getString(StringRes.service_type))){
            return "serviceType";
        }
        return null;
    }

    private void requestPage(int pageNo) {
        // Ignores the call while a page is loading; the current sort column and order are sent
        // with every page request, not only the first.
        if (loading) return;
        blockPresenter.sendWatchBlockInfo(
                AppSession.getInstance().getUserId(),
                null,
                0,
                10,
                pageNo,
                resolveSortKey(), adapter.getSortOrder()
        );
    }

    /**
     * Returns one color per table row, matching buildRows: the header gets third_text and each
     * item primary_text, so 4 items give 5 colors.
     */
    private List<Integer> buildColors(List<PartnerWatchBlockInfoResponse.DataBean.ListsBean> lists) {
        List<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(getActivity(), ColorRes2.third_text));
        if (lists != null && !lists.isEmpty()) {
            for (int i=0; i<lists.size(); ++i) {
                colors.add(ContextCompat.getColor(context, ColorRes2.primary_text));
            }
        }
        return colors;
    }

    /**
     * Restores refresh, sorting, loader and footer but leaves items and the table as they were.
     */
    @Override
    public void onWatchBlockInfoFailed(ProtocolException e) {
        refreshLayout.setRefreshing(false);
        adapter.setSortable(true);
        hideLoading();
        listView.hideFooter();
        if (pageNo == 1) {
            listView.updateLoadMoreState(true, false);
        }
        loading = false;
        if (replacing) replacing = false;
    }

    @Override
    public void onWatchBlockInfoLoaded(PartnerWatchBlockInfoResponse data) {
        refreshLayout.setRefreshing(false);
        adapter.setSortable(true);
        hideLoading();
        listView.hideFooter();
        loading = false;
        // Without a body, nothing in the table changes; on a first page only the load-more state
        // is reset.
        if (data == null) {
            if (pageNo == 1) listView.updateLoadMoreState(true, false);
            return;
        }
        flexView.setData(data.getTotal());
        // An empty page leaves items, the rows and the replacing flag unchanged; only the
        // first-page load-more state is reset.
        if (data.getData() == null || data.getData().getLists() == null || data.getData().getLists().isEmpty()) {
            if (pageNo == 1) {
                listView.updateLoadMoreState(true, false);
            }
            return;
        }
        // Replacing overwrites rows in place: with pageOffset 10, 15 loaded items and 10 returned,
        // indices 10 to 14 are replaced and the last 5 returned rows are dropped.
        if (replacing) {
            replacing = false;
            // 用返回的数据覆盖从 pageOffset 开始的已加载条目
            for (int i=0; i<data.getData().getLists().size(); ++i) {
                if (pageOffset + i < items.size()) {
                    items.set(pageOffset + i, data.getData().getLists().get(i));
                }
            }
            adapter.refreshData(buildRows(items), buildColors(items));
            // The footer state follows hasLoadedAll from earlier appends, since this response's
            // page count is not checked here.
            if (hasLoadedAll) {
                listView.updateLoadMoreState(true, pageNo != 1);
            } else {
                listView.setNoMoreData(false);
            }
        } else {
            if (items == null) items = new ArrayList<>();
            pageNo = data.getData().getPageNo();
            // Page 1 clears earlier rows, so a refresh or sort change replaces the whole list
            // instead of appending to it; pageNo here is the one the response reports.
            if (pageNo == 1) items.clear();
            if (data.getData().getLists() != null) {
                items.addAll(data.getData().getLists());
            }
            adapter.refreshData(buildRows(items), buildColors(items));
            // Example: with totalPage 3, the response for page 3 marks everything loaded and
            // passes true as the second flag; a single-page result passes false because pageNo is
            // 1.
            if (pageNo >= data.getData().getTotalPage()) {
                hasLoadedAll = true;
                listView.updateLoadMoreState(true, pageNo != 1);
            } else {
                listView.setNoMoreData(false);
            }
        }
    }

    /**
     * Builds the table contents: row 0 holds the seven column titles and each item adds a row of
     * seven cells in the same column order.
     */
    private List<List<String>> buildRows(List<PartnerWatchBlockInfoResponse.DataBean.ListsBean> items) {
        List<List<String>> rows = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add(getString(StringRes.enterprise_name));
        // Titles put the unit on a second line, which is why resolveSortKey matches with contains.
        titles.add(getString(StringRes.rating_capacity) + "\n" + getString(StringRes.capacity_unit_with_brackets));
        titles.add(getString(StringRes.current_month_demand) + "\n" + getString(StringRes.demand_unit_with_brackets));
        titles.add(getString(StringRes.max_demand_or_demand_limit_value) + "\n" + getString(StringRes.percent_with_brackets));
        titles.add(getString(StringRes.demand_save_fare) + "\n" + getString(StringRes.yuan_with_brackets));
        titles.add(getString(StringRes.month_average_factor));
        titles.add(getString(StringRes.service_type));
        rows.add(titles);
        if (items != null && !items.isEmpty()) {
            for(PartnerWatchBlockInfoResponse.DataBean.ListsBean item : items) {
                List<String> row = new ArrayList<>();
                String points = FormatUtils.valueOrDash(item.getMeasurePoint());
                points = points.replaceAll(",", "\n");
                row.add(item.getDisplayName() + "\n" + points);
                row.add(FormatUtils.formatValueWithPattern0(context, String.valueOf(item.getCapacity())));
                row.add(FormatUtils.formatValueWithPattern2(context, String.valueOf(item.getMonthMaximum())));
                row.add(FormatUtils.formatValueWithPattern2(context, String.valueOf(item.getRatio())));
                row.add(FormatUtils.formatValueWithPattern2(context, String.valueOf(item.getSave())));
                row.add(FormatUtils.formatValueWithPattern2(context, String.valueOf(item.getPowerFactor())));
                row.add(item.getServiceType());
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host Activity is cast to both interfaces; any other Activity fails here with a
        // ClassCastException.
        super.onAttach(activity);
        try {
            mainAction = (IMainAction) activity;
            stareAction = (StareAction) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implements IMainAction interface ...");
        }
        blockPresenter = new WatchBlockInfoRequest(hostApp, this, this);
        urlPresenter = new LoginUrlRequest(hostApp, this, this);
        userProjectPresenter = new UserProjectRequest2(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // notifyCallback is called on each request as the fragment detaches; the executor is shut
        // down only if one was created.
        blockPresenter.notifyCallback();
        userProjectPresenter.notifyCallback();
        urlPresenter.notifyCallback();
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Resets pageNo to 1 before requesting, so the callbacks treat the result as a first page.
     */
    private void loadFirstPage() {
        pageNo = 1;
        requestPage(1);
    }

    @Override
    public void onUserProjectStarted() {
        showBlockingLoading();
    }

    private void refreshData(){
        listView.setNoMoreData(false);
        listView.hideFooter();
        loadFirstPage();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoginUrlLoaded(UrlResponse data) {
        // Cached in the session, so the next initData shows it without requesting it again.
        AppSession.getInstance().setPartnerName(data.getPartnerName());
        if (partnerNameView != null)
            partnerNameView.setText(data.getPartnerName());
    }

    @Override
    public void onLoginUrlFailed(ProtocolException e) {
    }

    @Override
    public void onLoginUrlStarted() {

    }
}
