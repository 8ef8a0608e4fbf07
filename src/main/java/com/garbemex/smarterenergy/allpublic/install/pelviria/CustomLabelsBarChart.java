/*
 * A bar chart whose x-axis renderer is swapped in init for one that centers each label under its
 * group of bars. For each index from one past mMinX to mMaxX, stepping by the axis label modulus,
 * the label x is computed in value space from the data set count and group space, then converted
 * to pixels. A label is drawn only when that x lies inside the content area and the index has an
 * entry in the axis values. When clipping avoidance is on, the first and last labels can be nudged
 * inward.
 */
package com.garbemex.smarterenergy.allpublic.install.pelviria;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.XAxisRendererBarChart;
import com.github.mikephil.charting.utils.Utils;

public class CustomLabelsBarChart extends BarChart {
    public CustomLabelsBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLabelsBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // The renderer is built after super.init, so it replaces the default one and uses the
        // chart's own view port, axis and left-axis transformer.
        mXAxisRenderer = new XAxisRendererBarChart(mViewPortHandler, mXAxis, mLeftAxisTransformer, this) {
            @Override
            public void drawLabels(Canvas c, float pos, PointF anchor) {

                final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();

                float[] position = new float[]{0f, 0f};
                BarData data = mChart.getData();
                int datasetCount = data.getDataSetCount();

                for (int i = mMinX + 1; i <= mMaxX; i += mXAxis.mAxisLabelModulus) {
                    // Each group takes datasetCount slots plus groupSpace. With 3 data sets and
                    // groupSpace 0.8, index 2 gives 6 + 1.6 + 0.4 = 8.0, and the offset below adds
                    // (3 - 1) / 2 = 1 to reach 9.0, the middle bar of that group.
                    position[0] = i * datasetCount + i * data.getGroupSpace() + data.getGroupSpace() / 2f;
                    if (datasetCount > 1)
                        position[0] += (datasetCount - 1f) / 2f;

                    // Converts the value in place to a pixel x, which the bounds check and the
                    // clipping math then use.
                    mTrans.pointValuesToPixel(position);

                    if (mViewPortHandler.isInBoundsX(position[0])) {

                        // Indices beyond the label list are skipped so get(i) cannot throw.
                        if (i < 0 || i >= mXAxis.getValues().size()) continue;

                        String label = mXAxis.getValues().get(i);

                        if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                            // avoid clipping of the last
                            if (i == mXAxis.getValues().size() - 1) {
                                float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                                // Example: with contentRight at 500, a 40 px label centered at 490
                                // would end at 510, so it is moved to 480 and ends exactly on the
                                // edge.
                                if (position[0] + width / 2f > mViewPortHandler.contentRight())
                                    position[0] = mViewPortHandler.contentRight()
                                            - width / 2f;
                            } else if (i == 0) { // avoid clipping of the first
                                float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                                if (position[0] - width / 2f < mViewPortHandler.contentLeft())
                                    position[0] = mViewPortHandler.contentLeft()
                                            + width / 2f;
                            }
                        }
                        drawLabel(c, label, i, position[0], pos, anchor, labelRotationAngleDegrees);
                    }
                }
            }
        };
    }
}
