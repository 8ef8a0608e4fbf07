// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): bar data set as seen by charts and renderers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
    /** Space between the bars of one group, as a fraction of a bar's slot (0..1). */
    float getBarSpace();

    String[] getStackLabels();

    int getStackSize();
}
