/*
 * Lets the user edit an AlarmFilter supplied by the caller and hands it back as the activity
 * result. Callers launch it through one of the two static starters, which pack the filter and four
 * option lists into intent extras that onCreate unpacks into fields. Clicking a row opens a
 * search, item or day-range dialog whose callback writes into the shared filter and refreshes the
 * matching label. The filter's text and code hold the start and end of the occurrence date range.
 * Finish returns the edited filter under the same "bean" key with RESULT_OK, while back finishes
 * without setting a result.
 */
package com.garbemex.smarterenergy.allpublic.alarm.filter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.util.CastUtil;
import app.core.mobile.common.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.alarm.filter.AlarmFilter;
import app.ui.dialog.DayRangeDialog;
import app.ui.dialog.ItemSelectDialog;
import app.ui.dialog.SearchDialog;
import app.api.ProjectListListener;
import app.util.DateUtil;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class AlarmFilterActivity extends MobileBaseActivity implements
		ProjectListListener {

	/**
	 * These view fields stay null until initData looks them up, so every method that sets label
	 * text needs initData to have run first.
	 */
	public TextView projectNameView;
	public TextView alarmLevelView;
	public TextView alarmTypeView;
	public TextView processStateView;
	public TextView occurTimeView;

	public View processStateLayout;
	public View occurTimeLayout;

	/**
	 * Shared by all dialog callbacks and sent back as the result; its text and code fields double
	 * as the start and end dates of the occurrence range.
	 */
	public AlarmFilter filter;
	public List<ProjectListResponse> projects;
	public List<StaticInfoResponse> alarmTypes;
	public List<StaticInfoResponse> alarmLevels;
	public List<StaticInfoResponse> alarmStates;

	/**
	 * The extra keys written here must match those read in onCreate. Each list is cast to
	 * Serializable, so a list implementation that is not Serializable throws ClassCastException
	 * here. The filter goes in as a Parcelable.
	 */
	public static void startFromActivity(Activity from, AlarmFilter filter,
			List<ProjectListResponse> projects,
			List<StaticInfoResponse> alarmTypes,
			List<StaticInfoResponse> alarmLevels,
			List<StaticInfoResponse> alarmStates, int requestCode) {
		Intent i = new Intent(from, AlarmFilterActivity.class);
		i.putExtra("bean", filter);
		i.putExtra("project", (Serializable) projects);
		i.putExtra("alarm_type", (Serializable) alarmTypes);
		i.putExtra("alarm_level", (Serializable) alarmLevels);
		i.putExtra("alarm_state", (Serializable) alarmStates);
		from.startActivityForResult(i, requestCode);
	}

	/**
	 * Writes the same extras as startFromActivity, but builds the intent from the fragment's host
	 * activity, and the result is delivered to the fragment's onActivityResult.
	 */
	public static void startFromFragment(Fragment from, AlarmFilter filter,
			List<ProjectListResponse> projects,
			List<StaticInfoResponse> alarmTypes,
			List<StaticInfoResponse> alarmLevels,
			List<StaticInfoResponse> alarmStates, int requestCode) {
		Intent i = new Intent(from.getActivity(), AlarmFilterActivity.class);
		i.putExtra("bean", filter);
		i.putExtra("project", (Serializable) projects);
		i.putExtra("alarm_type", (Serializable) alarmTypes);
		i.putExtra("alarm_level", (Serializable) alarmLevels);
		i.putExtra("alarm_state", (Serializable) alarmStates);
		from.startActivityForResult(i, requestCode);
	}

	@Override
	public void onProjectListStarted() {
		// A started project list load shows the loading indicator rather than dismissing it.
		showLoading();
	}

	/**
	 * The loaded and error callbacks both close the loading dialog opened by onProjectListStarted.
	 */
	@Override
	public void onProjectListLoaded(List<ProjectListResponse> projectList) {
		dismissLoadingDialog();
	}

	@Override
	public void onProjectListError(ProtocolException error) {
		dismissLoadingDialog();
	}

	/**
	 * Resets every selection to an "all" entry with a null second argument, and sets the date
	 * range to the month ending today.
	 */
	public final void initDefaults() {
		filter.setProject(new ProjectListResponse(
				getString(StringRes.project_all), null));
		filter.setAlarmType(new StaticInfoResponse(
				getString(StringRes.project_all), null));
		filter.setAlarmLevel(new StaticInfoResponse(
				getString(StringRes.project_all), null));
		filter.setAlarmState(new StaticInfoResponse(
				getString(StringRes.project_all), null));

		// Calendar.MONTH is zero-based, hence the +1 when formatting; the end date goes into code
		// and the start date into text.
		Calendar now = Calendar.getInstance();
		filter.setCode(getString(StringRes.format_time_day,
				now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DATE)));
		// Stepping back one month lets Calendar clamp the day, so starting from March 31 the start
		// date becomes the last day of February.
		now.add(Calendar.MONTH, -1);
		filter.setText(getString(StringRes.format_time_day,
				now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DATE)));

	}

	/**
	 * The process state and occurrence time rows are shown only when filter.getIndex() equals
	 * 4098, and are GONE otherwise.
	 */
	public final void updateOccurTime() {
		// update the visibility
		processStateLayout.setVisibility(filter.getIndex() == 4098 ? View.VISIBLE : View.GONE);
		occurTimeLayout.setVisibility(filter.getIndex() == 4098 ? View.VISIBLE : View.GONE);
		
		// update text
		String dateString;

		// TextUtils.isEmpty treats null and "" alike, so a missing start or end shows the "all"
		// label rather than half a range.
		if (TextUtils.isEmpty(filter.getText())
				|| TextUtils.isEmpty(filter.getCode())) {
			dateString = getString(StringRes.project_all);
		} else {
			dateString = getString(StringRes.format_time_day_range3,
					filter.getText(), filter.getCode());
		}
		occurTimeView.setText(dateString);
	}

	/**
	 * Requires the project, alarm type, alarm level and alarm state in the filter to be non-null,
	 * because each one is dereferenced; initDefaults sets all four.
	 */
	public final void refreshLabels() {
		projectNameView.setText(filter.getProject().getDisplayName());
		alarmLevelView.setText(filter.getAlarmType().getDesc());
		alarmTypeView.setText(filter.getAlarmLevel().getDesc());
		processStateView.setText(filter.getAlarmState().getDesc());
		updateOccurTime();
	}

	/**
	 * Receives the range chosen in the occurrence time dialog and commits it to the filter only
	 * after the span check passes.
	 */
	public DayRangeDialog.DayRangeListener dateListener = new DayRangeDialog.DayRangeListener() {

		@Override
		public void onRangeSelected(int startYear, int startMonth,
				int startDay, int endYear, int endMonth, int endDay) {
			try {
				// Both ends are formatted the same way as in initDefaults and passed to
				// DateUtil.daysBetween. A result of 30 is accepted, while 31 or more shows a
				// snackbar and leaves the filter unchanged.
				int days = DateUtil.daysBetween(getString(
						StringRes.format_time_day, startYear, startMonth,
						startDay),
						getString(StringRes.format_time_day, endYear,
								endMonth, endDay));
				if (days > 30) {
					showSnackbarRes(StringRes.cannot_more_30_day);
					return;
				}
			} catch (ParseException e) {
				// A date string that cannot be parsed also leaves the previous range in place,
				// with no message shown to the user.
				e.printStackTrace();
				return;
			}

			filter.setText(getString(StringRes.format_time_day, startYear,
					startMonth, startDay));
			filter.setCode(getString(StringRes.format_time_day, endYear,
					endMonth, endDay));
			updateOccurTime();
		}

		@Override
		public void onDismiss() {

		}
	};

	/**
	 * refreshLabels needs the view fields assigned in initData, so initData has to run before this
	 * hook.
	 */
	@Override
	public void initListeners() {
		// Show the values of the current filter
		refreshLabels();
	}

	/**
	 * processStateLayout and occurTimeLayout are dereferenced here, so initData must already have
	 * assigned them.
	 */
	@Override
	public void initViews() {
		// Select project
		findView(ResourceIds.layout_project_name).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The search dialog lists the projects from the intent and preselects the
						// filter's current project.
						SearchDialog.OnItemSelectedListener<ProjectListResponse> itemListener = new SearchDialog.OnItemSelectedListener<ProjectListResponse>() {

							@Override
							public void onItemSelected(ProjectListResponse result) {
								filter.setProject(result);
								projectNameView.setText(filter.getProject().getDisplayName());
							}
						};
						SearchDialog<ProjectListResponse> dialog = new SearchDialog<ProjectListResponse>(
								context, itemListener, projects, filter.getProject());
						dialog.show();
					}
				});

		// Select alarm level
		findView(ResourceIds.layout_alarm_level).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ItemSelectDialog.OnSelectListener listener = new ItemSelectDialog.OnSelectListener() {

							@Override
							public void onSelectionChanged(
									Set<Integer> selectedIndexes) {
								// Only the first index the set's iterator yields is applied. An
								// empty set leaves the filter unchanged but still refreshes the
								// label.
								for (Integer index : selectedIndexes) {
									filter.setAlarmType(alarmLevels.get(index));
									break;
								}
								alarmLevelView.setText(filter.getAlarmType()
										.getDesc());
							}
						};
						ItemSelectDialog<StaticInfoResponse> dialog = new ItemSelectDialog<StaticInfoResponse>(
								context, listener, alarmLevels, filter.getAlarmType());
						dialog.show();
					}
				});

		// Select alarm type
		findView(ResourceIds.layout_alarm_type).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ItemSelectDialog.OnSelectListener listener = new ItemSelectDialog.OnSelectListener() {

							@Override
							public void onSelectionChanged(
									Set<Integer> selectedIndexes) {
								// As above, only the first selected index is used, and an empty
								// set changes nothing.
								for (Integer index : selectedIndexes) {
									filter.setAlarmLevel(alarmTypes.get(index));
									break;
								}
								alarmTypeView.setText(filter.getAlarmLevel()
										.getDesc());
							}
						};
						ItemSelectDialog<StaticInfoResponse> dialog = new ItemSelectDialog<StaticInfoResponse>(
								context, listener, alarmTypes, filter.getAlarmLevel());
						dialog.show();
					}
				});

		// Select alarm process state
		processStateLayout.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ItemSelectDialog.OnSelectListener listener = new ItemSelectDialog.OnSelectListener() {

							@Override
							public void onSelectionChanged(
									Set<Integer> selectedIndexes) {
								// As above, only the first selected index is used, and an empty
								// set changes nothing.
								for (Integer index : selectedIndexes) {
									filter.setAlarmState(alarmStates.get(index));
									break;
								}
								processStateView.setText(filter.getAlarmState()
										.getDesc());
							}
						};
						ItemSelectDialog<StaticInfoResponse> dialog = new ItemSelectDialog<StaticInfoResponse>(
								context, listener, alarmStates, filter.getAlarmState());
						dialog.show();
					}
				});

		// Select occur time
		occurTimeLayout.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DayRangeDialog dialog;
						try {
							// Each bound is expected to split on "-" into year, month and day. A
							// null bound, fewer than three parts or a non-numeric part throws, and
							// the catch then opens the dialog with no preset range.
							String[] start = filter.getText().split("-");
							String[] end = filter.getCode().split("-");
							int startYear = Integer.parseInt(start[0]);
							int startMonth = Integer.parseInt(start[1]);
							int startDay = Integer.parseInt(start[2]);
							int endYear = Integer.parseInt(end[0]);
							int endMonth = Integer.parseInt(end[1]);
							int endDay = Integer.parseInt(end[2]);
							dialog = new DayRangeDialog(context, dateListener,
									startYear, startMonth, startDay, endYear,
									endMonth, endDay);
						} catch (Exception e) {
							e.printStackTrace();
							dialog = new DayRangeDialog(context, dateListener);
						}
						dialog.show();
					}
				});

		// Reset button
		findView(ResourceIds.button_reset).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// initDefaults overwrites every filter field, then refreshLabels redraws
						// all rows, including the occurrence range and its visibility.
						initDefaults();
						refreshLabels();
					}
				});

	}

	@Override
	public void initData() {
		((TextView) findView(ResourceIds.text_title_bar_title))
				.setText(StringRes.alarm_filter);
		findView(ResourceIds.image_title_bar_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AlarmFilterActivity.this.finish();
					}
				});
		findView(ResourceIds.text_title_bar_finish).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The edited filter goes back under the same "bean" key the starters use.
						// The back button instead finishes without setResult, so the caller
						// receives RESULT_CANCELED.
						Intent result = new Intent();
						result.putExtra("bean", filter);
						AlarmFilterActivity.this.setResult(RESULT_OK,
								result);
						AlarmFilterActivity.this.finish();
					}
				});
		projectNameView = (TextView) findView(ResourceIds.text_project_name);
		alarmLevelView = (TextView) findView(ResourceIds.text_alarm_level);
		alarmTypeView = (TextView) findView(ResourceIds.text_alarm_type);
		occurTimeView = (TextView) findView(ResourceIds.text_occur_time);
		processStateView = (TextView) findView(ResourceIds.text_process_state);
		processStateLayout = findView(ResourceIds.layout_process_state);
		occurTimeLayout = findView(ResourceIds.layout_occur_time);
	}

	@Override
	public void initLayout() {
		setContentView(LayoutRes.activity_alarm_filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so these fields are already set when the base
		// class's onCreate runs. The cast from Serializable to List is unchecked, so a wrong
		// element type fails only later, when an element is used.
		filter = getIntent().getParcelableExtra("bean");
		Serializable projectExtra = getIntent().getSerializableExtra("project");
		CastUtil.cast(projectExtra);
		projects = (List<ProjectListResponse>) projectExtra;
		Serializable alarmTypeExtra = getIntent().getSerializableExtra("alarm_type");
		CastUtil.cast(alarmTypeExtra);
		alarmTypes = (List<StaticInfoResponse>) alarmTypeExtra;
		Serializable alarmLevelExtra = getIntent().getSerializableExtra("alarm_level");
		CastUtil.cast(alarmLevelExtra);
		alarmLevels = (List<StaticInfoResponse>) alarmLevelExtra;
		Serializable alarmStateExtra = getIntent().getSerializableExtra("alarm_state");
		CastUtil.cast(alarmStateExtra);
		alarmStates = (List<StaticInfoResponse>) alarmStateExtra;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
