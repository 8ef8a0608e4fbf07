/*
 * Draws x-axis labels for a chart, spacing them by clock time when the labels are HH:mm strings.
 * drawLabels picks the path: when the chart is not zoomed horizontally, has at least two labels
 * and the first one parses as a time, computeLabelInterval turns the minute gap between the first
 * two labels into a step, and drawCustomLabels draws every step-th label. Otherwise the base
 * renderer draws as usual. interval holds the wanted spacing in hours, four by default.
 */
package app.project.picker;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import app.util.LogFacade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CustomXAxisRenderer extends XAxisRenderer {
    public int interval;

    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        this(viewPortHandler, xAxis, trans, 4);
    }

    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, int interval) {
        super(viewPortHandler, xAxis, trans);
        this.interval = interval;
    }

    public void drawCustomLabels(Canvas c, float y, PointF anchor, int labelCount) {
        float labelRotationAngle = mXAxis.getLabelRotationAngle();

        float[] positions = new float[]{0.0F, 0.0F};
        // mMinX and mMaxX are inherited label index bounds, so labels fall on mMinX, mMinX+step
        // and so on, not necessarily on multiples of the step.
        for (int i = mMinX; i <= mMaxX; i+= labelCount) {
            positions[0] = i;
            mTrans.pointValuesToPixel(positions);
            if (mViewPortHandler.isInBoundsX(positions[0])) {
                String label = mXAxis.getValues().get(i);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    if (i == mXAxis.getValues().size() - 1 && mXAxis.getValues().size() > 1) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        // The last label moves left by half its width only when it is wider than
                        // twice the right offset and would run past the chart width; the first
                        // label is always moved right by half its width.
                        if (width > mViewPortHandler.offsetRight() * 2 && positions[0] + width > mViewPortHandler.getChartWidth()) {
                            positions[0] -= width / 2;
                        }
                    } else if (i == 0) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        positions[0] += width / 2;
                    }
                }

                drawLabel(c, label, i, positions[0], y, anchor, labelRotationAngle);
            }
        }
    }

    public final int toMinutes(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(time));
            // Gives minutes since midnight, e.g. "08:30" yields 8*60+30 = 510; a string that does
            // not parse falls through to 0.
            return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    // Number of x entries spanning `interval` hours, based on the minutes between the first two labels
    public final int computeLabelInterval() {
        toMinutes(mXAxis.getValues().get(1));
        int gap = toMinutes(mXAxis.getValues().get(1)) - toMinutes(mXAxis.getValues().get(0));
        // With interval 4 and labels 15 minutes apart this is 240/15 = 16 entries; a zero gap
        // gives 1, and a gap above 240 or a negative one (e.g. -30 gives -8) is lifted to 1 by
        // max.
        return gap == 0 ? 1 : Math.max(1, 60 * interval / gap);
    }

    public final boolean hasTimeFormat() {
        String time = mXAxis.getValues().get(0);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void drawLabels(Canvas c, float y, PointF anchor) {
        if (mViewPortHandler.getScaleX() == 1
                && mXAxis.getValues() != null && mXAxis.getValues().size() >= 2
                && hasTimeFormat()) {
            LogFacade.debugDefault("customer draw");
            int gap = computeLabelInterval();
            drawCustomLabels(c, y, anchor, gap);
        } else {
            super.drawLabels(c, y, anchor);
        }
    }
}
