/*
 * Draws two load-factor curves on one line chart, one for the previous period and one for the
 * current period. The points are either 15-minute marks across a day or one point per day of a
 * month. bindGroup hands a non-null response to showCurve, which builds the x labels and one data
 * set per period, then configures the chart and the legend labels. Both builder calls share one
 * SparseArray keyed by x index: slot 0 of each Float[2] holds the previous value and slot 1 the
 * current one, so the previous set is built first.
 */
package factor.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.chart.view.ChartEntryData;
import app.chart.view.DayMarkerView;
import app.chart.view.LineChartConfigurator;
import app.chart.view.LineDataSetBuilder;
import app.ids.ColorRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.TimeSlotUtils;
import app.ui.expandable.ExpandableGroup;
import app.ui.expandable.GroupListHolder;
import app.util.DateUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.garbemex.smarterenergy.allpublic.widget.LineChartLabelView;
import com.garbemex.smarterenergy.protocols.bean.response.GraphBean;
import com.garbemex.smarterenergy.protocols.bean.response.LoadFactorCurveResponse;

import factor.adapter.item.LoadCurveItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class LoadCurveHolder extends GroupListHolder<LoadCurveItem> {
    public Context context;
    public LineChart lineChart;
    public LineChartLabelView labelView;

    public LoadCurveHolder(@NonNull View itemView) {
        super(itemView);
        // The context is captured once at construction and reused by showCurve for colours and
        // chart setup.
        context = itemView.getContext();
        lineChart = itemView.findViewById(ResourceIds.line_load);
        labelView = itemView.findViewById(ResourceIds.label_line_chart_load);
    }

    @Override
    public void animateExpansion(boolean shouldRotate) {
        super.animateExpansion(shouldRotate);
    }

    @SuppressLint("NewApi")
    @Override
    public void setExpanded(boolean shouldRotate) {
        super.setExpanded(shouldRotate);
    }

    @Override
    public void bindGroup(@NonNull ExpandableGroup group) {
        LoadCurveItem item = (LoadCurveItem) group;
        LoadFactorCurveResponse response = item.getResponse();
        if (response != null) {
            showCurve(item, response);
        } else {
            // With no response the chart is cleared and shows the localized empty text.
            lineChart.setNoDataText(itemView.getContext().getString(StringRes.empty));
            lineChart.clear();
        }
    }

    /**
     * Builds the label for one line from the item's year, 1-based month and day. A non-zero field
     * shifts back one unit: month 3 with showMonth gives the label for month 2. Without showMonth,
     * day 1 of month 3 rolls back to the last day of month 2 through Calendar arithmetic.
     */
    public final String formatDate(LoadCurveItem item, int field, boolean showMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, item.getYear());
        calendar.set(Calendar.MONTH, item.getMonth() - 1);
        calendar.set(Calendar.DATE, item.getDay());
        if (field != 0) {
            if (showMonth) {
                calendar.add(Calendar.MONTH, -1);
            } else {
                calendar.add(Calendar.DATE, -1);
            }
        }

        // Month mode labels by month, otherwise by day.
        return showMonth ? DateUtils.formatChineseMonth(calendar) : DateUtils.formatChineseDay(calendar);
    }

    /**
     * Returns the two colour resource ids in line order; these are handed to each entry's
     * ChartEntryData.
     */
    public final List<Integer> buildLineColors() {
        List<Integer> lineColors = new ArrayList<>();
        lineColors.add(ColorRes2.curve_line_color_1);
        lineColors.add(ColorRes2.curve_line_color_2);
        return lineColors;
    }

    public final YAxisValueFormatter valueFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale, so 0.5
            // prints as 0.50.
            return String.format(Locale.US, "%.02f", value);
        }
    };

    /**
     * Walks the minute-of-day marks 0, 15, …, 1440 (97 steps) and consumes dataList in order. An
     * entry is used only when its parsed time of day equals the current mark, so the list must be
     * sorted by time and aligned to 15-minute marks. An entry that never matches stays at the head
     * and holds back every later entry. For example, a time ending in 1030 gives 10*60+30 = 630,
     * which is matched at mark 630 and plotted at x = 630/15 = 42. pointCount is not read here.
     */
    public final LineDataSet buildIntervalDataSet(SparseArray<Float[]> originEntryValues
            , int arrayIndex, List<GraphBean> dataList, int pointCount, int lineColor) {

        ArrayList<Entry> entries = new ArrayList<>();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        int item = 0;
        int intervalIndex = 0;

        GraphBean mItem;
        while (intervalIndex <= 24 * 60 && dataList != null) {
            if (item < dataList.size()) {
                mItem = dataList.get(item);
                try {
                    Calendar calendar = Calendar.getInstance();
                    // A null time is parsed as an empty string, which throws ParseException and
                    // lands in the catch, skipping that entry.
                    calendar.setTime(Objects.requireNonNull(fmt.parse(mItem.getTime() != null ? mItem.getTime() : "")));
                    int mTimeIndex = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                    if (intervalIndex == mTimeIndex) {
                        // The entry is consumed on a time match even when its value is null; this
                        // leaves a gap at that x rather than stalling the walk.
                        item++;
                        if (mItem.getValue() != null) {
                            int addIndex = intervalIndex / 15;
                            Float[] value = originEntryValues.get(addIndex);
                            if (value == null) {
                                value = new Float[2];
                            }
                            // Writes this line's value into its slot of the shared Float[2] for
                            // this x. The pair is created on first use, so the other line's value
                            // at the same x is kept.
                            value[arrayIndex] = mItem.getValue();
                            originEntryValues.put(addIndex, value);
                            entries.add(new Entry(mItem.getValue(), addIndex
                                    , new ChartEntryData(originEntryValues.get(addIndex), buildLineColors(), "kW", 15)));
                        }
                    }
                } catch (ParseException e) {

                    e.printStackTrace();
                    // An entry whose time fails to parse is skipped by advancing the index, so the
                    // walk can reach the next entry.
                    item++;
                }
            }
            intervalIndex += 15;
        }
        LineDataSetBuilder builder = new LineDataSetBuilder(entries, "", lineColor);
        builder.withCircleRadius(0.75f);
        return builder.getDataSet();
    }

    /**
     * Same walk as buildIntervalDataSet, but by day. i runs from 0 through pointCount inclusive,
     * and the head entry is used when its day of month equals i + 1, then plotted at x = i. For
     * example, a time ending in 15 gives day 15, matched at i = 14. Entries must be sorted by day,
     * and only the day of month is compared, not the year or month.
     */
    public final LineDataSet buildDailyDataSet(SparseArray<Float[]> originEntryValues
            , int arrayIndex, List<GraphBean> dataList, int pointCount, int lineColor) {
        ArrayList<Entry> entries = new ArrayList<>();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        int item = 0;
        int i = 0;

        GraphBean mItem;
        while (i <= pointCount && dataList != null) {
            if (item < dataList.size()) {
                mItem = dataList.get(item);
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(fmt.parse(mItem.getTime() != null ? mItem.getTime() : ""));
                    if (i + 1 == calendar.get(Calendar.DATE)) {
                        item++;
                        if (mItem.getValue() != null) {
                            // The x index equals i, giving one point per day.
                            int addIndex = i / 1;
                            Float[] value = originEntryValues.get(addIndex);
                            if (value == null) {
                                value = new Float[2];
                            }
                            value[arrayIndex] = mItem.getValue();
                            originEntryValues.put(addIndex, value);
                            entries.add(new Entry(mItem.getValue(), addIndex
                                    , new ChartEntryData(originEntryValues.get(addIndex), buildLineColors(), "kW", 1)));
                        }
                    }
                } catch (ParseException e) {

                    e.printStackTrace();
                    item++;
                }
            }
            i++;
        }
        LineDataSetBuilder builder = new LineDataSetBuilder(entries, "", lineColor);
        builder.withCircleRadius(0.75f);
        return builder.getDataSet();
    }

    /**
     * 显示点负荷系数曲线
     */
    public final void showCurve(LoadCurveItem item, LoadFactorCurveResponse response) {
        // Any timeType other than "month", including null, selects the 15-minute intraday layout.
        boolean showMonth = "month".equals(item.getTimeType());
        if (response != null) {
            List<String> lineNames = new ArrayList<>();
            // Label order matches line order: index 0 is the previous period (field 1) and index 1
            // the current one (field 0). Each is paired with the colour at the same index below.
            lineNames.add(formatDate(item, 1, showMonth));
            lineNames.add(formatDate(item, 0, showMonth));

            List<Integer> lineColors = new ArrayList<>();
            lineColors.add(ContextCompat.getColor(context, ColorRes2.curve_line_color_1));
            lineColors.add(ContextCompat.getColor(context, ColorRes2.curve_line_color_2));

            // The size of the x label list becomes pointCount for the daily builder, so the
            // month's day count bounds how many days can be plotted.
            List<String> xValues = showMonth ? TimeSlotUtils.buildDaysOfMonth(item.getYear(), item.getMonth()) :
                    TimeSlotUtils.buildTimeSlots(15);

            List<ILineDataSet> dataSetList = new ArrayList<>();
            SparseArray<Float[]> originEntryValues = new SparseArray<>();
            // The previous-period set is built first into slot 0 of the shared map, then the
            // current set into slot 1. Entries of both lines at one x therefore get the same
            // Float[2].
            dataSetList.add(showMonth ?
                    buildDailyDataSet(originEntryValues, 0, response.getLastFactorData(), xValues.size(), lineColors.get(0)) :
                    buildIntervalDataSet(originEntryValues, 0, response.getLastFactorData(), xValues.size(), lineColors.get(0))
            );
            dataSetList.add(showMonth ?
                    buildDailyDataSet(originEntryValues, 1, response.getThisFactorData(), xValues.size(), lineColors.get(1)) :
                    buildIntervalDataSet(originEntryValues, 1, response.getThisFactorData(), xValues.size(), lineColors.get(1))
            );

            LineData lineData = new LineData(xValues, dataSetList);
            LineChartConfigurator configurator = new LineChartConfigurator(context, lineChart);
            configurator.setValueFormatter(valueFormatter);
            configurator.setLegendEnabled(false);
            configurator.setZoomEnabled(false);
            DayMarkerView dayMarkerView = new DayMarkerView(context, null, showMonth);
            configurator.setMarkerView(dayMarkerView);
            // The label spacing is 2 for the month axis and 4 for the denser intraday axis.
            configurator.setLabelSpacing(showMonth ? 2 : 4);
            configurator.setAutoMinValue(true);
            configurator.setData(lineData);

            // The legend labels use the resolved colour ints, matching the two lines in order.
            labelView.setLabels(lineNames, lineColors);
        } else {
            lineChart.clear();
        }
    }
}
