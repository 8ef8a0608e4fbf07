// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): draws line data sets (straight or cubic), their circles, values and highlight lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getLineWidth()));
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(dataSet.getColor());
        // No filled area is drawn here even when a set enables it; MPAndroidChart also fills under
        // the line when isDrawFilledEnabled is set.
        if (dataSet.isDrawCubicEnabled()) {
            drawCubic(c, dataSet);
        } else {
            drawLinear(c, dataSet);
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    /** Pixel positions (x, y pairs) of the entries revealed by the animation phase. */
    protected float[] entryPixels(ILineDataSet dataSet) {
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            pts[i * 2] = e.getXIndex();
            pts[i * 2 + 1] = e.getVal() * mAnimator.getPhaseY();
        }
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        trans.pointValuesToPixel(pts);
        return pts;
    }

    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        float[] pts = entryPixels(dataSet);
        if (pts.length < 4) return;
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) path.lineTo(pts[i], pts[i + 1]);
        c.drawPath(path, mRenderPaint);
    }

    protected void drawCubic(Canvas c, ILineDataSet dataSet) {
        float[] pts = entryPixels(dataSet);
        int n = pts.length / 2;
        if (n < 2) return;
        // The intensity is fixed at 0.2 here; MPAndroidChart reads it from each set's
        // getCubicIntensity().
        float intensity = 0.2f;
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < n; i++) {
            int prev = i - 1;
            int prevPrev = Math.max(i - 2, 0);
            int next = Math.min(i + 1, n - 1);
            float c1x = pts[prev * 2] + (pts[i * 2] - pts[prevPrev * 2]) * intensity;
            float c1y = pts[prev * 2 + 1] + (pts[i * 2 + 1] - pts[prevPrev * 2 + 1]) * intensity;
            float c2x = pts[i * 2] - (pts[next * 2] - pts[prev * 2]) * intensity;
            float c2y = pts[i * 2 + 1] - (pts[next * 2 + 1] - pts[prev * 2 + 1]) * intensity;
            path.cubicTo(c1x, c1y, c2x, c2y, pts[i * 2], pts[i * 2 + 1]);
        }
        c.drawPath(path, mRenderPaint);
    }

    @Override
    public void drawExtras(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) continue;
            float radius = Utils.convertDpToPixel(set.getCircleRadius());
            float[] pts = entryPixels(set);
            for (int i = 0; i < pts.length; i += 2) {
                if (!mViewPortHandler.isInBoundsX(pts[i])) continue;
                mRenderPaint.setColor(set.getCircleColor());
                c.drawCircle(pts[i], pts[i + 1], radius, mRenderPaint);
                if (set.isDrawCircleHoleEnabled() && radius > 1.75f) {
                    // The hole is always white here; MPAndroidChart uses the set's
                    // getCircleHoleColor().
                    mRenderPaint.setColor(0xFFFFFFFF);
                    c.drawCircle(pts[i], pts[i + 1], radius / 2f, mRenderPaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            applyValueTextStyle(set);
            float[] pts = entryPixels(set);
            float offset = Utils.convertDpToPixel(set.getCircleRadius()) * 1.75f;
            for (int i = 0; i < pts.length; i += 2) {
                if (!mViewPortHandler.isInBoundsX(pts[i])) continue;
                Entry e = set.getEntryForIndex(i / 2);
                c.drawText(formatValue(set, e.getVal(), e, s), pts[i], pts[i + 1] - offset, mValuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (data == null || indices == null) return;
        for (Highlight h : indices) {
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled() || !set.isVisible()) continue;
            Entry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null) continue;
            float[] pts = new float[]{h.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            mHighlightPaint.setColor(set.getHighLightColor());
            // Both indicator lines are always drawn at the 2-pixel width set in DataRenderer;
            // MPAndroidChart lets each set turn off either indicator and set its own line width
            // and dash.
            c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mHighlightPaint);
        }
    }
}
