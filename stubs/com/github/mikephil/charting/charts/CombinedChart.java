// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): chart drawing bar data and line data over the same x labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

/**
 * Unlike the library's CombinedChart, which also provides scatter, candle and bubble data, this
 * stub exposes only line and bar data.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> implements LineDataProvider, BarDataProvider {
    private boolean mDrawBarShadow;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /** With bars the x range gets half a bar of margin on each side, as in a bar chart. */
    @Override
    protected void calcMinMax() {
        BarData bars = getBarData();
        if (bars == null || bars.getDataSetCount() == 0) {
            super.calcMinMax();
            return;
        }
        int xCount = mData.getXValCount();
        mXChartMin = -0.5f;
        mXChartMax = xCount * (bars.getDataSetCount() + bars.getGroupSpace()) - 0.5f;
        mDeltaX = Math.max(1f, mXChartMax - mXChartMin);
        calcYRanges();
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        BarData bars = getBarData();
        if (bars != null && highlight.getDataSetIndex() < bars.getDataSetCount()) {
            float[] pts = new float[]{BarChartRenderer.barCenter(bars, e.getXIndex(), highlight.getDataSetIndex()), e.getVal() * mAnimator.getPhaseY()};
            getTransformer(bars.getDataSetByIndex(highlight.getDataSetIndex()).getAxisDependency()).pointValuesToPixel(pts);
            return pts;
        }
        return super.getMarkerPosition(e, highlight);
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }
}
