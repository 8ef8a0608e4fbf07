/*
 * Shows a table of watch-block records for the project in AppSession, with a first column of name
 * and measure point and optional value columns picked on a filter screen. onAttach casts the host
 * to StatusCallback and creates the task; initView reads statusCallback, so it depends on onAttach
 * having run first. initListeners seeds a header-only table, restores a saved project into
 * AppSession and starts a request. The task reports through onWatchBlockListStarted, Loaded and
 * Failed; Loaded rebuilds the text rows with buildTableData and the text colours with buildColors,
 * so both lists share one index per row. The refreshing flag ties onRefresh to
 * onWatchBlockListStarted so a pull shows the swipe spinner instead of the loading dialog.
 */
package app.lib.feature.main.install.stare;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garbemex.common.widget.udlrslidelistview.UDLRSlideListView;
import com.garbemex.smarterenergy.allpublic.install.stare.filter.StareFilterActivity;
import com.garbemex.smarterenergy.allpublic.widget.AlarmImageView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;
import com.garbemex.smarterenergy.protocols.bean.response.WatchBlockInfoResponse;

import app.util.PreferenceUtil;
import app.api.WatchBlockInfoTask;
import app.api.WatchBlockListCallback;
import app.ids.AppSession;
import app.ids.ColorRes2;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseActivityFragment;
import app.callback.StatusCallback;
import app.filter.FilterSettings;

import java.util.ArrayList;
import java.util.List;

public class InstallStareFragment extends BaseActivityFragment implements WatchBlockListCallback, SwipeRefreshLayout.OnRefreshListener {
    public ImageView backButton;
    public ImageView filterButton;
    public SwipeRefreshLayout refreshLayout;
    public UDLRSlideListView listView;
    public StareTableAdapter tableAdapter;
    public AlarmImageView alarmImageView;
    /**
     * Last loaded records, kept so a filter change that only alters columns can redraw without a
     * new request.
     */
    public List<WatchBlockInfoResponse> watchBlockInfos;
    /**
     * Decides which optional columns appear and which fee types are requested; replaced wholesale
     * by onActivityResult.
     */
    public FilterSettings filterSettings;
    public WatchBlockInfoTask watchBlockInfoTask;
    /**
     * True only between onRefresh and the next Loaded or Failed callback.
     */
    public boolean refreshing = false;
    public static InstallStareFragment newInstance() {
        return new InstallStareFragment();
    }

    public StatusCallback statusCallback;

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_install_stare;
    }

    @Override
    public void initListeners() {
        // Must exist before buildTableData, which reads every column flag from it.
        filterSettings = new FilterSettings();
        // Null data gives a header-only table, and null colours leave the header text in its
        // inflated colour.
        tableAdapter = new StareTableAdapter(context, buildTableData(null), null);
        listView.setAdapter(tableAdapter);
        // The saved selection is restored only when the factory id is not -1 and both saved names
        // are present.
        if (PreferenceUtil.getInt(context, "install_select_factory_id") != -1 && PreferenceUtil.getString(context, "install_select_factory_name") != null && PreferenceUtil.getString(context, "install_select_measure_pointer_name") != null) {
            String epClassifyName = PreferenceUtil.getString(context, "install_select_measure_pointer_name");
            if (epClassifyName != null) {
                // The project id must be in AppSession before requestWatchBlockInfos, which reads
                // it from there.
                saveSelectedProject();
                AppSession.getInstance().setMeasurePointName(epClassifyName);
            }
        }
        // Cleared so the first request shows the loading dialog rather than waiting on a spinner.
        refreshing = false;
        requestWatchBlockInfos();
    }

    /**
     * The bean carries only the project id from preferences; no other project field is set.
     */
    public final void saveSelectedProject() {
        UserProjectResponse.ProjectsBean projectsBean = new UserProjectResponse.ProjectsBean();
        projectsBean.setProjectId(PreferenceUtil.getInt(context, "install_select_factory_id"));
        AppSession.getInstance().setCurrentProject(projectsBean);
    }

    /**
     * Skips the update while the fragment is not attached or is hidden, and when the view or host
     * callback is missing.
     */
    public void refreshAlarmNumber() {
        if (isAdded() && isVisible()) {
            if (alarmImageView != null && statusCallback != null) {
                alarmImageView.setAlarmNumber(statusCallback.getState());
            }
        }
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(v -> getActivity().finish());
        // onActivityResult reads the returned settings from the filterBean extra when the request
        // code is 1 and the result is OK.
        filterButton.setOnClickListener(v -> StareFilterActivity.start(InstallStareFragment.this, filterSettings));
        alarmImageView.setOnClickListener(v -> {
            statusCallback.onError();
        });
    }

    @Override
    public void initView(View rootView) {
        backButton = rootView.findViewById(ResourceIds.image_install_stare_drawer);
        refreshLayout = rootView.findViewById(ResourceIds.refresh_view);
        refreshLayout = rootView.findViewById(ResourceIds.refresh_view);
        // The fragment itself handles pulls, so a swipe calls onRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        listView = rootView.findViewById(ResourceIds.udls_list_view_refresh);
        filterButton = rootView.findViewById(ResourceIds.image_install_stare_filter);
        alarmImageView = rootView.findViewById(ResourceIds.bell_install_stare);
        // Relies on statusCallback having been set in onAttach.
        alarmImageView.setAlarmNumber(statusCallback.getState());
    }

    /**
     * Row 0 is the header; the first column is always the name and point, and each optional column
     * is added in a fixed order when its flag is set. If no flag is set, all six optional columns
     * are added, so the table never has only one column. Data rows follow the same flags, so every
     * row matches the header width. Example: only current demand and day maximum set gives three
     * columns: name, current demand and day maximum. A null or empty list returns the header
     * alone.
     */
    public final List<List<String>> buildTableData(List<WatchBlockInfoResponse> infoList) {

        List<List<String>> tableData = new ArrayList<>();

        // build header
        List<String> headerRowList = new ArrayList<>();

        headerRowList.add(getString(StringRes.enterprise_name));

        if (filterSettings.isShowDemandOrCapacity()) {
            headerRowList.add(getString(StringRes.demand_or_capacity));
        }

        if (filterSettings.isShowCapacityNumber()) {
            headerRowList.add(getString(StringRes.capacity_number) + "\n" + getString(StringRes.capacity_unit_with_brackets));
        }


        if (filterSettings.isShowDemandNumber()) {
            headerRowList.add(getString(StringRes.demand_number) + "\n" + getString(StringRes.demand_unit_with_brackets));
        }

        if (filterSettings.isShowCurDemand()) {
            headerRowList.add(getString(StringRes.current_demand) + "\n" + getString(StringRes.demand_unit_with_brackets));
        }

        if (filterSettings.isShowMonthMaxDemand()) {
            headerRowList.add(getString(StringRes.month_max_demand) + "\n" + getString(StringRes.demand_unit_with_brackets));
        }

        if (filterSettings.isShowDayMaxDemand()) {
            headerRowList.add(getString(StringRes.day_max_demand) + "\n" + getString(StringRes.demand_unit_with_brackets));
        }

        // no optional column selected: show all of them
        if (headerRowList.size() == 1) {
            headerRowList.add(getString(StringRes.demand_or_capacity));
            headerRowList.add(getString(StringRes.capacity_number) + "\n" + getString(StringRes.capacity_unit_with_brackets));
            headerRowList.add(getString(StringRes.demand_number) + "\n" + getString(StringRes.demand_unit_with_brackets));
            headerRowList.add(getString(StringRes.current_demand) + "\n" + getString(StringRes.demand_unit_with_brackets));
            headerRowList.add(getString(StringRes.month_max_demand) + "\n" + getString(StringRes.demand_unit_with_brackets));
            headerRowList.add(getString(StringRes.day_max_demand) + "\n" + getString(StringRes.demand_unit_with_brackets));
        }

        tableData.add(headerRowList);

        if (infoList != null && !infoList.isEmpty()) {
            for (WatchBlockInfoResponse info : infoList) {
                List<String> rowList = new ArrayList<>();

                rowList.add(getDisplayNameAndPoint(info));
                if (filterSettings.isShowDemandOrCapacity()) {
                    rowList.add(info.getCountingFeeTypeDesc(context));
                }

                if (filterSettings.isShowCapacityNumber()) {
                    rowList.add(FormatUtils.formatValueWithPattern2(context, info.getPaperCapacity()));
                }

                if (filterSettings.isShowDemandNumber()) {
                    rowList.add(FormatUtils.formatValueWithPattern2(context, info.getDeclarationRequirement()));
                }

                if (filterSettings.isShowCurDemand()) {
                    rowList.add(FormatUtils.formatValueWithPattern2(context, info.getCurrentDemand()));
                }

                if (filterSettings.isShowMonthMaxDemand()) {
                    rowList.add(FormatUtils.formatValueWithPattern2(context, String.valueOf(info.getTotalMaxDemand())));
                }

                if (filterSettings.isShowDayMaxDemand()) {
                    rowList.add(FormatUtils.formatValueWithPattern2(context, String.valueOf(info.getTodayMaxDemand())));
                }
                // Mirrors the header fallback so that data rows line up with the six headers added
                // when no column flag is set.
                if (rowList.size() == 1) {
                    rowList.add(info.getCountingFeeTypeDesc(context));
                    rowList.add(FormatUtils.formatValueWithPattern2(context, info.getPaperCapacity()));
                    rowList.add(FormatUtils.formatValueWithPattern2(context, info.getDeclarationRequirement()));
                    rowList.add(FormatUtils.formatValueWithPattern2(context, info.getCurrentDemand()));
                    rowList.add(FormatUtils.formatValueWithPattern2(context, String.valueOf(info.getTotalMaxDemand())));
                    rowList.add(FormatUtils.formatValueWithPattern2(context, String.valueOf(info.getTodayMaxDemand())));
                }
                tableData.add(rowList);
            }
        }

        return tableData;
    }

    @Override
    public void onWatchBlockListLoaded(List<WatchBlockInfoResponse> infoList) {
        // Stops both the dialog and the spinner, because either may be showing depending on how
        // the load started.
        dismissLoadingDialog();
        refreshing = false;
        refreshLayout.setRefreshing(false);
        watchBlockInfos = infoList;
        // Text and colours are rebuilt from the same list, keeping row i of one aligned with row i
        // of the other.
        tableAdapter.updateData(buildTableData(watchBlockInfos), buildColors(watchBlockInfos));
    }

    @Override
    public void onWatchBlockListFailed(ProtocolException e) {
        // On failure the spinner, flag and dialog are reset, and the table keeps its previous
        // rows.
        refreshLayout.setRefreshing(false);
        refreshing = false;
        dismissLoadingDialog();
    }

    @Override
    public void onWatchBlockListStarted() {
        // A pull already shows the swipe spinner, so the dialog is shown only for other loads.
        if (!refreshing) {
            showLoading();
        }
    }

    /**
     * Treats null and empty as equal and compares non-empty lists by size and containsAll, so
     * order does not matter. Example: [a, b] against [b, a] gives true; null against [] gives
     * true; null against [a] gives false.
     */
    public final boolean isSameFeeTypes(List<String> feeTypeList, List<String> feeTypeList2) {
        if ((feeTypeList == null && (feeTypeList2 == null || feeTypeList2.isEmpty()))
                || (feeTypeList2 == null && feeTypeList.isEmpty())) {
            return true;
        } else if (feeTypeList != null && feeTypeList2 != null) {
            if (feeTypeList.isEmpty() && feeTypeList2.isEmpty()) {
                return true;
            } else if (feeTypeList.size() == feeTypeList2.size() && feeTypeList.size() != 0 && feeTypeList2.containsAll(feeTypeList)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                FilterSettings newFilterSettings = data.getParcelableExtra("filterBean");
                // A change in fee types changes which records the server returns, so the table is
                // reset to its header and refetched.
                if (!isSameFeeTypes(newFilterSettings.getFeeTypes(), filterSettings.getFeeTypes())) {
                    filterSettings = newFilterSettings;
                    // A new adapter is set so the header shows the new column set right away.
                    tableAdapter = new StareTableAdapter(context, buildTableData(null), null);
                    listView.setAdapter(tableAdapter);
                    requestWatchBlockInfos();
                } else {
                    // Same fee types: only columns changed, so the cached records are rebuilt
                    // locally with no request.
                    filterSettings = newFilterSettings;
                    tableAdapter = new StareTableAdapter(context, buildTableData(null), null);
                    listView.setAdapter(tableAdapter);
                    tableAdapter.updateData(buildTableData(watchBlockInfos), buildColors(watchBlockInfos));
                }

            }
        }
    }

    public final void requestWatchBlockInfos() {
        // Uses the project id in AppSession and the fee types from the current filter.
        watchBlockInfoTask.requestWatchBlockInfoList(AppSession.getInstance().getProjectId(), filterSettings.getFeeTypes());
    }

    /**
     * Index 0 is the header colour, followed by one colour per record in list order, matching the
     * rows from buildTableData.
     */
    public final List<Integer> buildColors(List<WatchBlockInfoResponse> infoList) {
        List<Integer> colorList = new ArrayList<>();
        colorList.add(ContextCompat.getColor(getActivity(), ColorRes2.third_text));

        if (infoList != null && !infoList.isEmpty()) {
            for (WatchBlockInfoResponse info : infoList) {
                colorList.add(getRateColor(info));
            }
        }
        return colorList;
    }

    /**
     * Returns -1, which as an ARGB int is opaque white, when capacity, declared demand or rate is
     * missing or the fee type is 1. Otherwise the rate picks a colour: 1.05 gives stare_radio_1,
     * 0.9 gives stare_radio_2, and 0.5 gives stare_radio_3. The 0.8f literal widens to a double
     * just above 0.8, so a rate of exactly 0.8 falls to stare_radio_3.
     */
    public final Integer getRateColor(WatchBlockInfoResponse info) {
        if (info.getPaperCapacity() == null || info.getDeclarationRequirement() == null || (info.getCountingFeeType() != null && info.getCountingFeeType().intValue() == 1) || info.getRate() == null) {
            return -1;
        } else {
            double rate = info.getRate().doubleValue();
            if (rate >= 1) {
                return ContextCompat.getColor(getActivity(), ColorRes2.stare_radio_1);
            } else if (rate >= 0.8f) {
                return ContextCompat.getColor(getActivity(), ColorRes2.stare_radio_2);
            } else {
                return ContextCompat.getColor(getActivity(), ColorRes2.stare_radio_3);
            }
        }
    }

    public final String getDisplayNameAndPoint(WatchBlockInfoResponse info) {
        String displayName = info.getDisplayName();
        String measurePoint = info.getMeasurePoint();

        // Name and measure point are shown on two lines within the first column.
        return FormatUtils.valueOrDash(displayName + "\n" + measurePoint);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement StatusCallback fails here with a ClassCastException
            // carrying this message.
            statusCallback = (StatusCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implements IMainAction interface ...");
        }
        // A new task is created on each attach and is given this fragment twice as constructor
        // arguments.
        watchBlockInfoTask = new WatchBlockInfoTask(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        watchBlockInfoTask.notifyCallback();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the bell count and the table are both refreshed; refreshing is not
        // set, so the loading dialog appears unless a pull is in progress.
        if (!hidden) {
            if (alarmImageView != null) {
                alarmImageView.setAlarmNumber(statusCallback.getState());
            }
            requestWatchBlockInfos();
        }
    }

    @Override
    public void onRefresh() {
        // Set before the request so that onWatchBlockListStarted can tell a pull-to-refresh apart
        // from other loads.
        refreshing = true;
        requestWatchBlockInfos();
    }
}
