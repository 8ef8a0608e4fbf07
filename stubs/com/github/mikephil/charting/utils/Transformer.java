// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): maps chart values (x index, y) to pixels and back.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class Transformer {
    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        // A delta of zero or less counts as 1 here, while the library divides by the delta as
        // given.
        float scaleX = mViewPortHandler.contentWidth() / (deltaX <= 0 ? 1f : deltaX);
        float scaleY = mViewPortHandler.contentHeight() / (deltaY <= 0 ? 1f : deltaY);
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset() {
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(), mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
    }

    /** Converts value pairs (x, y, x, y, ...) in place into pixel positions. */
    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.getMatrixTouch().mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    /** Converts pixel pairs in place back into values. */
    public void pixelsToValue(float[] pixels) {
        Matrix inverse = new Matrix();
        mMatrixOffset.invert(inverse);
        inverse.mapPoints(pixels);
        mViewPortHandler.getMatrixTouch().invert(inverse);
        inverse.mapPoints(pixels);
        mMatrixValueToPx.invert(inverse);
        inverse.mapPoints(pixels);
    }
}
