// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): a data set holding its entries and their y range.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    protected List<T> mYVals;
    protected float mYMax;
    protected float mYMin;

    public DataSet(List<T> yVals, String label) {
        super(label);
        mYVals = yVals != null ? yVals : new ArrayList<T>();
        calcMinMax(0, mYVals.size() - 1);
    }

    public List<T> getYVals() {
        return mYVals;
    }

    @Override
    public int getEntryCount() {
        return mYVals.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mYVals.get(index);
    }

    @Override
    public T getEntryForXIndex(int xIndex) {
        for (T e : mYVals) {
            if (e.getXIndex() == xIndex) return e;
        }
        return null;
    }

    @Override
    public void calcMinMax(int start, int end) {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        int last = Math.min(end, mYVals.size() - 1);
        for (int i = Math.max(start, 0); i <= last; i++) {
            T e = mYVals.get(i);
            if (e == null || Float.isNaN(e.getVal())) continue;
            float lo = e.getVal();
            float hi = e.getVal();
            if (e instanceof BarEntry && ((BarEntry) e).getVals() != null) {
                lo = -((BarEntry) e).getNegativeSum();
                hi = ((BarEntry) e).getPositiveSum();
            }
            mYMin = Math.min(mYMin, lo);
            mYMax = Math.max(mYMax, hi);
        }
        if (mYMin == Float.MAX_VALUE) {
            mYMin = 0f;
            mYMax = 0f;
        }
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }
}
