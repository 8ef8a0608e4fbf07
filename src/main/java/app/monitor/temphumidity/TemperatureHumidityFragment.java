/*
 * Shows temperature and humidity for one device chosen from the current project's rooms. onAttach
 * creates two request helpers. markInitialized, lazyLoad and onVisible request the project's
 * device list, and onSuccess then picks the first device of the first room, shows its name and
 * requests its readings. onHumTemLoaded parses the returned strings into the two gauges and value
 * texts, falling back to placeholders for each value on its own. The room button opens roomPicker
 * on roomList and requests readings for the picked node. Both started callbacks show loading, and
 * all four result callbacks dismiss it.
 */
package app.monitor.temphumidity;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.widget.HumitureView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.HumAndTemResponse;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import app.api.DeviceByProjectTask;
import app.api.HumAndTemApi;
import app.api.HumidityTemperatureListener;
import app.api.ProjectPointerListener;
import app.base.BaseContentFragment;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.ids.AppSession;
import app.tree.select.TreeNode;
import app.ui.dialog.EmptySelectListener;
import app.ui.dialog.ProjectPointerDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 温湿度
 */
public class TemperatureHumidityFragment extends BaseContentFragment implements ProjectPointerListener, HumidityTemperatureListener {
    /**
     * Each initData call builds a new dialog, so any earlier dialog and its listener are dropped.
     */
    public ProjectPointerDialog roomPicker;
    public TextView selectedRoomText;

    public HumitureView temperatureView, humidityView;
    public TextView temperatureValueText, humidityValueText;

    /**
     * projectController requests readings for a device id, and temperatureController requests the
     * device list for a project. Both are created in onAttach, before any load uses them.
     */
    public HumAndTemApi projectController;
    public DeviceByProjectTask temperatureController;

    //房间信息
    public List<ProjectPointerResponseV2> roomList;
    /**
     * Holds the current choice. The picker opens on it, and onSuccess replaces it with the first
     * device of the first room.
     */
    public ProjectPointerResponseV2.DevicesBean selectedDevice;

    @Override
    public void markInitialized(Object... params) {
        super.markInitialized(params);
        // On dispatch, the views, the label and roomList are cleared before the new request, so
        // stale rooms cannot be picked while the new list loads.
        if (dispatched) {
            initData();
            selectedRoomText.setText("");
            roomList = null;
            if (AppSession.getInstance().getCurrentProject() != null) {
                temperatureController.requestDeviceByProject(1, AppSession.getInstance().getCurrentProject().getProjectId());
                initialized = false;
            }
        }
    }

    @Override
    public void lazyLoad() {
        if (AppSession.getInstance().getCurrentProject() != null) {
            temperatureController.requestDeviceByProject(1, AppSession.getInstance().getCurrentProject().getProjectId());
            initialized = false;
        }
    }

    @Override
    public void onVisible() {
        // This reloads only while initialized is true. Each request below clears it, so later
        // visibility changes do nothing until the flag is set again.
        if (initialized) {
            initData();
            selectedRoomText.setText("");
            roomList = null;
            if (AppSession.getInstance().getCurrentProject() != null) {
                temperatureController.requestDeviceByProject(1, AppSession.getInstance().getCurrentProject().getProjectId());
                initialized = false;
            }
        }
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_temperature_hygrometer;
    }

    @Override
    public void initViews(View view) {
        temperatureView = (HumitureView) view.findViewById(ResourceIds.view_temp);
        humidityView = (HumitureView) view.findViewById(ResourceIds.view_hygrometer);
        temperatureValueText = (TextView) view.findViewById(ResourceIds.text_temperature_value);
        humidityValueText = (TextView) view.findViewById(ResourceIds.text_humidity_value);
        selectedRoomText = (TextView) view.findViewById(ResourceIds.text_temp_curve_monitor_point_selected);

        RelativeLayout deviceButton = (RelativeLayout) view.findViewById(ResourceIds.layout_temp_curve_monitor_point);
        deviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null room list and an empty one both give a toast instead of opening the
                // picker.
                if (roomList == null || roomList.isEmpty()) {
                    showToastResource(StringRes.no_room_list);
                } else {
                    // A new listener is attached each time the picker opens, so it always sees the
                    // current roomList.
                    roomPicker.setListener(new EmptySelectListener(roomPicker, roomList) {
                        @Override
                        public void onNodeSelected(TreeNode selectedNode) {
                            selectedRoomText.setText(selectedNode.getLabel());
                            try {
                                // If the key cast or the request throws, the exception is only
                                // printed; the label set above stays, but no new readings are
                                // requested.
                                int id = (int) selectedNode.getKey();
                                // The device is rebuilt from the node's key and label alone, so
                                // the picker can reselect it the next time it opens.
                                selectedDevice = new ProjectPointerResponseV2.DevicesBean(id, selectedNode.getLabel());
                                projectController.requestHumAndTem(String.valueOf(selectedDevice.getDeviceId()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    roomPicker.selectDevice(selectedDevice);
                    roomPicker.show();
                }
            }
        });

    }

    @Override
    public void initData() {
        // resetTemperatureView writes to the views, so initData needs initViews to have run first.
        resetTemperatureView();
        roomPicker = new ProjectPointerDialog(context);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onProjectPointerStarted() {
        showLoading();
    }

    //点位更新
    @Override
    public void onSuccess(List<ProjectPointerResponseV2> monitorPoints) {
        // Every callback calls dismissLoadingDialog first. The dialog state is driven from this
        // shared helper and never toggled directly here.
        dismissLoadingDialog();
        roomList = monitorPoints;
        // For null or empty lists only the adapter is refreshed, and selectedDevice keeps its
        // earlier value.
        if (monitorPoints == null || monitorPoints.isEmpty()) {
            //房间列表为空
            roomPicker.refreshAdapter();
        } else {
            // Only the first room is checked for devices; if it has none, later rooms are not
            // searched even if they hold devices.
            if (roomList.get(0).getDevices() == null || roomList.get(0).getDevices().isEmpty()) {
                //房间列表为空
                roomPicker.refreshAdapter();
            } else {
                // For example, rooms A with devices d1 and d2 and B with d3 give d1, and its
                // readings are requested at once.
                selectedDevice = roomList.get(0).getDevices().get(0);
                selectedRoomText.setText(selectedDevice.getDeviceName());
                roomPicker.setDevices(monitorPoints, selectedDevice);
                projectController.requestHumAndTem(String.valueOf(selectedDevice.getDeviceId()));
            }
        }
    }

    @Override
    public void onError(ProtocolException e) {
        dismissLoadingDialog();
        // On failure roomList keeps whatever onSuccess or a reset last stored.
        roomPicker.refreshAdapter();
    }

    //温湿度数据更新
    @Override
    public void onHumTemLoaded(HumAndTemResponse data) {
        dismissLoadingDialog();
        // Each reading is parsed on its own, so a bad temperature string does not stop humidity
        // from showing.
        if (data != null) {
            try {
                // Float.parseFloat throws on a null or non-numeric string, and the catch turns
                // that into the placeholder display.
                float tem = Float.parseFloat(data.getTemperature());
                temperatureView.animateToValue(tem);
                temperatureValueText.setText(getString(StringRes.temp_with_unit, tem));
            } catch (Exception e) {
                temperatureView.resetValue();
                temperatureValueText.setText(getString(StringRes.common_with_unit,
                        getString(StringRes.placeholder), getString(StringRes.t_temperature_unit)));
            }
            try {
                float hum = Float.parseFloat(data.getHumidity());
                humidityView.animateToValue(hum);
                humidityValueText.setText(getString(StringRes.humidity_with_unit, hum, getString(StringRes.t_humidity_unit)));
            } catch (Exception e) {
                humidityView.resetValue();
                humidityValueText.setText(getString(StringRes.common_with_unit,
                        getString(StringRes.placeholder), getString(StringRes.t_humidity_unit)));
            }
        } else {
            // A null response only marks both gauges as having no value; the value texts keep
            // their earlier content.
            temperatureView.showNoValue();
            humidityView.showNoValue();
        }
    }

    @Override
    public void onHumTemFailed(ProtocolException e) {
        dismissLoadingDialog();
        temperatureView.showNoValue();
        humidityView.showNoValue();
        // After showNoValue, the reset also clears the gauge values and puts placeholder texts
        // with units back.
        resetTemperatureView();
    }

    @Override
    public void onHumTemStarted() {
        showLoading();
    }

    /**
     * 重置温湿度视图
     */
    public final void resetTemperatureView() {
        // Each gauge is marked as having no value before its value is reset, and each text then
        // shows the placeholder with its unit.
        temperatureView.showNoValue();
        humidityView.showNoValue();
        temperatureView.resetValue();
        temperatureValueText.setText(getString(StringRes.common_with_unit,
                getString(StringRes.placeholder), getString(StringRes.t_temperature_unit)));

        humidityView.resetValue();
        humidityValueText.setText(getString(StringRes.common_with_unit,
                getString(StringRes.placeholder), getString(StringRes.t_humidity_unit)));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both helpers get this fragment for their last two arguments; this class implements the
        // project-pointer and humidity-temperature listener interfaces.
        temperatureController = new DeviceByProjectTask(hostApp, this, this);
        projectController = new HumAndTemApi(hostApp, this, this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        temperatureController.notifyCallback();
        projectController.notifyCallback();
    }

    public static TemperatureHumidityFragment newInstance() {
        return new TemperatureHumidityFragment();
    }
}
