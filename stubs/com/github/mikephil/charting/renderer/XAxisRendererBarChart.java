// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): x axis renderer that puts each label under the centre of its bar group.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxisRendererBarChart extends XAxisRenderer {
    protected BarChart mChart;

    public XAxisRendererBarChart(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, BarChart chart) {
        super(viewPortHandler, xAxis, trans);
        mChart = chart;
    }

    @Override
    public void drawLabels(Canvas c, float pos, PointF anchor) {
        float labelRotationAngle = mXAxis.getLabelRotationAngle();
        float[] position = new float[]{0f, 0f};
        BarData data = mChart.getData();
        int step = data.getDataSetCount();
        List<String> values = mXAxis.getValues();
        for (int i = mMinX; i <= mMaxX; i += mXAxis.mAxisLabelModulus) {
            if (i < 0 || i >= values.size()) continue;
            position[0] = i * step + i * data.getGroupSpace() + data.getGroupSpace() / 2f;
            if (step > 1) position[0] += (step - 1f) / 2f;
            mTrans.pointValuesToPixel(position);
            if (mViewPortHandler.isInBoundsX(position[0])) {
                String label = values.get(i);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                    if (i == values.size() - 1 && position[0] + width / 2f > mViewPortHandler.contentRight()) {
                        position[0] = mViewPortHandler.contentRight() - width / 2f;
                    } else if (i == 0 && position[0] - width / 2f < mViewPortHandler.contentLeft()) {
                        position[0] = mViewPortHandler.contentLeft() + width / 2f;
                    }
                }
                drawLabel(c, label, i, position[0], pos, anchor, labelRotationAngle);
            }
        }
    }

    @Override
    protected float gridPosition(int i) {
        BarData data = mChart.getData();
        int step = data.getDataSetCount();
        return i * step + i * data.getGroupSpace() - 0.5f;
    }
}
