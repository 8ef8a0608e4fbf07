/*
 * Shows a paged, pull-to-refresh list of alarms with the handling state visible, filtered by the
 * project, level, state and type selected in the host activity, which it reaches through the
 * AlarmListView callback. requestPage checks the project and level, then asks the HistoryAlarmCall
 * presenter for a 20-row page, also passing the host's selected factory id and name; results
 * arrive in onAlarmCommonQueryLoaded or onAlarmCommonQueryError. The first page replaces the rows
 * and records the project and level it used, and later pages are appended. Both lazyLoad and
 * onVisible reload only when isQueryChanged sees a different selection object.
 */
package app.alarm.realtime;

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
import app.api.AlarmCommonQueryCallback;
import app.api.HistoryAlarmCall;
import app.base.BaseContentFragment;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

/**
 * 当前报警列表
 */
public class RealTimeAlarmFragment extends BaseContentFragment
        implements AlarmCommonQueryCallback, AlarmRefreshable {

    public ListView listView;

    public XRefreshView refreshView;

    /**
     * Both are 0 until the first response, so load-more then reports that all data is loaded.
     */
    public int pageNo;
    public int totalPage;

    /**
     * 已查询列表的项目
     */
    public ProjectListResponse queriedProject;
    /**
     * 已查询列表的报警类型
     */
    public StaticInfoResponse queriedAlarmType;

    /**
     * Created in initData; onDestroy checks it for null because initData may not have run.
     */
    public HistoryAlarmCall presenter;


    public AlarmAdapter adapter;


    /**
     * Must come from onAttach or setCallback before any click, pull or response, because it is
     * used without a null check.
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
        presenter = new HistoryAlarmCall(hostApp, this, this);
        // The handling state stays visible here because hideHandleState keeps its default false.
        adapter = new AlarmAdapter(getActivity());

        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        initRefresh(refreshView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click is refused with a toast naming the first missing lookup list, so details
                // open only once types, levels and states are all loaded.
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
                // Passes false, where HistoryAlarmFragment passes true.
                AlarmDetailActivity.start(context, item, false);
            }
        });
    }

    @Override
    public void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(ResourceIds.lv_alarm);
        refreshView = (XRefreshView) rootView.findViewById(ResourceIds.refresh_repair_current);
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
                // For example, with pageNo 1 of 4 a pull requests page 2; after page 4 of 4
                // arrives, pageNo equals totalPage and a pull only shows a toast.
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
                // If the host lacks base data, the spinners stop and the host reloads it; no page
                // is requested.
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
            // A fresh load drops the page counter; the response sets it again.
            pageNo = 0;
        }
        // Each failed check shows a toast and dismisses the loading dialog, since no callback will
        // follow.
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
        String alarmLevel = callback.getSelectedLevel().getId();
        String alarmState = callback.getSelectedState().getId();
        String alarmType = callback.getSelectedType().getId();
        // Arguments go state before level, then type, then the host's factory id and name; page
        // size is fixed at 20.
        presenter.queryHistoryAlarm(factoryId, alarmState, alarmLevel, alarmType, callback.getSelectedFactoryId(), callback.getSelectedFactoryName(), pageIndex, 20);
    }

    /**
     * 检查查询要求是否发生变化
     *
     * @return 查询要求是否发生变化
     */
    public final boolean isQueryChanged() {
        // Compares identity, so only switching to a different selection object counts as a change,
        // not editing the same one in place.
        return queriedProject != callback.getSelectedProject()
                || queriedAlarmType != callback.getSelectedLevel();
    }

    public static RealTimeAlarmFragment newInstance() {
        return new RealTimeAlarmFragment();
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
        if (activity instanceof AlarmListView) {
            // Otherwise callback keeps whatever setCallback set.
            callback = (AlarmListView) activity;
        }
    }

    @Override
    public void onInvisible() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // Handed to the presenter once the fragment is destroyed.
            this.presenter.notifyCallback();
        }
    }

    @Override
    public void onAlarmCommonQueryLoaded(AlarmCommonQueryResponse response) {
        dismissLoadingDialog();
        refreshView.stopLoadMore();
        refreshView.stopRefresh();
        if (response != null) {
            // Counters follow the page the server reports, which may differ from the one
            // requested.
            this.pageNo = response.getPageNo();
            this.totalPage = response.getTotalPage();
            // The page-1 branch records the selections and refreshes the adapter's lookup lists,
            // so labels follow the current level and state tables.
            if (pageNo == 1) {
                queriedProject = callback.getSelectedProject();
                queriedAlarmType = callback.getSelectedLevel();
                adapter.setLevelList(callback.getAlarmLevels());
                adapter.setStateList(callback.getAlarmStates());
                adapter.setItems(response.getList());
            } else {
                adapter.appendItems(response.getList());
            }
        } else {
            refreshView.stopLoadMore();
            refreshView.stopRefresh();
            // The error toast leaves the rows on screen unchanged.
            showToastResource(StringRes.get_alarm_list_error);
        }
    }

    @Override
    public void onAlarmCommonQueryError(ProtocolException exception) {
        // Errors only stop the spinners; rows and counters stay as they were.
        dismissLoadingDialog();
        refreshView.stopLoadMore();
        refreshView.stopRefresh();
    }

    @Override
    public void lazyLoad() {
        // Same check as onVisible, so a lazy load fetches only when the selection differs from the
        // one behind the last loaded first page.
        if (isQueryChanged()) {
            showLoading();
            refresh();
        }
    }

    @Override
    public void onAlarmCommonQueryStarted() {

    }
}
