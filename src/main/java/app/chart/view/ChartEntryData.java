/*
 * Holds, for one x position of a multi-line chart, each line's value and color. It also holds the
 * step that marker views multiply the x index by to get minutes or days.
 */
package app.chart.view;

import java.util.List;

public class ChartEntryData {
    // 曲线点的数值
    public Float[] values;
    // 曲线点的颜色
    public List<Integer> colors;
    // 曲线点的间隔
    public int step;

    public ChartEntryData(Float[] values, List<Integer> colors, String timeString, int step) {
        this.values = values;
        this.colors = colors;
        this.step = step;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public int getStep() {
        return step;
    }

    public Float[] getValues() {
        return values;
    }
}
