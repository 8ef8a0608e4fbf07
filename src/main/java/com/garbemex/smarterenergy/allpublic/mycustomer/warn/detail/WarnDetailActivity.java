/*
 * Shows the details of one load warning: it fetches the warning by its primary key, then fills the
 * labels, the alarm badge and a stacked bar chart of usage. onCreate takes the LoadForeWarningBean
 * from the intent, initData binds the views, and initListeners starts a WarningDetailRequest whose
 * callbacks show and dismiss the loading dialog. On success, the result's month flag picks monthly
 * or daily titles and values, and status "4" picks red styling over orange. updateChart then draws
 * each curve point as a two-part bar, with a dashed line at the average.
 */
package com.garbemex.smarterenergy.allpublic.mycustomer.warn.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.common.BackTitleBarFragment;
import com.garbemex.smarterenergy.allpublic.mycustomer.warn.detail.view.WarnDetailItemView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadForeWarningBean;
import com.garbemex.smarterenergy.protocols.bean.response.WarnCurveDataBean;
import com.garbemex.smarterenergy.protocols.bean.response.WarningDetailBean;

import app.ids.ArrayRes;
import app.ids.ColorRes2;
import app.ids.DrawableRes;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.util.ChartUtils;
import app.util.DateUtils;
import app.util.ListUtils;
import app.chart.view.BarChartHelper;
import app.chart.view.BarDataSetBuilder;
import app.chart.view.BarMarkerView;
import app.chart.view.ChartMarkData;
import app.chart.view.LimitLineBuilder;
import app.api.WarningDetailCallback;
import app.api.WarningDetailRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 告警清单明细界面
 */
public class WarnDetailActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction,
    WarningDetailCallback {
    public WarnDetailItemView lastDayRatioItem;
    public WarnDetailItemView lastDayUseItem;
    public WarnDetailItemView lastMonthAverageItem;
    public WarnDetailItemView warnReasonItem;
    public TextView useTrendText;
    public LoadForeWarningBean warning;
    public View averageLegendView;
    public TextView averageLegendText;
    public TextView warnUseText;
    public TextView alarmText;
    public TextView managerText;
    public BarChart barChart;
    public WarningDetailRequest request;
    public WarnDetailItemView warnTimeItem;
    public TextView curveUnitText;

    /**
     * Formats left-axis labels to one decimal, so 12.345 shows as 12.3. Locale.US keeps the
     * decimal point a dot on every device locale.
     */
    public YAxisValueFormatter yAxisFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return String.format(Locale.US, "%.1f", value);
        }
    };

    /**
     * Only status "4" (red) and status "3" (orange) change the alarm text; any other status leaves
     * the layout's defaults in place.
     */
    public final void updateAlarmStatus(WarningDetailBean warnInfoBean) {
        if (TextUtils.equals(warnInfoBean.getWarnStatus(), "4")) {
            Drawable image = ContextCompat.getDrawable(context,
                DrawableRes.shape_red_circle);
            alarmText.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
            alarmText.setCompoundDrawablePadding(4);
            alarmText.setText(StringRes.red_alarm);
            alarmText.setTextColor(ContextCompat.getColor(context, ColorRes2.alarm_red));
        } else if (TextUtils.equals(warnInfoBean.getWarnStatus(), "3")) {
            Drawable image = ContextCompat.getDrawable(context,
                DrawableRes.shape_orange_circle);
            alarmText.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
            alarmText.setText(StringRes.orange_alarm);
            alarmText.setTextColor(ContextCompat.getColor(context, ColorRes2.alarm_orange));
        }
    }

    public final void updateChart(WarningDetailBean warnInfoBean) {
        // A null curve list clears the chart instead of keeping bars from a previous result. It
        // also keeps createBarData, which needs a non-null list, from running.
        if (warnInfoBean.getCurveDataList() == null) {
            clearChart();
        } else {
            int color = TextUtils.equals(warnInfoBean.getWarnStatus(), "4") ?
                ColorRes2.alarm_red : ColorRes2.alarm_orange;

            // Monthly warnings compare against getMonthAvgPower and daily ones against
            // getLastMonthAvgPower. A null average gives 0, which puts the dashed limit line on
            // the baseline.
            Double averagePower = Boolean.TRUE.equals(warnInfoBean.getMonth())
                ? warnInfoBean.getMonthAvgPower() : warnInfoBean.getLastMonthAvgPower();
            final float averageValue = averagePower == null ? 0f : averagePower.floatValue();
            LimitLineBuilder limitLineBuilder = new LimitLineBuilder(averageValue, "");
            limitLineBuilder.withColor(ContextCompat.getColor(context, color));
            limitLineBuilder.withTextSize(10f);
            limitLineBuilder.withDashedLine(8f, 8f, 2f);
            LimitLine limitLine = limitLineBuilder.getLimitLine();

            BarData barData = createBarData(warnInfoBean);
            // The axis top covers both the bars and the average line. For example, an average of
            // 120 over bars peaking at 95 gives maxValue 120, so the limit line stays inside the
            // chart.
            float maxValue = Math.max(averageValue, maxCurveValue(warnInfoBean.getCurveDataList()));
            float maxAxis = ChartUtils.computeAxisMax(YAxis.AxisDependency.LEFT, barData, maxValue, barChart);
            String ratioTitle = getString(Boolean.TRUE.equals(warnInfoBean.getMonth())
                ? StringRes.last_month_ratio : StringRes.last_day_ratio);


            BarChartHelper helper = new BarChartHelper(context, barChart);
            helper.setLeftAxisFormatter(yAxisFormatter);
            helper.setLeftAxisMin(0f);
            helper.setLeftAxisMax(maxAxis);
            helper.setLegendEnabled(false);
            // The marker reuses the legend text, which onWarningDetailSucceeded sets just before
            // calling this method. Calling updateChart before the labels are filled would show the
            // layout's default legend text.
            helper.setMarkerView(new BarMarkerView(context, averageValue, color,
                getString(StringRes.electric_use),
                averageLegendText.getText().toString(),
                ratioTitle));
            helper.setLimitLines(Collections.singletonList(limitLine));
            helper.setBarData(barData, 22f);
        }
    }

    @Override
    public String getTitleText() {
        return getString(StringRes.warn_detail);
    }

    // region Lifecycles
    public static void start(Context context, LoadForeWarningBean warning) {
        context.startActivity(newIntent(context, warning));
    }

    public static Intent newIntent(Context context, LoadForeWarningBean warning) {
        return new Intent(context, WarnDetailActivity.class).putExtra("data", warning);
    }

    @Override
    public void initListeners() {
        // warning must be non-null here, so the activity needs the "data" extra that newIntent
        // adds.
        request = new WarningDetailRequest(app, this, this);
        request.loadWarningDetail(warning.getWarnPkId());
    }

    @Override
    public void initData() {
        alarmText = (TextView) findView(ResourceIds.text_alarm_text);
        managerText = (TextView) findView(ResourceIds.text_customer_manager);
        useTrendText = (TextView) findView(ResourceIds.text_use_trend);
        curveUnitText = (TextView) findView(ResourceIds.text_curve_unit);
        barChart = (BarChart) findView(ResourceIds.bar_chart_curve);
        barChart.setNoDataText(getString(StringRes.no_data));
        lastDayUseItem = (WarnDetailItemView) findView(ResourceIds.item_last_day_use_count);
        lastMonthAverageItem = (WarnDetailItemView) findView(ResourceIds.item_last_month_day_average_use_count);
        lastDayRatioItem = (WarnDetailItemView) findView(ResourceIds.item_last_day_ratio);
        warnReasonItem = (WarnDetailItemView) findView(ResourceIds.item_warn_reason);
        warnTimeItem = (WarnDetailItemView) findView(ResourceIds.item_warn_time);
        averageLegendText = (TextView) findView(ResourceIds.text_last_average_value_legend);
        warnUseText = (TextView) findView(ResourceIds.text_warn_use);
        averageLegendView = findView(ResourceIds.view_last_average_value_legend);

        // The unit label never changes, so it is set once here rather than with each result.
        curveUnitText.setText(getString(StringRes.format_unit, getString(StringRes.elc_unit)));
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_warn_detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so init hooks run from the base onCreate can already use it.
        warning = getIntent().getParcelableExtra("data");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
    }
    // endregion

    @Override
    public void onDestroy() {
        super.onDestroy();

        // request is created only in initListeners, so it can still be null if the activity is
        // destroyed before that runs.
        if (request != null) {
            request.notifyCallback();
        }
    }

    // region WarningDetailCallback

    @Override
    public void onWarningDetailSucceeded(WarningDetailBean warnInfoBean) {
        dismissLoadingDialog();
        // A null result clears the chart but leaves the text fields as they were.
        if (warnInfoBean != null) {
            updateAlarmStatus(warnInfoBean);

            managerText.setText(getString(StringRes.format_customer_manager, warnInfoBean.getManagerName()));
            warnReasonItem.setValueText(warnInfoBean.getWarnReason());
            warnTimeItem.setValueText(warnInfoBean.getWarnTime());
            // getMonth() returns a Boolean, so Boolean.TRUE.equals treats null as false and shows
            // the daily titles and values.
            if (Boolean.TRUE.equals(warnInfoBean.getMonth())) {
                lastDayUseItem.setTitleText(getString(StringRes.last_month_use_count));
                lastMonthAverageItem.setTitleText(getString(StringRes.last_year_month_average_use_count));
                lastDayRatioItem.setTitleText(getString(StringRes.last_month_ratio));
                averageLegendText.setText(getString(StringRes.last_year_month_average_use_count));
                lastDayUseItem.setValueText(FormatUtils.formatDoubleOneDecimal(warnInfoBean.getLastMonthPower()));
                lastMonthAverageItem.setValueText(FormatUtils.formatDoubleOneDecimal(warnInfoBean.getMonthAvgPower()));
                lastDayRatioItem.setValueText(warnInfoBean.getLastMonthRatio());
                useTrendText.setText(getString(StringRes.format_use_trend,
                    DateUtils.formatChineseYear(DateUtils.parseChineseDateTime(warnInfoBean.getWarnTime()))));
            } else {
                lastDayUseItem.setTitleText(getString(StringRes.last_day_use_count));
                lastMonthAverageItem.setTitleText(getString(StringRes.last_month_day_average_use_count));
                lastDayRatioItem.setTitleText(getString(StringRes.last_day_ratio));
                averageLegendText.setText(getString(StringRes.last_month_day_average_use_count));
                lastDayUseItem.setValueText(FormatUtils.formatDoubleOneDecimal(warnInfoBean.getLastDayPower()));
                lastMonthAverageItem.setValueText(FormatUtils.formatDoubleOneDecimal(warnInfoBean.getLastMonthAvgPower()));
                lastDayRatioItem.setValueText(warnInfoBean.getLastDayRatio());
                useTrendText.setText(getString(StringRes.format_use_trend,
                    DateUtils.formatChineseMonth(DateUtils.parseChineseDateTime(warnInfoBean.getWarnTime()))));
            }
            // Only red alarms restyle the legend line and the usage marker; orange alarms keep the
            // layout's styling.
            if (TextUtils.equals(warnInfoBean.getWarnStatus(), "4")) {
                averageLegendView.setBackgroundResource(DrawableRes.shape_red_dash_line);
                Drawable image = ContextCompat.getDrawable(context,
                    DrawableRes.shape_red_rectangle);
                warnUseText.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
                warnUseText.setCompoundDrawablePadding(4);
            }
            updateChart(warnInfoBean);
        } else {
            clearChart();
        }
    }

    /**
     * showLoading runs when the request starts, before the result is handled and the dialog
     * dismissed.
     */
    @Override
    public void onWarningDetailStarted() {
        showLoading();
    }

    @Override
    public void onWarningDetailFailed(ProtocolException e) {
        dismissLoadingDialog();
    }

    // endregion

    public final BarData createBarData(WarningDetailBean warningDetailInfo) {
        // Each curve point becomes one stacked bar at x index i with two parts, normal use and
        // warning use, and at most one part is non-zero. times supplies the x labels. The list
        // must be non-null, which updateChart checks before calling.
        List<WarnCurveDataBean> curveData = warningDetailInfo.getCurveDataList();

        List<String> times = ListUtils.map(curveData, data -> data.getTime());
        List<BarEntry> values = new ArrayList<>();
        int dangerColor = TextUtils.equals(warningDetailInfo.getWarnStatus(), "4") ?
            ColorRes2.alarm_red : ColorRes2.alarm_orange;
        int normalUsedPowerColor = ContextCompat.getColor(context, ColorRes2.elc_bar);
        int warningUsedPowerColor = ContextCompat.getColor(context, dangerColor);

        // Stack position 0 takes the normal bar color and position 1 the alarm color, matching the
        // order of the values built by stackValue.
        int[] barColors = new int[]{normalUsedPowerColor, warningUsedPowerColor};
        List<Integer> colors = new ArrayList<>();
        for (int color : barColors) {
            colors.add(color);
        }
        String label = this.getString(StringRes.elc_unit);

        for (int i = 0; i < curveData.size(); i++) {
            WarnCurveDataBean warnCurveDataBean = curveData.get(i);

            boolean isWarning = Boolean.TRUE.equals(warnCurveDataBean.getWarnSign());
            // For a value of 12.5 with warnSign true this gives [0, 12.5]; with warnSign false or
            // null it gives [12.5, 0]. A null value gives [0, 0].
            float normalUsedPower = stackValue(warnCurveDataBean.getValue(), 0, isWarning, false);
            float warningUsedPower = stackValue(warnCurveDataBean.getValue(), 1, isWarning, false);
            float[] valuesYs = new float[]{normalUsedPower, warningUsedPower};

            // Marker values keep null where a stack part does not apply
            Float[] dataValueYs = new Float[]{stackValue(warnCurveDataBean.getValue(), 0, isWarning, true),
                stackValue(warnCurveDataBean.getValue(), 1, isWarning, true)};

            BarEntry entry = new BarEntry(valuesYs, i);
            // Each entry carries the full color list, all the times and the stack labels, so the
            // marker can build its own text. The same label array feeds setStackLabels below.
            entry.setData(new ChartMarkData(dataValueYs, colors, label, times,
                Arrays.asList(getResources().getStringArray(ArrayRes.warn_detail_label))));

            values.add(entry);
        }

        List<IBarDataSet> dataSetList = new ArrayList<>();

        BarDataSetBuilder barDataSetBuilder = new BarDataSetBuilder(values, "");
        barDataSetBuilder.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return String.format(Locale.US, "%.02f", value);
            }
        });
        // The setColors call on the built data set below replaces this single color with one color
        // per stack part.
        barDataSetBuilder.setColor(ContextCompat.getColor(context, ColorRes2.elc_bar));
        barDataSetBuilder.setBarSpace(50f);
        barDataSetBuilder.setDrawValues(false);


        BarDataSet barDataSet = barDataSetBuilder.getDataSet();
        barDataSet.setColors(barColors);
        barDataSet.setStackLabels(getResources().getStringArray(ArrayRes.warn_detail_label));

        dataSetList.add(barDataSet);

        // This uses the x-label-list form of BarData, so times must hold one label per entry. The
        // shared loop over curveData ensures this.
        BarData barData = new BarData(times, dataSetList);
        return barData;
    }


    /**
     * Starts at 0, so a null or empty list, or a list of only null or negative values, returns 0.
     * For example, values 40, null and 95 give 95.
     */
    public final float maxCurveValue(List<WarnCurveDataBean> curveData) {
        float maxValue = 0f;
        if (curveData != null) {
            for (WarnCurveDataBean warnCurveDataBean : curveData) {
                if (warnCurveDataBean.getValue() != null && warnCurveDataBean.getValue() > maxValue) {
                    maxValue = warnCurveDataBean.getValue().floatValue();
                }
            }
        }
        return maxValue;
    }

    /**
     * Splits one reading into its part for stack slot 0 (normal) or slot 1 (alarm). The slot that
     * doesn't match the alarm flag gets 0, or null when retainNull is set so the marker can skip
     * it. A null value always gives 0f, even with retainNull, and any other stackIndex returns the
     * value unchanged.
     */
    public final Float stackValue(Double value, int stackIndex, boolean isAlarm, boolean retainNull) {
        if (value == null) {
            return 0f;
        } else if (stackIndex == 0) {
            if (isAlarm) {
                return retainNull ? null : 0f;
            } else {
                return (float) value.doubleValue();
            }
        } else if (stackIndex == 1) {
            if (isAlarm) {
                return (float) value.doubleValue();
            } else {
                return retainNull ? null : 0f;
            }
        }
        return (float) value.doubleValue();
    }

    /**
     * Removing the data makes the chart show the no-data text that initData sets.
     */
    public final void clearChart() {
        barChart.clear();
    }
}
