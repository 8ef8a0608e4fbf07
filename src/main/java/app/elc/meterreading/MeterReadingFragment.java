/*
 * Shows meter readings for one electric device over a chosen time range within the current
 * project. Loading runs in two stages. First, a device-list request through the
 * DeviceByProjectTask fills pointerList and picks the first device of the first group. Then a
 * PowerInfoTask request for that device and range fills the consumption, start-reading and
 * end-reading labels. The range fields, selectedDevice and pointerList are shared state: the range
 * dialog and the device picker each rewrite them and then call loadMeterReadings again.
 */
package app.elc.meterreading;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PowerInfoResponse;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseContentFragment;
import app.ui.dialog.DateTimeRangeDialog;
import app.ui.dialog.EmptySelectListener;
import app.ui.dialog.ProjectPointerDialog;
import app.tree.select.TreeNode;
import app.api.DeviceByProjectTask;
import app.api.PowerInfoCallback;
import app.api.PowerInfoTask;
import app.api.ProjectPointerListener;

import java.util.Calendar;
import java.util.List;

/**
 * 抄表页面.
 */

public class MeterReadingFragment extends BaseContentFragment implements PowerInfoCallback,ProjectPointerListener {

    public static MeterReadingFragment newInstance(){
        return new MeterReadingFragment();
    }
    /**
     * Shows loading as a reading request starts; the success and failure callbacks below each end
     * with dismissLoadingDialog.
     */
    @Override
    public void onPowerInfoStarted() {
        showLoading();
    }

    /**
     * The first load fetches only the device list; the first reading request follows from
     * onSuccess once a device is chosen.
     */
    @Override
    public void lazyLoad() {
        requestPowerInfo();
    }

    @Override
    public void onInvisible() {

    }

    /**
     * Refetches the device list only while the inherited initialized flag is set, then clears it,
     * so one refetch happens rather than one on every later return to view.
     */
    @Override
    public void onVisible() {
        if (initialized) {
            requestPowerInfo();
            initialized = false;
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_meter_reading;
    }

    @Override
    public void initData() {
        placeholder = getString(StringRes.placeholder2);
        // The default range runs from the first of the current month at 00:00 to now.
        // Calendar.MONTH is zero-based, so for March it returns 2 and the stored month is 3.
        // Setting DAY_OF_MONTH to 1 keeps year and month, so both ends share them.
        Calendar calendar = Calendar.getInstance();
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        endHour = calendar.get(Calendar.HOUR_OF_DAY);
        endMinute = calendar.get(Calendar.MINUTE);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Start hour and minute are fixed at midnight instead of read back, since the calendar
        // still holds the current time of day.
        startHour = 0;
        startMinute = 0;

        // updateTimeTexts writes to the text views without null checks, so initViews must have
        // bound them before this runs.
        updateTimeTexts();
        setElcDegreeText(placeholder);
        devicePicker = new ProjectPointerDialog(context);
    }

    @Override
    public void initViews(View rootView) {

        startTimeText = (TextView) rootView.findViewById(ResourceIds.text_start_time);
        endTimeText = (TextView) rootView.findViewById(ResourceIds.text_end_time);
        elcDegreeText = (TextView) rootView.findViewById(ResourceIds.text_time_elc_degree_value);
        startMeterText = (TextView) rootView.findViewById(ResourceIds.text_time_start_meter_reading_value);
        startMeterTagText = (TextView) rootView.findViewById(ResourceIds.text_time_start_meter_reading_tag);
        endMeterText = (TextView) rootView.findViewById(ResourceIds.text_time_end_meter_reading_value);
        endMeterTagText = (TextView) rootView.findViewById(ResourceIds.text_time_end_meter_reading_tag);
        rangeText = (TextView) rootView.findViewById(ResourceIds.text_elc_analysis_time_range);
        monitorPointText = (TextView) rootView.findViewById(ResourceIds.text_elc_analysis_monitor_point_selected);

        ((RelativeLayout) rootView.findViewById(ResourceIds.layout_elc_analysis_time_range)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the dialog with the current range; the user's choice comes back through
                // timeListener.
                new DateTimeRangeDialog(context, timeListener, startYear, startMonth, startDay,
                        startHour, startMinute, endYear, endMonth, endDay, endHour, endMinute).show();
            }
        });

        ((RelativeLayout) rootView.findViewById(ResourceIds.layout_elc_analysis_monitor_point)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after onSuccess has stored a non-empty group list;
                // otherwise a toast is shown instead.
                if(pointerList != null && pointerList.size() > 0) {
                    devicePicker.setListener(new EmptySelectListener(devicePicker, pointerList) {
                        @Override
                        public void onNodeSelected(TreeNode selectedNode) {
                            // The label is set straight from the node before the key becomes a
                            // device id, so a NumberFormatException leaves the label changed but
                            // selectedDevice and the shown readings as they were.
                            monitorPointText.setText(selectedNode.getLabel());
                            try {
                                int deviceId = (int) selectedNode.getKey();
                                selectedDevice = new ProjectPointerResponseV2.DevicesBean(deviceId, selectedNode.getLabel());
                                updateMonitorPointText();
                                loadMeterReadings();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    devicePicker.selectDevice(selectedDevice);
                    devicePicker.show();
                }else{
                    showToastResource(StringRes.no_device_list);
                }
            }
        });
    }

    /**
     * Blanks the consumption label while a new device list loads.
     */
    @Override
    public void onProjectPointerStarted() {
        showLoading();
        setElcDegreeText(placeholder);
    }

    /**
     * A failed device-list request only ends the loading state; pointerList and selectedDevice
     * keep their earlier values.
     */
    @Override
    public void onError(ProtocolException e) {
        dismissLoadingDialog();
        hideLoading();
    }

    /**
     * When the first group has at least one device, its first device becomes the selection, is
     * preselected in the picker, and has its readings loaded. With no groups, or an empty first
     * group, the picker is only refreshed and no readings are requested, even if later groups hold
     * devices.
     */
    @Override
    public void onSuccess(List<ProjectPointerResponseV2> data) {
        dismissLoadingDialog();
        this.pointerList = data;
        if(pointerList == null || pointerList.isEmpty() ||
                pointerList.get(0).getDevices() == null || pointerList.get(0).getDevices().isEmpty()){
            devicePicker.refreshAdapter();
        }else{
            ProjectPointerResponseV2.DevicesBean initDevice = pointerList.get(0).getDevices().get(0);
            selectedDevice = initDevice;
            devicePicker.setDevices(data, initDevice);
            updateMonitorPointText();
            loadMeterReadings();
        }
    }

    @Override
    public void initListeners() {

    }

    /**
     * The task fields stay null until this runs, so requestPowerInfo and loadMeterReadings must
     * not be called before onAttach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        powerPresenter = new DeviceByProjectTask(hostApp, this, this);
        readingPresenter = new PowerInfoTask(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        powerPresenter.notifyCallback();
        readingPresenter.notifyCallback();
    }

    /**
     * Each of the three values is handled on its own. A null response or a null field puts the
     * placeholder in that label only; otherwise the number is formatted with the unit string
     * through doubleValue.
     */
    @Override
    public void onPowerInfoSucceeded(PowerInfoResponse powerInfoResponse) {
        if(powerInfoResponse != null && powerInfoResponse.getAccumulatePower() != null) {
            setElcDegreeText(getString(StringRes.elc_degree_with_unit, powerInfoResponse.getAccumulatePower().doubleValue()));
        }else{
            setElcDegreeText(placeholder);
        }

        if(powerInfoResponse != null && powerInfoResponse.getBeginValue() != null) {
            setStartMeterText(getString(StringRes.elc_degree_with_unit, powerInfoResponse.getBeginValue().doubleValue()));
        }else{
            setStartMeterText(placeholder);
        }

        if(powerInfoResponse != null && powerInfoResponse.getEndValue() != null) {
            setEndMeterText(getString(StringRes.elc_degree_with_unit, powerInfoResponse.getEndValue().doubleValue()));
        }else{
            setEndMeterText(placeholder);
        }
        dismissLoadingDialog();
    }

    /**
     * All three labels fall back to the placeholder, so values from an earlier device or range do
     * not stay visible.
     */
    @Override
    public void onPowerInfoFailed(ProtocolException e) {
        dismissLoadingDialog();
        setElcDegreeText(placeholder);
        setStartMeterText(placeholder);
        setEndMeterText(placeholder);
    }

    /**
     * Shows the range as a full range line, as start and end dates alone, and as a read-time tag
     * with hour and minute under each meter value.
     */
    public final void updateTimeTexts(){
        String range = getString(StringRes.format_time_day_detail_range, startYear, startMonth,
                startDay, startHour,startMinute,endYear,endMonth, endDay, endHour, endMinute);
        rangeText.setText(range);
        startTimeText.setText(getString(StringRes.meter_reading_format_start_time, startYear, startMonth, startDay));
        endTimeText.setText(getString(StringRes.meter_reading_format_end_time, endYear, endMonth, endDay));

        startMeterTagText.setText(getString(StringRes.meter_reading_format_read_time_tag, startYear, startMonth,startDay, startHour, startMinute));
        endMeterTagText.setText(getString(StringRes.meter_reading_format_read_time_tag, endYear, endMonth, endDay, endHour, endMinute));
    }

    public final void setElcDegreeText(String s){
        if(elcDegreeText != null) {
            elcDegreeText.setText(s);
        }
    }

    public final void setStartMeterText(String s){
        if(startMeterText != null) {
            startMeterText.setText(s);
        }
    }

    public final void setEndMeterText(String s){
        if(endMeterText != null) {
            endMeterText.setText(s);
        }
    }

    /**
     * The parameters shadow the range fields, so each assignment names MeterReadingFragment.this.
     * After all ten values are copied, the labels are redrawn and readings reload for the same
     * device.
     */
    public DateTimeRangeDialog.DateTimeRangeListener timeListener = new DateTimeRangeDialog.DateTimeRangeListener() {
        @Override
        public void onRangeSelected(int startYear, int startMonth, int startDay, int startHour,
                                    int startMinute, int endYear, int endMonth, int endDay, int endHour, int endMinute) {
            MeterReadingFragment.this.startYear = startYear;
            MeterReadingFragment.this.startMonth = startMonth;
            MeterReadingFragment.this.startDay = startDay;
            MeterReadingFragment.this.startHour = startHour;
            MeterReadingFragment.this.startMinute = startMinute;
            MeterReadingFragment.this.endYear = endYear;
            MeterReadingFragment.this.endMonth = endMonth;
            MeterReadingFragment.this.endDay = endDay;
            MeterReadingFragment.this.endHour = endHour;
            MeterReadingFragment.this.endMinute = endMinute;
            updateTimeTexts();
            loadMeterReadings();
        }

        @Override
        public void onDismiss() {

        }
    };

    /**
     * Does nothing without a current project or a selected device, so a range chosen before the
     * device list arrives is only displayed, not fetched. Both ends use the same minute-precision
     * format, and the ids are sent as strings.
     */
    public final void loadMeterReadings(){
        if(AppSession.getInstance().getCurrentProject() == null){
            return;
        }
        if(selectedDevice == null){
            return;
        }

        readingPresenter.load(String.valueOf(AppSession.getInstance().getCurrentProject().getProjectId()),
                String.valueOf(selectedDevice.getDeviceId()), getString(StringRes.format_detail_time_until_min,
                        startYear, startMonth, startDay, startHour, startMinute),
                getString(StringRes.format_detail_time_until_min, endYear, endMonth, endDay,
                        endHour, endMinute));
    }

    /**
     * Clears the monitor-point label before the new list arrives; with no current project nothing
     * is requested and the label stays empty.
     */
    public void requestPowerInfo(){
        monitorPointText.setText(null);
        if(AppSession.getInstance().getCurrentProject() != null) {
            // Dimension type 0 asks for the electric devices (1 would be the environment sensors).
            powerPresenter.requestDeviceByProject(0, AppSession.getInstance().getCurrentProject().getProjectId());
        }
    }

    public final void updateMonitorPointText(){
        if(selectedDevice != null && monitorPointText != null){
            monitorPointText.setText(selectedDevice.getDeviceName());
        }
    }


    /**
     * Text shown in place of any missing reading; it is loaded in initData.
     */
    public String placeholder;
    /**
     * initData stores months 1-based and hours from HOUR_OF_DAY; the range dialog writes its own
     * values back into these same fields.
     */
    public int startYear;
    public int startMonth;
    public int startDay;
    public int startHour;
    public int startMinute;
    public int endYear;
    public int endMonth;
    public int endDay;
    public int endHour;
    public int endMinute;

    public DeviceByProjectTask powerPresenter;
    public PowerInfoTask readingPresenter;

    public TextView startTimeText;
    public TextView endTimeText;
    public TextView elcDegreeText;
    public TextView startMeterText;
    public TextView startMeterTagText;
    public TextView endMeterText;
    public TextView endMeterTagText;
    public TextView rangeText;
    public TextView monitorPointText;

    /**
     * Holds the last device-list result; the picker needs it non-empty before it will open.
     */
    public List<ProjectPointerResponseV2> pointerList;
    /**
     * The device whose readings are shown. It is null until onSuccess or the picker sets it.
     */
    public ProjectPointerResponseV2.DevicesBean selectedDevice;
    public ProjectPointerDialog devicePicker;
}
