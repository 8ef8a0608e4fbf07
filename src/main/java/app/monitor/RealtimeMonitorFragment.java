/*
 * Shows real-time monitoring for one monitor type: a cover overview on top, and below it a
 * two-page pager with a trend curve and live values, with choosers for the device and the day.
 * refreshData asks the device-tree request for the current project's groups. The loaded callback
 * stores them, picks a device (by the room chosen on the cover if one is pending, otherwise a
 * default) and refreshes the pager's current page. Both pages get this fragment as their host and
 * read the date, selected device and type from it, so each path updates those fields before
 * calling refreshTrendChart. The type arrives through newInstance arguments, read in onAttach, and
 * can be changed later through setMonitorType.
 */
package app.monitor;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.alarm.AlarmRefreshable;
import app.api.FactoryDeviceTreeCallback;
import app.api.FactoryDeviceTreeRequest;
import app.base.BaseActivityFragment;
import app.chart.curve.RealTimeCurveFragment;
import app.realtime.ui.RealTimeFragment;
import app.tree.select.TreeNode;
import app.scada.ui.SimplePagerAdapter;
import app.ui.dialog.DayPickerDialog;
import app.ui.dialog.EmptySelectListener;
import app.ui.dialog.ProjectPointerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * 实时监控.
 */
public class RealtimeMonitorFragment extends BaseActivityFragment implements MonitorHost,
        FactoryDeviceTreeCallback {
    public TextView chooseMonitorView;
    public TextView chooseTimeView;
    public ViewPager pager;
    public SimplePagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    /**
     * Null until initListeners first reaches its end, which makes it a first-call marker there.
     */
    public ProjectPointerDialog deviceSelector;
    /**
     * Built in onAttach with this fragment as its callback; results come back through the
     * onFactoryDeviceTree callbacks below.
     */
    public FactoryDeviceTreeRequest presenter;
    /** 分组. */
    public List<ProjectPointerResponseV2> pointers;
    /** 类型. */
    public int monitorType;
    /**
     * Room id picked on the cover; while non-null, the next tree load selects by it instead of the
     * default. Cleared by setMonitorType and refreshIfVisible, not by the load itself.
     */
    public Integer pendingRoomId;
    /**
     * Chosen day with a 1-based month (1 to 12), as set in initListeners and passed to and from
     * DayPickerDialog.
     */
    public int year, month, day;
    /**
     * Either a bean from the loaded tree or one built from a group's room id and name; null when
     * nothing fits or the load failed.
     */
    public ProjectPointerResponseV2.DevicesBean selectedDevice;
    public DayPickerDialog.DayListener dateChangeListener = new DayPickerDialog.DayListener() {
        @Override
        public void onDaySelected(int year, int month, int dayOfMonth) {
            RealtimeMonitorFragment.this.year = year;
            RealtimeMonitorFragment.this.month = month;
            RealtimeMonitorFragment.this.day = dayOfMonth;
            updateDateText();
            refreshTrendChart();
        }

        @Override
        public void onDismiss() {

        }
    };

    /**
     * The type is stored under the key "type", which readArguments reads back during onAttach.
     */
    public static RealtimeMonitorFragment newInstance(int type) {
        RealtimeMonitorFragment realtimeMonitorFragment = new RealtimeMonitorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        realtimeMonitorFragment.setArguments(bundle);
        return realtimeMonitorFragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_base_realtime_monitor;
    }

    @Override
    public void initListeners() {
        // Every call, including those from setMonitorType, resets the chosen day to today.
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        //Calendar中从0开始计数
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        updateDeviceName();
        updateDateText();
        // deviceSelector is only assigned at the end of this method, so it is null exactly on the
        // first call. That call installs the cover; later calls retype the existing cover and
        // reload unless the cover is showing.
        if (deviceSelector == null) {

            addCoverFragment();
        }
        else {
            RealtimePointOverviewFragment realtimePointOverviewFragment =
                    (RealtimePointOverviewFragment) getChildFragmentManager().findFragmentById(ResourceIds.layout_cover);
            if (realtimePointOverviewFragment != null) {
                realtimePointOverviewFragment.setType(monitorType);
            }
            // While the cover is visible, loading waits for it: a room pick there calls
            // refreshData through the listener set in addCoverFragment.
            if (!isCoverVisible()) {
                refreshData();
            }
        }
        // A fresh picker is made on every call; the next tree load fills it through
        // setDevicesWithEnable.
        deviceSelector = new ProjectPointerDialog(context);
    }

    public final void updateDeviceName() {
        if (chooseMonitorView != null) {
            // Shows the selected device's name or blank text; does nothing before initView has
            // bound the view.
            chooseMonitorView.setText(selectedDevice != null ? selectedDevice.getDeviceName() : "");
        }
    }

    public final void updateDateText() {
        if (chooseTimeView != null) {
            // Same format string as getDateText, filled with year, month and day in that order.
            chooseTimeView.setText(getString(StringRes.format_time_day, year, month, day));
        }
    }

    @Override
    public void initData() {
        chooseMonitorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker only after a load has produced at least one group; otherwise a
                // toast says there is no device list.
                if (pointers == null || pointers.isEmpty()) {
                    showToastResource(StringRes.no_device_list);
                }
                else {
                    showDevicePicker();
                }
            }
        });
        chooseTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts at the stored day and reports back through dateChangeListener.
                new DayPickerDialog(context, dateChangeListener, year, month, day).show();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matches by visible title, so the day chooser shows only on the tab whose text
                // equals the curve title from getTrendTabTitles.
                boolean isCurve = TextUtils.equals(tab.getText(), getString(StringRes.real_time_curve));
                chooseTimeView.setVisibility(isCurve ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initView(View rootView) {
        chooseMonitorView = rootView.findViewById(ResourceIds.text_monitor_choose);
        chooseTimeView = rootView.findViewById(ResourceIds.text_time_choose);
        pager = rootView.findViewById(ResourceIds.viewPager_electric_safety);
        //预加载两个fragment
        pager.setOffscreenPageLimit(2);
        // The page list and the title list are paired by index: curve first, live values second.
        pagerAdapter =
                new SimplePagerAdapter(getChildFragmentManager(), createTrendFragments(), getTrendTabTitles());
        pager.setAdapter(pagerAdapter);
        tabLayout = rootView.findViewById(ResourceIds.tab_layout_trend_bar_content);
        tabLayout.setupWithViewPager(pager);
    }

    public void setMonitorType(int monitorType) {
        // A type change drops any pending room before initListeners runs again.
        this.monitorType = monitorType;
        pendingRoomId = null;
        initListeners();
    }

    public final void showCoverFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        RealtimePointOverviewFragment realtimePointOverviewFragment =
                (RealtimePointOverviewFragment) getChildFragmentManager().findFragmentById(ResourceIds.layout_cover);
        if (realtimePointOverviewFragment != null) {
            ft.show(realtimePointOverviewFragment);
        }
        // commitAllowingStateLoss lets the commit run even after the host's state has been saved,
        // at the cost of the change being lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void markInitialized(Object... objects) {
        super.markInitialized(objects);
        refreshIfVisible();
    }

    public final void refreshIfVisible() {
        if (!isHidden() && initialized) {
            // Consumes the flag set by markInitialized, so the work below runs once per mark, and
            // forgets any pending room.
            initialized = false;
            pendingRoomId = null;
            RealtimePointOverviewFragment overviewFragment =
                    (RealtimePointOverviewFragment) getChildFragmentManager().findFragmentById(ResourceIds.layout_cover);
            // This fragment loads by itself only when no cover is showing; a cover that is present
            // always gets its own markInitialized.
            if (overviewFragment == null || overviewFragment.isHidden()) {
                refreshData();
            }
            if (overviewFragment != null) {
                overviewFragment.markInitialized();
            }
        }
    }

    public final void addCoverFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        RealtimePointOverviewFragment realtimePointOverviewFragment =
                RealtimePointOverviewFragment.newInstance(getMonitorType());
        realtimePointOverviewFragment.setRoomSelectedListener(new RealtimePointOverviewFragment.OnRoomSelectedListener() {
            @Override
            public void onRoomSelected(Integer roomId) {
                // Remembers the room so onFactoryDeviceTreeLoaded selects by it, then reloads the
                // tree.
                pendingRoomId = roomId;
                refreshData();
            }
        });
        Fragment f = getChildFragmentManager().findFragmentById(ResourceIds.layout_cover);
        if (f != null) {
            ft.show(f);
        }
        else {
            ft.replace(ResourceIds.layout_cover, realtimePointOverviewFragment);
        }
        ft.commitAllowingStateLoss();
    }


    /**
     * Returns true if the cover was already visible; otherwise it asks for the cover to be shown
     * and returns false, before the transaction has run.
     */
    public boolean ensureCoverVisible() {
        if (!isCoverVisible()) {
            showCoverFragment();
            return false;
        }
        return true;
    }

    @Override
    public void refreshData() {
        // Without a current project nothing is sent, so no loading indicator or callback follows.
        if (AppSession.getInstance().getCurrentProject() != null) {
            presenter.sendFactoryDeviceTree(getMonitorType(),
                    AppSession.getInstance().getCurrentProject().getProjectId());
        }
    }

    @Override
    public int getYear() {
        return year;
    }


    @Override
    public int getMonth() {
        return month;
    }

    @Override
    public int getDay() {
        return day;
    }

    @Override
    public ProjectPointerResponseV2.DevicesBean getSelectedDevice() {
        return selectedDevice;
    }

    @Override
    public int getMonitorType() {
        return monitorType;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read before the request is built, so monitorType is set before any
        // refreshData call.
        readArguments();
        presenter = new FactoryDeviceTreeRequest(hostApp, this, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        RealtimePointOverviewFragment overviewFragment =
                (RealtimePointOverviewFragment) getChildFragmentManager().findFragmentById(ResourceIds.layout_cover);
        // Forwards the change only to a cover that is visible right now, then refreshes this
        // fragment if it is shown and marked initialized.
        if (overviewFragment != null && overviewFragment.isVisible()) {
            overviewFragment.onHiddenChanged(hidden);
        }
        refreshIfVisible();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public boolean isCoverVisible() {
        Fragment f = getChildFragmentManager().findFragmentById(ResourceIds.layout_cover);
        // isVisible also needs the fragment to be added and not hidden, with its view attached and
        // shown.
        return f != null && f.isVisible();
    }

    @Override
    public void onFactoryDeviceTreeLoaded(List<ProjectPointerResponseV2> projectPointers) {
        dismissLoadingDialog();
        pointers = projectPointers;
        // A pending room wins over the default choice and stays set after this load.
        if (pendingRoomId != null) {
            selectedDevice = findDeviceByRoom(projectPointers, pendingRoomId);
        }
        else {
            selectedDevice = findDefaultDevice(pointers);

        }
        if (pointers != null) {
            // Only type 3 passes true as the last flag; a null list just refreshes the picker's
            // existing adapter.
            deviceSelector.setDevicesWithEnable(projectPointers, selectedDevice, getMonitorType() == 3);
        }
        else {
            deviceSelector.refreshAdapter();
        }
        updateDeviceName();
        refreshTrendChart();
    }

    @Override
    public void onFactoryDeviceTreeFailed(ProtocolException exception) {
        dismissLoadingDialog();
        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
            showToast(exception.getMessage());
        }
        // A failed load clears the selection, so the chart pages refresh with no device.
        selectedDevice = null;
        updateDeviceName();
        refreshTrendChart();
    }

    @Override
    public void onFactoryDeviceTreeStarted() {
        showLoading();
    }

    public void showDevicePicker() {
        if (deviceSelector != null) {
            // The listener is replaced each time the picker opens, so it sees the current pointers
            // list.
            deviceSelector.setListener(new EmptySelectListener(deviceSelector, pointers) {
                @Override
                public void onNodeSelected(TreeNode node) {
                    if (node != null) {
                        // A device node selects its own bean, and a group node selects a bean
                        // built from its room id and name. Any other node keeps the selection but
                        // still redraws the name and chart.
                        if (node.getExtra() instanceof ProjectPointerResponseV2.DevicesBean) {
                            selectedDevice = ((ProjectPointerResponseV2.DevicesBean) node.getExtra());
                        }
                        else if (node.getExtra() instanceof ProjectPointerResponseV2) {
                            ProjectPointerResponseV2 point = (ProjectPointerResponseV2) node.getExtra();
                            selectedDevice = new ProjectPointerResponseV2.DevicesBean(point.getRoomId(), point.getRoomName());
                        }
                        updateDeviceName();
                        refreshTrendChart();
                    }
                }
            });
            // Preselects the current device before showing.
            deviceSelector.selectDevice(selectedDevice);
            deviceSelector.show();
        }
    }

    /**
     * Walks the groups in order. With type 3 the first group always wins as a room bean, even with
     * no devices; otherwise the first device of the first group with a non-empty list wins.
     * Example: [A with none, B with d1, d2] gives room A for type 3 and d1 for other types; a null
     * list gives null.
     */
    public final ProjectPointerResponseV2.DevicesBean findDefaultDevice(List<ProjectPointerResponseV2> pointers) {
        if (pointers != null) {
            for (ProjectPointerResponseV2 point : pointers) {
                if (getMonitorType() == 3) {
                    return new ProjectPointerResponseV2.DevicesBean(point.getRoomId(), point.getRoomName());
                }
                else {
                    if (point.getDevices() != null
                            && !point.getDevices().isEmpty()) {
                        return point.getDevices().get(0);
                    }
                }
            }
        }
        return null;
    }

    /**
     * With type 3, a group whose room id equals roomId is returned as a room bean. Otherwise, and
     * for all other types, the group's device tree is searched using roomId as a device id. The
     * first hit in group order wins.
     */
    public final ProjectPointerResponseV2.DevicesBean findDeviceByRoom(List<ProjectPointerResponseV2> pointers,
            Integer roomId) {
        if (pointers != null && roomId != null) {
            for (ProjectPointerResponseV2 point : pointers) {
                // deepEquals on two Integers is a null-safe equals, so ids compare by value, not
                // identity.
                if (getMonitorType() == 3 && Objects.deepEquals(point.getRoomId(), roomId)) {
                    return new ProjectPointerResponseV2.DevicesBean(point.getRoomId(), point.getRoomName());
                }
                else {
                    ProjectPointerResponseV2.DevicesBean device = findDeviceById(point.getDevices(), roomId);
                    if (device != null) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Depth-first and pre-order: a device is checked before its children, and its whole subtree
     * before the next sibling. Example: searching [a{b}, c] for c checks a, then b, then c.
     */
    public final ProjectPointerResponseV2.DevicesBean findDeviceById(List<ProjectPointerResponseV2.DevicesBean> devices,
            Integer deviceId) {
        if (devices != null && deviceId != null) {
            for (ProjectPointerResponseV2.DevicesBean device : devices) {
                if (Objects.deepEquals(device.getDeviceId(), deviceId)) {
                    return device;
                }
                ProjectPointerResponseV2.DevicesBean child = findDeviceById(device.getChildren(), deviceId);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    public final void readArguments() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("type")) {
                monitorType = bundle.getInt("type");
            }
        }
    }

    /**
     * Without an adapter the pager is not set up, so only the loading dialog is closed. Otherwise
     * only the pager's current page is refreshed, and only if it implements AlarmRefreshable.
     */
    public void refreshTrendChart() {
        if (pagerAdapter == null) {
            dismissLoadingDialog();
            return;
        }
        Fragment fragment = pagerAdapter.getItem(pager.getCurrentItem());
        if (fragment instanceof AlarmRefreshable) {
            ((AlarmRefreshable) fragment).refresh();
        }
    }

    /**
     * Both pages get this fragment as the source of the date, device and type; the curve comes
     * first, matching the title order in getTrendTabTitles.
     */
    public final List<Fragment> createTrendFragments() {
        RealTimeCurveFragment curveFragment = RealTimeCurveFragment.newInstance();
        RealTimeFragment realTimeFragment = RealTimeFragment.newInstance();
        curveFragment.setQueryParams(this);
        realTimeFragment.setDeviceProvider(this);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(curveFragment);
        fragmentList.add(realTimeFragment);
        return fragmentList;
    }

    public final List<String> getTrendTabTitles() {
        return Arrays.asList(getString(StringRes.real_time_curve), getString(StringRes.real_time_value));
    }

    @Override
    public String getDateText() {
        return getString(StringRes.format_time_day, year, month, day);
    }

    @Override
    public void setDate(int year, int month, int day) {
        // Stores the day and refreshes the current chart page; the chooser text is redrawn only by
        // updateDateText.
        this.year = year;
        this.month = month;
        this.day = day;
        refreshTrendChart();
    }
}
