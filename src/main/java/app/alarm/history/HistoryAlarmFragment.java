/*
 * Shows a paged, pull-to-refresh list of alarms with the handling state hidden, built from
 * selections that the host activity exposes through the AlarmListView callback. Pulls and
 * visibility changes call requestPage, which checks the selections and asks the RealTimeAlarmTask
 * presenter for a 20-row page; the answer comes back through onAlarmListLoaded or
 * onAlarmListError. A first-page answer replaces the rows and records the project and level it
 * used, and later pages are appended. isQueryChanged compares those records with the current
 * selections to decide whether becoming visible needs a reload.
 */
package app.alarm.history;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.garbemex.smarterenergy.allpublic.alarm.AlarmDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmCommonListBean;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmCommonQueryResponse;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import app.alarm.AlarmListView;
import app.alarm.AlarmRefreshable;
import app.alarm.adapter.AlarmAdapter;
import app.api.AlarmListCallback;
import app.api.RealTimeAlarmTask;
import app.base.BaseContentFragment;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

/**
 * 报警列表
 */
public class HistoryAlarmFragment extends BaseContentFragment
        implements AlarmRefreshable, AlarmListCallback {

    public ListView listView;

    public XRefreshView refreshView;

    /**
     * Last page number reported by the server, and its page count; both start at 0, so a load-more
     * before any answer only shows the load-complete toast.
     */
    public int pageNo;
    public int totalPage;

    /**
     * 已查询列表的项目
     */
    public ProjectListResponse currentProject;
    /**
     * 已查询列表的报警类型
     */
    public StaticInfoResponse currentAlarmType;

    public RealTimeAlarmTask presenter;


    public AlarmAdapter adapter;
    /**
     * Set in onAttach or setCallback and used without null checks by clicks, pulls and responses,
     * so one of them must run before the list is used.
     */
    public AlarmListView callback;

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_alarm_real_time;
    }

    @Override
    public void initData() {
        pageNo = 0;
        totalPage = 0;
        presenter = new RealTimeAlarmTask(hostApp, this, this);
        adapter = new AlarmAdapter(getActivity());
        // Rows in this list hide the handling-state label and the recovered marker.
        adapter.setHideHandleState(true);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        initRefresh(refreshView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen opens only once all three lookup lists are loaded; the first
                // missing list stops the click with its own toast.
                if (callback.getAlarmTypes() == null) {
                    showToastResource(StringRes.get_alarm_type_list_error);
                    return;
                }
                if (callback.getAlarmLevels() == null) {
                    showToastResource(StringRes.get_alarm_level_list_error);
                    return;
                }
                if (callback.getAlarmStates() == null) {
                    showToastResource(StringRes.get_alarm_state_list_error);
                    return;
                }
                AlarmCommonListBean item = adapter.getItem(position);
                // Passes true here, where RealTimeAlarmFragment passes false.
                AlarmDetailActivity.start(context, item, true);
            }
        });
    }

    @Override
    public void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(ResourceIds.lv_alarm);
        refreshView = (XRefreshView) rootView.findViewById(ResourceIds.refresh_repair_current);
    }

    @Override
    public void onAlarmListError(ProtocolException exception) {
        // On failure only the pull indicators stop; rows and paging counters keep their previous
        // values.
        dismissLoadingDialog();
        refreshView.stopLoadMore();
        refreshView.stopRefresh();
    }

    /**
     * 上下拉刷新初始化
     *
     * @param refreshView 刷新视图
     */
    public final void initRefresh(XRefreshView refreshView) {
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setAutoRefresh(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: at pageNo 2 of totalPage 3 a pull requests page 3; once that answer
                // sets pageNo to 3, the next pull only shows the load-complete toast.
                if (pageNo >= totalPage) {
                    showToastResource(StringRes.data_load_complete);
                    refreshView.stopLoadMore();
                    refreshView.stopRefresh();
                } else {
                    requestPage(pageNo + 1);
                }
            }

            @Override
            public void onRefresh() {
                // When the host reports missing data, the spinners stop at once and the host is
                // asked to reload instead of a page being requested.
                if (callback.isDataMissing()) {
                    refreshView.stopLoadMore();
                    refreshView.stopRefresh();
                    callback.onRefreshRequested();
                } else {
                    requestPage(1);
                }
            }
        });
    }

    /**
     * 请求指定页的报警列表
     */
    public final void requestPage(int pageIndex) {
        if (pageIndex == 1) {
            // Resetting to 0 starts the reload from scratch; pageNo is set again from the
            // response.
            pageNo = 0;
        }
        // A missing project or level ends the request with a toast and closes any loading dialog,
        // since no response callback will follow.
        if (null == callback.getSelectedProject()) {
            showToastResource(StringRes.get_project_info_error);
            dismissLoadingDialog();
            return;
        }
        if (null == callback.getSelectedLevel()) {
            showToastResource(StringRes.get_alarm_type_error);
            dismissLoadingDialog();
            return;
        }

        Number factoryId = callback.getSelectedProject().getFactoryId();
        // The selected state's id and the selected level's id are sent as the state and type
        // arguments; page size is fixed at 20.
        String stateId = callback.getSelectedState().getId();
        String alarmType = callback.getSelectedLevel().getId();
        presenter.requestRealTimeAlarm(factoryId, stateId, alarmType, pageIndex, 20);
    }

    /**
     * 检查查询要求是否发生变化
     *
     * @return 查询要求是否发生变化
     */
    public final boolean isQueryChanged() {
        // Compares references, so a new object equal in content to the last queried one still
        // counts as a change and triggers a reload.
        return currentProject != callback.getSelectedProject()
                || currentAlarmType != callback.getSelectedLevel();
    }

    public static HistoryAlarmFragment newInstance() {
        return new HistoryAlarmFragment();
    }

    public void setCallback(AlarmListView callback) {
        this.callback = callback;
    }

    @Override
    public void refresh() {
        requestPage(1);
    }

    @Override
    public void onVisible() {
        if (isQueryChanged()) {
            showLoading();
            refresh();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Activities that do not implement AlarmListView leave callback as setCallback set it.
        if (activity instanceof AlarmListView) {
            callback = (AlarmListView) activity;
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInvisible() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // Called only if initData has created the presenter.
            this.presenter.notifyCallback();
        }
    }

    @Override
    public void onAlarmListLoaded(AlarmCommonQueryResponse response) {
        dismissLoadingDialog();
        refreshView.stopLoadMore();
        refreshView.stopRefresh();
        if (response != null) {
            // Page counters come from the response, not from the requested index.
            this.pageNo = response.getPageNo();
            this.totalPage = response.getTotalPage();
            // Only a first page records the query and gives the adapter fresh level and state
            // lists before replacing the rows.
            if (pageNo == 1) {
                currentProject = callback.getSelectedProject();
                currentAlarmType = callback.getSelectedLevel();
                adapter.setLevelList(callback.getAlarmLevels());
                adapter.setStateList(callback.getAlarmStates());
                adapter.setItems(response.getList());
            } else {
                adapter.appendItems(response.getList());
            }
        } else {
            refreshView.stopLoadMore();
            refreshView.stopRefresh();
            // A null response keeps the current rows and only shows an error toast.
            showToastResource(StringRes.get_alarm_list_error);
        }
    }

    @Override
    public void onAlarmListStarted() {

    }
}
