/*
 * Screen that compares one day's load curve for a chosen measure point against a limit derived
 * from another day's peak. At start the current day is today and the base day is yesterday; the
 * region list for the current project is fetched, and its first point triggers one graph request
 * for each day. Each graph reply is routed by its type string into the current or base slot, where
 * its highest sample is found. Labels then show both peaks, and the limit is the base peak times
 * the chosen percentage. The chart draws the current day's curve with a horizontal line at that
 * limit. initViews uses views that initData looks up, so initData has to run first.
 */
package com.garbemex.smarterenergy.allpublic.limit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.widget.LineChartLabelView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;
import com.garbemex.smarterenergy.protocols.bean.response.TariffLoadGraphDataResponse;

import androidx.core.content.ContextCompat;

import app.util.PreferenceUtil;
import app.ui.filter.SearchItem;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.ids.AppSession;
import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.FormatUtils;
import app.scada.ui.TimeSlotUtils;
import app.chart.view.LineChartConfigurator;
import app.chart.view.LineChartUtils;
import app.chart.view.LineDataSetBuilder;
import app.chart.view.LimitLineBuilder;
import app.ui.dialog.ItemSelectDialog;
import app.ui.dialog.PointerDialog;
import app.ui.dialog.DayPickerDialog;
import app.chart.LimitMarkerView;
import app.project.picker.ProjectPopup;
import app.util.DateUtils;
import app.api.RegionFactoryListener;
import app.api.RegionFactoryCall;
import app.api.TariffLoadGraphCallback;
import app.api.TariffLoadGraphRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Acts as the listener for both presenters, so the region list and the graph replies all come back
 * through the callback methods below.
 */
public class LimitPowerToolActivity extends MobileBaseActivity implements RegionFactoryListener, TariffLoadGraphCallback {

    /**
     * Sent as the run type of a graph request and echoed back in its callbacks; this value marks
     * the current-day curve, and any other value is treated as the base day.
     */
    private static final String TARIFF_TYPE_CURRENT = "1";
    private static final String TARIFF_TYPE_BASE = "2";

    /**
     * Preference key holding the last chosen limit percentage, so the choice carries over to the
     * next visit.
     */
    private static final String SP_DEFAULT_LIMIT_RATE = "default_limit_rate";
    /**
     * Minutes between chart x positions, used both to build the axis labels and to step through
     * the day when placing samples.
     */
    private static final int GRAPH_INTERVAL_MINUTES = 5;
    private static final int DEFAULT_RATE = 50;

    /**
     * Prints axis values with two decimals under the US locale, so 12.5 shows as "12.50" with a
     * dot whatever the device language is.
     */
    private final YAxisValueFormatter percentFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return String.format(Locale.US, "%.02f", value);
        }
    };

    private TextView baseDayTimeText;
    private TextView currentDayTimeText;
    private TextView limitRateText;
    private TextView baseDayMaxLoadText;
    private TextView baseDayMaxLoadTimeText;
    private TextView currentDayMaxPowerText;
    private TextView currentDayMaxPowerTimeText;
    private TextView limitMaxLoadText;
    private LineChart lineChart;
    private LineChartLabelView chartLabelView;
    private TextView titleText;
    private ImageView projectChooseImage;
    private TextView pointLabelView;

    /**
     * Points returned by the last region query; the point dialog opens only when this list holds
     * at least one entry.
     */
    private List<RegionFactoryResponse> pointList;
    private RegionFactoryResponse selectedPoint;

    /**
     * Whole percentage from 10 to 90 once picked from the dialog, applied to the base-day peak to
     * get the limit load.
     */
    private int limitRatePercent = DEFAULT_RATE;
    private List<String> rateOptions;

    /**
     * Month fields are 1-based, unlike Calendar, so every conversion to or from Calendar adds or
     * subtracts one.
     */
    private int currentYear, currentMonth, currentDay;
    private int baseYear, baseMonth, baseDay;

    private RegionFactoryCall regionPresenter;
    private TariffLoadGraphRequest graphPresenter;

    /**
     * Last successful replies and their peak samples; the chart and the max-load labels are always
     * rebuilt from these four fields, not from the reply in hand.
     */
    private TariffLoadGraphDataResponse currentGraph;
    private TariffLoadGraphDataResponse baseGraph;
    private TariffLoadGraphDataResponse.GraphBean currentPeakBean;
    private TariffLoadGraphDataResponse.GraphBean basePeakBean;

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_limit_power_tools);
    }

    @Override
    public void initData() {
        ((TextView) findView(ResourceIds.text_title_bar_title)).setText(StringRes.limit_power_tool);
        pointLabelView = (TextView) findView(ResourceIds.text_monitor_pointer);
        currentDayTimeText = (TextView) findView(ResourceIds.text_choose_time);
        baseDayTimeText = (TextView) findView(ResourceIds.text_base_day);
        titleText = (TextView) findView(ResourceIds.text_title_bar_title);
        limitRateText = (TextView) findView(ResourceIds.text_limit_power_rate);
        baseDayMaxLoadText = (TextView) findView(ResourceIds.text_base_day);
        baseDayMaxLoadText = (TextView) findView(ResourceIds.text_base_day_max_load);
        baseDayMaxLoadTimeText = (TextView) findView(ResourceIds.text_base_day_max_load_time);
        currentDayMaxPowerText = (TextView) findView(ResourceIds.text_current_day_max_power);
        currentDayMaxPowerTimeText = (TextView) findView(ResourceIds.text_current_day_max_power_time);
        limitMaxLoadText = (TextView) findView(ResourceIds.text_limit_max_load);
        projectChooseImage = (ImageView) findView(ResourceIds.image_project_choose);
        lineChart = (LineChart) findView(ResourceIds.line_limit_power);
        chartLabelView = (LineChartLabelView) findView(ResourceIds.label_line_chart_report);

        // Text the chart shows while it holds no data, for example after clear() when no
        // current-day graph exists.
        lineChart.setNoDataText(getString(StringRes.no_data));
        // The legend view only displays labels here and takes no taps.
        chartLabelView.setEnabled(false);
        updateTitle();
    }

    @Override
    public void initListeners() {
        regionPresenter = new RegionFactoryCall(app, this, this);
        graphPresenter = new TariffLoadGraphRequest(app, this, this);

        rateOptions = buildRateOptions();
        // A stored value of -1 is taken as nothing saved, which leaves the default of 50.
        int savedRate = PreferenceUtil.getInt(context, SP_DEFAULT_LIMIT_RATE);
        if (savedRate != -1) {
            limitRatePercent = savedRate;
        }
        updateRateText();

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Base day starts as the day before today; Calendar arithmetic handles the crossing of
        // month and year boundaries.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        baseYear = calendar.get(Calendar.YEAR);
        baseMonth = calendar.get(Calendar.MONTH) + 1;
        baseDay = calendar.get(Calendar.DAY_OF_MONTH);

        updateDateLabels();
        // Starts the chain: the region reply selects a point and then requests both graphs.
        requestRegionList();
    }

    @Override
    public void initViews() {

        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pointLabelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without points there is nothing to choose, so a message is shown in place of the
                // dialog.
                if(pointList!=null&&pointList.size()>0){
                    new PointerDialog(context, pointList, pointChooseListener, selectedPoint).show();
                }else{
                    showSnackbarRes(StringRes.no_door_list);
                }

            }
        });


        currentDayTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on the day already chosen and returns a 1-based month, matching
                // the fields.
                DayPickerDialog dialog = new DayPickerDialog(context, new DayPickerDialog.DayListener() {
                    @Override
                    public void onDaySelected(int year, int month, int day) {
                        currentYear = year;
                        currentMonth = month;
                        currentDay = day;
                        // The base day follows the chosen day as the day before it
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, currentYear);
                        calendar.set(Calendar.MONTH, currentMonth - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, currentDay);
                        // Rolling back with add, not by subtracting from the day field, turns a
                        // chosen 1st of a month into the last day of the previous month.
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        baseYear = calendar.get(Calendar.YEAR);
                        baseMonth = calendar.get(Calendar.MONTH) + 1;
                        baseDay = calendar.get(Calendar.DAY_OF_MONTH);

                        updateDateLabels();
                        // Both graphs are requested because the base day changed along with the
                        // current day.
                        requestGraphs();
                    }

                    @Override
                    public void onDismiss() {

                    }
                }, currentYear, currentMonth, currentDay);
                dialog.show();
            }
        });

        baseDayTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DayPickerDialog dialog = new DayPickerDialog(context, new DayPickerDialog.DayListener() {
                    @Override
                    public void onDaySelected(int year, int month, int day) {
                        baseYear = year;
                        baseMonth = month;
                        baseDay = day;
                        updateDateLabels();
                        // Only the base day changed, so only the base graph is fetched again; the
                        // current-day curve stays as it is.
                        requestBaseGraph();
                    }

                    @Override
                    public void onDismiss() {

                    }
                }, baseYear, baseMonth, baseDay);
                dialog.show();
            }
        });

        projectChooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectPopup.OnProjectSelectListener listener = new ProjectPopup.OnProjectSelectListener() {
                    @Override
                    public void onProjectSelected(SearchItem item) {
                        // The title is refreshed even when no project ends up selected;
                        // updateTitle then sets null text.
                        updateTitle();
                        if (AppSession.getInstance().getCurrentProject() != null) {
                            requestRegionList();
                        }
                    }
                };
                // With no loaded projects the popup would have nothing to list, so a message is
                // shown.
                if (AppSession.getInstance().getProjectList() == null || AppSession.getInstance().getProjectList().isEmpty()) {
                    showSnackbarRes(StringRes.no_project_list);
                } else {
                    ProjectPopup popup = new ProjectPopup(LimitPowerToolActivity.this, AppSession.getInstance().getCurrentProject(), AppSession.getInstance().getUserProjects(), 2, listener);
                    popup.showBelow(projectChooseImage);
                }
            }
        });

        limitRateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemSelectDialog<String> dialog = new ItemSelectDialog<>(context,
                        new ItemSelectDialog.OnSelectListener() {
                            @Override
                            public void onSelectionChanged(Set<Integer> checkIds) {
                                // Only the first checked index is used; the loop breaks after one
                                // item.
                                for (Integer checkId : checkIds) {
                                    // Options look like "50%"; strip the percent sign
                                    limitRatePercent =  Integer.parseInt(rateOptions.get(checkId).substring(0,rateOptions.get(checkId).length()-1));
                                    break;
                                }

                                // Saved before redrawing so the next launch starts with this
                                // percentage.
                                PreferenceUtil.putInt(LimitPowerToolActivity.this, SP_DEFAULT_LIMIT_RATE, limitRatePercent);
                                updateRateText();
                                // No new request is made: the rate only changes the limit derived
                                // from the base peak already held, so labels and chart are rebuilt
                                // from stored data.
                                refreshData();
                            }
                        }, rateOptions, limitRatePercent + "%");
                dialog.show();
            }
        });
    }

    private PointerDialog.OnPointerSelectListener pointChooseListener = new PointerDialog.OnPointerSelectListener() {
        @Override
        public void onPointerSelected(RegionFactoryResponse point) {
            // A new point makes both held graphs stale, so both days are fetched again for it.
            selectedPoint = point;
            setPointLabel(point.getMeasurePoint());
            requestGraphs();
        }
    };

    private void updateTitle() {
        if (titleText != null) {
            // Shows the current project's display name, or clears the title when no project is
            // set.
            titleText.setText(AppSession.getInstance().getCurrentProject() != null ? AppSession.getInstance().getCurrentProject().getDisplayName() : null);
        }
    }

    private void updateDateLabels() {
        if (currentDayTimeText != null) {
            currentDayTimeText.setText(getString(StringRes.format_time_day, currentYear, currentMonth, currentDay));
        }
        if (baseDayTimeText != null) {
            baseDayTimeText.setText(getString(StringRes.format_time_day, baseYear, baseMonth, baseDay));
        }
    }

    /**
     * Labels are blanked whether or not a query is sent, so no figures from an earlier project or
     * point stay on screen.
     */
    private void requestRegionList() {
        if (AppSession.getInstance().getCurrentProject() != null) {
            // Queries the points of the current project for the signed-in user; with no current
            // project nothing is sent.
            regionPresenter.queryRegionFactory(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(), 5);
        }
        resetMaxLabels();
    }

    @Override
    public void onRegionFactoryFailed(Number regionType, ProtocolException e) {
        dismissLoadingDialog();
    }

    @Override
    public void onRegionFactoryStarted() {

    }

    /**
     * Each region reply sets the first point as the selection, replacing any earlier pick.
     */
    @Override
    public void onRegionFactoryLoaded(Number regionType, List<RegionFactoryResponse> list) {
        dismissLoadingDialog();
        pointList = list;
        if(pointList!=null&&!pointList.isEmpty()){
            selectedPoint = pointList.get(0);
            setPointLabel(selectedPoint.getMeasurePoint());
            // Graph requests need a selected point, so they start only after the list arrives.
            requestGraphs();
        }else{
            // With an empty list selectedPoint keeps its previous value and no graphs are
            // requested.
            showSnackbarRes(StringRes.pointer_monitor_empty);
        }
    }

    private void requestGraphs() {
        requestCurrentGraph();
        requestBaseGraph();
    }

    @Override
    public void onTariffLoadGraphStarted() {
        showLoading();
    }

    private void requestCurrentGraph() {
        requestTariffGraph(getString(StringRes.format_time_day, currentYear, currentMonth,currentDay), TARIFF_TYPE_CURRENT);
    }

    private void requestBaseGraph() {
        requestTariffGraph(getString(StringRes.format_time_day, baseYear, baseMonth,baseDay), TARIFF_TYPE_BASE);
    }

    /**
     * Does nothing until a point is selected; the run type is echoed back to the callbacks so
     * replies can be told apart.
     */
    private void requestTariffGraph(String runTime, String runType) {
        if (selectedPoint != null) {
            graphPresenter.sendTariffLoadGraph(runType, runTime, selectedPoint.getTariffInfoId());
        }
    }

    @Override
    public void onTariffLoadGraphLoaded(String runType, TariffLoadGraphDataResponse response) {
        dismissLoadingDialog();
        // Each reply updates only its own slot, so the two replies may arrive in either order and
        // the labels and chart are redrawn after each.
        if (TextUtils.equals(runType, TARIFF_TYPE_CURRENT)) {
            currentGraph = response;
            currentPeakBean = findPeakBean(response);
        } else {
            baseGraph = response;
            basePeakBean = findPeakBean(response);
        }
        updateMaxLabels();
        drawLineChart();
    }

    /**
     * A failed request clears only that day's peak and labels; the chart is redrawn from the graph
     * data still held.
     */
    @Override
    public void onTariffLoadGraphError(String runType, ProtocolException e) {
        dismissLoadingDialog();
        if (TextUtils.equals(runType, TARIFF_TYPE_CURRENT)) {
            currentPeakBean = null;
            resetCurrentDayViews();
        } else {
            basePeakBean = null;
            resetBaseDayViews();
        }
        drawLineChart();
    }

    /**
     * Returns the sample with the largest non-null value, or null for a missing or empty list or
     * one whose values are all null.
     */
    private TariffLoadGraphDataResponse.GraphBean findPeakBean(TariffLoadGraphDataResponse response) {
        TariffLoadGraphDataResponse.GraphBean peakBean = null;
        if (response == null || response.getValues() == null || response.getValues().isEmpty()) {
            return null;
        }
        Float maxValue = null;
        for (TariffLoadGraphDataResponse.GraphBean item : response.getValues()) {
            // The first non-null value seeds the maximum, so null samples before it are skipped
            // without comparing against a null maximum.
            if (maxValue == null && item.getValue() != null) {
                maxValue = item.getValue();
                peakBean = item;
            } else if (item.getValue() != null && maxValue.compareTo(item.getValue()) < 0) {
                maxValue = item.getValue();
                peakBean = item;
            }
        }
        return peakBean;
    }

    private void updateRateText() {
        if (limitRateText != null) {
            limitRateText.setText(getString(StringRes.format_percent,String.valueOf(limitRatePercent)));
        }
    }

    /**
     * Fills the peak labels from the held peak samples, and blanks a side when its peak is absent.
     */
    private void updateMaxLabels() {
        boolean hasBase = basePeakBean != null;
        if (hasBase) {
            Float baseValue = basePeakBean.getValue();
            baseDayMaxLoadText.setText(getString(StringRes.format_load, FormatUtils.formatFloatTwoDecimals(baseValue)));
            baseDayMaxLoadTimeText.setText(DateUtils.formatCompactDate(basePeakBean.getTime()));
            if (baseValue != null) {
                // For example, a base peak of 200.0 at 70% gives 200.0 × 0.70 = 140.00; if the
                // peak value is null, this label keeps its previous text.
                limitMaxLoadText.setText(getString(StringRes.format_load, FormatUtils.formatFloatTwoDecimals(baseValue * (limitRatePercent / 100f))));
            }
        } else {
            resetBaseDayViews();
        }

        boolean hasCurrent = currentPeakBean != null;
        if (hasCurrent) {
            Float currentValue = currentPeakBean.getValue();
            currentDayMaxPowerText.setText(getString(StringRes.format_load, FormatUtils.formatFloatTwoDecimals(currentValue)));
            currentDayMaxPowerTimeText.setText(DateUtils.formatCompactDate(currentPeakBean.getTime()));
        } else {
            resetCurrentDayViews();
        }
    }

    /**
     * Blanks both sides, then redraws the chart from whatever graph data is still held.
     */
    private void resetMaxLabels() {
        resetCurrentDayViews();
        resetBaseDayViews();
        drawLineChart();
    }

    private void resetCurrentDayViews() {
        currentDayMaxPowerText.setText(getString(StringRes.format_load,"-"));
        currentDayMaxPowerTimeText.setText("-");
    }

    private void resetBaseDayViews() {
        baseDayMaxLoadText.setText(getString(StringRes.format_load,"-"));
        // The limit label depends on the base peak, so it is blanked together with the base-day
        // figures.
        limitMaxLoadText.setText(getString(StringRes.format_load, "-"));
        baseDayMaxLoadTimeText.setText("-");
    }

    private void refreshData() {
        updateMaxLabels();
        drawLineChart();
    }

    /**
     * Rebuilds the whole chart from the held current-day graph and base-day peak; with no
     * current-day values it is cleared and nothing else is drawn.
     */
    private void drawLineChart() {
        if (currentGraph == null || currentGraph.getValues() == null) {
            lineChart.clear();
            return;
        }
        List<String> labels = new ArrayList<>();
        String currentLabel = getString(StringRes.format_time_day_with_text, currentYear, currentMonth, currentDay);
        String limitLabel = getString(StringRes.limit_max_load);
        labels.add(currentLabel);
        labels.add(limitLabel);

        List<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, ColorRes2.curve_line_color_2));
        colors.add(ContextCompat.getColor(context, ColorRes2.mark_view_text));

        // Sample times are read as year, month, day, hour and minute digits run together; only
        // hour and minute are used below to place a sample.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        List<String> timePoints = TimeSlotUtils.buildTimeSlots(GRAPH_INTERVAL_MINUTES);
        // Minutes in a day; the loop includes this value, so 289 positions from 00:00 to 24:00 are
        // visited.
        int slotCount = 24 * 60;
        List<Entry> entries = new ArrayList<>();
        int index = 0;
        // Walk the day slot by slot and take a sample only when its time of day matches the slot
        for (int i = 0; i <= slotCount; i += GRAPH_INTERVAL_MINUTES) {
            // Stops once every sample has been placed, even if later slots remain.
            if (index >= currentGraph.getValues().size()) {
                break;
            }
            TariffLoadGraphDataResponse.GraphBean bean = currentGraph.getValues().get(index);
            Calendar calendar = Calendar.getInstance();
            try {
                // A null time is parsed as an empty string, which throws ParseException and sends
                // the sample to the catch below.
                java.util.Date date = dateFormat.parse(bean.getTime() != null ? bean.getTime() : "");
                calendar.setTime(date);
                // Minutes since midnight; for example a sample stamped 12:30 gives 750 and is
                // matched when i reaches 750.
                int slotIndex = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                if (i == slotIndex) {
                    index++;
                    if (bean.getValue() != null) {
                        // The x index is the slot number, so the 12:30 sample lands at 750 / 5 =
                        // 150; a sample with a null value still counts as matched but adds no
                        // point.
                        entries.add(new Entry(bean.getValue(), i / GRAPH_INTERVAL_MINUTES));
                    }
                }
            } catch (ParseException e) {
                // An unparsable sample is skipped by moving to the next one, while the loop goes
                // on to the next slot.
                e.printStackTrace();
                index++;
            }
        }

        LineDataSetBuilder dataSetBuilder = new LineDataSetBuilder(entries, "", ContextCompat.getColor(context, ColorRes2.curve_line_color_2));
        dataSetBuilder.withCircleRadius(0.75f);
        LineDataSet dataSet = dataSetBuilder.getDataSet();

        List dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        // One point at the limit value for every x label, or none when there is no base peak.
        List<Entry> limitEntries = new ArrayList<>();
        Float baseValue = null;
        if (basePeakBean != null && basePeakBean.getValue() != null) {
            baseValue = basePeakBean.getValue() * (limitRatePercent / 100f);
        }
        for (int i = 0; i < timePoints.size(); i++) {
            if (baseValue != null) {
                limitEntries.add(new Entry(baseValue, i));
            }
        }
        LineDataSetBuilder limitBuilder = new LineDataSetBuilder(limitEntries, "", ContextCompat.getColor(context, ColorRes2.mark_view_text));
        limitBuilder.withCircleRadius(0.75f);
        LineDataSet limitDataSet = limitBuilder.getDataSet();
        // The limit series is hidden and cannot be highlighted, yet it stays in dataSets, which
        // the axis-minimum check below receives.
        limitDataSet.setVisible(false);
        limitDataSet.setHighlightEnabled(false);
        dataSets.add(limitDataSet);

        // The x labels come from the time slots, so both series are placed on the same 5-minute
        // grid.
        LineData lineData = new LineData(timePoints, dataSets);

        List<LimitLine> limitLines = new ArrayList<>();
        // The visible limit is this horizontal line, added only when a base peak value exists.
        if (baseValue != null) {
            LimitLineBuilder builder = new LimitLineBuilder(baseValue, "");
            builder.withColor(ContextCompat.getColor(context, ColorRes2.mark_view_text));
            builder.withTextSize(10f);
            limitLines.add(builder.getLimitLine());
        }

        LineChartConfigurator chartConfigurator = new LineChartConfigurator(context, lineChart);
        chartConfigurator.setValueFormatter(percentFormatter);
        chartConfigurator.setLegendEnabled(false);
        chartConfigurator.setLimitLines(limitLines);
        chartConfigurator.setZoomEnabled(false);
        // The marker is given the limit value, which is null when there is no base peak.
        chartConfigurator.setMarkerView(new LimitMarkerView(this, baseValue));
        // The automatic axis minimum depends on both series, including the hidden limit series.
        chartConfigurator.setAutoMinValue(LineChartUtils.isAxisMinAdjusted(dataSets, lineChart));
        chartConfigurator.setData(lineData);

        // The legend pairs the current-day label and the limit label with the same two colors used
        // for the curve and the limit.
        chartLabelView.setLabels(labels, colors);
    }

    /**
     * Produces the nine choices "10%" to "90%"; the picker handler relies on each ending in a
     * single percent sign.
     */
    private List<String> buildRateOptions() {
        List<String> options = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            options.add((i * 10)+"%");
        }
        return options;
    }

    private void setPointLabel(String text) {
        if (pointLabelView != null) {
            pointLabelView.setText(text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Both presenters are told through notifyCallback when the screen is destroyed; each is
     * checked for null first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (regionPresenter != null) {
            regionPresenter.notifyCallback();
        }
        if (graphPresenter != null) {
            graphPresenter.notifyCallback();
        }
    }
}
