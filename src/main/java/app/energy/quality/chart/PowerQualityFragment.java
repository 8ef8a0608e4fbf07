/*
 * Shows power-quality data for the device and day selected in a shared MonitorHost, as a line or
 * bar chart plus a table of quality rows. newInstance stores the settings in arguments, onAttach
 * reads them back into fields, and initViews builds the views from those fields. lazyLoad and
 * onVisible call refresh, which sends two requests with the same point type, date text and device
 * id: a graph request and a table request. Graph results go to onEnergyQualityGraphLoaded, which
 * draws whichever chart is visible and records the device and date that isModelChanged later
 * compares against. Table results fill detailAdapter. setModel must run before any load, because
 * the loading paths read qualityModel without a null check.
 */
package app.energy.quality.chart;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.garbemex.smarterenergy.allpublic.widget.DynamicRow;
import com.garbemex.smarterenergy.allpublic.widget.LineChartLabelView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.GetEnergyQualityGraphDataResponse;
import com.garbemex.smarterenergy.protocols.bean.response.GetEnergyQualityTableDataResponse;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import app.api.EnergyQualityCallback;
import app.api.EnergyQualityGraphListener;
import app.api.EnergyQualityGraphTask;
import app.api.EnergyQualityRequest;
import app.ids.AppSession;
import app.mobile.client.ui.R;
import app.base.BaseContentFragment;
import app.monitor.MonitorHost;
import app.alarm.AlarmRefreshable;
import app.scada.ui.TimeSlotUtils;
import app.chart.view.BarChartHelper;
import app.chart.view.BarDataSetBuilder;
import app.chart.view.ChartEntryData;
import app.chart.view.LineChartConfigurator;
import app.chart.view.LineChartMarkerView;
import app.chart.view.LineDataSetBuilder;
import app.chart.view.LineMarkerView;
import app.ui.dialog.DayPickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PowerQualityFragment extends BaseContentFragment implements
    AlarmRefreshable,
    EnergyQualityGraphListener,
    EnergyQualityCallback {
    /**
     * pointType is 1-based: initViews shows entry pointType-1 of the point type string array, and
     * the same value goes unchanged into both requests.
     */
    public int pointType;

    /**
     * The column count and titles are handed to the header row as they are; chartType 2 selects
     * the bar chart and any other value selects the line chart.
     */
    public int tableColumnCount;
    public String[] tableTitles;
    public int chartType;

    /**
     * When false, the date picker label is hidden, and its click listener cannot be reached.
     */
    public boolean showTime;

    public LineChartLabelView labelView;
    public LineChart lineChart;
    public BarChart barChart;
    public TextView unitView;
    public PowerQualityAdapter detailAdapter;
    public TextView timeView;
    /**
     * Both presenters are created in initData, and this fragment is the listener and callback for
     * each.
     */
    public EnergyQualityGraphTask linePresenter;
    public EnergyQualityRequest barPresenter;

    /**
     * device and lastPointer hold the selected device and date text at the last graph response;
     * isModelChanged compares them with the model's current state.
     */
    public ProjectPointerResponseV2.DevicesBean device;
    public String lastPointer;


    /**
     * Shared selection state (device, date and date text) that every load, picker and label reads.
     */
    public MonitorHost qualityModel;

    /**
     * The bundle keys here must match the ones readArguments looks for; any key it does not find
     * leaves the field at its default.
     */
    public static PowerQualityFragment newInstance(int type, int tableColumnCount,
        String[] tableColumnTexts, int chartType, boolean showTime) {
        PowerQualityFragment fragment = new PowerQualityFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("tableColumn", tableColumnCount);
        args.putStringArray("tableTitle", tableColumnTexts);
        args.putInt("chartType", chartType);
        args.putBoolean("showTime", showTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Both presenters get the same host app and this fragment for both roles, so their results
        // come back through the callback methods below.
        linePresenter = new EnergyQualityGraphTask(hostApp, this, this);
        barPresenter = new EnergyQualityRequest(hostApp, this, this);
    }

    @Override
    public void initListeners() {
        // The picker opens on the model's current year, month and day, and the choice comes back
        // through timeSelectListener.
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DayPickerDialog dlg = new DayPickerDialog(context, timeSelectListener,
                    qualityModel.getYear(),
                    qualityModel.getMonth(), qualityModel.getDay());
                dlg.show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_power_quality_base;
    }

    @Override
    public void initViews(View v) {
        TextView qualityTypeTagView = v.findViewById(R.id.text_point_type_tag);
        // pointType 1 shows the first string; a pointType of 0, the default when the argument is
        // missing, would index out of range.
        qualityTypeTagView.setText(getResources().getStringArray(R.array.power_quality_point_type)[pointType-1]);

        timeView = v.findViewById(R.id.text_time_choose);
        timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        unitView = v.findViewById(R.id.text_unit1);

        labelView = v.findViewById(R.id.label_line_chart_load);
        // The label toggles only act on line data sets, so they are disabled when the bar chart is
        // shown.
        labelView.setEnabled(chartType != 2);

        lineChart = v.findViewById(R.id.line_chart_curve);
        lineChart.setNoDataText(getString(R.string.empty));

        barChart = v.findViewById(R.id.bar_chart_curve);
        barChart.setNoDataText(getString(R.string.empty));

        // This must run before any graph response arrives, because onEnergyQualityGraphLoaded
        // draws only the chart that is visible at that time.
        updateChartVisibility();

        final DynamicRow headers = v.findViewById(
            R.id.layout_curve_detail_header);
        headers.setColumnAndTexts(tableColumnCount, tableTitles);

        RecyclerView list = v.findViewById(R.id.recycler_curve_detail);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
            getActivity(),
            DividerItemDecoration.VERTICAL);

        // If the drawable cannot be loaded, the decoration keeps its default divider.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.shape_horizontal_divider);
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }

        list.addItemDecoration(itemDecoration);
        detailAdapter = new PowerQualityAdapter();
        list.setAdapter(detailAdapter);
    }

    /**
     * Each key is read only when present, so a missing key leaves the field at its Java default
     * (0, null or false).
     */
    public final void readArguments() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("type")) {
                pointType = bundle.getInt("type");
            }
            if (bundle.containsKey("tableColumn")) {
                tableColumnCount = bundle.getInt("tableColumn");
            }
            if (bundle.containsKey("tableTitle")) {
                tableTitles = bundle.getStringArray("tableTitle");
            }
            if (bundle.containsKey("chartType")) {
                chartType = bundle.getInt("chartType");
            }
            if (bundle.containsKey("showTime")) {
                showTime = bundle.getBoolean("showTime");
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reading the arguments here fills the fields before initViews needs pointType, chartType,
        // showTime and the table settings.
        readArguments();
    }

    /**
     * Without a project or a selected device, only the charts are cleared and the table keeps its
     * old rows. A device with no id is still requested, with a null id.
     */
    public final void loadData() {
        if (AppSession.getInstance().getCurrentProject() == null) {
            clearCharts();
            return;
        }

        if (qualityModel.getSelectedDevice() == null) {
            clearCharts();
            return;
        }

        Long deviceUserId = null;
        if (qualityModel.getSelectedDevice().getDeviceId() != null) {
            deviceUserId = qualityModel.getSelectedDevice().getDeviceId().longValue();
        }

        // The date text is read once, so both requests use the same date even if the model changes
        // between the two calls.
        final String dateTime = qualityModel.getDateText();
        linePresenter.requestEnergyQualityGraph(pointType, dateTime, deviceUserId);
        barPresenter.load(pointType, dateTime, deviceUserId);
    }

    /**
     * The device is compared by reference, so an equal but different object still counts as a
     * change. TextUtils.equals treats two nulls as equal, so before the first load this is false
     * when the model has no device and no date text.
     */
    public final boolean isModelChanged() {
        return device != qualityModel.getSelectedDevice()
            || !TextUtils.equals(lastPointer, qualityModel.getDateText());
    }

    /**
     * The unit text is reset to a dash placeholder and then hidden; the table is left as it is.
     */
    public final void clearCharts() {
        lineChart.clear();
        barChart.clear();
        unitView.setText(getString(R.string.format_unit, "-"));
        labelView.clearLabels();

        unitView.setVisibility(View.INVISIBLE);
    }

    public final void updateChartVisibility() {
        if (chartType == 2) {
            lineChart.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
        } else {
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        }
    }

    /**
     * A chosen day only updates the model and the label, without loading. The new date text makes
     * isModelChanged true, so the next onVisible call reloads.
     */
    public DayPickerDialog.DayListener timeSelectListener = new DayPickerDialog.DayListener() {
        @Override
        public void onDismiss() {
        }

        @Override
        public void onDaySelected(int year, int month, int day) {
            qualityModel.setDate(year, month, day);
            updateTimeText();
        }
    };

    /**
     * Unlike onVisible, this always refreshes, whether or not the model changed.
     */
    @Override
    public void lazyLoad() {
        if (initialized) {
            initialized = false;
        }
        updateTimeText();
        refresh();
    }

    @Override
    public void onInvisible() {

    }

    public void setModel(MonitorHost model) {
        this.qualityModel = model;
    }

    /**
     * With no device selected, both the charts and the table are emptied; with a device, loadData
     * handles the empty cases.
     */
    @Override
    public void refresh() {
        if (qualityModel.getSelectedDevice() != null) {
            loadData();
        } else {
            clearCharts();
            detailAdapter.setItems(null);
        }
    }

    /**
     * timeView is null until initViews has run, so the guard lets this be called earlier without
     * failing.
     */
    public final void updateTimeText() {
        if (timeView != null) {
            timeView.setText(getString(R.string.format_time_day,
                qualityModel.getYear(),
                qualityModel.getMonth(), qualityModel.getDay()));
        }
    }

    /**
     * Reloads only when the device or the date text differs from the last graph response, so
     * flipping visibility alone causes no new requests.
     */
    @Override
    public void onVisible() {
        if (isModelChanged()) {
            refresh();
            initialized = false;
        }
    }

    /**
     * Bar colors are cycled by index, for example index 4 gives 4 % 3 = 1, the second color.
     */
    public static final Integer[] LINE_COLORS = {
        Color.rgb(0xff, 0xfc, 0x38),
        Color.rgb(0x67, 0xfe, 0x40),
        Color.rgb(0xff, 0x5d, 0x41)
    };

    public static int getLineColor(int index) {
        return LINE_COLORS[index % LINE_COLORS.length];
    }

    /**
     * Locale.US keeps a dot as the decimal separator, for example 3.14159 becomes "3.14".
     */
    public YAxisValueFormatter yAxisFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return String.format(Locale.US, "%.02f", value);
        }
    };

    /**
     * Draws one bar series per point over fixed x labels. Each bar carries the values of every
     * point at its x label, so the marker can show all points for one position.
     */
    public final void drawBarChart(@NonNull List<GetEnergyQualityGraphDataResponse.GraphListsBean> graphLists) {
        List<String> labels = new ArrayList<String>();
        List<Integer> labelColors = new ArrayList<Integer>();

        final ArrayList<String> xVals = new ArrayList<String>();
        // This gives seven labels: 3, 5, 7, 9, 11, 13 and 15.
        for (int i = 3; i <= 15; i = i + 2) {
            String time = String.valueOf(i);
            xVals.add(time);
        }

        // Maps a time label to one value per point. For example, with two points and values "1.2"
        // and "3.4" at time 5, the entry "5" holds [1.2, 3.4].
        Map<String, Float[]> valueAry = new HashMap<String, Float[]>();
        for (int i = 0; i < graphLists.size(); i++) {
            if (graphLists.get(i).getData() != null) {
                for (GetEnergyQualityGraphDataResponse.GraphListsBean.DataBean data :
                    graphLists.get(i).getData()) {
                    try {
                        String time = String.valueOf(data.getTime());
                        Float[] numbers = null;
                        if (valueAry.containsKey(time)) {
                            numbers = valueAry.get(time);
                        } else {
                            numbers = new Float[graphLists.size()];
                        }
                        // A null value leaves that point's slot null and does not store the array,
                        // so a time with only null values gets no map entry here.
                        if (data.getValue() != null) {
                            numbers[i] = Float.parseFloat(
                                data.getValue());
                            valueAry.put(time, numbers);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // Every x label gets an array, even an all-null one, so each bar's ChartEntryData below
        // has values to show.
        for (String value : xVals) {
            if (!valueAry.containsKey(value)) {
                valueAry.put(value, new Float[graphLists.size()]);
            }

        }
        List<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < graphLists.size(); i++) {
            colors.add(getLineColor(i));
        }

        List<List<BarEntry>> yValues = new ArrayList<>();

        // For each x position the point's data is scanned for a matching time. A match gives a bar
        // with the parsed value; reaching the last item without a match gives a zero bar. A match
        // whose value does not parse leaves that position without a bar, and a point with an empty
        // data list gets no bars.
        for (int i = 0; i < graphLists.size(); i++) {
            List<BarEntry> entries = new ArrayList<BarEntry>();
            for (int p = 0; p < xVals.size(); p++) {
                for (int j = 0; j < graphLists.get(i).getData().size(); j++) {
                    if (TextUtils.equals(
                        String.valueOf(graphLists.get(i).getData().get(j).getTime()),
                        xVals.get(p))) {
                        try {
                            float value = Float.parseFloat(
                                graphLists.get(i).getData().get(j).getValue());
                            BarEntry barEntry = new BarEntry(value, p);

                            ChartEntryData data = new ChartEntryData(valueAry.get(xVals.get(p)),
                                colors, graphLists.get(0).getUnit(), 0);
                            barEntry.setData(data);
                            entries.add(barEntry);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    } else if (j == graphLists.get(i).getData().size() - 1) {
                        BarEntry barEntry = new BarEntry(0, p);

                        ChartEntryData data = new ChartEntryData(valueAry.get(xVals.get(p)),
                            colors, graphLists.get(0).getUnit(), 0);
                        barEntry.setData(data);
                        entries.add(barEntry);
                    }
                }
            }
            labels.add(graphLists.get(i).getPointTypeDesc());
            labelColors.add(getLineColor(i));
            yValues.add(entries);
        }

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        for (int i = 0; i < yValues.size(); i++) {
            BarDataSetBuilder dataSetBuilder = new BarDataSetBuilder(yValues.get(i), "");
            dataSetBuilder.setColor(getLineColor(i));
            dataSetBuilder.setBarSpace(5f);
            dataSetBuilder.setDrawValues(false);
            dataSets.add(dataSetBuilder.getDataSet());
        }
        BarData barData = new BarData(xVals, dataSets);
        barData.setGroupSpace(60f);
        BarChartHelper barChartHelper = new BarChartHelper(context, barChart);
        barChartHelper.setLeftAxisFormatter(yAxisFormatter);
        barChartHelper.setLeftAxisMin(0f);
        barChartHelper.setLegendEnabled(false);
        barChartHelper.setMarkerView(new LineChartMarkerView(context, xVals));
        barChartHelper.setBarData(barData, 22f);
        // The labels and colors line up with the data sets by index, since all three are filled in
        // the same point order.
        labelView.setLabels(labels, labelColors);
    }

    //region Callbacks

    @Override
    public void onEnergyQualityGraphLoaded(GetEnergyQualityGraphDataResponse response) {
        dismissLoadingDialog();
        // The snapshot is taken before the response is checked, so an empty or null response still
        // counts as a completed load for isModelChanged.
        device = qualityModel.getSelectedDevice();
        lastPointer = qualityModel.getDateText();
        // Only a non-empty graph list is drawn, and the unit shown comes from the first point.
        if (response != null && response.getGraphLists() != null
            && !response.getGraphLists().isEmpty()) {
            unitView.setVisibility(View.VISIBLE);
            unitView.setText(getString(R.string.format_unit,
                response.getGraphLists().get(0).getUnit()));

            if (barChart.getVisibility() == View.VISIBLE) {
                drawBarChart(response.getGraphLists());
            }

            if (lineChart.getVisibility() == View.VISIBLE) {
                drawLineChart(lineChart, labelView,
                    response.getGraphLists(), response.getGraphLists().get(0).getUnit());
            }
        } else {
            clearCharts();
        }
    }


    @Override
    public void onEnergyQualitySucceeded(GetEnergyQualityTableDataResponse response) {
        // The rows are copied into a new list, so adding the summary row does not change the
        // response's own list. When the response has a name, a row with that name and the overall
        // quality state is added after the table rows.
        if (response != null) {
            List<GetEnergyQualityTableDataResponse.TableListBean> beans = new ArrayList<>(
                response.getTableList());
            if (response.getName() != null) {
                GetEnergyQualityTableDataResponse.TableListBean bean = new GetEnergyQualityTableDataResponse.TableListBean();
                bean.setName(response.getName());
                bean.setState(response.getQualityState());
                beans.add(bean);
            }
            detailAdapter.setItems(beans);
        } else {
            detailAdapter.setItems(null);
        }
    }

    @Override
    public void onEnergyQualityStarted() {

    }

    /**
     * A graph error clears only the charts; the table is emptied separately in
     * onEnergyQualityFailed.
     */
    @Override
    public void onError(ProtocolException e) {
        dismissLoadingDialog();
        clearCharts();
    }

    @Override
    public void onEnergyQualityFailed(ProtocolException e) {
        detailAdapter.setItems(null);
    }

    @Override
    public void onEnergyQualityGraphStart() {
        showLoading();
    }

    /**
     * Draws one line per point over the day's time slots built by TimeSlotUtils at a 15-minute
     * step. Each point's data is placed on the slot whose index equals its minute of the day
     * divided by 15.
     */
    public void drawLineChart(LineChart lineChart, LineChartLabelView labelView, List<GetEnergyQualityGraphDataResponse.GraphListsBean> graphLists, String unit) {
        if (graphLists == null || graphLists.size() <= 0) {
            clearCharts();
            return;
        }
        List<String> labels = new ArrayList<String>();
        List<Integer> labelColors = new ArrayList<Integer>();
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

        List<String> times = TimeSlotUtils
            .buildTimeSlotsForDate(qualityModel.getYear(), qualityModel.getMonth(),
                qualityModel.getDay(), 15);

        Locale locale = Locale.getDefault();
        // Times are parsed from the string form of each data item's time, in the pattern year,
        // month, day, hour, minute.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", locale);

        // 15-minute slot index of the day -> value of every point in that slot
        final SparseArray<Float[]> valueAry = new SparseArray<>();
        for (int i = 0; i < graphLists.size(); i++) {
            GetEnergyQualityGraphDataResponse.GraphListsBean graphsBean = graphLists.get(i);
            if (graphsBean != null && graphsBean.getData() != null && !graphsBean.getData()
                .isEmpty()) {
                for (int k = 0; k < graphsBean.getData().size(); k++) {
                    GetEnergyQualityGraphDataResponse.GraphListsBean.DataBean dataBean = graphsBean.getData()
                        .get(k);
                    if (dataBean != null && dataBean.getTime() != null) {
                        try {
                            Calendar calendar = Calendar.getInstance();
                            String time = dataBean.getTime() == null ? "" : dataBean.getTime().toString();
                            calendar.setTime(sdf.parse(time));
                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            int minute = calendar.get(Calendar.MINUTE);
                            hour = hour * 60 + minute;
                            // Only quarter-hour times are kept. For example, 09:30 gives 9*60+30 =
                            // 570 minutes, which is slot 38; 09:31 is dropped.
                            if (hour % 15 == 0) {
                                Float[] numbers = null;
                                if (valueAry.get(hour / 15) != null) {
                                    numbers = valueAry.get(hour / 15);
                                } else {
                                    numbers = new Float[graphLists.size()];
                                }
                                if (dataBean.getValue() != null) {
                                    numbers[i] = Float.parseFloat(
                                        dataBean.getValue());
                                    valueAry.put(hour / 15, numbers);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // These are the values from getCurveLineColorWithSpecial; the loop below passes the same
        // values to ContextCompat.getColor to get the line and label colors.
        List<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < graphLists.size(); i++) {
            colors.add(TimeSlotUtils.getCurveLineColorWithSpecial(i));
        }

        for (int i = 0; i < graphLists.size(); i++) {
            GetEnergyQualityGraphDataResponse.GraphListsBean bean = graphLists.get(i);
            List<Entry> entries = new ArrayList<Entry>();
            // p walks the day's slots, n walks the point's data; n only moves on when a data item is used or skipped
            for (int p = 0, n = 0; p < times.size(); p++) {
                if (bean.getData() == null || n >= bean.getData().size()) {
                    continue;
                }
                GetEnergyQualityGraphDataResponse.GraphListsBean.DataBean data = bean.getData().get(n);
                try {
                    Calendar calendar = Calendar.getInstance();
                    String time = data.getTime() == null ? "" : data.getTime().toString();
                    calendar.setTime(sdf.parse(time));
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    hour = hour * 60 + minute;
                    if (hour % 15 != 0) {
                        n++;
                        continue;
                    }
                    if (p * 15 != hour) {
                        continue;
                    }
                    float value = Float.parseFloat(
                        bean.getData().get(n).getValue());
                    Entry entry = null;

                    // Each entry carries every point's values for slot p from valueAry, which can
                    // be null when no point has a value there.
                    ChartEntryData valueData = new ChartEntryData(valueAry.get(p), colors, unit, 15);
                    entry = new Entry(value, p, valueData);
                    entries.add(entry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                n++;
            }
            int index = TimeSlotUtils.getCurveLineColorWithSpecial(i);
            String valueDesc = graphLists.get(i).getPointTypeDesc();
            int color = ContextCompat.getColor(context, index);
            LineDataSetBuilder dataSetBuilder = new LineDataSetBuilder(entries, valueDesc, color);
            dataSetBuilder.withCircleRadius(0.75f);
            ILineDataSet dataSet = dataSetBuilder.getDataSet();
            dataSets.add(dataSet);

            labels.add(bean.getPointTypeDesc());
            labelColors.add(ContextCompat.getColor(context, index));
        }
        LineChartConfigurator builder = new LineChartConfigurator(context, lineChart);
        builder.setValueFormatter(yAxisFormatter);
        builder.setLegendEnabled(false);
        builder.setMarkerView(new LineMarkerView(context));
        builder.setLabelSpacing(4);

        // The x labels are the slot strings, so entry index p lines up with times.get(p).
        LineData data = new LineData(times, dataSets);
        builder.setData(data);

        labelView.setLabels(labels, labelColors);
        // A label toggle hides or shows the data set at the same index, then passes the set of all
        // hidden indexes to the marker so it reflects the current visibility before the chart is
        // redrawn.
        labelView.setOnLabelCheckChangeListener(new LineChartLabelView.OnLabelCheckChangeListener() {
            @Override
            public boolean onCheckChanged(int index, boolean checked) {

                dataSets.get(index).setVisible(checked);
                MarkerView markerView = lineChart.getMarkerView();
                if (markerView instanceof LineMarkerView) {

                    LineMarkerView lineMarkerView = (LineMarkerView) markerView;
                    Set<Integer> hiddenIndexes = new HashSet<>();
                    for (int i = 0; i < dataSets.size(); i++) {
                        ILineDataSet dataSet = dataSets.get(i);
                        if (!dataSet.isVisible()) {
                            hiddenIndexes.add(i);
                        }
                    }

                    lineMarkerView.setLineState(hiddenIndexes);
                }
                lineChart.invalidate();


                // Returning true lets the label view accept the change.
                return true;
            }
        });
    }

    //endregion

    @Override
    public void onDestroy() {
        // Only the graph presenter is notified here; the table presenter gets no call.
        super.onDestroy();
        if (linePresenter != null) {
            linePresenter.notifyCallback();
        }

    }
}
