// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): entries drawn as (possibly stacked) bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private float mBarSpace = 0.15f;
    private String[] mStackLabels = new String[]{"Stack"};
    private int mStackSize = 1;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        for (BarEntry e : mYVals) {
            if (e != null && e.getVals() != null) mStackSize = Math.max(mStackSize, e.getVals().length);
        }
    }

    @Override
    public float getBarSpace() {
        return mBarSpace;
    }

    /** Space between bars in percent of a bar's slot (library default 15). */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }

    @Override
    public String[] getStackLabels() {
        return mStackLabels;
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    @Override
    public int getStackSize() {
        return mStackSize;
    }
}
