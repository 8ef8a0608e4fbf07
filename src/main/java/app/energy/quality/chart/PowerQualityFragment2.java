/*
 * Hosts the power quality screen: it loads the current project's device tree, keeps the selected
 * device, day and point type, and shows one PowerQualityFragment in a single-tab pager.
 * Device-tree results arrive through the DeviceTreeCallback methods, which pick a default device
 * and refresh the visible page. setupTabs hands this fragment to the child as its model, and the
 * child reads the selection back through the MonitorHost getters. Picking a point type rebuilds
 * the pager, while picking a device or a day only refreshes the current page.
 */
package app.energy.quality.chart;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.GetPointTypeListByDeviceResponse;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import app.api.DeviceTreeCallback;
import app.api.DeviceTreeRequest;
import app.base.BaseActivityFragment;
import app.ids.ArrayRes;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.monitor.MonitorHost;
import app.alarm.AlarmRefreshable;
import app.scada.ui.TitledPagerAdapter2;
import app.tree.select.TreeNode;
import app.ui.dialog.DayPickerDialog;
import app.ui.dialog.EmptySelectListener;
import app.ui.dialog.PointerSelectDialog;
import app.ui.dialog.ProjectPointerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 功率质量界面
 */
public class PowerQualityFragment2 extends BaseActivityFragment implements MonitorHost, DeviceTreeCallback {

    public DeviceTreeRequest presenter;

    public TextView monitorText;

    public TextView timeText;

    public TextView pointTypeText;

    /**
     * Read from the "type" argument and returned by getMonitorType. It stays 0 when the arguments
     * have no such key, as is the case for those from newInstance.
     */
    public int type;

    public ViewPager viewPager;

    public TabLayout tabLayout;

    public ProjectPointerDialog deviceDialog;

    public TitledPagerAdapter2 pagerAdapter;

    public List<ProjectPointerResponseV2> pointers;

    public ProjectPointerResponseV2.DevicesBean selectedDevice;

    public int year, day;

    /**
     * The month is 1-based here: initListeners converts it from Calendar's 0-based month.
     */
    public int month;

    /**
     * Built locally from the power_quality_point_type string array, with only a description set on
     * each entry. The selected entry's position in that array becomes the table type.
     */
    public List<GetPointTypeListByDeviceResponse> pointTypes;

    public GetPointTypeListByDeviceResponse selectedPointType;

    public static PowerQualityFragment2 newInstance() {
        PowerQualityFragment2 fragment = new PowerQualityFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        readArguments();
        presenter = new DeviceTreeRequest(hostApp, this, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_power_quality;
    }

    @Override
    public void initView(View contentView) {
        monitorText = contentView.findViewById(ResourceIds.text_monitor_choose);
        timeText = contentView.findViewById(ResourceIds.text_time_choose);
        pointTypeText = contentView.findViewById(ResourceIds.text_point_type_choose);
        viewPager = contentView.findViewById(ResourceIds.viewPager_electric_safety);
        tabLayout = contentView.findViewById(ResourceIds.tab_layout_trend_bar_content);
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void initListeners() {
        Calendar calendar = Calendar.getInstance();
        // 显示当前的日期
        year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so the +1 stores March as 3 for the date label.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        showDeviceName();
        showDate();
        // Starts a device-tree load for the current project straight away; loadIfVisible can start
        // another one later.
        refreshData();

        deviceDialog = new ProjectPointerDialog(context);
    }

    public final void initPointTypes() {
        pointTypes = new ArrayList<>();
        for (String type : getResources().getStringArray(ArrayRes.power_quality_point_type)) {
            GetPointTypeListByDeviceResponse response = new GetPointTypeListByDeviceResponse();
            response.setDesc(type);
            pointTypes.add(response);
        }

        // The string array must not be empty: its first entry becomes the default selection, and
        // get(0) throws otherwise.
        selectedPointType = pointTypes.get(0);
        setPointTypeLabel(selectedPointType.getDesc());

        // setupTabs reads selectedPointType, so it must run after the selection above. initData
        // calls this last, after every view and listener is ready.
        setupTabs();
    }

    public final void showDeviceName() {
        if (this.monitorText != null) {
            this.monitorText.setText(this.selectedDevice != null ? this.selectedDevice.getDeviceName() : "");
        }
    }

    public final void setPointTypeLabel(String label) {
        if (pointTypeText != null) {
            pointTypeText.setText(label);
        }
    }

    @Override
    public void initData() {
        monitorText.setOnClickListener(v -> {
            // Picking a device needs a loaded device tree. Until onDeviceTreeSucceeded delivers a
            // non-empty list, a click only shows a toast.
            if (pointers == null || pointers.isEmpty()) {
                showToastResource(StringRes.no_device_list);
                return;
            }
            chooseDevice();
        });

        timeText.setOnClickListener(v -> {
            new DayPickerDialog(context, dialogListener, year, month, day).show();
        });

        pointTypeText.setOnClickListener(v -> {
            if (pointTypes == null || pointTypes.isEmpty()) {
                showToastResource(StringRes.tip_point_type_list_is_empty);
                return;
            }
            // The lambda parameter hides the field, so the field is set through this. A new point
            // type rebuilds the tabs and the child fragment.
            PointerSelectDialog dialog = new PointerSelectDialog(context, pointTypes, selectedPointType -> {
                this.selectedPointType = selectedPointType;
                setPointTypeLabel(this.selectedPointType.getDesc());
                setupTabs();
            }, selectedPointType);
            dialog.show();
        });

        initPointTypes();
    }

    public final List<Fragment> toFragmentList(Fragment... fragments) {
        return new ArrayList<>(Arrays.asList(fragments));
    }

    public final List<String> singleTitleList() {
        return Collections.singletonList(getString(StringRes.real_time_curve));
    }

    public final void setupTabs() {
        int monitorType;
        String[] titles;
        String[] pointTypes = getResources().getStringArray(ArrayRes.power_quality_point_type);
        String selectedType = selectedPointType.getDesc();
        // The position is 1-based: the first array entry gives table type 1. A description missing
        // from the array gives 0, because indexOf returns -1.
        int tableType = Arrays.asList(pointTypes).indexOf(selectedType) + 1;
        // Harmonic voltage rate and harmonic current rate use monitor type 2; every other point
        // type uses 1.
        if (isNonHarmonicType(selectedType)) {
            monitorType = 1;
        } else {
            monitorType = 2;
        }
        titles = getTitles(selectedType);
        PowerQualityFragment powerQualityFragment = PowerQualityFragment.newInstance(tableType, titles.length, titles, monitorType, isNonHarmonicType(selectedType));
        powerQualityFragment.setModel(this);

        // Each call replaces the adapter with a new one that holds exactly one page, titled with
        // the real-time curve text.
        pagerAdapter = new TitledPagerAdapter2(getChildFragmentManager(), toFragmentList(powerQualityFragment), singleTitleList());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Harmonic types hide the date selector, and every other type shows it.
        timeText.setVisibility(isNonHarmonicType(selectedType) ? View.VISIBLE : View.GONE);
    }

    public final boolean isNonHarmonicType(String pointType) {
        // TextUtils.equals handles null, so a null point type matches neither harmonic string and
        // counts as non-harmonic.
        return !TextUtils.equals(pointType, getString(StringRes.harmonic_voltage_rate))
                && !TextUtils.equals(pointType, getString(StringRes.harmonic_current_rate));
    }

    /**
     * Maps a point type description to its column title array by exact localized match. An unknown
     * type returns an empty array, not null, which PowerQualityFragment then gets as zero titles.
     */
    public final String[] getTitles(String pointType) {
        int arrayResId = 0;
        if (getString(StringRes.harmonic_voltage_rate).equals(pointType)
                || getString(StringRes.harmonic_current_rate).equals(pointType)) {
            arrayResId = ArrayRes.harmonic_common_title;
        } else if (getString(StringRes.voltage_unbalance).equals(pointType)) {
            arrayResId = ArrayRes.voltage_unbalance_title;
        } else if (getString(StringRes.voltage_sequence_component).equals(pointType)) {
            arrayResId = ArrayRes.voltage_sequence_component_title;
        } else if (getString(StringRes.frequency_deviation).equals(pointType)) {
            arrayResId = ArrayRes.frequency_deviation_title;
        } else if (getString(StringRes.voltage_deviation).equals(pointType)) {
            arrayResId = ArrayRes.voltage_deviation_title;
        }

        if (arrayResId != 0) {
            return getResources().getStringArray(arrayResId);
        }
        return new String[0];
    }

    @Override
    public void markInitialized(Object... presenters) {
        super.markInitialized(presenters);
        loadIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        loadIfVisible();
    }

    @Override
    public void refreshData() {
        // With no current project, nothing is requested and no device-tree callback fires.
        if (AppSession.getInstance().getCurrentProject() != null) {
            presenter.load(AppSession.getInstance().getCurrentProject().getProjectId());
        }
    }

    /**
     * @see #markInitialized(Object...)
     * @see #onHiddenChanged(boolean)
     */
    public final void loadIfVisible() {
        if (isHidden()) {
            return;
        }

        // The inherited initialized flag is used up once, so refreshData runs on the first visible
        // call after marking, not on later hide and show toggles. While hidden, the flag is kept
        // for when the fragment is shown.
        if (initialized) {
            initialized = false;
            refreshData();
        }
    }

    public void refreshPage() {
        // Before setupTabs has built the pager there is no page to refresh, so only the loading
        // dialog is closed.
        if (pagerAdapter == null) {
            dismissLoadingDialog();
            return;
        }
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        // Only a page that implements AlarmRefreshable is told to refresh; any other page is left
        // as it is.
        if (fragment instanceof AlarmRefreshable) {
            AlarmRefreshable alarmRefreshable = (AlarmRefreshable) fragment;
            alarmRefreshable.refresh();
        }
    }

    @Override
    public void onDeviceTreeSucceeded(List<ProjectPointerResponseV2> projectPointerResponseV2List) {
        dismissLoadingDialog();
        this.pointers = projectPointerResponseV2List;
        // Defaults to the first device of the first group that has any devices. A tree with no
        // devices leaves the selection null.
        selectedDevice = findFirstDevice(pointers);
        if (pointers != null) {
            deviceDialog.setDevicesWithEnable(pointers, selectedDevice, false);
        } else {
            // With a null list the dialog keeps its earlier entries and only redraws.
            deviceDialog.refreshAdapter();
        }
        showDeviceName();
        refreshPage();
    }

    public final ProjectPointerResponseV2.DevicesBean findFirstDevice(List<ProjectPointerResponseV2> projectPointerResponseV2List) {
        if (projectPointerResponseV2List != null) {
            for (ProjectPointerResponseV2 pointerResponse : projectPointerResponseV2List) {
                if (pointerResponse.getDevices() != null && !pointerResponse.getDevices().isEmpty()) {
                    return pointerResponse.getDevices().get(0);
                }
            }
        }
        return null;
    }

    @Override
    public void onDeviceTreeFailed(ProtocolException e) {
        dismissLoadingDialog();
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            showToast(e.getMessage());
        }
        // A failed load clears the selection, so the device label goes blank and the page
        // refreshes with no device.
        selectedDevice = null;
        showDeviceName();
        refreshPage();
    }

    @Override
    public void onDeviceTreeStarted() {
        showLoading();
    }

    @Override
    public String getDateText() {
        return getString(StringRes.format_time_day, year, month, day);
    }

    @Override
    public void setDate(int year, int month, int day) {
        // Stores the date and refreshes the page, but unlike the picker listener it leaves the
        // timeText label unchanged.
        this.year = year;
        this.month = month;
        this.day = day;
        refreshPage();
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
        return type;
    }

    public DayPickerDialog.DayListener dialogListener = new DayPickerDialog.DayListener() {
        @Override
        public void onDaySelected(int year, int month, int day) {
            // Stores the picked day exactly as the picker reports it, updates the label, then
            // refreshes the current page.
            PowerQualityFragment2.this.year = year;
            PowerQualityFragment2.this.month = month;
            PowerQualityFragment2.this.day = day;
            showDate();

            refreshPage();
        }

        @Override
        public void onDismiss() {
        }
    };

    public final void showDate() {
        if (timeText != null) {
            timeText.setText(getString(StringRes.format_time_day, year, month, day));
        }
    }

    public void chooseDevice() {
        if (deviceDialog != null) {
            // A new listener is set each time the dialog opens, so it receives the current
            // pointers list.
            deviceDialog.setListener(new EmptySelectListener(deviceDialog, pointers) {

                @Override
                public void onNodeSelected(TreeNode node) {
                    if (node != null) {
                        // A device node is used directly. A group node becomes a new DevicesBean
                        // built from its room id and room name, so a room can be selected like a
                        // device.
                        if (node.getExtra() instanceof ProjectPointerResponseV2.DevicesBean) {
                            selectedDevice = (ProjectPointerResponseV2.DevicesBean) node.getExtra();
                        } else if (node.getExtra() instanceof ProjectPointerResponseV2) {
                            ProjectPointerResponseV2 pointer = (ProjectPointerResponseV2) node.getExtra();
                            selectedDevice = new ProjectPointerResponseV2.DevicesBean(pointer.getRoomId(), pointer.getRoomName());
                        }
                        showDeviceName();
                        refreshPage();
                    }
                }
            });
            // Highlights the current choice before showing the dialog; selectedDevice may be null
            // here.
            deviceDialog.selectDevice(selectedDevice);
            deviceDialog.show();
        }
    }

    public final void readArguments() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Without a "type" key, the field keeps its current value.
            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }
        }
    }
}
