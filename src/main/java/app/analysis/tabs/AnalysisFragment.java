/*
 * Hosts the electricity analysis screen: five tab fragments in a pager, a project chooser, and the
 * shared region, device and month-range state that the tabs read through AnalysisView. Choosing a
 * project queries its region list. When the list arrives, the first region becomes current, its
 * measure point is pushed to every tab, and the tabs reload. When a tab sets a room name, the
 * device tree for the region's tariff is fetched once; a tree picker then sets or clears the
 * selected device and reloads the tabs again. Starting a region query clears the region, device
 * and tree state, so each project change starts empty.
 */
package app.analysis.tabs;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.pelviria.elccharge.ElcChargeAnalysisActivity;
import com.garbemex.smarterenergy.allpublic.widget.NoScrollerViewPager;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import app.api.RegionFactoryCall;
import app.api.RegionFactoryListener;
import app.api.TariffDeviceTreeCallback;
import app.api.TariffDeviceTreeRequest;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseActivityFragment;
import app.elc.meterreading.MeterReadingFragment;
import app.elc.analysis.prices.ElcPricesFragment;
import app.elc.quantity.ElcQuantityDetailFragment;
import app.project.picker.ProjectPopup;
import app.tree.select.TreeNode;
import app.energy.client.main.chart.ReportAnalysisFragment;
import app.ui.adapter.FragmentListPagerAdapter;
import app.ui.dialog.EmptySelectListener;
import app.ui.dialog.ProjectPointerDialog;
import app.ui.filter.SearchItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the AnalysisView for its tab fragments and as the listener for both the region query and
 * the device-tree query.
 */
public class AnalysisFragment extends BaseActivityFragment implements AnalysisView,
        RegionFactoryListener, TariffDeviceTreeCallback {
    private static final String KEY_SELECTED_TAB = "selectTab";

    public TextView titleText;
    public ImageView backButton;

    public ImageView projectChooseButton;
    public ImageView alarmButton;

    public TextView elcQuantityTab;
    public TextView elcPriceTab;
    public TextView meterReadingTab;
    public TextView reportTab;
    public TextView analysisReportTab;

    public NoScrollerViewPager pager;

    /**
     * The month range shared by all tabs; months are 1–12, not Calendar's zero-based values.
     */
    public int startYear;
    public int endYear;
    public int startMonth;
    public int endMonth;

    /**
     * Pager index of the tab to open first, read from the arguments; it defaults to 0 when no
     * argument is given.
     */
    public int selectedTab;

    /**
     * Indices match the pager pages and the tab click handlers: 0 quantity, 1 prices, 2 meter
     * reading, 3 report, 4 analysis report.
     */
    public List<Fragment> tabFragments;

    public ProjectPointerDialog projectPicker;
    // Entry placed first in the room tree, covering the whole project
    public final ProjectPointerResponseV2 allProject = new ProjectPointerResponseV2();
    /**
     * The cached device tree with allProject at index 0. Null means it must be fetched again
     * before the picker can show.
     */
    public List<ProjectPointerResponseV2> projects;

    /**
     * Regions of the current project as last loaded. Null while a query is running.
     */
    public List<RegionFactoryResponse> regions;

    public RegionFactoryResponse selectedRegion;

    /**
     * Null means the whole region, with no single device chosen.
     */
    public ProjectPointerResponseV2.DevicesBean selectedDevice;

    public RegionFactoryCall readingPresenter;
    public TariffDeviceTreeRequest tariffPresenter;

    /**
     * selectTab should be 0–4 to match a pager page; any other value opens no tab.
     */
    public static AnalysisFragment newInstance(int selectTab) {
        final AnalysisFragment fragment = new AnalysisFragment();
        final Bundle args = new Bundle();
        args.putInt(KEY_SELECTED_TAB, selectTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_elc_analysis;
    }

    @Override
    public void initListeners() {
        allProject.setRoomId(Integer.MAX_VALUE);
        allProject.setEnableCheck(true);
        projectPicker = new ProjectPointerDialog(context);

        // Calendar.MONTH is zero-based, hence the +1. Subtracting two months gives a three-month
        // window ending in the current month, and the year rolls back when needed: in February the
        // range starts in December of the previous year.
        final Calendar calendar = Calendar.getInstance();
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        calendar.add(Calendar.MONTH, -2);
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH) + 1;

        // The adapter must get the list before attachToTabs, and attachToTabs must run before any
        // notify or reload call, or the tabs would have no AnalysisView to read from.
        tabFragments = createTabFragments();
        pager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), tabFragments));
        attachToTabs();

        // performClick only runs a tab's behaviour if initData has already set the listeners.
        // Index 1 launches the charge analysis activity instead of turning a page.
        if (selectedTab == 0) {
            elcQuantityTab.performClick();
        } else if (selectedTab == 1) {
            elcPriceTab.performClick();
        } else if (selectedTab == 2) {
            meterReadingTab.performClick();
        } else if (selectedTab == 3) {
            reportTab.performClick();
        } else if (selectedTab == 4) {
            analysisReportTab.performClick();
        }

        if (AppSession.getInstance().getCurrentProject() != null) {
            readingPresenter.queryRegionFactory(AppSession.getInstance().getUserId(),
                    AppSession.getInstance().getCurrentProject().getProjectId(), 5);
            // While initialized is false, onHiddenChanged will not start another reload.
            initialized = false;
        }

        updateTitle();
        // Runs last so the tab bar is hidden when the enabled modules leave at most one tab.
        updateTabVisibility();
    }

    @Override
    public void initData() {
        // Each paging tab marks itself selected, unselects the other four, and jumps to its page
        // without animation. Only the analysis report tab shows the alarm button.
        elcQuantityTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elcQuantityTab.setSelected(true);
                elcPriceTab.setSelected(false);
                meterReadingTab.setSelected(false);
                reportTab.setSelected(false);
                analysisReportTab.setSelected(false);
                alarmButton.setVisibility(View.GONE);
                pager.setCurrentItem(0, false);
            }
        });
        // The price tab opens a separate activity and leaves the pager and the tab selection
        // unchanged.
        elcPriceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElcChargeAnalysisActivity.start(context);
            }
        });
        meterReadingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elcQuantityTab.setSelected(false);
                elcPriceTab.setSelected(false);
                meterReadingTab.setSelected(true);
                reportTab.setSelected(false);
                analysisReportTab.setSelected(false);
                alarmButton.setVisibility(View.GONE);
                pager.setCurrentItem(2, false);
            }
        });
        reportTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elcQuantityTab.setSelected(false);
                elcPriceTab.setSelected(false);
                meterReadingTab.setSelected(false);
                reportTab.setSelected(true);
                analysisReportTab.setSelected(false);
                alarmButton.setVisibility(View.GONE);
                pager.setCurrentItem(3, false);
            }
        });
        analysisReportTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elcQuantityTab.setSelected(false);
                elcPriceTab.setSelected(false);
                meterReadingTab.setSelected(false);
                reportTab.setSelected(false);
                analysisReportTab.setSelected(true);
                alarmButton.setVisibility(View.VISIBLE);
                pager.setCurrentItem(4, false);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // A chosen project refreshes the title. Data reloads only if the session then has a
        // current project.
        projectChooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectPopup.OnProjectSelectListener listener = new ProjectPopup.OnProjectSelectListener() {
                    @Override
                    public void onProjectSelected(SearchItem item) {
                        updateTitle();
                        if (AppSession.getInstance().getCurrentProject() != null) {
                            reloadProjectData();
                            initialized = false;
                        }
                    }
                };
                // The popup opens only when the session's project list is non-empty; otherwise a
                // toast is shown.
                if (AppSession.getInstance().getProjectList() != null && !AppSession.getInstance().getProjectList().isEmpty()) {
                    new ProjectPopup(getActivity(), AppSession.getInstance().getCurrentProject(), AppSession.getInstance().getUserProjects(), 2, listener).showBelow(projectChooseButton);
                } else {
                    showToastResource(StringRes.no_project_list);
                }
            }
        });

        // Reloads the report only while page 4 is showing; the alarm button is visible only on
        // that page anyway.
        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < tabFragments.size(); i++) {
                    Fragment tabFragment = tabFragments.get(i);
                    if (tabFragment instanceof app.elc.report.ReportAnalysisFragment) {
                        if (pager.getCurrentItem() == 4) {
                            ((app.elc.report.ReportAnalysisFragment) tabFragment).reloadReport();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        titleText = (TextView) view.findViewById(ResourceIds.text_title_bar_title);
        backButton = (ImageView) view.findViewById(ResourceIds.image_title_bar_back);

        alarmButton = (ImageView) view.findViewById(ResourceIds.bell_partner_partner_monitor_alarm);
        projectChooseButton = (ImageView) view.findViewById(ResourceIds.image_project_choose);

        elcQuantityTab = (TextView) view.findViewById(ResourceIds.text_elc_analysis_elc_quantity);
        elcPriceTab = (TextView) view.findViewById(ResourceIds.text_elc_analysis_elc_price);
        meterReadingTab = (TextView) view.findViewById(ResourceIds.text_elc_analysis_meter_reading);
        reportTab = (TextView) view.findViewById(ResourceIds.text_elc_analysis_report_analysis);
        analysisReportTab = (TextView) view.findViewById(ResourceIds.text_elc_analysis_analysis_report);

        pager = (NoScrollerViewPager) view.findViewById(ResourceIds.pager_elc_analysis_fragment);
        // With five pages, a limit of 4 keeps every tab fragment alive, so hidden tabs still
        // receive the notify and reload calls.
        pager.setOffscreenPageLimit(4);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The arguments are read here so selectedTab is set before initListeners picks the
        // starting tab.
        readArguments();
        readingPresenter = new RegionFactoryCall(hostApp, this, this);
        tariffPresenter = new TariffDeviceTreeRequest(hostApp, this, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are notified once the view is gone.
        readingPresenter.notifyCallback();
        tariffPresenter.notifyCallback();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads when the fragment is shown again, but only if initialized is true.
        if (!hidden && initialized) {
            reloadProjectData();
        }
    }

    @Override
    public int getStartYear() {
        return startYear;
    }

    @Override
    public int getEndYear() {
        return endYear;
    }

    @Override
    public int getStartMonth() {
        return startMonth;
    }

    @Override
    public int getEndMonth() {
        return endMonth;
    }

    @Override
    public RegionFactoryResponse getSelectedRegion() {
        return selectedRegion;
    }

    @Override
    public ProjectPointerResponseV2.DevicesBean getSelectedDevice() {
        return selectedDevice;
    }

    /**
     * The region is stored and the device and device tree cleared before reloadTabs, so tabs
     * reload with no stale device from the previous region.
     */
    @Override
    public void selectRegion(RegionFactoryResponse item) {
        notifyMeasurePoint(item.getMeasurePoint());
        selectedRegion = item;
        selectedDevice = null;
        // Clearing the tree makes the next setRoomName fetch the device tree for the new region's
        // tariff instead of reusing the old one.
        projects = null;
        notifyDeviceName("");
        reloadTabs();
    }

    @Override
    public List<RegionFactoryResponse> getPoints() {
        return regions;
    }

    /**
     * Works as the tab's request to open the device picker. Without a cached tree it fetches one
     * for the selected region, and the picker then opens from onTariffDeviceTreeLoaded. With no
     * region selected, nothing opens.
     */
    @Override
    public void setRoomName(String roomName) {
        allProject.setRoomName(roomName);
        if (projectPicker != null && projects != null) {
            projectPicker.updateRoomName(allProject);
        }
        if (projects == null) {
            if (selectedRegion != null) {
                tariffPresenter.sendTariffDeviceTree(selectedRegion.getTariffInfoId());
            }
        } else {
            showProjectPicker();
        }
    }

    /**
     * Stores the range and pushes the formatted text to every tab. Tabs reload only when a region
     * exists to query.
     */
    @Override
    public void setDateRange(int startYear, int startMonth, int endYear, int endMonth) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.endYear = endYear;
        this.endMonth = endMonth;
        notifyDateText(getString(StringRes.format_time_month_range, startYear, startMonth, endYear, endMonth));
        if (selectedRegion != null) {
            reloadTabs();
        }
    }

    /**
     * A null response is replaced by an empty list. allProject is inserted at index 0 of the
     * received list itself, so the picker always offers the whole-region entry first.
     */
    @Override
    public void onTariffDeviceTreeLoaded(List<ProjectPointerResponseV2> response) {
        dismissLoadingDialog();
        projects = response;
        if (projects == null) {
            projects = new ArrayList<>();
        }
        projects.add(0, allProject);
        if (projects != null) {
            projectPicker.setRooms(projects, allProject, false);
            showProjectPicker();
        } else {
            projectPicker.refreshAdapter();
        }
    }

    /**
     * On failure the picker still opens, with allProject as its only entry.
     */
    @Override
    public void onTariffDeviceTreeFailed(ProtocolException e) {
        projects = new ArrayList<>();
        projects.add(0, allProject);
        projectPicker.setRooms(projects, allProject, false);
        showProjectPicker();
    }

    @Override
    public void onTariffDeviceTreeStarted() {

    }

    @Override
    public void onRegionFactoryFailed(Number requestType, ProtocolException e) {
        dismissLoadingDialog();
    }

    @Override
    public void onRegionFactoryLoaded(Number requestType, List<RegionFactoryResponse> response) {
        dismissLoadingDialog();
        regions = response;
        // With no regions, selectedRegion stays null, because onRegionFactoryStarted cleared it.
        // The tabs below still reload and see no region.
        if (regions == null || regions.isEmpty()) {
            showToastResource(StringRes.no_door_list);
        } else {
            // The first region is chosen by default: for a response [A, B], A becomes selected and
            // its measure point is shown.
            selectedRegion = regions.get(0);
            notifyMeasurePoint(selectedRegion.getMeasurePoint());
        }
        reloadTabs();
    }

    /**
     * Runs before each region query and resets all selection state, so stale devices or trees from
     * the previous project cannot leak into the new one.
     */
    @Override
    public void onRegionFactoryStarted() {
        showLoading();
        selectedRegion = null;
        regions = null;
        projects = null;
        selectedDevice = null;
        notifyMeasurePoint("");
        notifyDeviceName("");
    }

    public final void updateTitle() {
        if (titleText != null) {
            titleText.setText(AppSession.getInstance().getCurrentProject() != null
                    ? AppSession.getInstance().getCurrentProject().getDisplayName() : null);
        }
    }

    /**
     * Each tab is shown only if its module is enabled under Analysis.
     */
    public final void updateTabVisibility() {
        elcQuantityTab.setVisibility(AppModule.hadChild(AppModule.Analysis, AppModule.ElectricityAnalysis) ? View.VISIBLE : View.GONE);
        elcPriceTab.setVisibility(AppModule.hadChild(AppModule.Analysis, AppModule.ChargeAnalysis) ? View.VISIBLE : View.GONE);
        meterReadingTab.setVisibility(AppModule.hadChild(AppModule.Analysis, AppModule.MeterReadingOnline) ? View.VISIBLE : View.GONE);
        reportTab.setVisibility(AppModule.hadChild(AppModule.Analysis, AppModule.ReportAnalysis) ? View.VISIBLE : View.GONE);
        analysisReportTab.setVisibility(AppModule.hadChild(AppModule.Analysis, AppModule.InspectionReport) ? View.VISIBLE : View.GONE);

        // Before the view exists, only the tab visibilities are set; the bar itself is not
        // counted.
        if (getView() == null) {
            return;
        }
        ViewGroup tabLayout = (ViewGroup) getView().findViewById(ResourceIds.layout_tab_layout);
        int visibleCount = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            if (tabLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                visibleCount++;
            }
        }
        // The bar appears only when at least two tabs are visible. For example, with only the
        // quantity tab enabled, visibleCount is 1 and the whole bar is hidden.
        tabLayout.setVisibility(visibleCount > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives each AnalysisTabFragment this host as its AnalysisView. Any other fragment type is
     * skipped, here and in the notify methods below.
     */
    public final void attachToTabs() {
        for (int i = 0; i < tabFragments.size(); i++) {
            Fragment tabFragment = tabFragments.get(i);
            if (tabFragment instanceof AnalysisTabFragment) {
                ((AnalysisTabFragment) tabFragment).setAnalysisView(this);
            }
        }
    }

    /**
     * Pushes the region's measure point name to every tab; an empty string clears it.
     */
    public final void notifyMeasurePoint(String name) {
        for (int i = 0; i < tabFragments.size(); i++) {
            Fragment tabFragment = tabFragments.get(i);
            if (tabFragment instanceof AnalysisTabFragment) {
                ((AnalysisTabFragment) tabFragment).setMeasurePoint(name);
            }
        }
    }

    public final void notifyDeviceName(String name) {
        for (int i = 0; i < tabFragments.size(); i++) {
            Fragment tabFragment = tabFragments.get(i);
            if (tabFragment instanceof AnalysisTabFragment) {
                ((AnalysisTabFragment) tabFragment).setDeviceName(name);
            }
        }
    }

    public final void notifyDateText(String dateText) {
        for (int i = 0; i < tabFragments.size(); i++) {
            Fragment tabFragment = tabFragments.get(i);
            if (tabFragment instanceof AnalysisTabFragment) {
                ((AnalysisTabFragment) tabFragment).setDateRangeText(dateText);
            }
        }
    }

    /**
     * Each tab reloads on its own by reading the range, region and device back through
     * AnalysisView.
     */
    public final void reloadTabs() {
        for (int i = 0; i < tabFragments.size(); i++) {
            Fragment tabFragment = tabFragments.get(i);
            if (tabFragment instanceof AnalysisTabFragment) {
                ((AnalysisTabFragment) tabFragment).reloadData();
            }
        }
    }

    /**
     * Called on project change and when the fragment is shown again. It blanks the measure point
     * and queries the region list again.
     */
    public final void reloadProjectData() {
        notifyMeasurePoint("");
        if (AppSession.getInstance().getCurrentProject() != null) {
            readingPresenter.queryRegionFactory(AppSession.getInstance().getUserId(),
                    AppSession.getInstance().getCurrentProject().getProjectId(), 5);
            refreshCurrentTab();
            initialized = false;
        }
    }

    /**
     * Only the fragment on the current page reloads now; the other report and meter fragments get
     * markInitialized instead. Page 2 is meter reading, 3 the report and 4 the analysis report.
     */
    public final void refreshCurrentTab() {
        for (int i = 0; i < tabFragments.size(); i++) {
            Fragment tabFragment = tabFragments.get(i);
            if (tabFragment instanceof MeterReadingFragment) {
                if (pager.getCurrentItem() == 2) {
                    ((MeterReadingFragment) tabFragment).requestPowerInfo();
                } else {
                    ((MeterReadingFragment) tabFragment).markInitialized();
                }
            } else if (tabFragment instanceof ReportAnalysisFragment) {
                if (pager.getCurrentItem() == 3) {
                    ((ReportAnalysisFragment) tabFragment).reloadData();
                } else {
                    ((ReportAnalysisFragment) tabFragment).markInitialized();
                }
            } else if (tabFragment instanceof app.elc.report.ReportAnalysisFragment) {
                if (pager.getCurrentItem() == 4) {
                    ((app.elc.report.ReportAnalysisFragment) tabFragment).loadReport();
                } else {
                    ((app.elc.report.ReportAnalysisFragment) tabFragment).markInitialized();
                }
            }
        }
    }


    /**
     * selectedTab keeps its value when there are no arguments or no key.
     */
    public final void readArguments() {
        if (getArguments() == null) {
            return;
        }
        final Bundle arguments = getArguments();
        if (arguments.containsKey(KEY_SELECTED_TAB)) {
            selectedTab = arguments.getInt(KEY_SELECTED_TAB);
        }
    }

    /**
     * A new listener is set on every call so it works over the current projects list.
     */
    public final void showProjectPicker() {
        if (projectPicker != null) {
            projectPicker.setListener(new EmptySelectListener(projectPicker, projects) {
                @Override
                public void onNodeSelected(TreeNode node) {
                    if (node != null) {
                        // A device node selects that device. A project node, including allProject,
                        // clears it to mean the whole region. Any other extra leaves the selection
                        // unchanged.
                        if (node.getExtra() instanceof ProjectPointerResponseV2.DevicesBean) {
                            selectedDevice = (ProjectPointerResponseV2.DevicesBean) node.getExtra();
                        } else if (node.getExtra() instanceof ProjectPointerResponseV2) {
                            selectedDevice = null;
                        }

                        notifyDeviceName(selectedDevice != null ? selectedDevice.getDeviceName() : "");
                        reloadTabs();
                    }
                }
            });
            // Reselects the earlier device so the picker opens on the current choice.
            if (selectedDevice != null) {
                projectPicker.selectDevice(selectedDevice);
            }
            projectPicker.show();
        }
    }

    /**
     * The order here defines the pager indices used throughout. The two ReportAnalysisFragment
     * classes are different types, at pages 3 and 4.
     */
    public final List<Fragment> createTabFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ElcQuantityDetailFragment.newInstance());
        fragments.add(ElcPricesFragment.newInstance());
        fragments.add(MeterReadingFragment.newInstance());
        fragments.add(ReportAnalysisFragment.newInstance());
        fragments.add(app.elc.report.ReportAnalysisFragment.newInstance());
        return fragments;
    }
}
