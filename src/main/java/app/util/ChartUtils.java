/*
 * Feeds the data minimum for the given axis side and the supplied maximum into the chart's left
 * axis, which is recalculated in place, and returns its resulting maximum.
 */
package app.util;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

public class ChartUtils {

    public static float computeAxisMax(YAxis.AxisDependency axisDependency, BarData data, float maxAxis, BarChart mChart) {
        float minValue = data.getYMin(axisDependency);
        float maxValue = maxAxis;
        YAxis axis = mChart.getAxisLeft();
        axis.calculate(minValue, maxValue);
        return axis.getAxisMaximum();
    }
}
