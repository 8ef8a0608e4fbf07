/*
 * Line chart view that swaps in custom renderers for the plotted data and for the X axis.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

import app.project.picker.BreakPointLineChartRenderer;
import app.project.picker.CustomXAxisRenderer;

public class EnableBreakPointLineChart extends LineChart {
    public EnableBreakPointLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnableBreakPointLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Set after the superclass constructor, which creates the animator, viewport handler, axis
        // and transformer these renderers are given, and replaces the default data renderer it
        // made.
        mRenderer = new BreakPointLineChartRenderer(this, mAnimator, mViewPortHandler);
        setXAxisRenderer(new CustomXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer));
    }
}
