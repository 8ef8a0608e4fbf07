/*
 * Shows a daily voltage curve for one device as a line chart, a legend label, a three-phase table
 * and a unit caption. The base class drives fetching through dataSelector, loadCurve and
 * drawCurve. This subclass supplies the layout, binds the views, reads the "type" argument that
 * decides getChartType, and receives results through clearChart and setChartData. Loads start from
 * lazyLoad, onVisible or markInitialized, each only when the session has a current project, and
 * each clears the initialized flag after requesting. The day and device pickers hand their
 * selections back to dataSelector.
 */
package app.curve.voltage;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.garbemex.smarterenergy.allpublic.monitor.realtime.view.ThreePhaseTableView;
import com.garbemex.smarterenergy.allpublic.widget.LineChartLabelView;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceCurveResponse;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.curve.BaseCurveFragment;
import app.ui.dialog.DayPickerDialog;

import java.util.List;

public class VoltageCurveFragment extends BaseCurveFragment {

    /**
     * Stores the type in the arguments bundle under "type", and readArguments copies it into
     * chartType during initData. A fragment made with the plain constructor keeps chartType at 0.
     */
    public static VoltageCurveFragment newInstance(int type) {
        VoltageCurveFragment fragment = new VoltageCurveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * The first load passes false to loadCurve, while onVisible passes whatever
     * dataSelector.isRefreshEnabled reports. With no current project nothing loads and initialized
     * keeps its value.
     */
    @Override public void lazyLoad() {
        if (AppSession.getInstance().getCurrentProject() != null) {
            loadCurve(false);
            initialized = false;
        }
    }

    @Override
    public void onVisible() {
        if (AppSession.getInstance().getCurrentProject() != null) {
            loadCurve(dataSelector.isRefreshEnabled());
            initialized = false;
        }
    }

    /**
     * After the base handling, a dispatched fragment reloads with refresh forced on. Otherwise
     * only the device name caption is blanked and no load happens, which needs initViews to have
     * assigned deviceNameText.
     */
    @Override public void markInitialized(Object... objects) {
        super.markInitialized(objects);
        if (dispatched) {
            if (AppSession.getInstance().getCurrentProject() != null) {
                loadCurve(true);
                initialized = false;
            }
        } else {
            deviceNameText.setText("");
        }
    }

    public LineChart chart;
    public ThreePhaseTableView tableView;
    public LineChartLabelView chartLabel;
    public TextView unitText;

    public int chartType;

    @Override public int getLayoutId() {
        return LayoutRes2.fragment_voltage_curve;
    }

    /**
     * The date caption is built from dataSelector's year, month and day through the day format
     * string. When dataSelector is null the caption is left untouched.
     */
    @Override public void initData() {
        readArguments();
        if (dataSelector != null) dateText.setText(
            context.getString(StringRes.format_time_day, dataSelector.getYear(), dataSelector.getMonth(),
                dataSelector.getDay()));
    }

    /**
     * dateText and deviceNameText are base-class fields assigned here, so base-class code and
     * markInitialized that write them depend on this having run.
     */
    @Override public void initViews(View view) {
        chart = (LineChart) view.findViewById(ResourceIds.line_voltage__curve);
        chart.setNoDataText(getString(StringRes.empty));
        chartLabel = (LineChartLabelView) view.findViewById(ResourceIds.label_line_chart_voltage);
        tableView = (ThreePhaseTableView) view.findViewById(ResourceIds.table_view_three_phase_voltage);
        deviceNameText = (TextView) view.findViewById(ResourceIds.text_voltage_curve_monitor_point_selected);
        dateText = (TextView) view.findViewById(ResourceIds.text_voltage_curve_time_pinter);
        unitText = (TextView) view.findViewById(ResourceIds.text_unit);
        ((RelativeLayout) view.findViewById(ResourceIds.layout_voltage_curve_time_pointer)).setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    new DayPickerDialog(context, dateListener).show();
                }
            });
        ((RelativeLayout) view.findViewById(ResourceIds.layout_voltage_curve_monitor_point)).setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // A null or empty device list gets a toast instead of a picker.
                    if (dataSelector.getDeviceList() == null || dataSelector.getDeviceList().isEmpty()) {
                        showToastResource(StringRes.no_device_list);
                    } else dataSelector.showDevicePicker();
                }
            });
    }

    @Override public void initListeners() {
    }

    @Override public int getChartType() {
        // chart type code: 2 when the "type" argument is 0, otherwise 8
        return chartType == 0 ? 2 : 8;
    }

    /**
     * Resets all four parts of the display. The unit caption is hidden rather than cleared, and
     * setChartData makes it visible again.
     */
    @Override public void clearChart() {
        chart.clear();
        tableView.resetViews();
        chartLabel.clearLabels();
        unitText.setVisibility(View.INVISIBLE);
    }

    /**
     * The unit comes from the first graph only, and the same string goes to both the curve and the
     * table. A null or empty list yields an empty unit, but the caption is still made visible.
     */
    @Override public void setChartData(List<DeviceCurveResponse.GraphsBean> data) {
        String unit = data != null && !data.isEmpty() ? data.get(0).getUnit() : "";
        unitText.setText(unit);
        unitText.setVisibility(View.VISIBLE);
        drawCurve(chart, chartLabel, data, unit);
        tableView.bindData(data, unit);
    }

    /**
     * Forwards a picked day to dataSelector; a dismissal without a pick does nothing.
     */
    public DayPickerDialog.DayListener dateListener = new DayPickerDialog.DayListener() {
        @Override public void onDaySelected(int year, int month, int day) {
            dataSelector.onTimeSelected(year, month, day);
        }

        @Override public void onDismiss() {
        }
    };

    /**
     * With no arguments or no "type" key, chartType keeps its default 0.
     */
    public final void readArguments() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("type")) {
                chartType = bundle.getInt("type");
            }
        }
    }
}
