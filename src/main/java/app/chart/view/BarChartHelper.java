/*
 * Wraps an MPAndroidChart BarChart: the constructor applies a fixed style (transparent border, x
 * axis at the bottom, left y axis only, legend under the chart, a BarChartMarkerView popup), and
 * later calls either load data with a visible x-range or change one setting and return the helper
 * so calls can be chained. Styling runs in the constructor before the chart is stored, while
 * setBarData and every setter work on the stored field. Every data load and every styleChart call
 * starts a 2000 ms x-axis animation.
 */
package app.chart.view;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import app.ids.ColorRes2;
import app.ids.StringRes;

import java.util.List;

/**
 * 一个辅助类，用于方便使用图表
 */
public class BarChartHelper {
    /**
     * Assigned only after styleChart has run, which is why styleChart works on its parameter
     * rather than on this field.
     */
    public BarChart chart;

    public BarChartHelper(Context context, BarChart barChart) {
        styleChart(context, barChart);
        this.chart = barChart;
    }

    /**
     * Data goes in first, then the cap on x entries shown at once. For example, with visibleCount
     * 7 and 30 bars, about 7 bars fit on screen and the rest are reached by dragging, which
     * styleChart enables while keeping scaling off.
     */
    public void setBarData(BarData data, float visibleCount) {
        chart.setData(data);
        chart.setVisibleXRangeMaximum(visibleCount);
        chart.animateX(2000);
    }

    /**
     * Like setBarData, but it also sets a lower bound, so the view keeps between minCount and
     * maxCount x entries on screen.
     */
    public void setBarDataWithRange(BarData data, float maxCount, float minCount) {
        chart.setData(data);
        chart.setVisibleXRangeMaximum(maxCount);
        chart.setVisibleXRangeMinimum(minCount);
        chart.animateX(2000);
    }

    /**
     * Final because the constructor calls it, so a subclass override cannot run before the
     * subclass is built. The legend, axis labels, axis lines and grid lines all take the same
     * third_text colour so they match. The right axis is switched off, leaving the left axis as
     * the only value scale.
     */
    public final void styleChart(Context context, BarChart chart) {
        chart.setDrawBorders(true);
        chart.setDescription(null); // 设置图表描述信息
        chart.setNoDataText(context.getString(StringRes.empty)); // 没有数据时显示的文字
        chart.setNoDataTextDescription("");
        chart.setNoDataText(context.getString(StringRes.empty));
        chart.setDrawGridBackground(false); // 是否显示表格颜色
        chart.setGridBackgroundColor(Color.WHITE); // 表格的颜色
        // The border is drawn but has zero alpha, so it takes space without being visible.
        chart.setBorderColor(Color.parseColor("#00000000"));
        chart.setTouchEnabled(true); // 设置是否可以触摸
        chart.setDragEnabled(true);// 是否可以拖拽
        chart.setScaleEnabled(false);// 是否可以缩放
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);// 是否绘制柱状阴影
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setTextSize(12f);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(10f);
        legend.setTextColor(ContextCompat.getColor(context, ColorRes2.third_text));
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);//定义显示位置
        x.setTextColor(ContextCompat.getColor(context, ColorRes2.third_text));
        x.setAxisLineColor(ContextCompat.getColor(context, ColorRes2.third_text));
        YAxis y = chart.getAxisLeft();
        y.setEnabled(true);
        y.setTextColor(ContextCompat.getColor(context, ColorRes2.third_text));
        y.setAxisLineColor(ContextCompat.getColor(context, ColorRes2.third_text));
        y.setGridColor(ContextCompat.getColor(context, ColorRes2.third_text));
        chart.getAxisRight().setEnabled(false);//设置不显示右上y轴
        // Default popup for a touched bar; setMarkerView can replace it later.
        chart.setMarkerView(new BarChartMarkerView(context));
        chart.animateX(2000);
    }

    /**
     * Each setter returns this so calls chain, e.g.
     * helper.setLeftAxisMin(0).setLeftAxisMax(100).setLegendEnabled(false).
     */
    public BarChartHelper setLeftAxisEnabled(boolean enable) {
        chart.getAxisLeft().setEnabled(enable);
        return this;
    }

    /**
     * Switches the left axis back on, so setting a maximum also undoes an earlier
     * setLeftAxisEnabled(false); setLeftAxisMin and setLeftAxisFormatter do the same.
     */
    public BarChartHelper setLeftAxisMax(float max) {
        YAxis left = chart.getAxisLeft();
        left.setEnabled(true);
        left.setAxisMaxValue(max);
        return this;
    }

    public BarChartHelper setLeftAxisMin(float min) {
        YAxis left = chart.getAxisLeft();
        left.setEnabled(true);
        left.setAxisMinValue(min);
        return this;
    }

    public BarChartHelper setLeftAxisFormatter(YAxisValueFormatter formatter) {
        YAxis left = chart.getAxisLeft();
        left.setEnabled(true);
        left.setValueFormatter(formatter);
        return this;
    }

    public BarChartHelper setLegendEnabled(boolean enable) {
        chart.getLegend().setEnabled(enable);
        return this;
    }

    /**
     * Replaces rather than adds: the left axis's limit lines are removed first. Calling it twice
     * with the same list therefore leaves one copy of each line, and an empty list just clears
     * them.
     */
    public BarChartHelper setLimitLines(List<LimitLine> limitLines) {
        AxisBase yAxis = chart.getAxisLeft();
        yAxis.removeAllLimitLines();
        for (LimitLine line : limitLines) {
            yAxis.addLimitLine(line);
        }
        return this;
    }

    public BarChartHelper setMarkerView(MarkerView markerView) {
        chart.setMarkerView(markerView);
        return this;
    }

    public BarChartHelper setTouchEnabled(boolean enabled) {
        chart.setTouchEnabled(enabled);
        return this;
    }

    public BarChartHelper setXGridEnabled(boolean enabled) {
        chart.getXAxis().setDrawGridLines(enabled);
        return this;
    }

    public BarChartHelper setXAxisLineEnabled(boolean enabled) {
        chart.getXAxis().setDrawAxisLine(enabled);
        return this;
    }
}
