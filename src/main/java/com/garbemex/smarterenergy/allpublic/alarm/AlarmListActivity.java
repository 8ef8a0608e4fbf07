/*
 * Shows an alarm screen with a two-page pager of alarm fragments, a factory dropdown and a type
 * dropdown, and keeps the shared AlarmFilter that the fragments read through the AlarmListView
 * getters. Loading runs as a chain: the factory-list callback asks for alarm states, the
 * ALARM_STATE result asks for alarm types, the ALARM_TYPE result asks for fault event alarm
 * levels, and that last result fills the type dropdown and refreshes the visible page. Each loaded
 * list gets an "all" entry at index 0, which becomes the default selection. Changes from either
 * dropdown or from the filter screen's result update filterParams and refresh only the current
 * page.
 */
package com.garbemex.smarterenergy.allpublic.alarm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.ui.filter.SearchItem;
import app.util.PreferenceUtil;
import app.api.FactoryListApi;
import app.api.ProjectListListener;
import app.api.StaticInfoApi;
import app.api.StaticInfoCallback;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.alarm.AlarmListView;
import app.alarm.AlarmRefreshable;
import app.alarm.filter.AlarmFilter;
import app.alarm.history.HistoryAlarmFragment;
import app.alarm.realtime.RealTimeAlarmFragment;
import app.scada.ui.SystemUtils;
import app.ui.adapter.FragmentListPagerAdapter;
import me.leolin.shortcutbadger.ShortcutBadger;

import com.garbemex.smarterenergy.allpublic.alarm.filter.AlarmFilterActivity;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.widget.NoScrollerViewPager;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmListActivity extends MobileBaseActivity implements View.OnClickListener, StaticInfoCallback, ProjectListListener, AlarmListView {
	public ImageButton filterButton;

	public TextView realTimeTab;
	public TextView historyTab;
	public NoScrollerViewPager pager;
	public TextView factoryNameView;
	public TextView alarmTypeView;
	public FilterView factoryFilter;
	public FilterView levelFilter;

	/**
	 * Factory to preselect, read from the launch extra; null leaves the "all" entry selected.
	 */
	public Number defaultFactoryId;

	/**
	 * Shared filter state, null until initListeners runs, which is why each getter below checks
	 * for null first.
	 */
	public AlarmFilter filterParams;

	public FragmentListPagerAdapter pagerAdapter;

	public StaticInfoApi alarmPresenter;
	public FactoryListApi projectPresenter;

	/**
	 * Each of these four lists stays null until its load step finishes, and once loaded it holds
	 * the "all" entry first.
	 */
	public List<StaticInfoResponse> alarmTypeList;
	public List<StaticInfoResponse> stateList;
	public List<StaticInfoResponse> levelList;
	public List<ProjectListResponse> projectList;

	public boolean refreshing;

	/**
	 * Both builders store the id as a Serializable extra under the key readDefaultFactoryId looks
	 * for; a null id is stored too and reads back as null.
	 */
	public static Intent createIntent(Context context, Number defaultFactoryId) {
		Intent intent = new Intent(context, AlarmListActivity.class);
		intent.putExtra("defaultFactoryId", defaultFactoryId);
		return intent;
	}

	public static void launch(Activity activity, Number defaultFactoryId) {
		Intent intent = new Intent(activity, AlarmListActivity.class);
		intent.putExtra("defaultFactoryId", defaultFactoryId);
		activity.startActivity(intent);
	}

	/**
	 * Matches by intValue, so an Integer and a Long holding the same number match. Example:
	 * entries [all(null), A(5), B(7)] with default 7 return 2; with no match or a null default the
	 * result is 0, which after onProjectListLoaded is the "all" entry.
	 */
	public final int findDefaultFactoryIndex(List<ProjectListResponse> projectList) {
		for (int i = 0; i < projectList.size(); i ++) {
			if (projectList.get(i).getFactoryId() != null && defaultFactoryId != null && projectList.get(i).getFactoryId().intValue() == defaultFactoryId.intValue()) {
				return i;
			}
		}
		return 0;
	}

	public final void readDefaultFactoryId() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle.containsKey("defaultFactoryId")) {
				defaultFactoryId = (Number) bundle.getSerializable("defaultFactoryId");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		readDefaultFactoryId();
		super.onCreate(savedInstanceState);
		SystemUtils.cancelAllNotifications(context);
		ShortcutBadger.removeCount(context);

		// Without a logged-in user the screen hands off to the login screen, passing the factory
		// id (or null) and a gotoAlarm flag, and closes itself.
		if (AppSession.getInstance().getUserId() == null) {
			Intent intent = new Intent();
			intent.setClassName(context, "com.garbemex.smarterenergy.home.login.LoginActivity");
			intent.putExtra("factoryId", defaultFactoryId != null ? defaultFactoryId.intValue() : null);
			intent.putExtra("gotoAlarm", true);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both presenters are created in initListeners, which does not run when the app restarts
		// here after being killed.
		if (alarmPresenter != null) {
			// Both presenters are assigned together in initListeners, so the single null check on
			// alarmPresenter covers projectPresenter as well.
			alarmPresenter.notifyCallback();
			projectPresenter.notifyCallback();
		}
	}

	@Override
	public void onRefreshRequested() {
		// Restarts the whole load chain from the factory list, so every list and the default
		// selections are rebuilt.
		showLoading();
		projectPresenter.requestFactoryLists(AppSession.getInstance().getUserId(), AppSession.getInstance().getPartnerId());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result is handled; it expects data to carry an AlarmFilter under
		// "bean", which replaces filterParams wholesale, and both dropdowns are set up again so
		// their highlight matches the new selection.
		if (resultCode == Activity.RESULT_OK) {
			filterParams = (AlarmFilter) data.getParcelableExtra("bean");
			factoryNameView.setText(filterParams.getProject().getDisplayName());
			alarmTypeView.setText(filterParams.getAlarmType().getDesc());
			refreshCurrentFragment();
			showAlarmTypeFilter();
			showFactoryFilter();
			showLoading();
		}
	}

	@Override
	public void initLayout() {
		setContentView(LayoutRes2.activity_alarm_list);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// While either dropdown is open, any click, including one on the dropdown itself, only
		// closes it and is consumed; the tab, back or filter action does not run.
		if (factoryFilter.getVisibility() == View.VISIBLE) {
			factoryFilter.setVisibility(View.GONE);
			return;
		}

		if (levelFilter.getVisibility() == View.VISIBLE) {
			levelFilter.setVisibility(View.GONE);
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
			finish();
		} else if (id == ResourceIds.layout_factory) {
			factoryFilter.setVisibility(factoryFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (id == ResourceIds.layout_alarm_type) {
			levelFilter.setVisibility(levelFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (id == ResourceIds.imageButton_filter) {
			int index;
			// The request index is chosen by the current page's fragment type, not its position:
			// 4097 for the history fragment, 4098 otherwise. It is stored in filterParams and
			// passed along with all four lists, which may still be null if loading has not
			// finished.
			if (pagerAdapter.getItem(pager.getCurrentItem()) instanceof HistoryAlarmFragment) {
				index = 4097;
			} else {
				index = 4098;
			}
			filterParams.setIndex(index);
			AlarmFilterActivity.startFromActivity(this, filterParams, getProjectList(), getAlarmTypes(), getAlarmLevels(), getAlarmStates(), index);
		}
	}

	@Override
	public void initViews() {
		realTimeTab.setOnClickListener(this);
		historyTab.setOnClickListener(this);
		findViewById(ResourceIds.imageButton_back).setOnClickListener(this);
		findViewById(ResourceIds.layout_factory).setOnClickListener(this);
		findViewById(ResourceIds.layout_alarm_type).setOnClickListener(this);
		filterButton.setOnClickListener(this);
		// The dropdowns get this listener too, so a tap on a dropdown's own area reaches onClick
		// and closes it.
		factoryFilter.setOnClickListener(this);
		levelFilter.setOnClickListener(this);
	}

	@Override
	public void initListeners() {
		// Both presenters report back to this activity; the default filter below puts an "all"
		// entry with a null id into each of the four slots.
		alarmPresenter = new StaticInfoApi(app, this, this);
		projectPresenter = new FactoryListApi(app, this, this);

		filterParams = new AlarmFilter();
		filterParams.setProject(new ProjectListResponse(getString(StringRes.project_all), null));
		filterParams.setAlarmType(new StaticInfoResponse(getString(StringRes.project_all), null));
		filterParams.setAlarmLevel(new StaticInfoResponse(getString(StringRes.project_all), null));
		filterParams.setAlarmState(new StaticInfoResponse(getString(StringRes.project_all), null));
		Calendar beginCalendar = Calendar.getInstance();

		// Calendar.MONTH is zero-based, hence the + 1. The code gets today's date and the text the
		// date one month earlier; add clamps the day, so a day-of-month missing from the earlier
		// month becomes that month's last day.
		filterParams.setCode(getString(StringRes.format_time_day, beginCalendar.get(Calendar.YEAR), beginCalendar.get(Calendar.MONTH) + 1, beginCalendar.get(Calendar.DAY_OF_MONTH)));
		beginCalendar.add(Calendar.MONTH, -1);
		filterParams.setText(getString(StringRes.format_time_day, beginCalendar.get(Calendar.YEAR), beginCalendar.get(Calendar.MONTH) + 1, beginCalendar.get(Calendar.DAY_OF_MONTH)));

		realTimeTab.setSelected(true);
		historyTab.setSelected(false);

		// Page 0 is the history fragment and page 1 the real-time fragment, in
		// createPagerFragments order.
		pagerAdapter = new FragmentListPagerAdapter(activity.getFragmentManager(), createPagerFragments());
		pager.setAdapter(pagerAdapter);

		// Starts the load chain; the rest arrives through onProjectListLoaded and
		// onStaticInfoLoaded.
		projectPresenter.requestFactoryLists(AppSession.getInstance().getUserId(), AppSession.getInstance().getPartnerId());

		// Resets this user's stored alarm count, keyed by the prefix plus the user id.
		PreferenceUtil.putInt(context, "alarm_num_prefix_" + AppSession.getInstance().getUserId(), 0);
	}

	@Override
	public void initData() {
		filterButton = (ImageButton) findViewById(ResourceIds.imageButton_filter);
		realTimeTab = findView(ResourceIds.text_alarm_list_real_time);
		historyTab = findView(ResourceIds.text_alarm_list_history);
		pager = findView(ResourceIds.pager_env_fragment);
		factoryNameView = findView(ResourceIds.text_factory_name);
		alarmTypeView = findView(ResourceIds.text_alarm_type);
		factoryFilter = findView(ResourceIds.view_filter_factory);
		levelFilter = findView(ResourceIds.view_filter_level);
	}

	public final void refreshCurrentFragment() {
		// Does nothing before initListeners creates the adapter; only the visible page is
		// refreshed, and only if it implements AlarmRefreshable.
		if (pagerAdapter == null) {
			return;
		}
		Fragment fragment = pagerAdapter.getItem(pager.getCurrentItem());
		if (fragment instanceof AlarmRefreshable) {
			((AlarmRefreshable) fragment).refresh();
		}
	}

	public final List<Fragment> createPagerFragments() {
		List<Fragment> fragments = new ArrayList<>();

		fragments.add(HistoryAlarmFragment.newInstance());
		fragments.add(RealTimeAlarmFragment.newInstance());

		return fragments;
	}

	/**
	 * Returns the filter's code string, which initListeners sets to today's date.
	 */
	@Override
	public String getSelectedFactoryName() {
		if (filterParams == null) {
			return null;
		}
		return filterParams.getCode();
	}

	/**
	 * Returns the filter's text string, which initListeners sets to the date one month back.
	 */
	@Override
	public String getSelectedFactoryId() {
		if (filterParams == null) {
			return null;
		}
		return filterParams.getText();
	}

	@Override
	public StaticInfoResponse getSelectedType() {
		if (filterParams == null) {
			return null;
		}
		return filterParams.getAlarmState();
	}

	@Override
	public StaticInfoResponse getSelectedState() {
		if (filterParams == null) {
			return null;
		}
		return filterParams.getAlarmLevel();
	}

	@Override
	public StaticInfoResponse getSelectedLevel() {
		if (filterParams == null) {
			return null;
		}
		return filterParams.getAlarmType();
	}

	@Override
	public ProjectListResponse getSelectedProject() {
		if (filterParams == null) {
			return null;
		}
		return filterParams.getProject();
	}

	@Override
	public boolean isDataMissing() {
		return projectList == null || alarmTypeList == null || levelList == null || stateList == null;
	}

	@Override
	public List<StaticInfoResponse> getAlarmStates() {
		return stateList;
	}

	@Override
	public void onStaticInfoLoaded(String key, List<StaticInfoResponse> staticInfoResponses) {
		// A null key ends the chain and only hides the loading dialog. Each list is stored by
		// reference and then gets the "all" entry inserted at index 0, so the stored list and the
		// passed list are the same object.
		if (key == null) {
			dismissLoadingDialog();
			return;
		}

		switch (key) {
			case "ALARM_TYPE":
				alarmTypeList = staticInfoResponses;
				staticInfoResponses.add(0, new StaticInfoResponse(getString(StringRes.project_all), null));
				// After the insertion index 0 is the "all" entry, so this resets the level slot to
				// "all" before the next request.
				filterParams.setAlarmLevel(alarmTypeList.get(0));
				alarmPresenter.requestFaultEventAlarmLevel();
				break;
			case "ALARM_STATE":
				stateList = staticInfoResponses;
				staticInfoResponses.add(0, new StaticInfoResponse(getString(StringRes.project_all), null));
				alarmPresenter.requestAlarmType();
				break;
			case "FAULTEVENT_ALARMLEVEL":
				levelList = staticInfoResponses;
				staticInfoResponses.add(0, new StaticInfoResponse(getString(StringRes.project_all), null));
				filterParams.setAlarmType(levelList.get(0));
				// Final step of the chain: the type slot and its label are reset to "all", the
				// type dropdown is rebuilt from the level list, and the visible page reloads with
				// the full filter.
				alarmTypeView.setText(levelList.get(0).getSourceKey());
				showAlarmTypeFilter();
				refreshCurrentFragment();
				break;
			default:
				break;
		}
	}

	@Override
	public void onStaticInfoStarted() {

	}

	@Override
	public void onStaticInfoError(String key, ProtocolException e) {
		// Any failure stops the chain, so the later lists stay null and isDataMissing keeps
		// returning true.
		dismissLoadingDialog();
		if (refreshing) {
			refreshing = false;
		}
	}

	@Override
	public List<StaticInfoResponse> getAlarmTypes() {
		return alarmTypeList;
	}

	@Override
	public List<StaticInfoResponse> getAlarmLevels() {
		return levelList;
	}

	@Override
	public void onProjectListLoaded(List<ProjectListResponse> list) {
		// A null list is reported as missing project info and stops the chain. Otherwise the "all"
		// entry goes first, a copy is kept in projectList, the preselected factory comes from
		// findDefaultFactoryIndex, and alarm states are requested next.
		if (list == null) {
			dismissLoadingDialog();
			showSnackbarRes(StringRes.empty_project_info);
			if (refreshing) {
				refreshing = false;
			}
		} else {
			list.add(0, new ProjectListResponse(getString(StringRes.project_all), null));
			projectList = new ArrayList<>();
			projectList.addAll(list);
			filterParams.setProject(list.get(findDefaultFactoryIndex(list)));
			factoryNameView.setText(getSelectedProject() != null ? getSelectedProject().getDisplayName() : "");
			showFactoryFilter();
			alarmPresenter.requestAlarmState();
		}
	}

	public List<ProjectListResponse> getProjectList() {
		return projectList;
	}

	@Override
	public void onProjectListError(ProtocolException e) {
		dismissLoadingDialog();
		showSnackbarText(e.getMessage());
		if (refreshing) {
			refreshing = false;
		}
	}

	@Override
	public void onProjectListStarted() {
		showLoading();
	}

	public final void showFactoryFilter() {
		// Rebuilds the factory dropdown; a pick stores the factory id in the session, updates the
		// label and the filter, and reloads the visible page.
		factoryFilter.setup(projectList, getSelectedProject(), new FilterView.SelectListener() {
			@Override
			public void onItemSelected(SearchItem item) {
				AppSession.getInstance().setFactoryId(((ProjectListResponse)item).getFactoryId());
				factoryNameView.setText(item.getSourceKey());
				filterParams.setProject((ProjectListResponse)item);
				showLoading();
				refreshCurrentFragment();
			}
		});
	}

	public final void showAlarmTypeFilter() {
		// Rebuilds the type dropdown from levelList, highlighting the filter's alarm type; a pick
		// updates the label and that slot and reloads the visible page.
		levelFilter.setup(levelList, filterParams.getAlarmType(), new FilterView.SelectListener() {
			@Override
			public void onItemSelected(SearchItem item) {
				alarmTypeView.setText(item.getSourceKey());
				filterParams.setAlarmType((StaticInfoResponse)item);
				showLoading();
				refreshCurrentFragment();
			}
		});
	}
}
