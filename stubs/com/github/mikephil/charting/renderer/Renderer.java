// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): base of all renderers; knows the viewport and the visible x index range.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {
    protected ViewPortHandler mViewPortHandler;
    /** First and last x index to draw, set by calcXBounds. */
    protected int mMinX = 0;
    protected int mMaxX = 0;

    public Renderer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets mMinX/mMaxX to the visible x indices, widened to multiples of the label modulus. */
    public void calcXBounds(BarLineScatterCandleBubbleDataProvider chart, int xAxisModulus) {
        // Below 1 counts as 1 here; the library divides by the modulus unchanged.
        int modulus = Math.max(1, xAxisModulus);
        int low = chart.getLowestVisibleXIndex();
        int high = chart.getHighestVisibleXIndex();
        int subLow = (low % modulus == 0) ? modulus : 0;
        mMinX = Math.max((low / modulus) * modulus - subLow, 0);
        mMaxX = Math.min((high / modulus) * modulus + modulus, (int) chart.getXChartMax());
    }
}
