/*
 * Draws a two-line chart that compares energy values for the current period with the previous one,
 * by year, month or day, as chosen in a radio group. When the checked button changes, or the
 * fragment becomes visible while the session has a project, it builds begin and end time keys and
 * asks the PowerGraphQuery presenter to load data. The presenter calls back onPowerGraphLoaded
 * with a flag naming the range, or onError. Each loaded list is matched, slot by slot, against
 * time-key strings to build a previous-period set and a current-period set. setupChart then puts
 * both sets into the chart and label view and keeps them in fields. The marker view reads those
 * fields and the checked button through valuesAt, colorsAt and timeLabelAt when a point is
 * highlighted.
 */
package app.energy.powergraph;

import android.app.Activity;
import android.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.garbemex.smarterenergy.allpublic.widget.LineChartLabelView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.MeasurePointInfoResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PowerGraphResponse;

import app.api.PowerGraphListener;
import app.api.PowerGraphQuery;
import app.base.BaseContentFragment;
import app.chart.view.LineChartConfigurator;
import app.chart.view.LineChartUtils;
import app.chart.view.LineDataSetBuilder;
import app.chart.view.ProviderMarkerView;
import app.home.partner.statistics.StatisticsFragment;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.listener.NumberPairListener;
import app.scada.ui.TimeSlotUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PowerGraphFragment extends BaseContentFragment implements PowerGraphListener, NumberPairListener, ProviderMarkerView.MarkerDataProvider {
    public static final String TAG = PowerGraphFragment.class.getSimpleName();

    /**
     * Previous-period set, drawn in curve color 0 and assigned by setupChart. valuesAt reads it
     * first, so its value leads the marker values.
     */
    public LineDataSet primaryDataSet;
    /**
     * Current-period set, drawn in curve color 1 and assigned by setupChart. valuesAt reads it
     * second.
     */
    public LineDataSet secondaryDataSet;
    public RadioGroup radioGroup;
    public LineChart chart;
    public LineChartLabelView labelView;

    //region Data
    public PowerGraphQuery presenter;
    /**
     * Reference date set once in initData. month is 1-based, so January is 1, unlike
     * Calendar.MONTH; that is why every Calendar.set call in this class subtracts 1 from it.
     */
    public int year;
    public int month;
    public int day;

    /**
     * Axis labels show two decimals, so 3.456 becomes 3.46. Locale.US keeps the decimal separator
     * a dot whatever the device locale.
     */
    public YAxisValueFormatter valueFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return String.format(Locale.US, "%.02f", value);
        }
    };
    //endregion

    //region c-tor
    public static PowerGraphFragment newInstance() {
        return new PowerGraphFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_power_graph;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created on attach, so the presenter exists before any view callback can call
        // requestDataForRange. This fragment is passed as both listener arguments.
        presenter = new PowerGraphQuery(hostApp, this, this);
    }
    //endregion

    //region Base Content Fragment
    @Override
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void initViews(View view) {
        chart = (LineChart) view.findViewById(ResourceIds.line_total_load);
        chart.setNoDataText(getString(StringRes.empty));
        labelView = (LineChartLabelView) view.findViewById(ResourceIds.label_line_chart_total_load);
        radioGroup = (RadioGroup) view.findViewById(ResourceIds.radio_group_power_graph);
        // Every change of the checked button starts a new load for that range, including the check
        // made by code in onValuesChanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                requestDataForRange(i);
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Loads only after onValuesChanged has set initialized and while a project is selected;
        // otherwise the call does nothing.
        if(initialized && AppSession.getInstance().getCurrentProject() != null) {
            onValuesChanged(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId());
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onVisible() {
        if(initialized && AppSession.getInstance().getCurrentProject() != null) {
            onValuesChanged(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId());
        }
    }

    @Override
    public void onInvisible() {

    }
    //endregion

    //region PowerGraph Listener
    @Override
    public void onPowerGraphLoaded(String flag, List<PowerGraphResponse> list) {
        Log.i(TAG, "flag:" + flag);
        LineDataSet lineDataSet1 = null;
        LineDataSet lineDataSet2 = null;
        String[] xVals = null;
        // The flag picks the x axis labels and the period builders. For every range, lineDataSet1
        // is the earlier period and lineDataSet2 the current one, and setupChart and the marker
        // callbacks rely on that order.
        if ("year".equals(flag)) {
            xVals = createMonthLabels();
            lineDataSet1 = createLastYearMonthlyDataSet(list);
            lineDataSet2 = createCurrentYearMonthlyDataSet(list);
        } else if ("month".equals(flag)) {
            xVals = createDayLabels();
            lineDataSet1 = createLastMonthDailyDataSet(list);
            lineDataSet2 = createCurrentMonthDailyDataSet(list);
        } else if ("day".equals(flag)) {
            xVals = createHourLabels();
            lineDataSet1 = createYesterdayHourlyDataSet(list);
            lineDataSet2 = createTodayHourlyDataSet(list);
        }
        setupChart(xVals, lineDataSet1, lineDataSet2);
    }

    @Override
    public void onError(ProtocolException e) {
        clearChart();
    }

    @Override
    public void onPowerGraphStart() {

    }
    //endregion

    @Override
    public void onValuesChanged(Number cid, Number pid) {
        // When attached, a call with nothing checked (-1) checks the month button, and that check
        // fires the radio listener that makes the request, so month is the default range. Later
        // calls reload whichever range is checked. When not attached, the call only sets
        // initialized, which lets later lazyLoad or onVisible calls reach this method.
        if (isAdded()) {
            if (radioGroup.getCheckedRadioButtonId() == -1) {
                radioGroup.check(ResourceIds.radio_button_month);
            } else {
                requestDataForRange(radioGroup.getCheckedRadioButtonId());
            }
        } else {
            initialized = true;
        }
    }

    //region Provide Marker View Data
    @Override
    public Float[] valuesAt(int i) {
        // For x index i, takes the first entry at that index from each stored set, primary first
        // and secondary second. A set with no point at i adds nothing, so the array holds zero,
        // one or two values. Each search is a linear scan over that set's entries.
        Float[] values;
        List<Float> valueList = new ArrayList<>();
        if (primaryDataSet != null) {
            for (int j = 0; j < primaryDataSet.getYVals().size(); j++) {
                if (primaryDataSet.getYVals().get(j).getXIndex() == i) {
                    valueList.add(primaryDataSet.getYVals().get(j).getVal());
                    break;
                }
            }
        }
        if (secondaryDataSet != null) {
            for (int k = 0; k < secondaryDataSet.getYVals().size(); k++) {
                if (secondaryDataSet.getYVals().get(k).getXIndex() == i) {
                    valueList.add(secondaryDataSet.getYVals().get(k).getVal());
                    break;
                }
            }
        }
        values = valueList.toArray(new Float[valueList.size()]);
        return values;
    }

    @Override
    public int[] colorsAt(int i) {
        // The color order matches the set order used by valuesAt and setupChart: curve color 0 for
        // the previous period, curve color 1 for the current one.
        return new int[] {
                ContextCompat.getColor(context, TimeSlotUtils.getCurveLineColor(0)),
                ContextCompat.getColor(context, TimeSlotUtils.getCurveLineColor(1))
        };
    }

    @Override
    public String timeLabelAt(int i) {
        // Turns the axis index back into a calendar number and adds the Chinese month, day or hour
        // suffix. The year and month views add 1, so index 0 reads as month 1 or day 1. The day
        // view uses the index as it is, so index 0 reads as hour 0. If none of the three buttons
        // is checked, the label is empty.
        if (radioGroup.getCheckedRadioButtonId() == ResourceIds.radio_button_year) {
            return String.format(Locale.getDefault(), "%1$d" + "月", i + 1);
        } else if (radioGroup.getCheckedRadioButtonId() == ResourceIds.radio_button_month) {
            return String.format(Locale.getDefault(), "%1$d" + "日", i + 1);
        } else if (radioGroup.getCheckedRadioButtonId() == ResourceIds.radio_button_day) {
            return String.format(Locale.getDefault(), "%1$d" + "时", i);
        }
        return "";
    }
    //endregion

    //region UI functions
    public final void clearChart() {
        // Called on load errors, so lines and legend labels from an earlier load are not left on
        // screen.
        labelView.clearLabels();
        chart.clear();
    }

    public final void requestDataForRange(@IdRes int rangeRadioId) {
        // The tariff is looked up before the project check. When no measure point with a tariff is
        // selected, null is passed on to the presenter.
        String tariffId = getTariffId();
        if (AppSession.getInstance().getCurrentProject() == null) {
            return;
        }
        if (rangeRadioId == ResourceIds.radio_button_year) {
            // For the year range, begin is year-1 and end is year, both as plain numbers with no
            // padding.
            String beginning = String.format(Locale.US, "%1$d", year - 1);
            String ending = String.format(Locale.US, "%1$d", year);
            presenter.loadYear(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(), beginning, ending, tariffId);
        } else if (rangeRadioId == ResourceIds.radio_button_month) {
            Calendar calendar = Calendar.getInstance();
            // The day is set to 1 before subtracting a month. Worked example: with month 1,
            // Calendar rolls back to month 12 of year-1, so begin is year-1 followed by 12 and end
            // is year followed by 01. Both keys are yyyyMM with a zero-padded month.
            calendar.set(year, month - 1, 1);
            calendar.add(Calendar.MONTH, -1);
            int startYear = calendar.get(Calendar.YEAR);
            int startMonth = calendar.get(Calendar.MONTH) + 1;
            String beginning = String.format(Locale.US, "%1$d%2$02d", startYear, startMonth);
            String ending = String.format(Locale.US, "%1$d%2$02d", year, month);
            presenter.loadMonth(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(), beginning, ending, tariffId);
        } else if (rangeRadioId == ResourceIds.radio_button_day) {
            Calendar calendar = Calendar.getInstance();
            // Subtracting one DATE lets Calendar cross month and year edges; for example, day 1 of
            // month 3 becomes the last day of month 2. Both keys are yyyyMMdd.
            calendar.set(year, month - 1, day);
            calendar.add(Calendar.DATE, -1);
            int startYear = calendar.get(Calendar.YEAR);
            int startMonth = calendar.get(Calendar.MONTH) + 1;
            int startDay = calendar.get(Calendar.DAY_OF_MONTH);
            String beginning = String.format(Locale.US, "%1$d%2$02d%3$02d", startYear, startMonth, startDay);
            String ending = String.format(Locale.US, "%1$d%2$02d%3$02d", year, month, day);
            presenter.loadDay(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(), beginning, ending, tariffId);
        }
    }

    public final LineDataSet createDataSet(ArrayList<Entry> lines, String label, int color) {
        // Every line gets the 0.75 circle radius here; the rest of its styling comes from
        // LineDataSetBuilder.
        LineDataSetBuilder builder = new LineDataSetBuilder(lines, label, color);
        builder.withCircleRadius(0.75f);
        return builder.getDataSet();
    }

    public final String getTariffId() {
        String tariffId = null;
        // The tariff comes from the measure point selected in a StatisticsFragment placed in the
        // partner detail container. If any other fragment, or none, is there, the result stays
        // null.
        final Fragment container = getActivity().getFragmentManager().findFragmentById(ResourceIds.layout_partner_partner_home_page_detail);
        if (container instanceof StatisticsFragment) {
            MeasurePointInfoResponse measurePoint = ((StatisticsFragment) container).getSelectedMeasurePoint();
            if (measurePoint != null && measurePoint.getTariffinfoId() != null) {
                tariffId = String.valueOf(measurePoint.getTariffinfoId());
            }
        }
        return tariffId;
    }
    //endregion

    //region primary data sets
    public final LineDataSet createTodayHourlyDataSet(List<PowerGraphResponse> responses) {
        ArrayList<Entry> points = new ArrayList<>();
        // 循环每一个小时查是否存在对应的值
        for (int j = 0; j < 24; j++) {
            if (responses != null) {
                // Each hour j from 0 to 23 gets a yyyyMMddHH key built from the reference date.
                // The first response whose dataTime string equals that key and whose value is
                // non-null becomes the point at x index j. Hours with no match get no entry, and
                // the work is 24 scans of the list.
                String tag = String.format(Locale.US, "%1$d%2$02d%3$02d%4$02d", year, month, day, j);
                for (int i = 0; i < responses.size(); i++) {
                    if (tag.equals(String.valueOf(responses.get(i).getDataTime())) && responses.get(i).getValue() != null) {
                        Entry entry1 = new Entry(responses.get(i).getValue().floatValue(), j);
                        points.add(entry1);
                        break;
                    }
                }
            }
        }
        String label = getString(StringRes.format_time_day_with_text, year, month, day);
        // Current-period lines use curve color 1, the same as colorsAt index 1.
        return createDataSet(points, label, ContextCompat.getColor(context, TimeSlotUtils.getCurveLineColor(1)));
    }

    public final LineDataSet createYesterdayHourlyDataSet(List<PowerGraphResponse> responses) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        // Yesterday is derived through Calendar so that day 1 rolls back into the previous month
        // or year before the hourly keys are built.
        calendar.add(Calendar.DATE, -1);
        int yesterdayYear = calendar.get(Calendar.YEAR);
        int yesterdayMonth = calendar.get(Calendar.MONTH) + 1;
        int yesterdayDay = calendar.get(Calendar.DAY_OF_MONTH);
        ArrayList<Entry> points = new ArrayList<>();
        // 循环每一个小时查是否存在对应的值
        for (int j = 0; j < 24; j++) {
            if (responses != null) {
                String tag = String.format(Locale.US, "%1$d%2$02d%3$02d%4$02d", yesterdayYear, yesterdayMonth, yesterdayDay, j);
                for (int i = 0; i < responses.size(); i++) {
                    if (tag.equals(String.valueOf(responses.get(i).getDataTime())) && responses.get(i).getValue() != null) {
                        Entry entry1 = new Entry(responses.get(i).getValue().floatValue(), j);
                        points.add(entry1);
                        break;
                    }
                }
            }
        }
        String label = getString(StringRes.format_time_day_with_text, yesterdayYear, yesterdayMonth, yesterdayDay);
        // Previous-period lines use curve color 0, the same as colorsAt index 0.
        return createDataSet(points, label, ContextCompat.getColor(context, TimeSlotUtils.getCurveLineColor(0)));
    }

    public final LineDataSet createCurrentMonthDailyDataSet(List<PowerGraphResponse> responses) {
        ArrayList<Entry> points = new ArrayList<>();
        // 循环每一天查是否存在对应的值
        for (int j = 0; j < 31; j++) {
            if (responses != null) {
                // All 31 day slots are tried for every month, and day j+1 goes to x index j. A key
                // for a day the month lacks, such as day 31 of a 30-day month, still yields a
                // point only if some response carries exactly that string.
                String tag = String.format(Locale.US, "%1$d%2$02d%3$02d", year, month, j + 1);
                for (int i = 0; i < responses.size(); i++) {
                    if (tag.equals(String.valueOf(responses.get(i).getDataTime())) && responses.get(i).getValue() != null) {
                        Entry entry1 = new Entry(responses.get(i).getValue().floatValue(), j);
                        points.add(entry1);
                        break;
                    }
                }
            }
        }
        String label = getString(StringRes.format_time_month_with_text, year, month);
        return createDataSet(points, label, ContextCompat.getColor(context, TimeSlotUtils.getCurveLineColor(1)));
    }

    public final LineDataSet createCurrentYearMonthlyDataSet(List<PowerGraphResponse> responses) {
        ArrayList<Entry> points = new ArrayList<>();
        // 循环每一个月查是否存在对应的值
        for (int j = 0; j < 12; j++) {
            if (responses != null) {
                // Month keys are yyyyMM with month j+1 at x index j, so index 0 holds month 1.
                String tag = String.format(Locale.US, "%1$d%2$02d", year, j + 1);
                for (int i = 0; i < responses.size(); i++) {
                    if (tag.equals(String.valueOf(responses.get(i).getDataTime())) && responses.get(i).getValue() != null) {
                        Entry entry1 = new Entry(responses.get(i).getValue().floatValue(), j);
                        points.add(entry1);
                        break;
                    }
                }
            }
        }
        String label = getString(StringRes.format_time_year_with_text, year);
        return createDataSet(points, label, ContextCompat.getColor(context, TimeSlotUtils.getCurveLineColor(1)));
    }
    //endregion

    //region secondary data sets
    public final LineDataSet createLastMonthDailyDataSet(List<PowerGraphResponse> responses) {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 before going back a month always lands in the prior calendar month,
        // wrapping month 1 to month 12 of year-1. This is the same start that requestDataForRange
        // sends for the month range.
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.MONTH, -1);
        int lastMonthYear = calendar.get(Calendar.YEAR);
        int lastMonth = calendar.get(Calendar.MONTH) + 1;
        ArrayList<Entry> points = new ArrayList<>();
        // 循环每一天查是否存在对应的值
        for (int j = 0; j < 31; j++) {
            if (responses != null) {
                String tag = String.format(Locale.US, "%1$d%2$02d%3$02d", lastMonthYear, lastMonth, j + 1);
                for (int i = 0; i < responses.size(); i++) {
                    if (tag.equals(String.valueOf(responses.get(i).getDataTime())) && responses.get(i).getValue() != null) {
                        Entry entry1 = new Entry(responses.get(i).getValue().floatValue(), j);
                        points.add(entry1);
                        break;
                    }
                }
            }
        }
        String label = getString(StringRes.format_time_month_with_text, lastMonthYear, lastMonth);
        return createDataSet(points, label, ContextCompat.getColor(context, TimeSlotUtils.getCurveLineColor(0)));
    }

    public final LineDataSet createLastYearMonthlyDataSet(List<PowerGraphResponse> responses) {
        ArrayList<Entry> points = new ArrayList<>();
        // 循环每一个月查是否存在对应的值
        for (int j = 0; j < 12; j++) {
            if (responses != null) {
                // Keys use year-1, the begin year that requestDataForRange sends for the year
                // range.
                String tag = String.format(Locale.US, "%1$d%2$02d", year - 1, j + 1);
                for (int i = 0; i < responses.size(); i++) {
                    if (tag.equals(String.valueOf(responses.get(i).getDataTime())) && responses.get(i).getValue() != null) {
                        Entry entry1 = new Entry(responses.get(i).getValue().floatValue(), j);
                        points.add(entry1);
                        break;
                    }
                }
            }
        }
        String label = getString(StringRes.format_time_year_with_text, year - 1);
        return createDataSet(points, label, ContextCompat.getColor(context, TimeSlotUtils.getCurveLineColor(0)));
    }
    //endregion

    //region custom axis labels
    public final String[] createDayLabels() {
        // Labels run from 1 to 31, so label index i sits under day i+1, the same x index the daily
        // data sets use. 31 slots cover the longest month.
        String[] xVals = new String[31];
        for (int i = 0; i < 31; i++) {
            xVals[i] = String.valueOf(i + 1);
        }
        return xVals;
    }

    public final String[] createMonthLabels() {
        String[] xVals = new String[12];
        for (int i = 0; i < 12; i++) {
            xVals[i] = String.valueOf(i + 1);
        }
        return xVals;
    }

    public final String[] createHourLabels() {
        // Hours are labelled 0 to 23, while days and months start at 1; timeLabelAt follows the
        // same offsets.
        String[] xVals = new String[24];
        for (int i = 0; i < 24; i++) {
            xVals[i] = String.valueOf(i);
        }
        return xVals;
    }
    //endregion

    //region setup chart
    public final void setupChart(String[] xVals, LineDataSet lineDataSet1, LineDataSet lineDataSet2) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        // Stored so the marker callbacks can read the sets on screen. lineDataSet1, the previous
        // period, becomes primary.
        this.primaryDataSet = lineDataSet1;
        this.secondaryDataSet = lineDataSet2;

        List<ILineDataSet> dataSets = new ArrayList<>();
        // This order sets both drawing order and marker order: previous period first, current
        // period second.
        dataSets.add(lineDataSet1);
        dataSets.add(lineDataSet2);

        ProviderMarkerView markerView = new ProviderMarkerView(context);
        // The marker view asks this fragment for values, colors and time labels at the highlighted
        // index.
        markerView.setGetXValData(this);

        final LineChartConfigurator configurator = new LineChartConfigurator(context, chart);
        configurator.setValueFormatter(valueFormatter);
        configurator.setLegendEnabled(false);
        configurator.setMarkerView(markerView);
        configurator.setLabelSpacing(0);
        // LineChartUtils decides from these data sets and the chart whether the y axis minimum is
        // set automatically.
        configurator.setAutoMinValue(LineChartUtils.isAxisMinAdjusted(dataSets, chart));
        // X labels and data sets are combined in one LineData, so each entry's x index must fall
        // inside the label array of 12, 31 or 24 slots.
        configurator.setData(new LineData(xVals, dataSets));

        // Legend labels and colors are added in the same order as the data sets, so each label
        // appears with its own line's color.
        labels.add(lineDataSet1.getLabel());
        labels.add(lineDataSet2.getLabel());
        colors.add(lineDataSet1.getColor());
        colors.add(lineDataSet2.getColor());
        labelView.setLabels(labels, colors);
    }
    //endregion
}
