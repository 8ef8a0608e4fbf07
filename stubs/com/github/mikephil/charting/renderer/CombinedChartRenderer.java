// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): draws the bars, then the lines, of a combined chart.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {
    private final CombinedChart mChart;
    private final BarChartRenderer mBarRenderer;
    private final LineChartRenderer mLineRenderer;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mBarRenderer = new BarChartRenderer(chart, animator, viewPortHandler);
        mLineRenderer = new LineChartRenderer(chart, animator, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
        // Bars always draw before lines here, and only these two kinds are rendered;
        // MPAndroidChart follows the chart's draw order and also renders scatter, candle and
        // bubble data.
        mBarRenderer.drawData(c);
        mLineRenderer.drawData(c);
    }

    @Override
    public void drawExtras(Canvas c) {
        mLineRenderer.drawExtras(c);
    }

    @Override
    public void drawValues(Canvas c) {
        mBarRenderer.drawValues(c);
        mLineRenderer.drawValues(c);
    }

    /** Highlights index the combined data sets (bars first, then lines); each part gets its own indices. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        if (indices == null) return;
        int barCount = mChart.getBarData() == null ? 0 : mChart.getBarData().getDataSetCount();
        List<Highlight> bars = new ArrayList<>();
        List<Highlight> lines = new ArrayList<>();
        for (Highlight h : indices) {
            if (h.getDataSetIndex() < barCount) {
                bars.add(h);
            } else {
                lines.add(new Highlight(h.getXIndex(), h.getDataSetIndex() - barCount, h.getStackIndex()));
            }
        }
        mBarRenderer.drawHighlighted(c, bars.toArray(new Highlight[0]));
        mLineRenderer.drawHighlighted(c, lines.toArray(new Highlight[0]));
    }
}
