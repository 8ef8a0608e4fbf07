/*
 * Hosts two alarm pages in a pager, keeps the shared AlarmFilter they read through AlarmListView,
 * and loads the lists that feed its two dropdown filters and the filter screen. Loading is a
 * chain: the project list comes first, then alarm states, alarm types and fault-event alarm
 * levels, and each request is started from the previous callback. The visible page refreshes only
 * once the last list arrives. Picks from the dropdowns, the result of AlarmFilterActivity, or a
 * return to this hidden fragment update the filter and call refreshCurrentPage. Every list gets a
 * leading 'all' entry with a null id.
 */
package app.alarm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import me.leolin.shortcutbadger.ShortcutBadger;

import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.allpublic.alarm.FilterView;
import com.garbemex.smarterenergy.allpublic.alarm.filter.AlarmFilterActivity;
import com.garbemex.smarterenergy.allpublic.widget.NoScrollerViewPager;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import app.alarm.filter.AlarmFilter;
import app.alarm.history.HistoryAlarmFragment;
import app.alarm.realtime.RealTimeAlarmFragment;
import app.api.FactoryListApi;
import app.api.ProjectListListener;
import app.api.StaticInfoApi;
import app.api.StaticInfoCallback;
import app.base.BaseActivityFragment;
import app.ids.AppSession;
import app.ids.IMainAction;
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.util.PreferenceUtil;
import app.ui.adapter.FragmentListPagerAdapter;
import app.ui.filter.SearchItem;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener, static-info callback and project-list callback, and as the
 * AlarmListView that both child pages receive through setCallback.
 */
public class AlarmListFragment extends BaseActivityFragment implements View.OnClickListener, StaticInfoCallback, ProjectListListener, AlarmListView {
    public TextView realTimeTab;
    public TextView historyTab;
    public ImageButton filterButton;

    public TextView factoryNameText;
    public TextView alarmTypeText;
    public NoScrollerViewPager pager;
    public FilterView factoryFilter;
    public FilterView levelFilter;

    /**
     * realTimeFragment sits at pager index 1 and historyFragment at index 0, because
     * createFragments adds them in that order.
     */
    public RealTimeAlarmFragment realTimeFragment;
    public HistoryAlarmFragment historyFragment;
    public FragmentListPagerAdapter pagerAdapter;

    /**
     * The host activity as IMainAction, or null when the host doesn't implement it; a factory
     * switch then skips refreshFragments.
     */
    public IMainAction callback;
	
	/**
	 * Factory to preselect when the project list arrives; null or an unmatched id leaves the 'all'
	 * entry selected.
	 */
	public Number defaultFactoryId;
    /**
     * Holds the current selection; it is created in initData and replaced whole by the parcel
     * returned from AlarmFilterActivity.
     */
    public AlarmFilter filter;

    /**
     * Null until the first successful project load; after that, index 0 is the 'all' entry with a
     * null factory id.
     */
    public List<ProjectListResponse> projects;
    /**
     * Each of these stays null until its static-info response arrives, and then also starts with
     * an 'all' entry.
     */
    public List<StaticInfoResponse> alarmTypes;
    public List<StaticInfoResponse> alarmLevels;
    public List<StaticInfoResponse> alarmStates;
    public boolean loading;

    public StaticInfoApi stateListPresenter;
	public FactoryListApi levelPresenter;

    /**
     * Number implements Serializable, so any id, or null, fits in the Bundle.
     */
    public static AlarmListFragment newInstance(@Nullable Number factoryId) {
        AlarmListFragment fragment = new AlarmListFragment();
        Bundle args = new Bundle();
        args.putSerializable("defaultFactoryId", factoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_alarm_list;
    }

    @Override
    public void initView(View view) {
        filterButton = view.findViewById(ResourceIds.imageButton_filter);

        realTimeTab = view.findViewById(ResourceIds.text_alarm_list_real_time);
        historyTab = view.findViewById(ResourceIds.text_alarm_list_history);

        pager = view.findViewById(ResourceIds.pager_env_fragment);

        factoryNameText = view.findViewById(ResourceIds.text_factory_name);
        alarmTypeText = view.findViewById(ResourceIds.text_alarm_type);
        factoryFilter = view.findViewById(ResourceIds.view_filter_factory);
        levelFilter = view.findViewById(ResourceIds.view_filter_level);

        // The back button, factory row and alarm-type row get their listener here; the tabs,
        // filter button and dropdowns get theirs in initListeners.
        view.findViewById(ResourceIds.imageButton_back).setOnClickListener(this);
        view.findViewById(ResourceIds.layout_factory).setOnClickListener(this);
        view.findViewById(ResourceIds.layout_alarm_type).setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        realTimeTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);

        filterButton.setOnClickListener(this);

        factoryFilter.setOnClickListener(this);
        levelFilter.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Every slot of the filter starts as an 'all' entry with a null id, until the loaded lists
        // preselect values.
        filter = new AlarmFilter();

        filter.setProject(new ProjectListResponse(getString(StringRes.project_all), null));
        filter.setAlarmType(new StaticInfoResponse(getString(StringRes.project_all),
                null));
        filter.setAlarmLevel(new StaticInfoResponse(getString(StringRes.project_all), null));
        filter.setAlarmState(new StaticInfoResponse(getString(StringRes.project_all), null));

        // Calendar months are zero-based, hence the +1. code holds today and text holds the same
        // day one month back; the year rolls over when needed, and a day too large for the earlier
        // month is clamped to that month's last day.
        Calendar calendar = Calendar.getInstance();
        filter.setCode(getString(StringRes.format_time_day, calendar.get(Calendar.YEAR),
                (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));
        calendar.add(Calendar.MONTH, -1);
        filter.setText(getString(StringRes.format_time_day, calendar.get(Calendar.YEAR),
                (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));

        // The real-time tab starts selected, matching pager page 0.
        realTimeTab.setSelected(true);
        historyTab.setSelected(false);

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(),
                createFragments());
        pager.setAdapter(pagerAdapter);

        // Starts the load chain; this user's badge-count preference is reset to 0 at the same
        // time.
        levelPresenter.requestFactoryLists(AppSession.getInstance().getUserId(), AppSession.getInstance().getPartnerId());
        PreferenceUtil.putInt(context, "alarm_num_prefix_" + AppSession.getInstance().getUserId(), 0);
    }

    @Override
    public void markInitialized(Object... params) {
        super.markInitialized(params);
        if (!isHidden()) {
            filter.setProject(findProjectByBean(AppSession.getInstance().getCurrentProject()));
            setupFactoryFilter();
            factoryNameText.setText(getSelectedProject() != null ? getSelectedProject().getDisplayName() : "");
            showLoading();
            refreshCurrentPage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (initialized) {
                initialized = false;
                filter.setProject(findProjectByBean(AppSession.getInstance().getCurrentProject()));
                setupFactoryFilter();
                factoryNameText.setText(getSelectedProject() != null ? getSelectedProject().getDisplayName() : "");
                showLoading();
                refreshCurrentPage();
            }
        }
    }

    /**
     * Matches the bean's project id against each project's factory id by intValue, so Integer and
     * Long ids compare equal. Example: on [all, 5, 7], project id 7 gives the third entry, id 9
     * gives projects.get(0), the 'all' entry, and a null or empty list gives null.
     */
    public final ProjectListResponse findProjectByBean(UserProjectResponse.ProjectsBean bean) {
        List<ProjectListResponse> projectListResponses = projects;
        if (projectListResponses != null && !projectListResponses.isEmpty()) {
            for (ProjectListResponse project : projects) {
                if (project.getFactoryId() != null && bean.getProjectId() != null &&
                        project.getFactoryId().intValue() == bean.getProjectId().intValue()) {
                    return project;
                }
            }
            return projects.get(0);
        } else {
            return null;
        }
    }

    /**
     * Both pages get this fragment as their AlarmListView callback; onClick's tab handlers and
     * filter-button check depend on the page order set here.
     */
    public final List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();

        // HistoryAlarmFragment loads the current alarms (AppRealTimeAlarm), so it is the page of
        // the real-time tab (0); RealTimeAlarmFragment loads the history (AppHistoryAlarm).
        historyFragment = HistoryAlarmFragment.newInstance();
        historyFragment.setCallback(this);
        fragments.add(historyFragment);

        realTimeFragment = RealTimeAlarmFragment.newInstance();
        realTimeFragment.setCallback(this);
        fragments.add(realTimeFragment);

        return fragments;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IMainAction) {
            callback = (IMainAction) activity;
        }
        readArguments();

        stateListPresenter = new StaticInfoApi(hostApp, this, this);
        levelPresenter = new FactoryListApi(hostApp, this, this);

        ViewUtils.cancelNotifications(context);
        ShortcutBadger.removeCount(context);
    }

    /**
     * A key that is present with a null value still sets defaultFactoryId to null.
     */
    public final void readArguments() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("defaultFactoryId")) {
                defaultFactoryId = (Number) bundle.getSerializable("defaultFactoryId");
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 筛选列表展开时，点击只负责收起
        if (this.factoryFilter.getVisibility() == View.VISIBLE) {
            this.factoryFilter.setVisibility(View.GONE);
            return;
        }
        // factoryFilter is checked first, so when both dropdowns are open one click closes only
        // that one.
        if (this.levelFilter.getVisibility() == View.VISIBLE) {
            this.levelFilter.setVisibility(View.GONE);
            return;
        }
        if (id == ResourceIds.text_alarm_list_real_time) {
            realTimeTab.setSelected(true);
            historyTab.setSelected(false);
            pager.setCurrentItem(0);
        } else if (id == ResourceIds.text_alarm_list_history) {
            realTimeTab.setSelected(false);
            historyTab.setSelected(true);
            pager.setCurrentItem(1);
        } else if (id == ResourceIds.imageButton_back) {
            getActivity().finish();
        } else if (id == ResourceIds.layout_factory) {
            this.factoryFilter.setVisibility(this.factoryFilter.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        } else if (id == ResourceIds.layout_alarm_type) {
            this.levelFilter.setVisibility(this.levelFilter.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        } else if (id == ResourceIds.imageButton_filter) {
            // 4097 is chosen when the current page is a HistoryAlarmFragment (page 0) and 4098
            // otherwise; the same value is stored in the filter and passed to startFromFragment.
            int index;
            Fragment fragment = pagerAdapter.getItem(pager.getCurrentItem());
            if (fragment instanceof HistoryAlarmFragment) {
                index = 4097;

            } else {
                index = 4098;
            }
            filter.setIndex(index);
            // Any list whose response hasn't arrived yet is passed as null.
            AlarmFilterActivity.startFromFragment(this, filter, getProjects(),
                    getAlarmTypes(), getAlarmLevels(), getAlarmStates(), index);
        }
    }

    @Override
    public void onRefreshRequested() {
        showLoading();
        levelPresenter.requestFactoryLists(AppSession.getInstance().getUserId(),
                AppSession.getInstance().getPartnerId());
    }

    @Override
    public void onProjectListLoaded(List<ProjectListResponse> projects) {
        // A null list ends the chain here with an empty-project toast; the alarm lists keep their
        // old values.
        if (projects == null) {
            dismissLoadingDialog();
            showToastResource(StringRes.empty_project_info);
            if (loading) {
                loading = false;
            }
        } else {
            // Inserts into the caller's list and then copies it, so both carry the 'all' entry;
            // findDefaultFactoryIndex then sees 'all' at index 0 as its fallback.
            projects.add(0, new ProjectListResponse(getString(StringRes.project_all), null));
            this.projects = new ArrayList<>();
            this.projects.addAll(projects);

            int factoryIndex = findDefaultFactoryIndex(projects);
            ProjectListResponse bean = projects.get(factoryIndex);
            filter.setProject(bean);
            factoryNameText.setText(getSelectedProject() != null ? getSelectedProject().getDisplayName() : "");
            setupFactoryFilter();
            // Next link of the load chain.
            stateListPresenter.requestAlarmState();
        }
    }

    @Override
    public void onProjectListError(ProtocolException error) {
        dismissLoadingDialog();
        showToast(error.getMessage());
        if (loading) {
            loading = false;
        }
    }

    @Override
    public void onProjectListStarted() {
        showLoading();
    }

    @Override
    public void onStaticInfoLoaded(String type, List<StaticInfoResponse> result) {
        // A null type only closes the loading dialog.
        if (type == null) {
            dismissLoadingDialog();
        } else {
            // Each case stores its list, prepends 'all' and requests the next list: states, then
            // types, then levels.
            switch (type) {
                case "ALARM_STATE":
                    alarmStates = result;
                    alarmStates.add(0, new StaticInfoResponse(getString(StringRes.project_all), null));
                    stateListPresenter.requestAlarmType();
                    break;
                case "ALARM_TYPE":
                    alarmTypes = result;
                    alarmTypes.add(0, new StaticInfoResponse(getString(StringRes.project_all), null));
                    // Puts the 'all' entry of alarmTypes into the filter's alarm-level slot, which
                    // getSelectedState returns.
                    filter.setAlarmLevel(alarmTypes.get(0));
                    stateListPresenter.requestFaultEventAlarmLevel();
                    break;
                case "FAULTEVENT_ALARMLEVEL":
                    alarmLevels = result;
                    alarmLevels.add(0, new StaticInfoResponse(getString(StringRes.project_all), null));
                    // Puts the 'all' entry of alarmLevels into the filter's alarm-type slot, which
                    // getSelectedLevel returns and setupLevelFilter uses as its selection.
                    filter.setAlarmType(alarmLevels.get(0));
                    alarmTypeText.setText(alarmLevels.get(0).getSourceKey());
                    setupLevelFilter();
                    // Last link: only here does the page refresh, with all four lists loaded.
                    refreshCurrentPage();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStaticInfoStarted() {

    }

    @Override
    public void onStaticInfoError(String type, ProtocolException error) {
        dismissLoadingDialog();
        if (loading) {
            loading = false;
        }
    }

    /**
     * Returns the first index whose factory id equals defaultFactoryId by intValue, or 0 when
     * nothing matches or defaultFactoryId is null. Example: defaultFactoryId 7 on [all, 5, 7]
     * gives 2.
     */
    public final int findDefaultFactoryIndex(List<ProjectListResponse> projects) {
        int index = 0;
        for (int i = 0; i < projects.size(); i++) {
            if (projects.get(i).getFactoryId() != null && defaultFactoryId != null && projects.get(i).getFactoryId().intValue() == defaultFactoryId.intValue()) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            filter = data.getParcelableExtra("bean");
            factoryNameText.setText(filter.getProject().getDisplayName());
            alarmTypeText.setText(filter.getAlarmType().getDesc());
            refreshCurrentPage();
            setupLevelFilter();
            setupFactoryFilter();
            showLoading();
        }
    }

    public final void setupFactoryFilter() {
        factoryFilter.setup(projects, getSelectedProject(), new FilterView.SelectListener() {
            @Override
            public void onItemSelected(SearchItem item) {
                ProjectListResponse response = (ProjectListResponse) item;
                // The 'all' entry, or an installer role, filters in place; any other project sets
                // the session's factory id and asks the host to refresh its fragments instead of
                // reloading here.
                if (response.getFactoryId() == null || AppSession.getInstance().getRole() == Role.Install) {
                    factoryNameText.setText(item.getSourceKey());
                    filter.setProject(response);
                    // Running setup again passes the newly chosen project as the selection.
                    setupFactoryFilter();
                    showLoading();
                    refreshCurrentPage();
                } else {
                    AppSession.getInstance().setFactoryId(response.getFactoryId());
                    if (callback != null) {
                        callback.refreshFragments();
                    }
                }
            }
        });
    }

    public final void setupLevelFilter() {
        // Lists alarmLevels with the filter's alarm-type slot as the selection; a pick is written
        // back into that slot.
        levelFilter.setup(alarmLevels, filter.getAlarmType(), new FilterView.SelectListener() {
            @Override
            public void onItemSelected(SearchItem item) {
                alarmTypeText.setText(item.getSourceKey());
                filter.setAlarmType((StaticInfoResponse) item);
                showLoading();
                refreshCurrentPage();
            }
        });
    }

    /**
     * Does nothing before initData creates the adapter, or when the current page doesn't implement
     * AlarmRefreshable.
     */
    public final void refreshCurrentPage() {
        if (pagerAdapter == null) {
            return;
        }
        Fragment fragment = pagerAdapter.getItem(pager.getCurrentItem());
        if (fragment instanceof AlarmRefreshable) {
            ((AlarmRefreshable) fragment).refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stateListPresenter.notifyCallback();
        levelPresenter.notifyCallback();
    }

    @Override
    public ProjectListResponse getSelectedProject() {
        return filter == null ? null : filter.getProject();
    }

    @Override
    public List<StaticInfoResponse> getAlarmTypes() {
        return alarmTypes;
    }

    @Override
    public List<StaticInfoResponse> getAlarmLevels() {
        return alarmLevels;
    }

    /**
     * Returns the filter's code, which initData sets to today's formatted date.
     */
    @Override
    public String getSelectedFactoryName() {
        return filter == null ? null : filter.getCode();
    }

    /**
     * Returns the filter's text, which initData sets to the date one month back.
     */
    @Override
    public String getSelectedFactoryId() {
        return filter == null ? null : filter.getText();
    }

    /**
     * getSelectedType, getSelectedLevel and getSelectedState read the alarm-state, alarm-type and
     * alarm-level slots respectively.
     */
    @Override
    public StaticInfoResponse getSelectedType() {
        return filter == null ? null : filter.getAlarmState();
    }

    @Override
    public StaticInfoResponse getSelectedLevel() {
        return filter == null ? null : filter.getAlarmType();
    }

    @Override
    public StaticInfoResponse getSelectedState() {
        return filter == null ? null : filter.getAlarmLevel();
    }

    @Override
    public List<StaticInfoResponse> getAlarmStates() {
        return alarmStates;
    }

    public List<ProjectListResponse> getProjects() {
        return projects;
    }

    @Override
    public boolean isDataMissing() {
        return projects == null || alarmTypes == null || alarmLevels == null || alarmStates == null;
    }
}
