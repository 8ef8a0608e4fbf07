// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): draws the x axis line, grid lines and the x value labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;
    /** Width of the widest label plus the label spacing, and the label height, in pixels. */
    public int mLabelWidth;
    public int mLabelHeight;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** Takes the x labels of the data and measures the widest one. */
    public void computeAxis(List<String> xValues) {
        mXAxis.setValues(xValues);
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        String longest = "";
        for (String s : mXAxis.getValues()) {
            if (s != null && s.length() > longest.length()) longest = s;
        }
        StringBuilder space = new StringBuilder();
        for (int i = 0; i < mXAxis.getSpaceBetweenLabels(); i++) space.append('h');
        mLabelWidth = Utils.calcTextWidth(mAxisLabelPaint, longest + space);
        mLabelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        float yOffset = Utils.convertDpToPixel(4f);
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            drawLabels(c, mViewPortHandler.contentTop() - yOffset, new PointF(0.5f, 1.0f));
        } else {
            drawLabels(c, mViewPortHandler.contentBottom() + yOffset, new PointF(0.5f, 0.0f));
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) return;
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) return;
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        float[] position = new float[]{0f, 0f};
        for (int i = mMinX; i <= mMaxX; i += mXAxis.mAxisLabelModulus) {
            position[0] = gridPosition(i);
            mTrans.pointValuesToPixel(position);
            if (position[0] >= mViewPortHandler.contentLeft() && position[0] <= mViewPortHandler.contentRight()) {
                c.drawLine(position[0], mViewPortHandler.contentBottom(), position[0], mViewPortHandler.contentTop(), mGridPaint);
            }
        }
    }

    /** The x value at which the grid line of label i is drawn. */
    protected float gridPosition(int i) {
        return i;
    }

    /** Draws every mAxisLabelModulus-th label between mMinX and mMaxX at the given y. */
    public void drawLabels(Canvas c, float pos, PointF anchor) {
        float labelRotationAngle = mXAxis.getLabelRotationAngle();
        float[] position = new float[]{0f, 0f};
        List<String> values = mXAxis.getValues();
        for (int i = mMinX; i <= mMaxX; i += mXAxis.mAxisLabelModulus) {
            if (i < 0 || i >= values.size()) continue;
            position[0] = i;
            mTrans.pointValuesToPixel(position);
            if (mViewPortHandler.isInBoundsX(position[0])) {
                // The raw label is drawn as it stands; MPAndroidChart first passes it through the
                // axis' XAxisValueFormatter.
                String label = values.get(i);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    if (i == values.size() - 1 && values.size() > 1) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        if (width > mViewPortHandler.offsetRight() * 2 && position[0] + width > mViewPortHandler.getChartWidth()) {
                            position[0] -= width / 2;
                        }
                    } else if (i == 0) {
                        position[0] += Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
                    }
                }
                drawLabel(c, label, i, position[0], pos, anchor, labelRotationAngle);
            }
        }
    }

    /** Draws one label; anchor (0..1, 0..1) says which point of the text box sits at (x, y). */
    protected void drawLabel(Canvas c, String label, int xIndex, float x, float y, PointF anchor, float angleDegrees) {
        if (label == null) return;
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float width = mAxisLabelPaint.measureText(label);
        float lineHeight = fm.descent - fm.ascent;
        float drawX = x - width * anchor.x;
        float drawY = y - fm.ascent - lineHeight * anchor.y;
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(label, drawX, drawY, mAxisLabelPaint);
            c.restore();
        } else {
            c.drawText(label, drawX, drawY, mAxisLabelPaint);
        }
    }
}
