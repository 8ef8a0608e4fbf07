/*
 * Runs a demand-analysis screen for the selected metering point. The user picks day or month mode,
 * a date and a point, and loadData then sends two requests: a demand curve, and a twelve-month
 * transformer-capacity and demand graph. A demand-curve result fills the line chart and the
 * summary list. A bar-graph result fills the combined chart, its legend and the advice text. The
 * date, the point list and the selected point live on the host callback, so every listener writes
 * to it and every loader reads from it. When dispatched is false, refreshData only sets
 * initialized, and the load happens on the next onVisible.
 */
package app.energy.dynamicanalysis;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.garbemex.smarterenergy.allpublic.widget.LineChartLabelView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.GraphBean;
import com.garbemex.smarterenergy.protocols.bean.response.LoadBasicFeeBarGraphResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoadDemandCurveByTypeResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import analysis.base.AnalysisBaseFragment;
import app.api.LoadBasicFeeBarGraphApi;
import app.api.LoadBasicFeeBarGraphListener;
import app.api.LoadDemandCurveListener;
import app.api.LoadDemandCurveTask;
import app.chart.view.ChartEntryData;
import app.chart.view.CombinedChartHelper;
import app.chart.view.DayMarkerView;
import app.chart.view.LimitLineBuilder;
import app.chart.view.LineChartConfigurator;
import app.chart.view.LineChartMarkerView;
import app.chart.view.LineChartUtils;
import app.chart.view.LineDataSetBuilder;
import app.ids.ColorRes2;
import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.TimeSlotUtils;
import app.ui.dialog.DayPickerDialog;
import app.ui.dialog.MonthPickerDialog;
import app.ui.dialog.PointerDialog;
import app.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DynamicAnalysisFragment
        extends AnalysisBaseFragment
        implements LoadDemandCurveListener, LoadBasicFeeBarGraphListener {

    /**
     * Series colors by slot: 0 for transformer capacity and 1 for real max demand. They are used
     * in the bar chart legend and in each entry's marker data.
     */
    public static final Integer[] CHART_COLORS = new Integer[]{
            Color.parseColor("#FFCE50"), Color.parseColor("#2F9DF1")};
    public TextView timeText;
    public TextView roomNumText;
    public RadioGroup radioGroup;
    public LineChart lineChart;
    public LineChartLabelView lineChartLabel;
    public CombinedChart barChart;
    public LineChartLabelView barChartLabel;
    public DynamicAnalysisAdapter adapter;
    /**
     * Sends the demand-curve request; its start and result arrive through onDemandCurveStarted and
     * onSuccess(String, LoadDemandCurveByTypeResponse).
     */
    public LoadDemandCurveTask basicFeePresenter;
    /**
     * Sends the twelve-month bar-graph request; its start and result arrive through
     * onBasicFeeBarGraphStarted and onSuccess(LoadBasicFeeBarGraphResponse).
     */
    public LoadBasicFeeBarGraphApi demandPresenter;
    /**
     * Twelve "year-month" labels built by showBasicFeeBar. They serve as the x labels and as the
     * keys into dataByMonth, so bean times must match them exactly to be drawn.
     */
    public ArrayList<String> monthLabels;
    public List<Integer> lineColors;
    /**
     * Maps a month label to a pair [transformer value, basic-fee value]. After mergeGraphData
     * every label in monthLabels has a pair, though either slot may be null.
     */
    public Map<String, Float[]> dataByMonth;
    public TextView adviceText;

    /**
     * Hands the point picked in PointerDialog to the host callback, which holds the selection that
     * loadData reads.
     */
    public PointerDialog.OnPointerSelectListener regionCallback =
            new PointerDialog.OnPointerSelectListener() {
                @Override
                public void onPointerSelected(RegionFactoryResponse point) {
                    callback.setSelectedPoint(point);
                }
            };


    /**
     * Uses Locale.US so the decimal mark is always a dot and two decimals always show, e.g. 12.5
     * becomes "12.50".
     */
    public final YAxisValueFormatter valueFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return String.format(Locale.US, "%.02f", value);
        }
    };

    public static DynamicAnalysisFragment newInstance() {
        return new DynamicAnalysisFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_dynamic_analysis;
    }

    /**
     * Shows the host's current date; setDateText cuts it to month or day length depending on the
     * radio group.
     */
    @Override
    public void initData() {
        setDateText(getString(StringRes.format_time_day,
                callback.getYear(),
                callback.getMonth(),
                callback.getDay()));
    }

    @Override
    public void initListeners() {
        // Switching between day and month re-sends the unchanged date to the callback, so the
        // date-change path runs again and then sees the new mode.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callback
                        .onDateChanged(
                                callback.getYear(),
                                callback.getMonth(),
                                callback.getDay());
            }
        });
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The mode radio button decides which picker opens.
                if (radioGroup.getCheckedRadioButtonId() ==
                        ResourceIds.radio_button_month) {
                    // 选择的是月，显示的是月选择 dialog
                    MonthPickerDialog dialog = new MonthPickerDialog(context,
                            new MonthPickerDialog.MonthListener() {
                                @Override
                                public void onMonthSelected(int year, int month) {
                                    // In month mode the day is sent as -1.
                                    callback
                                            .onDateChanged(year, month, -1);
                                }

                                @Override
                                public void onDismiss() {

                                }
                            }, callback.getYear(),
                            callback.getMonth());

                    dialog.show();
                } else {//选择日期
                    DayPickerDialog dialog = new DayPickerDialog(context,
                            new DayPickerDialog.DayListener() {
                                @Override
                                public void onDaySelected(int year, int month, int day) {
                                    callback
                                            .onDateChanged(year, month, day);
                                }

                                @Override
                                public void onDismiss() {

                                }
                            }, callback.getYear(),
                            callback.getMonth(),
                            callback.getDay());
                    dialog.show();

                }
            }
        });

        roomNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The point dialog opens only when the callback has a non-empty point list;
                // otherwise a toast is shown.
                if (callback.getPoints() != null &&
                        callback.getPoints().size() > 0) {
                    PointerDialog dialog = new PointerDialog(context,
                            callback.getPoints(),
                            regionCallback, callback.getSelectedPoint());
                    dialog.show();
                } else {
                    showToastResource(StringRes.no_door_list);
                }

            }
        });
    }

    @Override
    public void initViews(View view) {
        timeText = view.findViewById(ResourceIds.text_time);
        roomNumText = view.findViewById(ResourceIds.text_room_num);
        radioGroup = view.findViewById(ResourceIds.radio_group_date_type);
        lineChart = view.findViewById(ResourceIds.line_demand);
        lineChartLabel = view.findViewById(ResourceIds.label_line_chart_demand);
        barChart = view.findViewById(ResourceIds.bar_chart_curve);
        barChartLabel = view.findViewById(ResourceIds.label_bar_chart_total_load);
        adviceText = view.findViewById(ResourceIds.text_advice);
        lineChart.setNoDataText(getString(StringRes.empty));
        barChart.setNoDataText(getString(StringRes.empty));

        RecyclerView recyclerView = view.findViewById(ResourceIds.recycler_curve_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL);
        // The custom divider is set only if the drawable resolves; otherwise the decoration keeps
        // its default divider.
        Drawable divider = ContextCompat.getDrawable(context, DrawableRes.shape_horizontal_divider);
        if (divider != null) {
            itemDecoration.setDrawable(divider);
        }
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter is created here, so clearCharts and showDemandSummary, which both call
        // setItems, need initViews to have run first.
        adapter = new DynamicAnalysisAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshData() {
        // When dispatched is true, loads now if a point is selected and otherwise shows a toast.
        // When it is false, only marks initialized so that onVisible does the load later.
        if (dispatched) {
            if (callback.getSelectedPoint() != null) {
                loadData();
            } else {
                showToastResource(StringRes.no_door_list);
            }
        } else {
            initialized = true;
        }

    }

    @Override
    public void setDateText(String text) {
        if (timeText != null) {
            // Keeps at most 7 characters in month mode and 10 in day mode, so the same date string
            // shows as either a month or a day.
            timeText.setText(DateUtils.truncate(text, isMonthMode() ? 7 : 10));
        }
    }

    @Override
    public void setMeasurePointText(String text) {
        if (roomNumText != null) {
            roomNumText.setText(text);
        }
    }

    @Override
    public void onDemandCurveStarted() {
        // Both requests show the same blocking loader; each success, error and failure callback
        // calls hideLoading.
        showBlockingLoading();
    }

    @Override
    public void onBasicFeeBarGraphStarted() {
        showBlockingLoading();
    }

    @Override
    public void onError(ProtocolException exception) {
        hideLoading();
    }

    /**
     * loadType is compared with "month" in showDemandCurve to choose the x axis. The same response
     * also feeds the summary list.
     */
    @Override
    public void onSuccess(String loadType, LoadDemandCurveByTypeResponse s) {
        hideLoading();
        showDemandCurve(loadType, s);

        showDemandSummary(s);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both request objects are built on attach and receive this fragment for their last two
        // arguments; onDetach calls notifyCallback on each.
        basicFeePresenter = new LoadDemandCurveTask(hostApp, this, this);
        demandPresenter = new LoadBasicFeeBarGraphApi(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        basicFeePresenter.notifyCallback();
        demandPresenter.notifyCallback();
    }

    @Override
    public void onFailure(String loadType, ProtocolException exception) {
        hideLoading();
    }

    @Override
    public void lazyLoad() {
        // Loads only when a point is selected, then clears initialized so that onVisible does not
        // load a second time.
        if (callback.getSelectedPoint() != null) {
            loadData();
            initialized = false;
        }
    }

    @Override
    public void onVisible() {
        // Performs the load that refreshData deferred. The flag is cleared even when no point is
        // selected, so the toast shows only once.
        if (initialized) {
            if (callback.getSelectedPoint() != null) {
                loadData();
            } else {
                showToastResource(StringRes.no_door_list);
            }
            initialized = false;
        }
    }

    @Override
    public void onInvisible() {

    }

    /**
     * Clears both charts and the list before the two requests run. The requests share the tariff
     * id, date and mode. getSelectedPoint() is used without a null check, and every caller in this
     * class checks it first.
     */
    public final void loadData() {
        clearCharts();
        basicFeePresenter.requestLoadDemandCurve(
                callback.getSelectedPoint().getTariffInfoId(),
                callback.getYear(),
                callback.getMonth(),
                callback.getDay(),
                isMonthMode() ? "month" : "day");

        demandPresenter.requestBasicFeeBarGraph(
                callback.getSelectedPoint().getTariffInfoId(),
                callback.getYear(),
                callback.getMonth(),
                callback.getDay(),
                isMonthMode() ? "month" : "day");

    }

    /**
     * Returns the bean with the largest value above zero, or null if no value is positive. Values
     * are compared as floats, and a tie keeps the earlier bean. For example, values 3, null, 7, 7
     * return the first 7, and values 0 and -2 return null.
     */
    public final GraphBean findPeakBean(List<GraphBean> beanList) {
        double maxDemand = 0;
        GraphBean demandRecord = null;
        for (GraphBean bean : beanList) {

            if (bean.getValue() != null &&
                    bean.getValue().floatValue() > maxDemand) {

                maxDemand = bean.getValue().floatValue();
                demandRecord = bean;
            }
        }
        return demandRecord;
    }

    public final void showDemandSummary(LoadDemandCurveByTypeResponse response) {
        if (response == null) {
            return;
        }

        // Builds three rows in a fixed order: this period's peak, last period's peak, then the
        // control line, which has no time.
        List<DynamicAnalysisAdapter.DemandRecord> records = new ArrayList<>();
        GraphBean thisBean = findPeakBean(response.getThisData());
        GraphBean lastBean = findPeakBean(response.getLastData());


        // The value and time become null when no peak was found, and the row still shows its
        // label.
        records.add(new DynamicAnalysisAdapter.DemandRecord(getString(StringRes.max_demand2),
                thisBean != null && thisBean.getValue() != null ?
                        thisBean.getValue().doubleValue() : null,
                thisBean != null ? thisBean.getTime() : null));

        records.add(new DynamicAnalysisAdapter.DemandRecord(getString(StringRes.last_max_demand),
                lastBean != null && lastBean.getValue() != null ?
                        lastBean.getValue().doubleValue() : null,
                lastBean != null ? lastBean.getTime() : null));

        records.add(new DynamicAnalysisAdapter.DemandRecord(getString(StringRes.demand_control_line),
                response.getBasicLine(), null));
        adapter.setItems(records);
    }

    public final void clearCharts() {
        if (barChart != null) {
            barChart.clear();
        }
        if (lineChart != null) {
            lineChart.clear();
        }

        // Empties the summary list as well, so a failed request leaves no rows from the previous
        // load.
        adapter.setItems(null);
    }

    public final boolean isMonthMode() {
        // Returns false before initViews has run, so the mode defaults to day.
        return radioGroup != null &&
                radioGroup.getCheckedRadioButtonId() == ResourceIds.radio_button_month;
    }

    /**
     * Builds a new list on each call. It holds color resource ids, not resolved colors, and slot 0
     * is last period and slot 1 this period, the same order as the index passed to the curve
     * builders.
     */
    public final List<Integer> getLineColors() {
        List<Integer> lineColors = new ArrayList<>();
        lineColors.add(ColorRes2.dashboard_low_color);
        lineColors.add(ColorRes2.red_dark);
        return lineColors;
    }

    /**
     * Steps through the minutes of the day and matches beans in list order against the minute
     * parsed from each bean's time. A bean is used only when its minute equals the current step,
     * so beans must be in time order and fall on five-minute marks. A bean that never matches
     * blocks every bean after it. A null or unparsable time raises ParseException, and that bean
     * is skipped.
     */
    public final LineDataSet buildDayCurve(SparseArray<Float[]> rawData, int index,
            List<GraphBean> beanList, int totalPoint, int colorId) {
        ArrayList<Entry> yVals1 = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        int c = 0;
        // 一天内每 5 分钟一个点
        for (int j = 0; j <= 1440; j++) {
            if (c < beanList.size()) {
                GraphBean graphBean = beanList.get(c);
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(sdf.parse(graphBean.getTime() != null ?
                            graphBean.getTime() : ""));
                    if (j == calendar.get(Calendar.HOUR_OF_DAY) *
                            60 + calendar.get(Calendar.MINUTE)) {
                        c++;
                        if (graphBean.getValue() != null) {
                            // The x index is the minute divided by 5, e.g. "2024-01-01 08:35"
                            // gives minute 515 and x 103.
                            int xIndex = j / 5;
                            // rawData is shared by both series, so each x gets one Float[2]
                            // holding the last-period and this-period values for the marker.
                            Float[] yArray = rawData.get(xIndex);
                            if (yArray == null) {
                                yArray = new Float[2];
                            }
                            yArray[index] = graphBean.getValue();
                            rawData.put(xIndex, yArray);

                            yVals1.add(new Entry(graphBean.getValue(), xIndex, new ChartEntryData(rawData.get(xIndex), getLineColors(), "kW", 5)));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    c++;
                }
            }

            // Together with the loop's j++ this advances five minutes per pass (0, 5, …, 1440), so
            // the last x index is 288.
            j += 4;
        }

        LineDataSetBuilder builder = new LineDataSetBuilder(yVals1, "", colorId);
        builder.withCircleRadius(0.75f);

        return builder.getDataSet();
    }

    /**
     * Same matching as buildDayCurve, but one step per day: step j takes the next bean whose day
     * of month is j + 1, and j is its x index, e.g. "2024-03-05" lands at x 4. The loop runs up to
     * totalSize inclusive. Beans must be in day order, and a bean that never matches blocks the
     * rest.
     */
    public final LineDataSet buildMonthCurve(SparseArray<Float[]> rawData, int index,
            List<GraphBean> beanList, int totalSize, int colorId) {

        ArrayList<Entry> yVals1 = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        int c = 0;
        for (int j = 0; j <= totalSize; j++) {
            if (c < beanList.size()) {

                GraphBean graphBean = beanList.get(c);
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(sdf.parse(graphBean.getTime() != null ?
                            graphBean.getTime() : ""));
                    if (j + 1 == calendar.get(Calendar.DAY_OF_MONTH)) {
                        c++;

                        if (graphBean.getValue() != null) {
                            int xIndex = j / 1;
                            Float[] yArray = rawData.get(xIndex);
                            if (yArray == null) {
                                yArray = new Float[2];
                            }
                            yArray[index] = graphBean.getValue();
                            rawData.put(xIndex, yArray);

                            yVals1.add(new Entry(graphBean.getValue(), xIndex, new ChartEntryData(rawData.get(xIndex), getLineColors(), "kW", 1)));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    c++;
                }
            }
        }

        LineDataSetBuilder builder = new LineDataSetBuilder(yVals1, "", colorId);
        builder.withCircleRadius(0.75f);
        return builder.getDataSet();

    }

    public final void showDemandCurve(String type, LoadDemandCurveByTypeResponse s) {
        // The mode comes from the type delivered with the response, not from the current radio
        // state.
        boolean isMonthType = "month".equals(type);
        if (s != null) {

            // Labels and colors follow the same order: control line, last period, this period.
            // colors.get(1) and colors.get(2) are reused below for the last and this curves.
            List<String> labels = new ArrayList<>();
            labels.add(getString(StringRes.demand_control_line));
            labels.add(getString(StringRes.last_max_demand));
            labels.add(getString(StringRes.max_demand2));

            List<Integer> colors = new ArrayList<>();
            colors.add(ContextCompat.getColor(context, ColorRes2.curve_line_color_2));
            colors.add(ContextCompat.getColor(context, ColorRes2.dashboard_low_color));
            colors.add(ContextCompat.getColor(context, ColorRes2.red_dark));

            List<String> xVals;
            if (isMonthType) {
                //本月的
                xVals = TimeSlotUtils.buildDaysOfMonth(callback.getYear(), callback.getMonth());

            } else {

                // Five-minute slots, matching buildDayCurve, which places each point at minute /
                // 5.
                int c = 5;

                xVals = TimeSlotUtils.buildTimeSlots(c);
            }

            List dataSets = new ArrayList<>();
            // Both curve builders write into this array: slot 0 is the last period and slot 1 this
            // period.
            SparseArray<Float[]> rawData = new SparseArray<>();
            dataSets.add(isMonthType ? buildMonthCurve(rawData, 0, s.getLastData(),
                    xVals.size(), colors.get(1)) :
                    buildDayCurve(rawData, 0, s.getLastData(), xVals.size(), colors.get(1)));
            dataSets.add(isMonthType ? buildMonthCurve(rawData, 1, s.getThisData(),
                    xVals.size(), colors.get(2)) :
                    buildDayCurve(rawData, 1, s.getThisData(), xVals.size(), colors.get(2)));

            // A flat series at the base line over every x position, which is hidden and not
            // highlightable. It is empty when the response has no base line. It still goes into
            // dataSets, so it is part of what isAxisMinAdjusted receives.
            ArrayList<Entry> yVals1 = new ArrayList<>();
            Float basicLine = null;
            if (s.getBasicLine() != null) {
                basicLine = s.getBasicLine().floatValue();
            }
            for (int j = 0; j < xVals.size(); j++) {

                if (basicLine != null) {
                    yVals1.add(new Entry(basicLine, j));
                }
            }

            LineDataSetBuilder builder = new LineDataSetBuilder(yVals1, "", ContextCompat.getColor(context, ColorRes2.curve_line_color_2));
            builder.withCircleRadius(0.75f);
            BaseDataSet dataSet = builder.getDataSet();

            dataSet.setVisible(false);
            dataSet.setHighlightEnabled(false);
            dataSets.add(dataSet);

            LineData lineData = new LineData(xVals, dataSets);

            List<LimitLine> limits = new ArrayList<>();

            // The visible control line is a limit line, added only when the response has a base
            // line.
            if (basicLine != null) {
                LimitLineBuilder limitLineBuilder = new LimitLineBuilder(basicLine, "");
                limitLineBuilder.withColor(ContextCompat.getColor(context, ColorRes2.curve_line_color_2));
                limitLineBuilder.withTextSize(10f);
                LimitLine limitLine = limitLineBuilder.getLimitLine();

                limits.add(limitLine);
            }

            LineChartConfigurator configurator =
                    new LineChartConfigurator(context, lineChart);
            configurator.setValueFormatter(valueFormatter);
            configurator.setLegendEnabled(false);
            configurator.setLimitLines(limits);
            configurator.setZoomEnabled(false);

            // The marker receives the base line, which may be null, and the mode.
            configurator.setMarkerView(new DayMarkerView(context, basicLine, isMonthType));
            // The auto-min setting is computed from all three sets before the data is applied.
            configurator.setAutoMinValue(LineChartUtils.isAxisMinAdjusted(dataSets, lineChart));
            configurator.setData(lineData);

            lineChartLabel.setLabels(labels, colors);
        } else {
            // For a null response only the chart is cleared; showDemandSummary then returns early,
            // leaving the list that loadData already emptied.
            lineChart.clear();
        }

    }

    @Override
    public void onSuccess(LoadBasicFeeBarGraphResponse basicFeeBarGraphResponse) {
        hideLoading();
        // showBasicFeeBar ignores a null response, and the advice text is set only for a non-null
        // one.
        showBasicFeeBar(basicFeeBarGraphResponse);
        if (basicFeeBarGraphResponse != null) {
            adviceText.setText(basicFeeBarGraphResponse.getAdvise());
        }
    }

    public final void showBasicFeeBar(LoadBasicFeeBarGraphResponse s) {
        if (s == null) {
            return;
        }

        // Builds labels for twelve consecutive months. The day is set to 1 first so that adding
        // months never rolls over from a 29th to 31st. MONTH is a 0-based index: with year 2024
        // and getMonth() 3, April 2024 is set, so i = 0 gives "2023-04" and i = 11 gives
        // "2024-03".
        monthLabels = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, callback.getYear());
            calendar.set(Calendar.MONTH, callback.getMonth());
            calendar.add(Calendar.MONTH, -12 + i);
            monthLabels.add(String.format(Locale.getDefault(), "%d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
        }

        // The same two CHART_COLORS are attached to every line and bar entry for the marker.
        lineColors = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            lineColors.add(colorAt(i));
        }

        // Must run after monthLabels is built, because it pads every label. It must also run
        // before createLineData and createBarData, which read dataByMonth by label without a null
        // check on the pair.
        mergeGraphData(s);
        showLegend();

        // The twelve month labels form the shared x axis. The line draws slot 0 (transformer
        // capacity) and the bars draw slot 1 (real max demand).
        CombinedData mCombinedData = new CombinedData(monthLabels.toArray(new String[0]));
        LineData lineData = createLineData();
        mCombinedData.setData(lineData);

        BarData barData = createBarData();
        mCombinedData.setData(barData);

        CombinedChartHelper helper = new CombinedChartHelper(context, barChart);
        helper.setLeftAxisFormatter(valueFormatter);
        helper.setLeftAxisMin(0f);
        helper.setLegendEnabled(false);
        helper.setMarkerView(new LineChartMarkerView(context, monthLabels));
        helper.setCombinedData(mCombinedData, 12, 12);

    }

    /**
     * Makes one bar per month from slot 1, using 0 when the slot is empty, so all twelve positions
     * get a bar. Each entry also carries the whole pair for the marker.
     */
    public final BarData createBarData() {

        BarData barData = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < 12; i++) {
            float value = 0;
            if (dataByMonth.get(monthLabels.get(i))[1] != null) {
                value = dataByMonth.get(monthLabels.get(i))[1].floatValue();
            }
            BarEntry entry = new BarEntry(value, i);
            entry.setData(new ChartEntryData(dataByMonth.get(monthLabels.get(i)), lineColors, "", 0));
            entries.add(entry);

        }

        BarDataSet dataset = new BarDataSet(entries, "Bar DataSet");
        dataset.setColor(Color.parseColor("#66B6FB"));
        dataset.setValueTextColor(Color.parseColor("#66B6FB"));
        dataset.setValueTextSize(10f);
        dataset.setBarSpacePercent(50);
        dataset.setDrawValues(false);
        barData.addDataSet(dataset);
        dataset.setAxisDependency(YAxis.AxisDependency.LEFT);
        return barData;
    }

    /**
     * The index wraps around, e.g. index 2 gives the first color.
     */
    public int colorAt(int index) {
        return CHART_COLORS[index % CHART_COLORS.length];
    }

    public final void showLegend() {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Legend entries follow the slot order of dataByMonth: 0 is transformer capacity and 1
            // is real max demand.
            labels.add(i == 0 ? getString(StringRes.transformer_capacity) : getString(StringRes.real_max_demand));
            colors.add(colorAt(i));
        }

        barChartLabel.setLabels(labels, colors);
    }

    /**
     * Fills the map from two bean lists keyed by each bean's time string: transformer values go
     * into slot 0 and basic-fee values into slot 1. When two beans share a time in the same list,
     * the later one wins. Times that match no label stay in the map but are never drawn. Each of
     * the twelve outer passes writes the same values again, so the result equals one pass.
     */
    public final void mergeGraphData(LoadBasicFeeBarGraphResponse basicFeeBarGraphResponse) {

        dataByMonth = new HashMap<>();

        for (int i = 0; i < 12; i++) {

            if (basicFeeBarGraphResponse.getTransformerData() != null) {
                for (GraphBean bean : basicFeeBarGraphResponse.getTransformerData()) {
                    try {

                        String time = bean.getTime();
                        Float[] yArray;
                        if (dataByMonth.containsKey(time)) {
                            yArray = dataByMonth.get(time);
                        } else {
                            yArray = new Float[2];
                        }

                        // A bean with a null value adds nothing: its new pair is dropped, and an
                        // existing pair keeps its old slot value.
                        if (bean.getValue() != null) {
                            yArray[0] = bean.getValue();
                            dataByMonth.put(time, yArray);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (basicFeeBarGraphResponse.getBasicFeeData() != null) {
                for (GraphBean bean : basicFeeBarGraphResponse.getBasicFeeData()) {
                    try {

                        String time = bean.getTime();
                        Float[] yArray;
                        if (dataByMonth.containsKey(time)) {
                            yArray = dataByMonth.get(time);
                        } else {
                            yArray = new Float[2];
                        }

                        if (bean.getValue() != null) {
                            yArray[1] = bean.getValue();
                            dataByMonth.put(time, yArray);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // Gives every label at least an empty pair, so the chart builders can read any month.
        for (String time : monthLabels) {
            if (!dataByMonth.containsKey(time)) {
                dataByMonth.put(time, new Float[2]);
            }
        }

    }

    /**
     * Builds the transformer-capacity line from slot 0. Months without a value are skipped, so the
     * line joins only the months that have data, each at its own month's x index.
     */
    public final LineData createLineData() {
        LineData lineData = new LineData();

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < 12; i++) {
            Float value = dataByMonth.get(monthLabels.get(i))[0];
            if (value != null) {
                // Using i as the x index keeps each point aligned with the bar of the same month.
                Entry entry = new Entry(value, i);
                entry.setData(new ChartEntryData(dataByMonth.get(monthLabels.get(i)), lineColors, "", 0));
                values.add(entry);
            }

        }

        LineDataSet lineDataSet = new LineDataSet(values, "Line DataSet");

        lineDataSet.setColor(Color.rgb(255, 206, 80));
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleColor(Color.rgb(255, 206, 80));
        lineDataSet.setCircleRadius(5f);
        lineDataSet.setFillColor(Color.rgb(240, 238, 70));
        lineDataSet.setDrawCubic(true);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setValueTextColor(Color.rgb(255, 206, 80));

        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        lineData.addDataSet(lineDataSet);

        return lineData;
    }

}
