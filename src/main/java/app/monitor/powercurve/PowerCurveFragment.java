/*
 * Shows one day's power curve for a chosen device as a line chart, with average and current value
 * dashboards and a unit label. markInitialized, lazyLoad and onVisible each load through the
 * inherited loadCurve only when AppSession has a current project, and then clear the inherited
 * initialized flag. The date and device pickers pass their choices to the inherited dataSelector,
 * which holds the year, month, day and device list. clearChart puts every display back to zero and
 * placeholder text, while setChartData fills them from the first graph and then hands the whole
 * list to drawCurve.
 */
package app.monitor.powercurve;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.garbemex.smarterenergy.allpublic.widget.LineChartLabelView;
import com.garbemex.smarterenergy.allpublic.widget.PowerValueView;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceCurveResponse;

import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.ids.AppSession;
import app.ids.FormatUtils;
import app.curve.BaseCurveFragment;
import app.ui.dialog.DayPickerDialog;

import java.util.List;
import java.util.Locale;

/**
 * 电量曲线
 */
public class PowerCurveFragment extends BaseCurveFragment {
    /**
     * initViews assigns these views, so it must run before clearChart or setChartData touch them.
     */
    public TextView averagePfTextView, currentPfTextView, unitTextView;
    public LineChart powerFactorChart;
    public LineChartLabelView chartLabelView;
    public PowerValueView averagePowerValueView, currentPowerValueView;

    /**
     * The picked day goes straight to dataSelector. Dismissing the dialog does nothing, so the
     * shown date stays as it was.
     */
    public DayPickerDialog.DayListener dialogListener = new DayPickerDialog.DayListener() {
        @Override
        public void onDismiss() {
        }

        @Override
        public void onDaySelected(int year, int month, int day) {
            dataSelector.onTimeSelected(year, month, day);
        }
    };

    @Override
    public void markInitialized(Object... params) {
        super.markInitialized(params);
        // When the switch was dispatched, the curve reloads with refresh forced on, but only if a
        // project is selected. Otherwise just the device label is blanked. Clearing initialized
        // stops onVisible-style checks from loading a second time.
        if (dispatched) {
            if (AppSession.getInstance().getCurrentProject() != null) {
                loadCurve(true);
                initialized = false;
            }
        } else {
            deviceNameText.setText("");
        }
    }

    @Override
    public void lazyLoad() {
        // Loads without forcing a refresh; with no current project nothing is requested and
        // initialized stays as it was.
        if (AppSession.getInstance().getCurrentProject() != null) {
            loadCurve(false);
            initialized = false;
        }
    }

    @Override
    public void onVisible() {
        if (AppSession.getInstance().getCurrentProject() != null) {
            // The refresh flag comes from dataSelector's current setting, unlike the fixed true in
            // markInitialized and the fixed false in lazyLoad.
            loadCurve(dataSelector.isRefreshEnabled());
            initialized = false;
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_power_curve;
    }

    @Override
    public void initViews(View view) {
        unitTextView = (TextView) view.findViewById(ResourceIds.text_unit);
        powerFactorChart = (LineChart) view.findViewById(ResourceIds.line_power_factor_curve);
        // An empty chart shows the empty string resource instead of the chart library's default
        // no-data text.
        powerFactorChart.setNoDataText(getString(StringRes.empty));
        chartLabelView = (LineChartLabelView) view.findViewById(ResourceIds.label_line_chart_power_factory);
        averagePowerValueView = (PowerValueView) view.findViewById(ResourceIds.dash_view_average);
        currentPowerValueView = (PowerValueView) view.findViewById(ResourceIds.dash_view_current);

        // deviceNameText and dateText are inherited fields that markInitialized and initData write
        // to, so they must be assigned here first.
        deviceNameText = (TextView) view.findViewById(ResourceIds.text_power_curve_monitor_point_selected);
        dateText = (TextView) view.findViewById(ResourceIds.text_power_curve_time_pointer);
        RelativeLayout timeButton = (RelativeLayout) view.findViewById(ResourceIds.layout_power_curve_time_pointer);
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the selector's current year, month and day, so it starts
                // from the date being shown.
                new DayPickerDialog(context, dialogListener, dataSelector.getYear(), dataSelector.getMonth(), dataSelector.getDay()).show();
            }
        });
        RelativeLayout deviceButton = (RelativeLayout) view.findViewById(ResourceIds.layout_power_curve_monitor_point);
        deviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null device list and an empty one both give a toast instead of opening a
                // picker with nothing in it.
                if (dataSelector.getDeviceList() == null || dataSelector.getDeviceList().isEmpty()) {
                    showToastResource(StringRes.no_device_list);
                } else {
                    dataSelector.showDevicePicker();
                }
            }
        });

        averagePfTextView = (TextView) view.findViewById(ResourceIds.text_average_power_factor_value);
        currentPfTextView = (TextView) view.findViewById(ResourceIds.text_current_power_factor_value);
    }

    @Override
    public void clearChart() {
        powerFactorChart.clear();
        averagePowerValueView.animateValue(0);
        // For the no-data state the label is drawn in the primary text colour and "--" in the
        // secondary colour, both at size 25.
        averagePfTextView.setText(FormatUtils.buildTwoStyleText(
                context.getString(StringRes.average_power_factor),
                25,
                ContextCompat.getColor(context, ColorRes2.primary_text),
                "--",
                25,
                ContextCompat.getColor(context, ColorRes2.secondary_text))
        );
        currentPowerValueView.animateValue(0);
        currentPfTextView.setText(FormatUtils.buildTwoStyleText(
                context.getString(StringRes.current_power_factor),
                25,
                ContextCompat.getColor(context, ColorRes2.primary_text),
                "--",
                25,
                ContextCompat.getColor(context, ColorRes2.secondary_text))
        );
        chartLabelView.clearLabels();
        // INVISIBLE rather than GONE keeps the label's layout space, so the views around it do not
        // shift.
        unitTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setChartData(List<DeviceCurveResponse.GraphsBean> graphs) {
        // With null or empty graphs no value view changes, but drawCurve below is still called
        // with the same list.
        if (graphs != null && !graphs.isEmpty()) {
            // Only the first graph supplies the average, the current value and the unit; any later
            // graphs are only drawn.
            if (graphs.get(0).getAvgValue() != null) {
                float value = (float) graphs.get(0).getAvgValue().doubleValue();
                // Values strictly above 0.9 get power_danger and all others get power_normal; for
                // example 0.93 shows as "0.93" in the danger colour, and 0.90 in the normal
                // colour.
                int color = value > 0.9F ? ColorRes2.power_danger : ColorRes2.power_normal;
                averagePfTextView.setText(FormatUtils.buildTwoStyleText(
                        context.getString(StringRes.average_power_factor),
                        25,
                        ContextCompat.getColor(context, ColorRes2.primary_text),
                        String.format(Locale.getDefault(),"%.02f", value),
                        25,
                        ContextCompat.getColor(context, color))
                );
                averagePowerValueView.animateValue(value);
            }
            DeviceCurveResponse.GraphsBean graph0 = graphs.get(0);
            if (graph0.getDatas() != null && !graph0.getDatas().isEmpty()) {
                // The current value is the last point of the first graph, for example points 0.85,
                // 0.88, 0.91 give 0.91.
                float value = graph0.getDatas().get(graph0.getDatas().size() - 1).getValue();
                int color = value > 0.9F ? ColorRes2.power_danger : ColorRes2.power_normal;
                currentPfTextView.setText(FormatUtils.buildTwoStyleText(
                        context.getString(StringRes.current_power_factor),
                        25,
                        ContextCompat.getColor(context, ColorRes2.primary_text),
                        String.format(Locale.getDefault(),"%.02f", value),
                        25,
                        ContextCompat.getColor(context, color))
                );
                currentPowerValueView.animateValue(value);
            }
            String unit = graphs.get(0).getUnit();
            unitTextView.setText(unit);
            // The unit label becomes visible whenever the list is non-empty, even if there is no
            // average and no data points.
            unitTextView.setVisibility(View.VISIBLE);
        }
        drawCurve(powerFactorChart, chartLabelView, graphs, "");
    }

    @Override
    public int getChartType() {
        return 3;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        if (dataSelector != null) {
            // The date label is filled only when dataSelector exists; otherwise it keeps its
            // layout text.
            dateText.setText(context.getString(StringRes.format_time_day,
                    dataSelector.getYear(), dataSelector.getMonth(), dataSelector.getDay()));
        }
    }

    public static PowerCurveFragment newInstance() {
        return new PowerCurveFragment();
    }
}
