/*
 * Shows one day's line chart, a label strip and a three-phase table for the selected device. The
 * inherited loadCurve reloads it whenever the fragment is lazily loaded, becomes visible or is
 * marked initialized. The date row opens a DayPickerDialog seeded with dataSelector's current day,
 * and the chosen day goes back to dataSelector through timeSetListener. The device row opens the
 * selector's device picker. Graph lists passed to setChartData fill the unit text, the chart and
 * the table, while clearChart empties all three.
 */
package app.curve.electric;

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

public class ElectricCurveFragment extends BaseCurveFragment {
    public TextView unitText;
    public LineChart lineChart;
    public LineChartLabelView chartLabel;
    public ThreePhaseTableView threePhaseTable;

    public static ElectricCurveFragment newInstance() {
        return new ElectricCurveFragment();
    }

    @Override
    public void lazyLoad() {
        // Nothing loads until the session has a current project, and the initialized flag is left
        // as it was.
        if (AppSession.getInstance().getCurrentProject() == null) return;

        // The first load passes false, whereas onVisible lets the selector's refresh setting
        // decide and markInitialized always passes true.
        loadCurve(false);
        initialized = false;
    }

    @Override
    public void onVisible() {
        if (AppSession.getInstance().getCurrentProject() == null) return;
        loadCurve(dataSelector.isRefreshEnabled());
        initialized = false;
    }

    @Override
    public void markInitialized(Object... args) {
        super.markInitialized(args);
        // If the inherited dispatched flag is not set, the device name is blanked and nothing
        // reloads.
        if (!dispatched) {
            deviceNameText.setText("");
            return;
        }
        if (AppSession.getInstance().getCurrentProject() == null) return;
        loadCurve(true);
        initialized = false;
    }

    @Override
    public int getChartType() {
        // Chart type 1 here; the load curve fragment returns 0.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_electric_cuve;
    }

    @Override
    public void initData() {
        // dataSelector may not be attached yet, and in that case the date label is left untouched.
        if (dataSelector != null) {
            dateText.setText(context.getString(StringRes.format_time_day,
                    dataSelector.getYear(), dataSelector.getMonth(), dataSelector.getDay()));
        }
    }

    @Override
    public void initViews(View view) {
        lineChart = view.findViewById(ResourceIds.line_electric_current_curve);
        lineChart.setNoDataText(getString(StringRes.empty));
        chartLabel = view.findViewById(ResourceIds.label_line_chart_elc);
        threePhaseTable = view.findViewById(ResourceIds.table_view_elc_three_phase);
        deviceNameText = view.findViewById(ResourceIds.text_elc_curve_monitor_point_selected);
        dateText = view.findViewById(ResourceIds.text_elc_curve_time_pinter);
        unitText = view.findViewById(ResourceIds.text_unit);

        ((RelativeLayout) view.findViewById(ResourceIds.layout_elc_curve_time_pointer))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on the currently selected day, and its result comes
                        // back through timeSetListener.
                        DayPickerDialog dialog = new DayPickerDialog(context, timeSetListener,
                                dataSelector.getYear(),
                                dataSelector.getMonth(),
                                dataSelector.getDay());
                        dialog.show();
                    }
                });

        ((RelativeLayout) view.findViewById(ResourceIds.layout_elc_curve_monitor_point))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty device list shows a toast instead of opening the picker.
                        if (dataSelector.getDeviceList() == null
                                || dataSelector.getDeviceList().isEmpty()) {
                            showToastResource(StringRes.no_device_list);
                            return;
                        }

                        dataSelector.showDevicePicker();

                    }
                });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void clearChart() {
        lineChart.clear();
        threePhaseTable.resetViews();
        chartLabel.clearLabels();
        // The unit is hidden rather than cleared; setChartData makes it visible again.
        unitText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setChartData(List<DeviceCurveResponse.GraphsBean> beans) {
        // The unit comes from the first graph only. A null or empty list gives an empty unit, but
        // the text is still made visible.
        String unit = beans != null && !beans.isEmpty() ? beans.get(0).getUnit() : "";
        unitText.setText(unit);
        unitText.setVisibility(View.VISIBLE);

        // The table gets the same list and unit as the chart, passed on unchanged, so it can
        // receive null.
        drawCurve(lineChart, chartLabel, beans, unit);

        threePhaseTable.bindData(beans, unit);

    }

    public DayPickerDialog.DayListener timeSetListener =
            new DayPickerDialog.DayListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onDaySelected(int year, int month, int day) {
                    // The picked day is handed to the selector rather than stored here; onDismiss
                    // does nothing.
                    dataSelector.onTimeSelected(year, month, day);
                }
            };

}
