/*
 * Hosts six curve pages in a pager switched by six tabs, and acts as the shared CurveCallback from
 * which every BaseCurveFragment page reads its date and device. The date starts as today;
 * onTimeSelected changes it and calls updateDateText on each page. The device list comes from
 * DeviceByProjectTask: a page's clearSelection requests the current project's list, onSuccess
 * selects the first device of the first project, and setSelectedDevice then calls updateDeviceName
 * on each page. When the inherited initialized flag is set, refreshIfNeeded drops the list and
 * selection and re-marks all pages.
 */
package app.curve;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.widget.NoScrollerViewPager;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.PageCallback;
import app.ids.ResourceIds;
import app.base.BaseActivityFragment;
import app.curve.electric.CurveCallback;
import app.curve.electric.ElectricCurveFragment;
import app.curve.load.LoadCurveFragment;
import app.monitor.powercurve.PowerCurveFragment;
import app.monitor.temphumidity.TemperatureHumidityFragment;
import app.curve.voltage.VoltageCurveFragment;
import app.tree.select.TreeNode;
import app.ui.dialog.EmptySelectListener;
import app.ui.dialog.ProjectPointerDialog;
import app.api.DeviceByProjectTask;
import app.api.ProjectPointerListener;
import ui.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 用途: 实时监控界面曲线界面
 * 说明: 负责实时监控界面曲线界面的交互
 * <p/>
 */

public class CurveParentFragment extends BaseActivityFragment implements PageCallback,
        CurveCallback, ProjectPointerListener {

    /**
     * Created in onAttach with this fragment as listener. Results come back through
     * onProjectPointerStarted, onSuccess and onError.
     */
    public DeviceByProjectTask presenter;
    public NoScrollerViewPager pager;
    public List<Fragment> fragments;
    public TextView loadTab;
    public TextView electricTab;
    public TextView phaseVoltageTab;
    public TextView lineVoltageTab;
    public TextView powerFactorTab;
    public TextView temperatureTab;

    /**
     * Null until a device list loads, and null again after refreshIfNeeded. Pages read it through
     * getDeviceList, and BaseCurveFragment.loadCurve resets itself while it is null.
     */
    public List<ProjectPointerResponseV2> projectList;
    public ProjectPointerResponseV2.DevicesBean selectedDevice;
    public int year, month, day;

    /**
     * Returned by isRefreshEnabled. initListeners and refreshIfNeeded set it true; it becomes
     * false only in onSuccess.
     */
    public boolean pendingLoad;
    public ProjectPointerDialog projectDialog;

    public static CurveParentFragment newInstance() {
        return new CurveParentFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_curve_parent;
    }

    @Override
    public void initListeners() {
        Calendar c = Calendar.getInstance();
        this.year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1–12 month the pages send in their
        // requests.
        this.month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);

        fragments = createFragments();
        // The adapter and the pages share this list, and its order fixes the tab indices 0–5 used
        // by updateTabState.
        pager.setAdapter(new CurvePagerAdapter(activity.getFragmentManager(), fragments));
        // Must run after createFragments, because it binds each curve page in the list to this
        // fragment as its selector.
        bindChildFragments();
        loadTab.setSelected(true);
        pendingLoad = true;
        projectDialog = new ProjectPointerDialog(context);
    }

    @Override
    public void initData() {
        loadTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabState(0);
            }
        });

        electricTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabState(1);
            }
        });

        phaseVoltageTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabState(2);
            }
        });

        lineVoltageTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabState(3);
            }
        });

        powerFactorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabState(4);
            }
        });

        temperatureTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabState(5);
            }
        });
    }

    @Override
    public void initView(View view) {
        powerFactorTab = view.findViewById(ResourceIds.text_curve_fragment_tab_power_factor);
        electricTab = view.findViewById(ResourceIds.text_curve_fragment_tab_electric);
        phaseVoltageTab = view.findViewById(ResourceIds.text_curve_fragment_tab_phase_voltage);
        lineVoltageTab = view.findViewById(ResourceIds.text_curve_fragment_tab_line_voltage);
        loadTab = view.findViewById(ResourceIds.text_curve_fragment_tab_load);
        temperatureTab = view.findViewById(ResourceIds.text_curve_fragment_tab_temperature_hygrometer);
        pager = view.findViewById(ResourceIds.pager_curve_fragment);
        // With six pages, a limit of 6 covers every other page from whichever page is current.
        pager.setOffscreenPageLimit(6);
    }

    @Override
    public void markInitialized(Object... params) {
        super.markInitialized(params);

        // While the fragment is hidden, the refresh waits for onHiddenChanged or
        // onVisibilityChanged.
        if (!isHidden()) {
            refreshIfNeeded();
        }
    }

    public final List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(LoadCurveFragment.newInstance());
        fragments.add(ElectricCurveFragment.newInstance());
        // These two VoltageCurveFragment pages differ only by the argument 0 or 1, and they sit
        // under tabs 2 and 3.
        fragments.add(VoltageCurveFragment.newInstance(0));
        fragments.add(VoltageCurveFragment.newInstance(1));
        fragments.add(PowerCurveFragment.newInstance());
        fragments.add(TemperatureHumidityFragment.newInstance());

        return fragments;
    }

    @Override
    public void onError(ProtocolException e) {
        dismissLoadingDialog();
        // pendingLoad is left unchanged here; only onSuccess clears it.
        projectDialog.refreshAdapter();
    }

    @Override
    public void onProjectPointerStarted() {
        showLoading();
    }

    @Override
    public void onSuccess(List<ProjectPointerResponseV2> data) {
        dismissLoadingDialog();

        this.projectList = data;
        // Only the first project's devices are checked. If it has none, nothing new is selected
        // even when other projects have devices, and selectedDevice keeps its current value.
        if (data == null || data.isEmpty() || this.projectList.get(0).getDevices() == null
                || this.projectList.get(0).getDevices().isEmpty()) {
            projectDialog.refreshAdapter();
            pendingLoad = false;
            return;
        }

        // The default is the first device of the first project. The dialog receives the list and
        // the selection before the pages are told through setSelectedDevice.
        this.selectedDevice = this.projectList.get(0).getDevices().get(0);
        projectDialog.setDevices(data, selectedDevice);
        setSelectedDevice(selectedDevice);
        pendingLoad = false;
    }

    @Override
    public void clearSelection() {
        // Called by pages to reset. It fetches the current project's device list again with 0 as
        // the first argument, and onSuccess then reselects the default device. Without a current
        // project nothing happens.
        if (AppSession.getInstance().getCurrentProject() != null) {
            presenter.requestDeviceByProject(0, AppSession.getInstance().getCurrentProject().getProjectId());
        }
    }

    /**
     * Used by onSuccess and by the picker. Each BaseCurveFragment page updates its name label and,
     * once dispatched, requests that device's curve.
     */
    public void setSelectedDevice(ProjectPointerResponseV2.DevicesBean device){
        selectedDevice = device;
        if (fragments == null) {
            return;
        }

        for (Fragment f : fragments) {
            if (f instanceof BaseCurveFragment) {
                ((BaseCurveFragment) f).updateDeviceName();
            }
        }
    }

    @Override
    public List<ProjectPointerResponseV2> getDeviceList() {
        return projectList;
    }

    @Override
    public ProjectPointerResponseV2.DevicesBean getSelectedDevice() {
        return selectedDevice;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        presenter = new DeviceByProjectTask(hostApp, this, this);
    }

    public final void bindChildFragments() {
        for (int index = 0, n = fragments.size(); index < n; index++) {
            Fragment fragment = fragments.get(index);
            if (fragment instanceof BaseCurveFragment) {
                ((BaseCurveFragment) fragment).setSelector(this);
            }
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

    /**
     * The month is expected to be 1-based, as set in initListeners. Each curve page then updates
     * its date label and may request data.
     */
    @Override
    public void onTimeSelected(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;

        if (fragments == null) {
            return;
        }

        for (Fragment f : fragments) {
            if (f instanceof BaseCurveFragment) {
                ((BaseCurveFragment) f).updateDateText();
            }
        }
    }

    @Override
    public int getDay() {
        return day;
    }

    public final void updateTabState(int idx) {
        loadTab.setSelected(false);
        electricTab.setSelected(false);
        phaseVoltageTab.setSelected(false);
        lineVoltageTab.setSelected(false);
        powerFactorTab.setSelected(false);
        temperatureTab.setSelected(false);

        // An index outside 0–5 is still passed to the pager but leaves every tab unselected.
        pager.setCurrentItem(idx, true);

        switch (idx) {
            case 0:
                loadTab.setSelected(true);
                break;
            case 1:
                electricTab.setSelected(true);
                break;
            case 2:
                phaseVoltageTab.setSelected(true);
                break;
            case 3:
                lineVoltageTab.setSelected(true);
                break;
            case 4:
                powerFactorTab.setSelected(true);
                break;
            case 5:
                temperatureTab.setSelected(true);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            refreshIfNeeded();
        }
    }

    /**
     * Runs only once for each time the initialized flag is set, because it clears the flag first.
     */
    public final void refreshIfNeeded() {
        if (initialized) {
            initialized = false;
            if (fragments != null) {
                projectList = null;
                selectedDevice = null;
                // Every page is cast to LazyFragment, so each entry in fragments must be one.
                for (Fragment fragment : fragments) {
                    ((LazyFragment) fragment).markInitialized();
                }
            }

            // Set even when fragments is null.
            pendingLoad = true;
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return pendingLoad;
    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        if (!hidden) {
            refreshIfNeeded();
        }
    }

    @Override
    public void showDevicePicker() {
        // A new listener is installed on each call. A null node is ignored, and a node's extra
        // must be a DevicesBean.
        projectDialog.setListener(new EmptySelectListener(projectDialog, projectList) {
            @Override
            public void onNodeSelected(TreeNode node) {
                if (node != null) {
                    ProjectPointerResponseV2.DevicesBean projectPointer = (ProjectPointerResponseV2.DevicesBean) node.getExtra();
                    setSelectedDevice(projectPointer);
                }
            }
        });
        // Opens with the current selection marked, which is null after a refresh until onSuccess
        // runs.
        this.projectDialog.selectDevice(selectedDevice);
        this.projectDialog.show();
    }
}
