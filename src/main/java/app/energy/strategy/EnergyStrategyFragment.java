/*
 * Builds an energy strategy screen for a selected measuring point and day. It shows a five-minute
 * load curve with the hourly tariff price drawn over it, and a 24-hour bar chart of purchased
 * power before and after a simulated load shift, with a cost comparison. Data arrives through a
 * chain of callbacks. loadData uses a stored tariff list or requests one, the tariff callback
 * requests the energy curve, and the curve callbacks request per-hour power. onLoadPerHourLoaded
 * then computes the shifted power, the bar chart and the advice text. multiRateList,
 * monthUsePower, optimizeUsePowerList and compareBean are shared by these steps; resetCharts
 * clears the first three before each load, and selection changes rerun refreshAll on the data
 * already held.
 */
package app.energy.strategy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.allpublic.pelviria.elccharge.energy.MultiRateSetActivity;
import com.garbemex.smarterenergy.allpublic.pelviria.view.TotalElcViewCompare;
import com.garbemex.smarterenergy.allpublic.widget.LineChartLabelView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyCompareBean;
import com.garbemex.smarterenergy.protocols.bean.response.GraphBean;
import com.garbemex.smarterenergy.protocols.bean.response.GraphBeanWrap;
import com.garbemex.smarterenergy.protocols.bean.response.LoadMultiRateOfDayBean;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import app.util.PreferenceUtil;
import app.ids.ArrayRes;
import app.ids.ColorRes2;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import analysis.base.AnalysisBaseFragment;
import app.util.DateUtils;
import app.util.ViewUtils;
import app.scada.ui.TimeSlotUtils;
import app.chart.view.BarChartHelper;
import app.chart.view.ChartEntryData;
import app.chart.view.LineChartConfigurator;
import app.chart.view.LineChartMarkerView;
import app.chart.view.LineDataSetBuilder;
import app.chart.view.LineMarkerView;
import app.ui.dialog.DayPickerDialog;
import app.ui.dialog.MonitorPointerDialog;
import app.ui.dialog.PointerDialog;
import app.api.GraphListener;
import app.api.LoadEnergyCurveCall;
import app.api.LoadMultiRateCallback;
import app.api.LoadMultiRateOfDayRequest;
import app.api.LoadPerHourListener;
import app.api.LoadPerHourTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 能耗策略
 */

public class EnergyStrategyFragment extends AnalysisBaseFragment implements GraphListener, LoadMultiRateCallback,
        LoadPerHourListener {

    /**
     * Colours for the two bar series, before and after optimisation, also used for their labels.
     */
    private static final Integer[] COLORS = {Color.parseColor("#FFCE50"), Color.parseColor("#2F9DF1")};

    /**
     * Cycles through COLORS by modulo, so selection 0 gives the first colour, 1 the second and 2
     * the first again.
     */
    private static int getColor(int selection) {
        return COLORS[selection % COLORS.length];
    }


    private TextView timeText;
    private TextView roomNumText;
    private LineChart loadChart;
    private LineChartLabelView loadLabelView;

    private TextView priceSetText;
    private TextView loadRateText;
    private TextView optimizeText;
    private TextView adviceText;
    private BarChart optimizeChart;
    private LineChartLabelView optimizeLabelView;
    private TotalElcViewCompare totalView;

    /**
     * Request objects are created in onAttach and given notifyCallback in onDetach, so they only
     * exist while the fragment is attached.
     */
    private LoadEnergyCurveCall multiRatePresenter;
    private LoadMultiRateOfDayRequest tariffPresenter;
    private LoadPerHourTask usePowerPresenter;

    /**
     * totalLoadList holds the energy curve for the load chart. multiRateList holds the hourly
     * tariff, whose entries carry a type and a price. monthUsePower holds the purchased power for
     * each hour.
     */
    private List<GraphBean> totalLoadList;
    private List<LoadMultiRateOfDayBean> multiRateList;
    private List<GraphBean> monthUsePower;

    /**
     * loadRateOptions holds labels of the form prefix plus "N%", and loadRateIndex points at the
     * chosen one. updateOptimizedUsePower parses the percentage back out of that label.
     */
    private List<String> loadRateOptions;
    private int loadRateIndex;
    /**
     * optimizeTypeIndex 0 makes hours of type 3 receive the shifted load; any other index makes
     * type 2 the target.
     */
    private List<String> optimizeTypes;
    private int optimizeTypeIndex;
    /**
     * Result of updateOptimizedUsePower, one GraphBean per hour. It is drawn as the second bar
     * series.
     */
    private List<GraphBean> optimizeUsePowerList;

    /**
     * Forwards a point picked in PointerDialog to the host callback, which owns the selected
     * point.
     */
    private PointerDialog.OnPointerSelectListener regionListener = new PointerDialog.OnPointerSelectListener() {
        @Override

        public void onPointerSelected(RegionFactoryResponse pointer) {
            callback.setSelectedPoint(pointer);
        }
    };
    /**
     * Formats axis values with two decimals in Locale.US, so the decimal separator is always a dot
     * whatever the device locale.
     */
    private YAxisValueFormatter valueFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return String.format(Locale.US, "%.02f", value);
        }
    };

    /**
     * Keyed by "HH:00" labels; each value is a two-slot array of before power at [0] and after
     * power at [1], either of which may be null.
     */
    private Map<String, Float[]> valuesMap;
    private List<Integer> colorList;
    private ArrayList<String> timeLabels;

    public static EnergyStrategyFragment newInstance() {
        return new EnergyStrategyFragment();
    }

    /***
     * 每小时优化购电量修改
     * @param originBeans 每小时的实际的购电量
     */
    private void updateOptimizedUsePower(@Nullable List<GraphBean> originBeans) {
        // With no tariff there is nothing to shift, so the optimised series is just the original
        // hourly power and compareBean is left as it was.
        if (multiRateList == null) {
            optimizeUsePowerList = monthUsePower;
            return;
        }
        if (originBeans == null) {
            return;
        }
        // Both loops below index hours 0 to 23 directly, so both lists must hold exactly 24
        // entries; otherwise the method returns and optimizeUsePowerList and compareBean keep
        // their previous values.
        if (originBeans.size() != 24) {
            Log.i("testtest", "monthUsePower.size() != 24");
            return;
        }
        if (multiRateList.size() != 24) {
            Log.i("testtest", "mMultiRateList.size() != 24");
            return;
        }

        List<GraphBean> beans = new ArrayList<>(); //转换后的每小时的购电量
        List<GraphBean> targetList = new ArrayList<>();

        // Strips the label prefix and "%" and turns the rest into a keep fraction. For example
        // "…50%" gives 50, so rate = 0.5; "…100%" gives 0, which removes all load from shifted
        // hours. This relies on the same prefix string used in buildLoadRateOptions.
        float rate = 1.0f - Integer.parseInt(loadRateOptions.get(loadRateIndex)
                .replace(getString(StringRes.adjust_load_rate), "")
                .replace("%", ""))
                / 100.0f;
        float reduceSum = 0;

        Log.i("testtest", "optimizeRate：" + rate);

        int targetType = optimizeTypeIndex == 0 ? 3 : 2;
        Log.i("testtest", "targetType：" + targetType);

        for (int i = 0; i < 24; i++) {
            GraphBean bean = originBeans.get(i);
            // Copies the tariff type onto the caller's bean as well as the new one. Both callers
            // pass monthUsePower, so its types are set here before the before-cost loop uses them
            // as array indexes.
            bean.setType(multiRateList.get(i).getType());
            GraphBean pLocal = new GraphBean();
            pLocal.setTime(bean.getTime());
            pLocal.setType(multiRateList.get(i).getType());
            // Hours of type 0 or 1 are scaled by rate, and the removed amount goes into reduceSum.
            // For example, 10 at rate 0.5 keeps 5 and adds 5 to reduceSum; a null value counts as
            // 0.
            if (multiRateList.get(i).getType() == 0 || multiRateList.get(i).getType() == 1) {
                float value = bean.getValue() != null ? (bean.getValue() * rate) : 0f;
                reduceSum += (bean.getValue() != null ? bean.getValue() : 0) - value;
                pLocal.setValue(value);
            } else {
                // Hours of the target type are collected so the removed load can be added to them
                // later; hours of any other type keep their value unchanged.
                if (multiRateList.get(i).getType() == targetType) {
                    pLocal.setValue(bean.getValue());
                    targetList.add(pLocal);
                } else {
                    pLocal.setValue(bean.getValue());
                }
            }
            beans.add(pLocal);
        }

        // Spreads reduceSum evenly over the target hours; 12 removed across 3 target hours adds 4
        // to each. The pLocal objects are shared with beans, so this edits the optimised list
        // directly. If no hour has the target type, the removed amount is not added anywhere.
        if (targetList.size() > 0) {
            for (GraphBean bean : targetList) {
                bean.setValue((bean.getValue() != null ? bean.getValue() : 0) + (reduceSum / targetList.size()));
            }
        }


        Log.i("testtest", "mMonthUsePower：" + monthUsePower);
        Log.i("testtest", "optimizeUsePowerList：" + beans);
        optimizeUsePowerList = beans;


        EnergyCompareBean energyCompareBean = new EnergyCompareBean();
        Float mAheadTipValue = 0f;
        Float mAheadPeakValue = 0f;
        Float mAheadFlatValue = 0f;
        Float mAheadValleyValue = 0f;
        Float mAfterTipValue = 0f;
        Float mAfterPeakValue = 0f;
        Float mAfterFlatValue = 0f;
        Float mAfterValleyValue = 0f;
        // Accumulators indexed by tariff type 0 to 3, which the setters below read as tip, peak,
        // flat and valley. A type outside 0..3 would throw ArrayIndexOutOfBoundsException.
        Float[] mAheadValues = new Float[]{mAheadTipValue, mAheadPeakValue, mAheadFlatValue, mAheadValleyValue};
        Float[] mAfterValues = new Float[]{mAfterTipValue, mAfterPeakValue, mAfterFlatValue, mAfterValleyValue};

        // Both totals use the same hourly price, so they differ only through moved power. For
        // example, 10 at price 1.2 in a type-1 hour with rate 0.5 adds 12 before and 6 after to
        // index 1.
        for (int i = 0; i < 24; i++) {
            float price = multiRateList.get(i).getValue() != null ? multiRateList.get(i).getValue().floatValue() : 0;
            mAheadValues[monthUsePower.get(i).getType()] += (monthUsePower.get(i).getValue() != null ? monthUsePower.get(i).getValue() : 0) * price;
            mAfterValues[optimizeUsePowerList.get(i).getType()] += (optimizeUsePowerList.get(i).getValue() != null ? optimizeUsePowerList.get(i).getValue() : 0) * price;
        }

        energyCompareBean.setTipAheadValue(mAheadValues[0]);
        energyCompareBean.setPeakAheadValue(mAheadValues[1]);
        energyCompareBean.setFlatAheadValue(mAheadValues[2]);
        energyCompareBean.setValleyAheadValue(mAheadValues[3]);
        energyCompareBean.setTotalAheadValue(sumValues(mAheadValues));

        energyCompareBean.setTipAfterValue(mAfterValues[0]);
        energyCompareBean.setPeakAfterValue(mAfterValues[1]);
        energyCompareBean.setFlatAfterValue(mAfterValues[2]);
        energyCompareBean.setValleyAfterValue(mAfterValues[3]);
        energyCompareBean.setTotalAfterValue(sumValues(mAfterValues));

        // Read by updateAdvice for the comparison view and for the savings figure in the advice
        // text.
        compareBean = energyCompareBean;
    }

    /**
     * Clears the lists and charts first, so a failed step later in the chain cannot leave data
     * from a previous point or date on screen.
     */
    private void loadData() {
        resetCharts();

        // The stored key joins the tariff id, year and month; a missing or empty value leaves
        // multiRateList null, because resetCharts just cleared it.
        String jsonString = PreferenceUtil.getString(context, "multi_rate" + callback.getSelectedPoint().getTariffInfoId() + callback.getYear() + callback.getMonth());
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            multiRateList = gson.fromJson(jsonString, new TypeToken<List<LoadMultiRateOfDayBean>>() {
            }.getType());
        }

        // Without a stored tariff, the chain starts with the tariff request, whose callbacks go on
        // to the energy curve. With one, it goes straight to the energy curve.
        if (multiRateList == null) {
            tariffPresenter.sendLoadMultiRateOfDay(callback.getSelectedPoint().getTariffInfoId()
                    , callback.getYear(),
                    callback.getMonth(),
                    callback.getDay());
        } else {
            multiRatePresenter.loadEnergyCurve(callback.getSelectedPoint().getTariffInfoId()
                    , callback.getYear()
                    , callback.getMonth()
                    , callback.getDay());
        }
    }

    /**
     * Builds two bar series from valuesMap, before at [0] and after at [1], both on the left axis,
     * with null values drawn as 0. Each entry carries the full pair and colorList, so a marker can
     * show both values for that hour. Lookups use the field timeLabels, which drawOptimizeChart
     * sets to the same list it passes in.
     */
    private BarData buildBarData(ArrayList<String> timeLabels) {
        BarData barGrouped = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            float val = valuesMap.get(this.timeLabels.get(i))[0] != null ? valuesMap.get(this.timeLabels.get(i))[0] : 0f;
            BarEntry entry = new BarEntry(val, i);
            entry.setData(new ChartEntryData(valuesMap.get(this.timeLabels.get(i)), colorList, "mUnit", 0));
            entries.add(entry);
        }
        BarDataSet set1 = new BarDataSet(entries, "Bar DataSet");
        set1.setColor(Color.parseColor("#FFCE50"));
        set1.setValueTextColor(Color.parseColor("#FFCE50"));
        set1.setValueTextSize(10f);
        set1.setBarSpacePercent(50f);
        set1.setDrawValues(false);

        barGrouped.addDataSet(set1);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<BarEntry> entries2 = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            float val = valuesMap.get(this.timeLabels.get(i))[1] != null ? valuesMap.get(this.timeLabels.get(i))[1] : 0f;
            BarEntry entry = new BarEntry(val, i);
            entry.setData(new ChartEntryData(valuesMap.get(this.timeLabels.get(i)), colorList, "mUnit", 0));
            entries2.add(entry);
        }
        BarDataSet set2 = new BarDataSet(entries2, "Bar DataSet");
        set2.setColor(Color.parseColor("#66B6FB"));
        set2.setValueTextColor(Color.parseColor("#66B6FB"));
        set2.setValueTextSize(10f);
        set2.setBarSpacePercent(50f);
        set2.setDrawValues(false);
        barGrouped.addDataSet(set2);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);

        List<BarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        sets.add(set2);
        barGrouped.setGroupSpace(0.8f);
        return new BarData(timeLabels, (List) sets);
    }

    /**
     * Converts each bean's time to an "HH:00" key, so a time of "7" becomes "07:00". Beans whose
     * time is not an integer are skipped through the catch, and beans with a null value leave
     * their slot null.
     */
    private void buildValuesMap() {
        valuesMap = new HashMap<>();

        for (int i = 0; i < 24; i++) {
            if (this.monthUsePower != null) {
                for (GraphBean graphBean : this.monthUsePower) {
                    try {
                        String key = String.format(Locale.getDefault(), "%02d:00", Integer.parseInt(graphBean.getTime()));
                        Float[] values = valuesMap.containsKey(key) ? valuesMap.get(key) : null;
                        if (graphBean.getValue() != null) {
                            values = values == null ? new Float[2] : values;
                            values[0] = graphBean.getValue();
                            valuesMap.put(key, values);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (this.optimizeUsePowerList != null) {
                for (GraphBean graphBean : this.optimizeUsePowerList) {
                    try {
                        String key = String.format(Locale.getDefault(), "%02d:00", Integer.parseInt(graphBean.getTime()));
                        Float[] values = valuesMap.containsKey(key) ? valuesMap.get(key) : null;

                        if (graphBean.getValue() != null) {
                            values = values == null ? new Float[2] : values;
                            values[1] = graphBean.getValue();
                            valuesMap.put(key, values);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Puts an empty pair under every hour label that got no data, so buildBarData never looks
        // up a missing key.
        for (String time : timeLabels) {
            if (!valuesMap.containsKey(time)) {
                valuesMap.put(time, new Float[2]);
            }
        }
    }

    /**
     * Adds the entries, treating null as 0, so an accumulator that was never touched contributes
     * nothing.
     */
    private float sumValues(Float[] values) {
        float sum = 0;
        for (Float value : values) {
            sum += value != null ? value : 0;
        }
        return sum;
    }

    /**
     * Loads only when a point is selected. It clears initialized so that onVisible does not start
     * a second load.
     */
    @Override
    public void lazyLoad() {
        if (callback.getSelectedPoint() != null) {
            loadData();
            initialized = false;
        }
    }


    /**
     * Returns colour resource ids, not colour ints; drawLineChart resolves them with
     * ContextCompat.getColor.
     */
    private List<Integer> getDefaultColors() {
        List<Integer> colorList = new ArrayList<>();
        colorList.add(ColorRes2.valley_color);
        colorList.add(ColorRes2.colorRise);
        return colorList;
    }

    /**
     * initialized is set by refreshData when the fragment was not yet dispatched; the first time
     * the fragment becomes visible after that, it runs the pending load once.
     */
    @Override
    public void onVisible() {
        if (initialized) {
            if (callback.getSelectedPoint() != null) {
                loadData();
            } else {
                showToastResource(StringRes.no_door_list);
            }
            initialized = false;
        }
    }

    private EnergyCompareBean compareBean;

    /**
     * Produces 20 labels, from 5% to 100% in steps of 5; initData selects the 50% entry, which is
     * at index 9.
     */
    private List<String> buildLoadRateOptions() {
        List<String> list = new ArrayList<>();
        for (int i = 5; i <= 100; i = i + 5) {
            list.add(getString(StringRes.adjust_load_rate) + i + "%");
        }
        return list;
    }

    /**
     * Joins the chosen load rate and optimisation type into a sentence, then appends the savings
     * (total before minus total after) with two decimals in the flat colour. The figure is empty
     * while compareBean is null.
     */
    private SpannableStringBuilder buildAdviceText() {
        SpannableStringBuilder b = new SpannableStringBuilder();
        b.append("1")
                .append(loadRateText.getText())
                .append(",")
                .append(getString(StringRes.select))
                .append(optimizeText.getText())
                .append(getString(StringRes.adjust_save));

        ViewUtils.appendColored(b, compareBean != null ? FormatUtils.formatFloatTwoDecimals(compareBean.getTotalAheadValue() - compareBean.getTotalAfterValue())
                : "", ContextCompat.getColor(context, ColorRes2.flat_color));
        b.append(getString(StringRes.yuan)).append("。\n");
        b.append(getString(StringRes.advice2));
        return b;
    }

    @Override
    public void onLoadPerHourStart() {
        showBlockingLoading();
    }


    private List<String> buildOptimizeTypes() {
        return Arrays.asList(getResources().getStringArray(ArrayRes.adjust_types));
    }


    /**
     * Expands each hourly tariff entry into 12 five-minute points with the same price, so it lines
     * up with the five-minute load curve. For example, "08:00" becomes "08:00", "08:05", up to
     * "08:55". The time must start with a two-character hour.
     */
    private List<GraphBean> toGraphBeans(@NonNull List<LoadMultiRateOfDayBean> beans) {
        ArrayList<GraphBean> graphBeans = new ArrayList<>();

        for (LoadMultiRateOfDayBean bean : beans) {
            for (int i = 0; i < 12; i++) {
                String time = String.format(Locale.getDefault(), "%s:%02d", bean.getTime().substring(0, 2), i * 5);
                graphBeans.add(new GraphBean(time, bean.getValue() != null ? bean.getValue().floatValue() : null));
            }
        }

        return graphBeans;
    }


    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_energy_strategy;
    }

    /**
     * Recomputes the shifted power, the bar chart and the advice from data already held, without
     * new requests; it is used after selection changes and tariff edits.
     */
    private void refreshAll() {
        updateOptimizedUsePower(monthUsePower);
        drawOptimizeChart();
        updateAdvice();
    }

    /**
     * A null list stops the chain, so neither the energy curve nor the per-hour power is
     * requested. A non-null list is stored as JSON and then the chain moves on to the energy
     * curve.
     */
    @Override
    public void onLoadMultiRateLoaded(List<LoadMultiRateOfDayBean> loadMultiRateOfDayBeanList) {
        hideLoading();
        if (loadMultiRateOfDayBeanList == null) {
            return;
        }
        multiRateList = loadMultiRateOfDayBeanList;
        try {
            String jsonString = new Gson().toJson(multiRateList, new TypeToken<List<LoadMultiRateOfDayBean>>() {
            }.getType());
            // Serialisation or storage failures are only printed; they do not stop the chain.
            PreferenceUtil.putString(context, "default_limit_rate" + callback.getSelectedPoint().getTariffInfoId(), jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        multiRatePresenter.loadEnergyCurve(callback.getSelectedPoint().getTariffInfoId()
                , callback.getYear()
                , callback.getMonth()
                , callback.getDay());
    }

    /**
     * Builds the option lists and default selections before initListeners can open a dialog that
     * reads them. The date text comes from the host callback's current date.
     */
    @Override
    public void initData() {

        loadRateOptions = buildLoadRateOptions();
        loadRateIndex = loadRateOptions.indexOf(getString(StringRes.adjust_load_rate) + "50%");
        loadRateText.setText(loadRateOptions.get(loadRateIndex));


        optimizeTypes = buildOptimizeTypes();
        optimizeTypeIndex = 0;
        optimizeText.setText(optimizeTypes.get(optimizeTypeIndex));
        setDateText(getString(StringRes.format_time_day, callback.getYear(), callback.getMonth(), callback.getDay()));
    }

    /**
     * Also sets the empty text on both charts, so a chart shows that message until new data is
     * drawn.
     */
    private void resetCharts() {
        multiRateList = null;
        monthUsePower = null;
        optimizeUsePowerList = null;

        if (optimizeChart != null) {
            optimizeChart.clear();
            optimizeChart.setNoDataText(getString(StringRes.empty));
        }
        if (loadChart != null) {
            loadChart.clear();
            loadChart.setNoDataText(getString(StringRes.empty));
        }
    }

    @Override
    public void onLoadMultiRateStarted() {
        showBlockingLoading();
    }

    /**
     * timeLabels and colorList must be set before buildValuesMap and buildBarData, because both
     * read them.
     */
    private void drawOptimizeChart() {
        timeLabels = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            timeLabels.add(String.format(Locale.getDefault(), "%02d:00", i));
        }

        colorList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            this.colorList.add(getColor(i));
        }

        buildValuesMap();
        setupOptimizeLabels();

        BarChartHelper helper = new BarChartHelper(context, this.optimizeChart);
        helper.setLeftAxisFormatter(valueFormatter);
        helper.setLeftAxisMin(0);
        helper.setLegendEnabled(false);
        helper.setMarkerView(new LineChartMarkerView(context, timeLabels));
        helper.setBarData(buildBarData(timeLabels), 22);
    }

    /**
     * Picking a date only reports it to the host callback; this fragment does not reload here.
     */
    @Override
    public void initListeners() {
        // 选择日期
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DayPickerDialog(context, new DayPickerDialog.DayListener() {

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onDaySelected(int year, int month, int day) {
                        callback.onDateChanged(year, month, day);
                    }
                }, callback.getYear(), callback.getMonth(), callback.getDay()).show();
            }
        });

        roomNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback.getPoints() != null && callback.getPoints().size() > 0) {
                    new PointerDialog(context, callback.getPoints(), regionListener, callback.getSelectedPoint()).show();
                } else {
                    showToastResource(StringRes.no_door_list);
                }
            }
        });

        // Opens the tariff editor for the selected point and month; the edited list comes back
        // through onActivityResult.
        priceSetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback.getSelectedPoint() != null) {
                    MultiRateSetActivity.startForResult(EnergyStrategyFragment.this, callback.getSelectedPoint().getTariffInfoId(), callback.getYear(), callback.getMonth());
                }
            }
        });
        loadRateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen label's position in loadRateOptions becomes loadRateIndex, and
                // refreshAll then recomputes with the new rate.
                new MonitorPointerDialog<>(context, loadRateOptions, new MonitorPointerDialog.PointerSelectListener<String>() {
                    @Override
                    public void onSelect(String data) {
                        loadRateText.setText(data);
                        loadRateIndex = loadRateOptions.indexOf(data);
                        refreshAll();
                    }
                }, loadRateText.getText().toString())
                        .show();
            }
        });
        optimizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen type's position becomes optimizeTypeIndex, which decides whether type
                // 3 or type 2 hours receive the shifted load.
                new MonitorPointerDialog<>(context, optimizeTypes, new MonitorPointerDialog.PointerSelectListener<String>() {
                    @Override
                    public void onSelect(String data) {
                        optimizeText.setText(data);
                        optimizeTypeIndex = optimizeTypes.indexOf(data);
                        refreshAll();
                    }
                }, optimizeText.getText().toString())
                        .show();
            }
        });
    }

    /**
     * Pushes compareBean to the comparison view and rebuilds the advice sentence, so it must run
     * after updateOptimizedUsePower.
     */
    private void updateAdvice() {
        totalView.setData(compareBean);
        adviceText.setText(buildAdviceText());
    }

    /**
     * Looks up every view used elsewhere; the other methods assume these fields are set, apart
     * from setDateText and setMeasurePointText, which check for null.
     */
    @Override
    public void initViews(View root) {
        timeText = (TextView) root.findViewById(ResourceIds.text_time);
        roomNumText = (TextView) root.findViewById(ResourceIds.text_room_num);
        loadChart = (LineChart) root.findViewById(ResourceIds.line_load);
        loadLabelView = (LineChartLabelView) root.findViewById(ResourceIds.label_line_chart_load);


        priceSetText = (TextView) root.findViewById(ResourceIds.text_price_set);
        loadRateText = (TextView) root.findViewById(ResourceIds.text_load_rate);
        optimizeText = (TextView) root.findViewById(ResourceIds.text_optimize);
        adviceText = (TextView) root.findViewById(ResourceIds.text_advice);
        optimizeChart = (BarChart) root.findViewById(ResourceIds.bar_chart_optimize);
        optimizeLabelView = (LineChartLabelView) root.findViewById(ResourceIds.label_line_chart_optimize);
        totalView = (TotalElcViewCompare) root.findViewById(ResourceIds.total_electric);

    }


    /**
     * The total load curve goes on the left axis. The tariff, when present, is expanded to
     * five-minute points and drawn on the right axis, because its enableRight flag is true.
     */
    private void drawLoadChart() {
        if (totalLoadList == null) {
            return;
        }
        List<GraphBeanWrap> beans = new ArrayList<>();
        beans.add(new GraphBeanWrap(totalLoadList, getString(StringRes.total_load), false));

        if (multiRateList != null) {
            beans.add(new GraphBeanWrap(toGraphBeans(multiRateList), getString(StringRes.electric_price), true));
        }

        drawLineChart(loadChart, loadLabelView, beans, "");

    }

    private void setupOptimizeLabels() {
        final List<String> labels = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            labels.add(getString(0 == i ? StringRes.optimize_ahead : StringRes.optimize_after));
            colors.add(getColor(i));
        }
        optimizeLabelView.setLabels(labels, colors);
    }


    /**
     * Makes two passes. The first maps each five-minute slot to an array holding one value per
     * curve, which the entries carry for the marker. The second builds each curve's entries by
     * walking the slots and that curve's points together. Slot index is minutes divided by 5, so
     * 08:35 gives 515 / 5 = 103.
     */
    public void drawLineChart(final LineChart chart, LineChartLabelView chartLabelView, final List<GraphBeanWrap> list, String unit) {
        if (list == null || list.size() <= 0) {
            return;
        }


        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<ILineDataSet> sets = new ArrayList<>();
        // Slot i in this list is taken as minute i × 5, matching the index × 5 comparison in the
        // second pass.
        List<String> xValues = TimeSlotUtils.buildTimeSlots(5);

        Locale defaultLocale = Locale.getDefault();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", defaultLocale);

        SparseArray<Float[]> xValuesArray = new SparseArray<>();
        for (int index = 0; index < list.size(); index++) {
            GraphBeanWrap bean = list.get(index);

            if (bean == null || bean.getCurveData() == null || bean.getCurveData().isEmpty()) {
                continue;
            }

            for (int i = 0; i < bean.getCurveData().size(); i++) {
                GraphBean subBean = bean.getCurveData().get(i);
                if (subBean == null) {
                    continue;
                }
                if (subBean.getTime() == null) {
                    continue;
                }
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(sdf.parse(subBean.getTime() == null ? "" : subBean.getTime()));
                    Log.i("testtest", "time:" + sdf.parse(subBean.getTime() == null ? "" : subBean.getTime()));
                    // 如果传过来的值不能整除5，就不要了
                    int everyM = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                    if (everyM % 5 != 0) {
                        continue;
                    }
                    // Points whose minute does not fall on a multiple of 5 were already dropped,
                    // so everyM / 5 is always a whole slot number. A missing value leaves that
                    // curve's cell null.
                    int xPosition = everyM / 5;
                    Float[] values = xValuesArray.get(xPosition);
                    values = values == null ? new Float[list.size()] : values;
                    if (subBean.getValue() != null) {
                        values[index] = subBean.getValue();
                        xValuesArray.put(xPosition, values);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        List<Integer> loadColors = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            loadColors.add(getCurveColor(list.get(index), index));
        }

        // The second pass expects each curve's points in ascending time order. A point earlier
        // than the current slot never matches, so it and all later points of that curve are
        // skipped.
        for (int x = 0; x < list.size(); x++) {
            GraphBeanWrap bean = list.get(x);
            ArrayList<Entry> vals = new ArrayList<>();
            int arrayIndex = 0;// 当前遍历到的值在列表里的下标值

            for (int index = 0; index < xValues.size(); index++) {

                if (bean.getCurveData() == null || arrayIndex >= bean.getCurveData().size()) {
                    continue;
                }
                GraphBean subBean = bean.getCurveData().get(arrayIndex);
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(sdf.parse(subBean.getTime() == null ? "" : subBean.getTime()));
                    int everyM = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                    // A point off the five-minute grid is stepped over, and index-- retries the
                    // same slot with the next point.
                    if (everyM % 5 != 0) {
                        arrayIndex++;
                        index--;
                        continue;
                    }
                    // No point for this slot; arrayIndex stays put, so the same point is compared
                    // with the next slot.
                    if (index * 5 != everyM) {
                        continue;
                    }

                    // A point with no value leaves its slot empty.
                    if (subBean.getValue() == null) {
                        arrayIndex++;
                        continue;
                    }
                    float val = subBean.getValue();
                    Float[] values = xValuesArray.get(index);
                    ChartEntryData data = new ChartEntryData(values, loadColors, unit, 5);
                    vals.add(new Entry(val, index, data));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A point with a null time fails to parse, lands in the catch and is then stepped
                // over here.
                arrayIndex++;
            }
            final int color = getCurveColor(bean, x);
            LineDataSetBuilder builder = new LineDataSetBuilder(vals, bean.getName(), ContextCompat.getColor(context, color));
            builder.withCircleRadius(0.75f);
            BaseDataSet dataSet = builder.getDataSet();
            // Curves flagged for the right axis, such as the tariff price, are moved off the left
            // axis so their scale does not squeeze the load curve.
            if (bean.isEnableRight()) {
                dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            }
            sets.add((ILineDataSet) dataSet);
            labels.add(bean.getName());
            colors.add(ContextCompat.getColor(context, color));
        }
        LineChartConfigurator configurator = new LineChartConfigurator(context, chart);
        configurator.setValueFormatter(valueFormatter);
        configurator.setLegendEnabled(false);
        configurator.setMarkerView(new LineMarkerView(context));
        configurator.setLabelSpacing(4);
        configurator.setRightAxisEnabled(true);

        // create a data object with the datasets
        LineData data = new LineData(xValues, sets);
        configurator.setData(data);
        chartLabelView.setLabels(labels, colors);
        // Toggles the chosen set's visibility, then collects the indices of sets that are not
        // visible into visibleLines and passes them to the LineMarkerView, so the marker matches
        // what is drawn.
        chartLabelView.setOnLabelCheckChangeListener(new LineChartLabelView.OnLabelCheckChangeListener() {
            @Override
            public boolean onCheckChanged(int which, boolean checked) {
                sets.get(which).setVisible(checked);
                MarkerView markerView = chart.getMarkerView();
                if (markerView instanceof LineMarkerView) {
                    LineMarkerView lineMarkerView = (LineMarkerView) markerView;
                    Set<Integer> visibleLines = new HashSet<>();
                    for (int i = 0; i < sets.size(); i++) {
                        if (!sets.get(i).isVisible()) {
                            visibleLines.add(i);
                        }
                    }
                    lineMarkerView.setLineState(visibleLines);
                }
                chart.invalidate();
                return true;
            }
        });
    }


    /**
     * If dispatched is set, it loads now, or shows a message when no point is selected. Otherwise
     * it sets initialized so that onVisible loads later.
     */
    @Override
    public void refreshData() {//执行延迟加载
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
    public void onInvisible() {

    }


    /**
     * May run before initViews, so it does nothing while timeText is still null.
     */
    @Override
    public void setDateText(String text) {
        if (timeText != null) {
            timeText.setText(DateUtils.truncate(text, 10));
        }
    }

    @Override
    public void setMeasurePointText(String text) {
        if (roomNumText != null) {
            roomNumText.setText(text);
        }
    }

    /**
     * Ignores bean and picks by position: index 0 gets valley_color, 1 gets colorRise, and so on
     * alternately.
     */
    private int getCurveColor(GraphBeanWrap bean, int index) {
        List<Integer> list = getDefaultColors();
        return list.get(index % list.size());
    }

    /**
     * After the energy curve arrives, it draws the load chart and then requests per-hour power,
     * the last step of the chain.
     */
    @Override
    public void onSuccess(List<GraphBean> list) {
        hideLoading();
        totalLoadList = list;
        drawLoadChart();
        usePowerPresenter.requestLoadPerHourPower(callback.getSelectedPoint().getTariffInfoId()
                , callback.getYear(), callback.getMonth(), callback.getDay());
    }


    @Override
    public void onLoadMultiRateError(ProtocolException e) {
        hideLoading();
        // When the multi-rate list fails to load, the chain still moves on to the energy curve
        // request, as it does after a successful load.
        multiRatePresenter.loadEnergyCurve(callback.getSelectedPoint().getTariffInfoId()
                , callback.getYear()
                , callback.getMonth()
                , callback.getDay());
    }

    /**
     * Only hides the loading indicator; no further request follows.
     */
    @Override
    public void onError(ProtocolException e) {
        hideLoading();
    }

    /**
     * Replaces the tariff with the list the editor returns under "data", then redraws the bar
     * chart, advice and load chart from data already held, without a new request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            multiRateList = data.getParcelableArrayListExtra("data");
            refreshAll();
            drawLoadChart();
        }
    }

    /**
     * The request objects are created on attach, so they exist before any lifecycle method starts
     * a load.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        multiRatePresenter = new LoadEnergyCurveCall(hostApp, this, this);
        tariffPresenter = new LoadMultiRateOfDayRequest(hostApp, this, this);
        usePowerPresenter = new LoadPerHourTask(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        multiRatePresenter.notifyCallback();
        tariffPresenter.notifyCallback();
        usePowerPresenter.notifyCallback();
    }

    @Override
    public void onEnergyCurveStarted() {
        showBlockingLoading();
    }

    /**
     * A failed energy curve still goes on to the per-hour request, so the bar chart and advice can
     * be drawn without the load curve.
     */
    @Override
    public void onFailure(ProtocolException e) {
        hideLoading();
        usePowerPresenter.requestLoadPerHourPower(callback.getSelectedPoint().getTariffInfoId()
                , callback.getYear(), callback.getMonth(), callback.getDay());
    }

    /**
     * The final step of the chain: stores the hourly power and builds the shifted series, the bar
     * chart and the advice, in that order, because each step reads what the one before it set.
     */
    @Override
    public void onLoadPerHourLoaded(List<GraphBean> loads) {
        hideLoading();
        monthUsePower = loads;
        updateOptimizedUsePower(loads);
        drawOptimizeChart();
        updateAdvice();
    }
}
