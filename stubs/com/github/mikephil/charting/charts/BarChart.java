// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): bar chart view; several data sets are drawn as groups per x index.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRendererBarChart;

public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {
    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mXAxisRenderer = new XAxisRendererBarChart(mViewPortHandler, mXAxis, mLeftAxisTransformer, this);
    }

    /** Bars take one x unit each, groups are separated by the group space; the range has half a bar of margin. */
    @Override
    protected void calcMinMax() {
        int xCount = mData.getXValCount();
        mXChartMin = -0.5f;
        mXChartMax = xCount * (mData.getDataSetCount() + mData.getGroupSpace()) - 0.5f;
        mDeltaX = Math.max(1f, mXChartMax - mXChartMin);
        calcYRanges();
    }

    private float groupStep() {
        return mData.getDataSetCount() <= 1 ? 1f : mData.getDataSetCount() + mData.getGroupSpace();
    }

    @Override
    public int getLowestVisibleXIndex() {
        float x = valueXAt(mViewPortHandler.contentLeft());
        return x <= mXChartMin ? 0 : (int) (x / groupStep()) + 1;
    }

    @Override
    public int getHighestVisibleXIndex() {
        float x = valueXAt(mViewPortHandler.contentRight());
        return x >= mXChartMax ? mData.getXValCount() - 1 : (int) (x / groupStep());
    }

    /** The bar under the touch point: its group gives the x index, its place in the group the data set. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (!hasData()) return null;
        float value = valueXAt(x);
        float groupSpace = mData.getGroupSpace();
        int n = mData.getDataSetCount();
        float step = n + groupSpace;
        int xIndex = (int) Math.floor((value - groupSpace / 2f + 0.5f) / step);
        int dataSet = Math.round(value - (xIndex * step + groupSpace / 2f));
        if (xIndex < 0 || xIndex >= mData.getXValCount() || dataSet < 0 || dataSet >= n) return null;
        IBarDataSet set = mData.getDataSetByIndex(dataSet);
        if (!set.isVisible() || !set.isHighlightEnabled() || set.getEntryForXIndex(xIndex) == null) return null;
        // No stack index is set, so a stacked bar is highlighted as a whole, whereas the library's
        // bar highlighter also finds the touched stack segment.
        return new Highlight(xIndex, dataSet);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IBarDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        float top = e instanceof BarEntry && ((BarEntry) e).getVals() != null ? ((BarEntry) e).getPositiveSum() : e.getVal();
        float[] pts = new float[]{BarChartRenderer.barCenter(mData, e.getXIndex(), highlight.getDataSetIndex()), top * mAnimator.getPhaseY()};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }
}
