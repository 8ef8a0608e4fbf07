/*
 * Shows a load line chart that compares the selected day with the day before, plus a load table
 * and coloured yesterday/today labels. buildGraphs reshapes the data passed to setChartData. It
 * finds each day's graph by matching the yyyyMMdd prefix of its first point's time against dates
 * built from dataSelector, and fills a missing day with an empty placeholder. Loading, date
 * picking and device picking work as in the electric curve fragment: loadCurve runs on lazy load,
 * on visibility and on initialization. A DayPickerDialog reports back through timeSetListener, and
 * the device picker is guarded by a non-empty device list.
 */
package app.curve.load;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.garbemex.smarterenergy.allpublic.monitor.realtime.view.LoadTableView;
import com.garbemex.smarterenergy.allpublic.widget.LineChartLabelView;
import com.garbemex.smarterenergy.protocols.bean.response.CurvePointerResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceCurveResponse;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.curve.BaseCurveFragment;
import app.scada.ui.TimeSlotUtils;
import app.ui.dialog.DayPickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LoadCurveFragment extends BaseCurveFragment {
    public TextView unitText;
    public LineChart lineChart;
    public LineChartLabelView chartLabel;
    public LoadTableView loadTable;

    public static LoadCurveFragment newInstance() {
        return new LoadCurveFragment();
    }

    @Override
    public void lazyLoad() {
        // Loading is skipped while the session has no current project.
        if (AppSession.getInstance().getCurrentProject() == null) return;

        // The initial load passes false; onVisible defers to isRefreshEnabled and markInitialized
        // passes true.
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
        // If dispatched is not set, only the device name is blanked and nothing reloads.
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
        // Chart type 0, against 1 for the electric curve fragment.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_load_curve;
    }

    @Override
    public void initData() {
        // Guards against a selector that is not yet attached, in which case the date label stays
        // as it is.
        if (dataSelector != null) {
            dateText.setText(context.getString(StringRes.format_time_day,
                    dataSelector.getYear(), dataSelector.getMonth(), dataSelector.getDay()));
        }
    }

    @Override
    public void initViews(View view) {
        lineChart = view.findViewById(ResourceIds.line_chart_load);
        lineChart.setNoDataText(getString(StringRes.empty));
        chartLabel = view.findViewById(ResourceIds.label_line_chart_load);
        loadTable = view.findViewById(ResourceIds.table_load);
        deviceNameText = view.findViewById(ResourceIds.text_load_curve_monitor_point_selected);
        dateText = view.findViewById(ResourceIds.text_load_curve_time_pinter);
        unitText = view.findViewById(ResourceIds.text_unit);

        ((RelativeLayout) view.findViewById(ResourceIds.layout_load_curve_time_pointer))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog opens on the selector's current day, and the result flows
                        // through timeSetListener.
                        DayPickerDialog dialog = new DayPickerDialog(context, timeSetListener,
                                dataSelector.getYear(),
                                dataSelector.getMonth(),
                                dataSelector.getDay());
                        dialog.show();
                    }
                });

        ((RelativeLayout) view.findViewById(ResourceIds.layout_load_curve_monitor_point))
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
        loadTable.resetViews();
        chartLabel.clearLabels();
        // Hidden, not emptied; setChartData sets it visible again.
        unitText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setChartData(List<DeviceCurveResponse.GraphsBean> beans) {
        // The raw list is replaced by the two-element [yesterday, today] list, so the unit, table,
        // chart and labels all work in that order.
        List<DeviceCurveResponse.GraphsBean> graphs = buildGraphs(beans);

        String unit = "";

        // Use the first non-empty unit found among the graphs
        if (graphs != null && !graphs.isEmpty()) {
            for (DeviceCurveResponse.GraphsBean bean : graphs) {
                if (!TextUtils.isEmpty(bean.getUnit())) {
                    // Placeholders copy the last source graph's unit, so a day with no data can
                    // still supply the unit.
                    unit = bean.getUnit();
                    break;
                }
            }
        }

        unitText.setText(unit);
        unitText.setVisibility(View.VISIBLE);

        loadTable.bindData(graphs, unit);

        drawCurve(lineChart, chartLabel, graphs, unit);

        if (graphs == null || graphs.isEmpty()) {
            return;
        }

        List<Integer> colorList = new ArrayList<>();
        List<String> labelList = new ArrayList<>();

        // Index 0 is yesterday's curve, index 1 is today's
        for (int i = 0; i < graphs.size(); i++) {
            // Each curve gets a colour resource chosen by its index, which follows the order
            // buildGraphs produced.
            colorList.add(ContextCompat.getColor(context, TimeSlotUtils.getCurveLineColor(i)));
            if (i == 0) {
                labelList.add(context.getString(StringRes.yesterday));
            }
            if (i == 1) {
                labelList.add(context.getString(StringRes.today));
                // Stops after the second entry, so no more than two labels and two colours are
                // set.
                break;
            }
        }

        // Labels and colours are paired by position.
        chartLabel.setLabels(labelList, colorList);
    }

    public DayPickerDialog.DayListener timeSetListener =
            new DayPickerDialog.DayListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onDaySelected(int year, int month, int day) {
                    dataSelector.onTimeSelected(year, month, day);
                }
            };

    /**
     * Returns the first graph in list order whose first data point's time starts with prefix. It
     * returns null for a null source or when nothing matches.
     */
    public final DeviceCurveResponse.GraphsBean findGraphByPrefix(String prefix, List<DeviceCurveResponse.GraphsBean> source) {
        if (source == null) {
            return null;
        }

        for (int i = 0; i < source.size(); i++) {
            DeviceCurveResponse.GraphsBean graph = source.get(i);
            // Null graphs and graphs without points are skipped because they have no first time to
            // test.
            if (graph == null || graph.getDatas() == null || graph.getDatas().isEmpty()) {
                continue;
            }

            // Only the first point is inspected, cast to CurvePointerResponse, so a graph whose
            // points span two days is matched by its first point alone.
            String time = ((CurvePointerResponse) graph.getDatas().get(0)).getTime();
            // A null time never matches. Matching is a plain string prefix test, so any characters
            // after the date are ignored.
            if (time != null && time.startsWith(prefix)) {
                return graph;
            }
        }
        return null;
    }

    public final DeviceCurveResponse.GraphsBean findTodayGraph(List<DeviceCurveResponse.GraphsBean> source) {
        // The year is unpadded while month and day are zero-padded to two digits, so month 3 and
        // day 5 append "0305" to the year, matching a yyyyMMdd time when the year has four digits.
        String todayPrefix = String.format(Locale.getDefault(), "%1$d%2$02d%3$02d",
                dataSelector.getYear(), dataSelector.getMonth(), dataSelector.getDay());
        return  findGraphByPrefix(todayPrefix, source);
    }

    public final DeviceCurveResponse.GraphsBean findYesterdayGraph(List<DeviceCurveResponse.GraphsBean> source) {
        // Builds the same yyyyMMdd shape as the today prefix, here through SimpleDateFormat.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        // Starts from the current instant and overwrites only the date fields. The leftover time
        // of day does not matter because only the date is formatted.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, dataSelector.getYear());
        // The selector's month is one-based while Calendar.MONTH is zero-based, hence the minus
        // one.
        calendar.set(Calendar.MONTH, dataSelector.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dataSelector.getDay());
        // Stepping back a day rolls across month and year boundaries. Day 1 of month 3 becomes the
        // last day of month 2, and day 1 of month 1 becomes day 31 of month 12 of the previous
        // year.
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        String yesterdayPrefix = sf.format(calendar.getTime());

        return  findGraphByPrefix(yesterdayPrefix, source);

    }

    // Always returns [yesterday, today]; a missing day becomes an empty graph
    // carrying the time space and unit of the last source graph
    public final List<DeviceCurveResponse.GraphsBean> buildGraphs(List<DeviceCurveResponse.GraphsBean> source) {
        // Both lookups use the selector's current date, so any graph dated outside those two days
        // is dropped.
        DeviceCurveResponse.GraphsBean todayGraph = findTodayGraph(source);
        DeviceCurveResponse.GraphsBean yesterdayGraph = findYesterdayGraph(source);

        if (todayGraph == null) {
            todayGraph = new DeviceCurveResponse.GraphsBean();
            // A null source leaves the placeholder with no time space or unit set.
            if (source != null) {
                for (DeviceCurveResponse.GraphsBean bean : source) {
                    todayGraph.setTimeSpace(bean.getTimeSpace());
                    todayGraph.setUnit(bean.getUnit());
                }
            }
        }

        // Yesterday's placeholder is filled the same way, from the same last source graph.
        if (yesterdayGraph == null) {
            yesterdayGraph = new DeviceCurveResponse.GraphsBean();
            if (source != null) {
                for (DeviceCurveResponse.GraphsBean bean : source) {
                    yesterdayGraph.setTimeSpace(bean.getTimeSpace());
                    yesterdayGraph.setUnit(bean.getUnit());
                }
            }
        }

        List<DeviceCurveResponse.GraphsBean> result = new ArrayList<>();

        // Yesterday must come first, because setChartData labels index 0 as yesterday and index 1
        // as today.
        result.add(yesterdayGraph);

        result.add(todayGraph);

        return result;

    }
}
