/*
 * Styles an MPAndroidChart CombinedChart the same way BarChartHelper styles a bar chart, then
 * loads combined data with a bounded visible x-range. Styling runs in the constructor before the
 * chart is stored, and the chainable setters act on the stored field afterwards. No marker view is
 * set during styling; callers attach one through setMarkerView.
 */
package app.chart.view;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import app.ids.ColorRes2;
import app.ids.StringRes;

/**
 * 综合图表助手
 */
public class CombinedChartHelper {
    /**
     * Assigned after styleChart, which therefore uses its own chart parameter.
     */
    public CombinedChart chart;

    public CombinedChartHelper(Context context, CombinedChart combinedChart) {
        styleChart(context, combinedChart);
        this.chart = combinedChart;
    }

    /**
     * Example: maxCount 12 and minCount 4 with 24 x entries keep between 4 and 12 x positions on
     * screen. Because styleChart turns scaling off, the user reaches the rest by dragging. An
     * animation starts after the data is set.
     */
    public void setCombinedData(CombinedData combinedData, float maxCount, float minCount) {
        chart.setData(combinedData);
        chart.setVisibleXRangeMaximum(maxCount);
        chart.setVisibleXRangeMinimum(minCount);
        chart.animateX(2000);
    }

    /**
     * Final because the constructor calls it. Every colour comes from the third_text resource. The
     * bar-shadow setting applies to the bar part of the combined data.
     */
    public final void styleChart(Context context, CombinedChart chart) {
        chart.setDrawBorders(true);
        chart.setDescription(null); // 设置图表描述信息
        chart.setNoDataText(context.getString(StringRes.empty)); // 没有数据时显示的文字
        chart.setNoDataTextDescription("");
        chart.setNoDataText(context.getString(StringRes.empty));
        chart.setDrawGridBackground(false); // 是否显示表格颜色
        chart.setGridBackgroundColor(Color.WHITE); // 表格的颜色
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
        chart.animateX(2000);
    }

    /**
     * Also re-enables the left axis, so a minimum cannot be set while keeping the axis hidden.
     */
    public CombinedChartHelper setLeftAxisMin(float min) {
        YAxis left = chart.getAxisLeft();
        left.setEnabled(true);
        left.setAxisMinValue(min);
        return this;
    }

    /**
     * Re-enables the left axis as well, then formats its labels with the given formatter.
     */
    public CombinedChartHelper setLeftAxisFormatter(YAxisValueFormatter formatter) {
        YAxis left = chart.getAxisLeft();
        left.setEnabled(true);
        left.setValueFormatter(formatter);
        return this;
    }

    public CombinedChartHelper setLegendEnabled(boolean enable) {
        chart.getLegend().setEnabled(enable);
        return this;
    }

    public CombinedChartHelper setMarkerView(MarkerView markerView) {
        chart.setMarkerView(markerView);
        return this;
    }
}
