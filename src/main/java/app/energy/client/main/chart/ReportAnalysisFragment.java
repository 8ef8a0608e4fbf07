/*
 * Shows a demand report for one measure point of the current project. Loading is a chain of
 * callbacks. First the measure-point list is fetched and its first entry is selected. Then that
 * month's summary is requested for the selected date. When the summary call ends, a one-thread
 * scheduled executor starts and requests the selected day's demand curve every five minutes,
 * drawing it as a line chart. The date and measure-point dialogs re-enter this chain and share the
 * selected-date, last-month and selected-point fields, which all depend on onAttach and initViews
 * having run first.
 */
package app.energy.client.main.chart;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.garbemex.smarterenergy.allpublic.widget.LineChartLabelView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DayDemandResponse;
import com.garbemex.smarterenergy.protocols.bean.response.MonthSaveTarifResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import app.api.DayDemandCallback;
import app.api.DayDemandLoadRequest;
import app.api.MonthSaveTarifApi;
import app.api.MonthSaveTarifCallback;
import app.api.RegionFactoryCall;
import app.api.RegionFactoryListener;
import app.base.BaseContentFragment;
import app.chart.view.LimitLineBuilder;
import app.chart.view.LineChartConfigurator;
import app.chart.view.LineChartUtils;
import app.chart.view.LineDataSetBuilder;
import app.ids.AppSession;
import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.ui.dialog.DayPickerDialog;
import app.ui.dialog.PointerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportAnalysisFragment extends BaseContentFragment implements RegionFactoryListener,
        DayDemandCallback, MonthSaveTarifCallback {

    /**
     * Sends the day-demand curve request from refreshTask; its results arrive in
     * onDayDemandStarted, onDayDemandLoaded and onDayDemandFailed.
     */
    public DayDemandLoadRequest monthDemandPresenter;
    /**
     * Requests the monthly summary; its callbacks fill the four summary texts and then always call
     * startAutoRefresh, whether the call succeeded or failed.
     */
    public MonthSaveTarifApi measurePointPresenter;

    /**
     * Set by startAutoRefresh and cleared when a day-demand response or failure arrives; while it
     * is true, onDayDemandStarted clears the old curve.
     */
    public boolean autoRefreshing;

    /**
     * The month is 1-based, because onAttach adds 1 to Calendar.MONTH and the date dialog's result
     * is stored as given.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;

    /**
     * Year and month of the last monthly-summary request; timeRangeListener compares them to
     * decide whether a new summary is needed.
     */
    public int lastSelectedYear;
    public int lastSelectedMonth;

    /**
     * Rebuilt on every startAutoRefresh, and shut down and nulled in onDetach.
     */
    public ScheduledThreadPoolExecutor refreshExecutor;

    /**
     * Stays null until a non-empty list loads; until then, a click on the measure-point row
     * retries the load instead of opening the chooser.
     */
    public List<RegionFactoryResponse> measurePoints;
    public RegionFactoryResponse selectedMeasurePoint;

    /**
     * Loads the measure-point list; onRegionFactoryLoaded then starts the rest of the chain.
     */
    public RegionFactoryCall dayDemandPresenter;

    public TextView measurePointText;

    public TextView demandPlanText;
    public TextView saveFeeText;
    public TextView currentMonthMaxValueText;
    public TextView currentMonthMaxTimeText;

    public LineChart lineChart;
    public LineChartLabelView chartLabelView;
    public TextView timeRangeText;

    /**
     * Assigned in lazyLoad, so texts set before lazyLoad runs are given null.
     */
    public String placeholderText;

    public static ReportAnalysisFragment newInstance() {
        ReportAnalysisFragment viewAnalysisFragment = new ReportAnalysisFragment();
        return viewAnalysisFragment;
    }


    @Override
    public void initData() {

    }

    @Override
    public void onVisible() {
        // Reloads only while the inherited initialized flag is set, then clears it so the next
        // visibility change does not reload again.
        if (!initialized) return;
        reloadData();
        initialized = false;
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void lazyLoad() {
        // Set before any request is sent, so every later callback can fill empty values with it.
        placeholderText = getString(StringRes.placeholder2);
        timeRangeText.setText(context.getString(StringRes.format_time_day, selectedYear, selectedMonth, selectedDay));
        if (AppSession.getInstance().getCurrentProject() == null || AppSession.getInstance().getCurrentProject().getProjectId() == null) {
            showToastResource(StringRes.no_project_info);
        } else {
            // Without a project, only a toast is shown and no measure points, summary or curve are
            // ever requested.
            dayDemandPresenter.queryRegionFactory(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(),
                    5);
        }
        initialized = false;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_report_analysis;
    }

    @Override
    public void initViews(View viewInput) {
        demandPlanText = (TextView) viewInput.findViewById(ResourceIds.text_report_analysis_demand_plan);
        saveFeeText = (TextView) viewInput.findViewById(ResourceIds.text_report_analysis_save_fee);
        currentMonthMaxValueText = (TextView) viewInput.findViewById(ResourceIds.text_report_analysis_current_month_max_value);
        currentMonthMaxTimeText = (TextView) viewInput.findViewById(ResourceIds.text_report_analysis_current_month_max_time);

        lineChart = (LineChart) viewInput.findViewById(ResourceIds.line_report_analysis);
        chartLabelView = (LineChartLabelView) viewInput.findViewById(ResourceIds.label_line_chart_report);
        // The chart shows the empty-text string until renderDayDemandChart gives it data.
        lineChart.setNoDataText(getString(StringRes.empty));
        timeRangeText = (TextView) viewInput.findViewById(ResourceIds.text_report_analysis_time_range);

        measurePointText = (TextView) viewInput.findViewById(ResourceIds.text_report_analysis_measure_point_selected);

        ((RelativeLayout) viewInput.findViewById(ResourceIds.layout_report_analysis_time_range))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on the current selection, and its result goes to
                        // timeRangeListener.
                        DayPickerDialog dayPicker = new DayPickerDialog(context,
                                timeRangeListener, selectedYear, selectedMonth, selectedDay);
                        dayPicker.show();
                    }
                });

        ((RelativeLayout) viewInput.findViewById(ResourceIds.layout_report_analysis_measure_point)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the list is loaded, a click opens the chooser with the current selection
                // marked; otherwise the click tries to load the list again.
                if (measurePoints != null) {
                    new PointerDialog(context, measurePoints, measurePointListener, selectedMeasurePoint).show();
                    return;
                }
                if (AppSession.getInstance().getCurrentProject() == null || AppSession.getInstance().getCurrentProject().getProjectId() == null) {
                    showToastResource(StringRes.no_project_info);
                } else {
                    dayDemandPresenter.queryRegionFactory(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(), 5);
                }
            }
        });
    }

    @Override
    public void initListeners() {

    }

//region 父类方法

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Calendar calendar = Calendar.getInstance();
        // Zero marks that no monthly summary has been requested; onRegionFactoryLoaded replaces
        // these values before any date comparison can matter.
        lastSelectedYear = 0;
        lastSelectedMonth = 0;
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The request objects are created here, so every network call in this fragment needs
        // onAttach to have run first.
        dayDemandPresenter = new RegionFactoryCall(hostApp, this, this);
        monthDemandPresenter = new DayDemandLoadRequest(hostApp, this, this);
        measurePointPresenter = new MonthSaveTarifApi(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dayDemandPresenter.notifyCallback();
        monthDemandPresenter.notifyCallback();
        measurePointPresenter.notifyCallback();
        // Shutting the executor down cancels its periodic refreshTask, so no further run calls
        // getActivity() after the fragment is detached.
        if (refreshExecutor != null) {
            refreshExecutor.shutdown();
            refreshExecutor = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes shown and the inherited initialized flag is set.
        if (hidden || !initialized) return;
        initialized = false;
        reloadData();
    }

//endregion

//region 网络回调

    @Override
    public void onRegionFactoryFailed(Number requestId, ProtocolException e) {
        dismissLoadingDialog();
    }

    @Override
    public void onRegionFactoryLoaded(Number requestId, List<RegionFactoryResponse> responses) {
        dismissLoadingDialog();
        // On an empty list the measure-point text is cleared, but any earlier measurePoints and
        // selectedMeasurePoint are kept.
        if (responses == null || responses.isEmpty()) {
            showToastResource(StringRes.empty_measure_list);
            measurePointText.setText(null);
            return;
        }
        measurePoints = responses;
        // The first point is selected by default, and its month is recorded before the summary
        // request so a later date pick in the same month skips the summary.
        selectedMeasurePoint = responses.get(0);
        measurePointText.setText(selectedMeasurePoint.getMeasurePoint());
        lastSelectedYear = selectedYear;
        lastSelectedMonth = selectedMonth;
        measurePointPresenter.requestMonthSaveTarif(AppSession.getInstance().getUserId(), selectedMeasurePoint.getMeasurePoint(),
                selectedYear, selectedMonth, selectedDay);
    }

    @Override
    public void onRegionFactoryStarted() {
        showLoading();
    }

    @Override
    public void onDayDemandLoaded(DayDemandResponse response) {
        // The curve is drawn before autoRefreshing is cleared, so the flag stays true while the
        // chart updates.
        dismissLoadingDialog();
        renderDayDemandChart(response);
        autoRefreshing = false;
    }

    @Override
    public void onDayDemandFailed(ProtocolException e) {
        dismissLoadingDialog();
        autoRefreshing = false;
    }

    @Override
    public void onDayDemandStarted() {
        showLoading();
        // During an auto refresh, the old curve is removed as soon as the new request starts.
        if (autoRefreshing) {
            showLoading();
            lineChart.clear();
        }
    }

    @Override
    public void onMonthSaveTarifLoaded(MonthSaveTarifResponse response) {
        dismissLoadingDialog();
        // A null response keeps the placeholders set in onMonthSaveTarifStarted, but auto refresh
        // still starts below.
        if (response != null) {
            demandPlanText.setText(getString(StringRes.demand_with_unit,
                    (response.getDemandPlan() == null) ? placeholderText : String.format(Locale.getDefault(),
                            "%.02f", response.getDemandPlan().doubleValue())));
            // A negative saving is shown as zero. For example, -12.5 shows "0.00" and 3.456 shows
            // "3.46", while a null saving shows the placeholder instead.
            double saveTarif = (response.getSaveTarif() == null || response.getSaveTarif().doubleValue() < 0) ? 0
                    : response.getSaveTarif().doubleValue();
            saveFeeText.setText(getString(StringRes.yuan_unit,
                    (response.getSaveTarif() == null) ? placeholderText : String.format(Locale.getDefault(), "%.02f",
                            saveTarif)));
            currentMonthMaxValueText.setText(getString(StringRes.demand_with_unit,
                    (response.getMonthMaxDemand() == null) ? placeholderText : String.format(Locale.getDefault(),
                            "%.02f", response.getMonthMaxDemand().doubleValue())));
            currentMonthMaxTimeText.setText(response.getTime() == null ? placeholderText : response.getTime());
        }

        // The day curve is requested only after the summary call finishes, so summary and curve
        // always refer to the same point and date.
        startAutoRefresh();
    }

    @Override
    public void onMonthSaveTarifError(ProtocolException e) {
        dismissLoadingDialog();
        startAutoRefresh();
    }

    @Override
    public void onMonthSaveTarifStarted() {
        showLoading();
        // These texts are wrapped in the unit formats, unlike those in resetViews, which get the
        // bare placeholder.
        demandPlanText.setText(getString(StringRes.demand_with_unit, placeholderText));
        saveFeeText.setText(getString(StringRes.yuan_unit, placeholderText));
        currentMonthMaxValueText.setText(getString(StringRes.demand_with_unit, placeholderText));
        currentMonthMaxTimeText.setText(placeholderText);
    }
    //endregion

    // 监听

    public DayPickerDialog.DayListener timeRangeListener = new DayPickerDialog.DayListener() {
        @Override
        public void onDaySelected(int year, int month, int day) {
            selectedYear = year;
            selectedMonth = month;
            selectedDay = day;
            timeRangeText.setText(context.getString(StringRes.format_time_day, selectedYear,
                    selectedMonth, selectedDay));
            // The new date is stored and shown even when no point is selected; it is used as soon
            // as a point loads.
            if (selectedMeasurePoint == null) {
                showToastResource(StringRes.empty_measure_list);
                return;
            }
            // 同一月份只刷新当日需量，否则重新请求月度数据
            if (lastSelectedYear == selectedYear &&
                    lastSelectedMonth == selectedMonth) {
                startAutoRefresh();
            } else {
                lastSelectedYear = selectedYear;
                lastSelectedMonth = selectedMonth;
                measurePointPresenter.requestMonthSaveTarif(AppSession.getInstance().getUserId(), selectedMeasurePoint.getMeasurePoint(),
                        selectedYear, selectedMonth, selectedDay);
            }
        }

        @Override
        public void onDismiss() {
        }
    };

    public PointerDialog.OnPointerSelectListener measurePointListener = new PointerDialog.OnPointerSelectListener() {
        @Override
        public void onPointerSelected(RegionFactoryResponse region) {
            // Choosing a point always requests a new summary, even in the same month, because the
            // summary belongs to the point.
            measurePointText.setText(region.getMeasurePoint());
            selectedMeasurePoint = region;
            lastSelectedYear = selectedYear;
            lastSelectedMonth = selectedMonth;
            measurePointPresenter.requestMonthSaveTarif(AppSession.getInstance().getUserId(), selectedMeasurePoint.getMeasurePoint(),
                    selectedYear, selectedMonth, selectedDay);
        }
    };

    /**
     * Runs on the executor thread and posts the request to the UI thread, so the callbacks that
     * update views run there; it reads the selection fields on every run, so it always uses the
     * latest choice.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    monthDemandPresenter.sendDayDemand(AppSession.getInstance().getUserId(),
                            selectedMeasurePoint.getMeasurePoint(), selectedYear, selectedMonth, selectedDay);
                }
            });

        }
    };

    /**
     * 重新加载需要网络数据的视图
     */
    public void reloadData() {
        // The views are cleared before the project check, so the screen is emptied even when only
        // a toast follows.
        resetViews();
        if (AppSession.getInstance().getCurrentProject() == null || AppSession.getInstance().getCurrentProject().getProjectId() == null) {
            showToastResource(StringRes.no_project_info);
        } else {
            this.dayDemandPresenter.queryRegionFactory(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(),
                    5);
        }
    }

    public final void resetViews() {
        measurePointText.setText(null);
        demandPlanText.setText(placeholderText);
        saveFeeText.setText(placeholderText);
        currentMonthMaxValueText.setText(placeholderText);
        currentMonthMaxTimeText.setText(placeholderText);
        // Clearing the chart makes it show the empty-text string until a new curve arrives.
        lineChart.clear();
    }


    public final void startAutoRefresh() {
        // Without a selected point, no refresh is scheduled and any running executor keeps its old
        // schedule.
        if (selectedMeasurePoint == null) {
            showToastResource(StringRes.empty_measure_list);
            return;
        }

        autoRefreshing = true;
        // The old executor is shut down, which cancels its periodic task, so only one refresh loop
        // exists at a time. The new one runs refreshTask at once (delay 0) and then every 5
        // minutes.
        if (refreshExecutor == null) {
            refreshExecutor = new ScheduledThreadPoolExecutor(1);
        } else {
            refreshExecutor.shutdown();
            refreshExecutor = new ScheduledThreadPoolExecutor(1);
        }

        // 每5分钟刷新一次当日需量
        refreshExecutor.scheduleAtFixedRate(refreshTask, 0, 5, TimeUnit.MINUTES);
    }

    /**
     * Locale.US keeps '.' as the decimal separator on the y-axis whatever the device locale, while
     * the summary texts use the default locale.
     */
    public YAxisValueFormatter yAxisFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return String.format(Locale.US, "%.02f", value);
        }
    };

    /**
     * 渲染当日需量图表
     */
    public final void renderDayDemandChart(DayDemandResponse response) {
        // A missing response or graph leaves the chart as it is; with autoRefreshing set, it was
        // already cleared when the request started.
        if (response == null || response.getGraph() == null) return;
        List<String> labels = new ArrayList<>();
        labels.add(context.getString(StringRes.actual_require_label));
        List<Integer> labelColors = new ArrayList<>();
        labelColors.add(ContextCompat.getColor(context, ColorRes2.curve_line_color_2));

        // Each point's time is parsed as HH:mm only; the date part is ignored, so the result is a
        // minute of the day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        List<String> xValueList = new ArrayList<>();
        List<Entry> data1 = new ArrayList<>();

        // The step in minutes between x positions; it is 1 when the response gives none.
        int interval = 1;
        if (response.getInterval() == null) {
        } else {
            interval = response.getInterval().intValue();
        }

        // The loop walks the day in steps of interval minutes, from 0 to 1440 inclusive, and
        // consumes points in list order, so the graph must be sorted by time.
        int dataIndex = 0;
        DayDemandResponse.GraphBean bean;
        // 按间隔遍历一天的分钟数，时间匹配的数据点才加入曲线
        for (int minute = 0; minute <= 24 * 60; minute += interval) {
            // Each step gets an hour-number label, so there are 1440/interval+1 labels. With
            // interval 15 that is 97 labels, from "0" to "24".
            xValueList.add(String.format(Locale.getDefault(), "%d", minute / 60));
            // Once every point is consumed, the remaining steps only add labels.
            if (dataIndex >= response.getGraph().size()) continue;
            while (dataIndex < response.getGraph().size()) {
                bean = response.getGraph().get(dataIndex);
                try {
                    Calendar calendar = Calendar.getInstance();
                    // A null time becomes an empty string, which fails to parse; the catch then
                    // skips that point.
                    calendar.setTime(dateFormat.parse(bean.getTime() == null ? "" : bean.getTime()));
                    int pointMinute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

                    // A point is plotted only when its HH:mm time falls exactly on the current step; a
                    // later point waits for a later step, and an off-grid, repeated or out-of-order
                    // point is passed over.
                    if (pointMinute > minute) break;
                    dataIndex++;
                    // The x index is minute/interval. For example, with interval 15, "01:30" gives
                    // minute 90 and index 6. The last-entry check keeps a second point from being
                    // added at the same index.
                    if (pointMinute == minute && bean.getValue() != null
                            && (data1.isEmpty() || data1.get(data1.size() - 1).getXIndex() != minute / interval)) {
                        data1.add(new Entry(bean.getValue().floatValue(), minute / interval));
                    }
                } catch (ParseException e) {
                    // An unparsable time is skipped by advancing the index, so the loop cannot
                    // stall on it.
                    e.printStackTrace();
                    dataIndex++;
                }
            }
        }
        LineDataSetBuilder dataSetBuilder = new LineDataSetBuilder(data1, "", ContextCompat.getColor(context,
                ColorRes2.curve_line_color_2));
        dataSetBuilder.withCircleRadius(0.75F);
        LineDataSet dataSet = dataSetBuilder.getDataSet();

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        LineData chart1Data = new LineData(xValueList, dataSets);


        // A missing value builds a line at 0, but that line is only added to the chart when the
        // value is present.
        LimitLineBuilder baseLineBuilder = new LimitLineBuilder(response.getDemandBaseLine() == null ? 0 :
                response.getDemandBaseLine().floatValue(), context.getString(StringRes.base_line));
        baseLineBuilder.withColor(ContextCompat.getColor(context, ColorRes2.yellow));
        baseLineBuilder.withTextSize(10);
        LimitLine baseLimitLine = baseLineBuilder.getLimitLine();

        LimitLineBuilder overLineBuilder = new LimitLineBuilder(response.getDemandOverLine() == null ? 0 :
                response.getDemandOverLine().floatValue(), context.getString(StringRes.demand_over_line));
        overLineBuilder.withColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
        overLineBuilder.withTextSize(10);
        LimitLine overLimitLine = overLineBuilder.getLimitLine();

        List<LimitLine> limitLines = new ArrayList<>();
        if (response.getDemandBaseLine() != null) {
            limitLines.add(baseLimitLine);
        }
        if (response.getDemandOverLine() != null) {
            limitLines.add(overLimitLine);
        }

        LineChartConfigurator lineChartConfigurator = new LineChartConfigurator(context, lineChart);
        lineChartConfigurator.setValueFormatter(yAxisFormatter);
        lineChartConfigurator.setLegendEnabled(false);
        lineChartConfigurator.setLimitLines(limitLines);
        lineChartConfigurator.setZoomEnabled(false);
        // The marker gets the same interval as the x indexes so it can map an index back to its
        // time.
        lineChartConfigurator.setMarkerView(new InstallMarkerView(getActivity(), interval));
        // Integer arithmetic. For interval 15 this gives 7, so every 8th label is drawn, one every
        // two hours; for interval 1 it gives 119.
        lineChartConfigurator.setLabelsToSkip(60 * 2 / interval - 1);
        // The decision on automatic axis minimum is taken from the new data sets together with the
        // chart's current state.
        lineChartConfigurator.setAutoMinValue(LineChartUtils.isAxisMinAdjusted(dataSets, lineChart));
        // The visible x range is the full label count, so the whole day fits without scrolling,
        // since zoom is turned off above.
        lineChartConfigurator.setDataWithRange(chart1Data, xValueList.size());
        // The legend row is drawn by the separate label view, because the chart's own legend is
        // disabled above.
        chartLabelView.setLabels(labels, labelColors);
    }

}
