// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): a bar value, or a stack of values whose sum is the bar's value.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] mVals;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
        mVals = null;
    }

    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        mVals = vals;
    }

    /** The stacked values, or null for a plain bar. */
    public float[] getVals() {
        return mVals;
    }

    /** Sum of the negative stack parts as a positive number (0 for a plain bar). */
    public float getNegativeSum() {
        // A negative plain bar gives its size here; the library gives 0.
        if (mVals == null) return getVal() < 0 ? -getVal() : 0f;
        float s = 0f;
        for (float v : mVals) if (v < 0) s -= v;
        return s;
    }

    public float getPositiveSum() {
        if (mVals == null) return getVal() > 0 ? getVal() : 0f;
        float s = 0f;
        for (float v : mVals) if (v > 0) s += v;
        return s;
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) for (float v : vals) s += v;
        return s;
    }
}
