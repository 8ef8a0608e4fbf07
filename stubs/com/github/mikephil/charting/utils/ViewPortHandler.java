// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): the content rectangle inside the chart and the touch (zoom/drag) matrix.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private final float[] mValues = new float[9];

    public void setChartDimens(float width, float height) {
        float left = offsetLeft();
        float top = offsetTop();
        float right = offsetRight();
        float bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getTransX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MTRANS_X];
    }

    public void setMinimumScaleX(float xScale) {
        mMinScaleX = Math.max(1f, xScale);
        limitTransAndScale();
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale;
        limitTransAndScale();
    }

    /** Moves the content horizontally by dx pixels, kept inside the data. */
    public void translateX(float dx) {
        mMatrixTouch.postTranslate(dx, 0f);
        limitTransAndScale();
    }

    /** Zooms horizontally by factor around the content-relative pixel x pivotX. */
    public void zoomX(float factor, float pivotX) {
        mMatrixTouch.postScale(factor, 1f, pivotX, 0f);
        limitTransAndScale();
    }

    /** Keeps the scale between the set minimum and maximum and the content inside its bounds. */
    public void limitTransAndScale() {
        // The touch matrix's Y scale and Y translation pass through unchanged here;
        // MPAndroidChart's limitTransAndScale also holds the Y scale at or above its minimum and
        // keeps the Y translation within bounds.
        mMatrixTouch.getValues(mValues);
        float scaleX = Math.min(Math.max(mMinScaleX, mValues[Matrix.MSCALE_X]), Math.max(mMinScaleX, mMaxScaleX));
        float maxTransX = -contentWidth() * (scaleX - 1f);
        float transX = Math.min(Math.max(mValues[Matrix.MTRANS_X], maxTransX), 0f);
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MTRANS_X] = transX;
        mMatrixTouch.setValues(mValues);
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        float rounded = (int) (x * 100f) / 100f;
        return mContentRect.right >= rounded - 1;
    }

    public boolean isInBoundsY(float y) {
        return mContentRect.top <= y && mContentRect.bottom >= y;
    }
}
