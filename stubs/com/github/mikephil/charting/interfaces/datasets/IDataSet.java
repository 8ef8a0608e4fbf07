// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): what renderers and callers read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry whose x index equals xIndex, or null. */
    T getEntryForXIndex(int xIndex);

    void calcMinMax(int start, int end);

    float getYMin();

    float getYMax();

    String getLabel();

    int getColor();

    int getColor(int index);

    int getColorCount();

    YAxis.AxisDependency getAxisDependency();

    boolean isVisible();

    void setVisible(boolean visible);

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();

    ValueFormatter getValueFormatter();

    int getValueTextColor();

    float getValueTextSize();
}
