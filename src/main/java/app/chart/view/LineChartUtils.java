/*
 * Reports whether the left Y axis, fitted to the combined range of the given line sets, would drop
 * below zero even though no value is negative. Null, empty or all-empty input returns false
 * without touching the axis.
 */
package app.chart.view;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChartUtils {

    /**
     * Y轴最小值适配
     */
    public static boolean isAxisMinAdjusted(List<ILineDataSet> sets, LineChart lineChart) {
        if (sets == null || sets.isEmpty()) {
            return false;
        }

        // 计算所有曲线的最小值和最大值
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : sets) {
            if (set == null || set.getEntryCount() == 0) {
                continue;
            }
            int count = set.getEntryCount();
            // Recomputes each set's bounds over all its entries before reading them.
            set.calcMinMax(0, count - 1);
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        // Both bounds still at their start values means every set was null or empty.
        if (yMin == Float.MAX_VALUE && yMax == -Float.MAX_VALUE) {
            return false;
        }

        // 按数据范围计算左侧Y轴
        lineChart.getAxisLeft().calculate(yMin, yMax);

        // 数据都不小于0，但计算出的轴最小值小于0
        return !(lineChart.getAxisLeft().getAxisMinimum() >= 0f) && yMin >= 0f;
    }
}
