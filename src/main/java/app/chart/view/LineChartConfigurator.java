/*
 * Applies a fixed look and behavior to an MPAndroidChart LineChart as soon as it is wrapped. It
 * then offers chainable setters that adjust the left axis, right axis, legend, limit lines,
 * marker, x-axis labels and zooming of that chart. The constructor calls styleChart before storing
 * the chart, so styleChart works on its parameter, not the field. Data goes in through setData or
 * setDataWithRange, and both invalidate to redraw. The chainable setters do not call invalidate
 * themselves.
 */
package app.chart.view;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import app.ids.ColorRes2;
import app.ids.StringRes;

import java.util.List;

public class LineChartConfigurator {
    public LineChart chart;

    public LineChartConfigurator(Context context, LineChart chart) {
        styleChart(context, chart);
        this.chart = chart;
    }

    public void setData(LineData data) {
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Equal maximum and minimum lock the visible window to xRange x values, so the user pans
     * through the data instead of zooming.
     */
    public void setDataWithRange(LineData data, float xRange) {
        chart.setData(data);
        chart.setVisibleXRangeMaximum(xRange);
        chart.setVisibleXRangeMinimum(xRange);
        chart.invalidate();
    }

    // 曲线样式配置
    public final void styleChart(Context context, LineChart chart) {
        // 无数据时的显示内容
        chart.clear();
        // The description is removed and an empty-state string resource is shown when there is no
        // data, with no secondary description.
        chart.setDescription(null);
        chart.setNoDataText(context.getString(StringRes.empty));
        chart.setNoDataTextDescription("");
        chart.setDrawBorders(false);
        chart.setDrawGridBackground(false);

        // 交互，缩放，拖拽
        chart.setPinchZoom(true);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        // X scaling is on and Y scaling is off, so pinching only stretches along the x axis;
        // setZoomEnabled later sets both axes to the same value.
        chart.setScaleYEnabled(false);

        // 图例样式
        Legend legend = chart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setForm(Legend.LegendForm.LINE);
        legend.setFormSize(6f);
        legend.setTextColor(Color.BLACK);

        // X轴坐标
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        // Zero spacing lets labels sit next to each other; setLabelSpacing and setLabelsToSkip can
        // thin them out later.
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setTextColor(ContextCompat.getColor(context, ColorRes2.third_text));
        xAxis.setAxisLineColor(ContextCompat.getColor(context, ColorRes2.third_text));

        // 左侧Y轴坐标
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(true);
        yAxisLeft.setDrawAxisLine(true);
        yAxisLeft.setDrawGridLines(true);
        // Clearing any fixed minimum lets the library derive the left axis minimum from the data;
        // setMinValue and setAutoMinValue change this later.
        yAxisLeft.resetAxisMinValue();
        yAxisLeft.setShowOnlyMinMax(true);
        // Six evenly spaced positions are forced, while setShowOnlyMinMax labels only the lowest
        // and highest.
        yAxisLeft.setLabelCount(6, true);
        yAxisLeft.enableGridDashedLine(10f, 10f, 0f);
        yAxisLeft.setZeroLineColor(ContextCompat.getColor(context, ColorRes2.zero_line_color));
        yAxisLeft.setDrawZeroLine(true);
        yAxisLeft.setTextColor(ContextCompat.getColor(context, ColorRes2.third_text));
        yAxisLeft.setAxisLineColor(ContextCompat.getColor(context, ColorRes2.third_text));
        yAxisLeft.setGridColor(ContextCompat.getColor(context, ColorRes2.third_text));

        YAxis yAxisRight = chart.getAxisRight();
        // The right axis is styled like the left one but stays hidden until
        // setRightAxisEnabled(true).
        yAxisRight.setEnabled(false);
        yAxisRight.setLabelCount(6, true);
        yAxisRight.setDrawAxisLine(true);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setTextColor(ContextCompat.getColor(context, ColorRes2.third_text));
        yAxisRight.setAxisLineColor(ContextCompat.getColor(context, ColorRes2.third_text));
        yAxisRight.setGridColor(ContextCompat.getColor(context, ColorRes2.third_text));
        yAxisRight.resetAxisMinValue();

        // 拖动时候Mark的样式
        chart.setMarkerView(new CustomMarkerView(context));
    }

    /**
     * 设置左侧Y轴最小值
     */
    public LineChartConfigurator setMinValue(float min) {
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setEnabled(true);
        // A fixed minimum stays in place until setAutoMinValue(false) resets it.
        yAxis.setAxisMinValue(min);
        return this;
    }

    /**
     * 为true时Y轴最小值固定为0，否则按数据自动计算
     */
    public LineChartConfigurator setAutoMinValue(boolean isAutoSpacing) {
        // True pins the minimum to 0, false returns to the data-driven minimum; both branches
        // re-enable the left axis.
        if (isAutoSpacing) {
            setMinValue(0f);
        } else {
            YAxis yAxis = chart.getAxisLeft();
            yAxis.setEnabled(true);
            yAxis.resetAxisMinValue();
        }
        return this;
    }

    /**
     * 设置Y轴坐标显示格式
     */
    public LineChartConfigurator setValueFormatter(YAxisValueFormatter formatter) {
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setEnabled(true);
        yAxis.setValueFormatter(formatter);
        return this;
    }

    /**
     * 设置是否显示右侧坐标轴
     */
    public LineChartConfigurator setRightAxisEnabled(boolean isEnabled) {
        YAxis yAxis = chart.getAxisRight();
        yAxis.setEnabled(isEnabled);
        return this;
    }

    /**
     * 设置图例是否显示
     */
    public LineChartConfigurator setLegendEnabled(boolean isEnabled) {
        Legend legend = chart.getLegend();
        legend.setEnabled(isEnabled);
        return this;
    }

    /**
     * 设置限制线
     */
    public LineChartConfigurator setLimitLine(LimitLine limitLine) {
        AxisBase yAxis = chart.getAxisLeft();
        // Existing limit lines are removed first, so repeated calls replace lines instead of
        // adding more.
        yAxis.removeAllLimitLines();
        yAxis.addLimitLine(limitLine);
        return this;
    }

    /**
     * 设置多个限制线
     */
    public LineChartConfigurator setLimitLines(List<LimitLine> limitLine) {
        AxisBase yAxis = chart.getAxisLeft();
        yAxis.removeAllLimitLines();
        // Passing an empty list clears all limit lines from the left axis.
        for (LimitLine line : limitLine) {
            yAxis.addLimitLine(line);
        }
        return this;
    }

    public LineChartConfigurator setMarkerView(MarkerView markerView) {
        // Replaces the CustomMarkerView that styleChart installs.
        chart.setMarkerView(markerView);
        return this;
    }

    public LineChartConfigurator setLabelSpacing(int spacing) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setSpaceBetweenLabels(spacing);
        return this;
    }

    public LineChartConfigurator setLabelsToSkip(int labelsToSkip) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        // For example, labelsToSkip 2 draws one label and skips two, so every third x value gets a
        // label.
        xAxis.setLabelsToSkip(labelsToSkip);
        return this;
    }

    /**
     * Unlike styleChart, which keeps Y scaling off, passing true here also turns on Y scaling.
     */
    public LineChartConfigurator setZoomEnabled(boolean isEnabled) {
        chart.setPinchZoom(isEnabled);
        chart.setScaleEnabled(isEnabled);
        chart.setScaleXEnabled(isEnabled);
        chart.setScaleYEnabled(isEnabled);
        return this;
    }
}
