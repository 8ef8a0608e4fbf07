// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): draws grouped and stacked bars, their values and highlights.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    private final Paint mShadowPaint = new Paint();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mShadowPaint.setColor(Color.rgb(215, 215, 215));
    }

    /** The x value of the centre of the bar of data set dataSetIndex at xIndex. */
    public static float barCenter(BarData data, int xIndex, int dataSetIndex) {
        int n = data.getDataSetCount();
        float groupSpace = data.getGroupSpace();
        return xIndex * n + dataSetIndex + groupSpace * xIndex + groupSpace / 2f;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        List<IBarDataSet> sets = data.getDataSets();
        for (int j = 0; j < sets.size(); j++) {
            IBarDataSet set = sets.get(j);
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, data, set, j);
        }
    }

    protected void drawDataSet(Canvas c, BarData data, IBarDataSet set, int index) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        float half = 0.5f - set.getBarSpace() / 2f;
        RectF rect = new RectF();
        for (int i = 0; i < count; i++) {
            BarEntry e = set.getEntryForIndex(i);
            float x = barCenter(data, e.getXIndex(), index);
            if (mChart.isDrawBarShadowEnabled()) {
                float[] lr = new float[]{x - half, 0f, x + half, 0f};
                trans.pointValuesToPixel(lr);
                // The shadow always uses the fixed light grey set in the constructor, whereas
                // MPAndroidChart colours it with each data set's getBarShadowColor().
                c.drawRect(lr[0], mViewPortHandler.contentTop(), lr[2], mViewPortHandler.contentBottom(), mShadowPaint);
            }
            float[] vals = e.getVals();
            if (vals == null) {
                mRenderPaint.setColor(set.getColor(i));
                drawBar(c, trans, rect, x - half, x + half, 0f, e.getVal() * phaseY);
            } else {
                float pos = 0f;
                float neg = 0f;
                for (int k = 0; k < vals.length; k++) {
                    float v = vals[k];
                    float from = v >= 0 ? pos : neg;
                    float to = from + v;
                    if (v >= 0) pos = to; else neg = to;
                    mRenderPaint.setColor(set.getColor(k));
                    drawBar(c, trans, rect, x - half, x + half, from * phaseY, to * phaseY);
                }
            }
        }
    }

    private void drawBar(Canvas c, Transformer trans, RectF rect, float left, float right, float from, float to) {
        float[] pts = new float[]{left, Math.max(from, to), right, Math.min(from, to)};
        trans.pointValuesToPixel(pts);
        rect.set(pts[0], pts[1], pts[2], pts[3]);
        if (rect.right < mViewPortHandler.contentLeft() || rect.left > mViewPortHandler.contentRight()) return;
        c.drawRect(rect, mRenderPaint);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        List<IBarDataSet> sets = data.getDataSets();
        float offset = Utils.convertDpToPixel(4.5f);
        for (int j = 0; j < sets.size(); j++) {
            IBarDataSet set = sets.get(j);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = e.getVals() == null ? e.getVal() : e.getPositiveSum();
                float[] pts = new float[]{barCenter(data, e.getXIndex(), j), top * mAnimator.getPhaseY()};
                trans.pointValuesToPixel(pts);
                if (!mViewPortHandler.isInBoundsX(pts[0])) continue;
                // A stacked entry gets one label with its total, placed above its positive stack,
                // and labels always sit above the bar top; MPAndroidChart labels each stack
                // segment separately and honours isDrawValueAboveBarEnabled, placing values inside
                // or below the bars.
                c.drawText(formatValue(set, e.getVal(), e, j), pts[0], pts[1] - offset, mValuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        if (data == null || indices == null) return;
        // Highlights are drawn here in a fixed translucent black over the whole bar;
        // MPAndroidChart uses the set's highlight colour and alpha and, for a stacked entry with a
        // stack index, covers only that segment.
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAlpha(120);
        for (Highlight h : indices) {
            IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled() || !set.isVisible()) continue;
            BarEntry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null) continue;
            float x = barCenter(data, h.getXIndex(), h.getDataSetIndex());
            float half = 0.5f - set.getBarSpace() / 2f;
            float top = e.getVals() == null ? e.getVal() : e.getPositiveSum();
            float bottom = e.getVals() == null ? 0f : -e.getNegativeSum();
            float[] pts = new float[]{x - half, Math.max(top, bottom) * mAnimator.getPhaseY(), x + half, Math.min(top, bottom) * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            c.drawRect(pts[0], pts[1], pts[2], pts[3], paint);
        }
    }
}
