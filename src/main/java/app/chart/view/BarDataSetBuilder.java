/*
 * Builds a BarDataSet from the given entries, then sets its spacing, colours, value labels, stack
 * labels and formatter through chained calls. getDataSet hands the finished set to BarData.
 */
package app.chart.view;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * 一个辅助类，用于方便使用图表
 */
public class BarDataSetBuilder {
    public BarDataSet dataSet;

    public BarDataSetBuilder(List<BarEntry> yVals, String label) {

        dataSet = new BarDataSet(yVals, "");
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    /**
     * The value goes to setBarSpacePercent, so it is a percentage of the bar width, not pixels.
     */
    public BarDataSetBuilder setBarSpace(float barSpace) {
        dataSet.setBarSpacePercent(barSpace);
        return this;
    }

    public BarDataSetBuilder setColor(int color) {
        dataSet.setColor(color);
        return this;
    }

    /**
     * Whichever of setColor and setColors runs last decides the colours.
     */
    public BarDataSetBuilder setColors(int[] colors) {
        dataSet.setColors(colors);
        return this;
    }

    public BarDataSetBuilder setDrawValues(boolean enable) {
        dataSet.setDrawValues(enable);
        return this;
    }

    public BarDataSetBuilder setStackLabels(String[] labels) {
        dataSet.setStackLabels(labels);
        return this;
    }

    public BarDataSetBuilder setValueFormatter(ValueFormatter formatter) {
        dataSet.setValueFormatter(formatter);
        return this;
    }
}
