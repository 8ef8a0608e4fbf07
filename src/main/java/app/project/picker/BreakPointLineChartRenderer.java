/*
 * Replaces the chart library's linear line drawing with a single path built from every entry of
 * the data set. A jump of more than one x index between neighbours starts a new subpath, so no
 * line crosses a stretch with no data. Entries are turned into pixels by the axis transformer, and
 * the path is stroked in the data set's colour.
 */
package app.project.picker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer that leaves a gap where x indexes are missing between neighbouring entries, so a
 * line is not drawn across time points without data.
 */
public class BreakPointLineChartRenderer extends LineChartRenderer {

    public BreakPointLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        int count = dataSet.getEntryCount();
        // One point, or none, makes no segment, so nothing is drawn.
        if (count < 2) {
            return;
        }
        // The x,y pairs sit side by side in one flat array because pointValuesToPixel converts
        // such an array in place.
        float[] points = new float[count * 2];
        int[] xIndexes = new int[count];
        for (int i = 0; i < count; i++) {
            Entry entry = dataSet.getEntryForIndex(i);
            xIndexes[i] = entry.getXIndex();
            points[i * 2] = entry.getXIndex();
            // Each y value is scaled by the animator's Y phase, so the line rises as the chart
            // animates.
            points[i * 2 + 1] = entry.getVal() * mAnimator.getPhaseY();
        }
        Transformer transformer = mChart.getTransformer(dataSet.getAxisDependency());
        transformer.pointValuesToPixel(points);

        Path path = new Path();
        path.moveTo(points[0], points[1]);
        for (int i = 1; i < count; i++) {
            // For example, with x indexes 3, 4 and 7, the step from 3 to 4 is drawn, but 7 minus 4
            // is 3, which is more than 1, so the path moves without drawing and leaves a gap.
            // Equal or falling indexes are joined.
            if (xIndexes[i] - xIndexes[i - 1] > 1) {
                path.moveTo(points[i * 2], points[i * 2 + 1]);
            } else {
                path.lineTo(points[i * 2], points[i * 2 + 1]);
            }
        }
        // With a stroke style the path is drawn as a line and not filled.
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(dataSet.getColor());
        c.drawPath(path, mRenderPaint);
    }
}
