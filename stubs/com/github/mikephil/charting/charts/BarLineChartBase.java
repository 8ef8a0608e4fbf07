// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): chart with an x axis and two y axes; lays out, draws, scrolls and highlights on touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Unlike the library, touch handling here has no double-tap zoom, no fling after a drag and no
 * y-axis zoom. A pinch changes only the x scale around its focus, and mScaleYEnabled and
 * mPinchZoomEnabled have no effect in onTouchEvent.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    // Set in init(), which runs from the Chart constructor: these must have no initialisers.
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected XAxis mXAxis;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;

    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected float mXChartMin = 0f;
    protected float mXChartMax = 0f;
    protected float mDeltaX = 1f;

    private float mTouchStartX;
    private float mTouchStartY;
    private float mLastTouchX;
    private boolean mMoved;
    private Highlight mLastHighlighted;
    private ScaleGestureDetector mScaleDetector;
    private boolean mResyncDrag;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mXAxis = new XAxis();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcMinMax();
        mAxisLeft.computeAxisValues();
        mAxisRight.computeAxisValues();
        mXAxisRenderer.computeAxis(mData.getXVals());
        calculateOffsets();
    }

    /** Sets the x range (entries sit at their x index) and the y axis ranges from the data. */
    protected void calcMinMax() {
        mXChartMin = 0f;
        mXChartMax = mData.getXValCount() - 1;
        mDeltaX = Math.max(1f, Math.abs(mXChartMax - mXChartMin));
        calcYRanges();
    }

    protected void calcYRanges() {
        boolean left = mData.hasDataOn(YAxis.AxisDependency.LEFT);
        boolean right = mData.hasDataOn(YAxis.AxisDependency.RIGHT);
        YAxis.AxisDependency leftSource = left || !right ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT;
        YAxis.AxisDependency rightSource = right || !left ? YAxis.AxisDependency.RIGHT : YAxis.AxisDependency.LEFT;
        mAxisLeft.calculate(mData.getYMin(leftSource), mData.getYMax(leftSource));
        mAxisRight.calculate(mData.getYMin(rightSource), mData.getYMax(rightSource));
    }

    /** Leaves room around the content for the axis labels and the legend, then maps values to pixels. */
    protected void calculateOffsets() {
        float xOffset = Utils.convertDpToPixel(5f);
        float left = mAxisLeft.isEnabled() ? mAxisRendererLeft.getRequiredWidth() + xOffset * 2 : 0f;
        float right = mAxisRight.isEnabled() ? mAxisRendererRight.getRequiredWidth() + xOffset * 2 : 0f;
        float top = 0f;
        float bottom = 0f;
        if (mXAxis.isEnabled()) {
            float labelHeight = mXAxisRenderer.mLabelHeight + Utils.convertDpToPixel(8f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) top += labelHeight; else bottom += labelHeight;
        }
        bottom += getLegendHeight();
        float minOffset = Utils.convertDpToPixel(10f);
        mViewPortHandler.restrainViewPort(Math.max(minOffset, left), Math.max(minOffset, top),
                Math.max(minOffset, right), Math.max(minOffset, bottom));
        mViewPortHandler.limitTransAndScale();
        prepareMatrices();
    }

    protected void prepareMatrices() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum(), mAxisRight.getAxisMinimum());
        mLeftAxisTransformer.prepareMatrixOffset();
        mRightAxisTransformer.prepareMatrixOffset();
    }

    /** Draws every n-th x label so that labels do not overlap, unless labels to skip were set. */
    protected void calcModulus() {
        if (mXAxis.isAxisModulusCustom()) return;
        float width = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
        int modulus = width <= 0 ? 1 : (int) Math.ceil(mData.getXValCount() * mXAxisRenderer.mLabelWidth / width);
        mXAxis.mAxisLabelModulus = Math.max(1, modulus);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) return;
        calcModulus();
        mXAxisRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);
        mRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        if (mDrawBorders) canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (mIndicesToHighlight != null) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(save);
        mRenderer.drawExtras(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        drawDescription(canvas);
        drawLegend(canvas);
        drawMarkers(canvas);
    }

    /**
     * A tap highlights the entry under the finger (a second tap on it removes the highlight); a drag
     * scrolls the chart when it is zoomed in and drag is enabled, else it moves the highlight; two
     * fingers zoom the x axis when x scaling is enabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) return false;
        if (mScaleXEnabled) {
            if (mScaleDetector == null) {
                mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        mViewPortHandler.zoomX(detector.getScaleFactor(), detector.getFocusX() - mViewPortHandler.offsetLeft());
                        invalidate();
                        return true;
                    }
                });
            }
            mScaleDetector.onTouchEvent(event);
            if (event.getPointerCount() > 1) {
                mMoved = true;
                mResyncDrag = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = mLastTouchX = event.getX();
                mTouchStartY = event.getY();
                mMoved = false;
                mResyncDrag = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mResyncDrag) {
                    mLastTouchX = event.getX();
                    mResyncDrag = false;
                }
                if (!mMoved && Math.hypot(event.getX() - mTouchStartX, event.getY() - mTouchStartY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mMoved = true;
                }
                if (mMoved) {
                    if (mDragEnabled && mViewPortHandler.getScaleX() > 1f) {
                        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                        mViewPortHandler.translateX(event.getX() - mLastTouchX);
                        invalidate();
                    } else {
                        Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                        if (h != null) highlightValue(h);
                    }
                }
                mLastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h == null || sameHighlight(h, mLastHighlighted)) {
                        highlightValue(null);
                        mLastHighlighted = null;
                    } else {
                        highlightValue(h);
                        mLastHighlighted = h;
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static boolean sameHighlight(Highlight a, Highlight b) {
        return b != null && a.getXIndex() == b.getXIndex() && a.getDataSetIndex() == b.getDataSetIndex();
    }

    /** The x value under a pixel x (values of the left axis' transformer). */
    protected float valueXAt(float x) {
        float[] pts = new float[]{x, 0f};
        mLeftAxisTransformer.pixelsToValue(pts);
        return pts[0];
    }

    /** The entry nearest to a touch point: its x index, then the visible data set whose point is closest in y. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (!hasData()) return null;
        int xIndex = Math.round(valueXAt(x));
        if (xIndex < 0 || xIndex >= mData.getXValCount()) return null;
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXIndex(xIndex);
            if (e == null) continue;
            float[] pts = new float[]{xIndex, e.getVal() * mAnimator.getPhaseY()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            float distance = Math.abs(pts[1] - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best < 0 ? null : new Highlight(xIndex, best);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        float[] pts = new float[]{highlight.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
        getTransformer(set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    @Override
    public int getLowestVisibleXIndex() {
        float x = valueXAt(mViewPortHandler.contentLeft());
        return x <= 0 ? 0 : (int) (x + 1f);
    }

    @Override
    public int getHighestVisibleXIndex() {
        float x = valueXAt(mViewPortHandler.contentRight());
        return x >= mData.getXValCount() ? mData.getXValCount() - 1 : (int) x;
    }

    @Override
    public float getXChartMax() {
        return mXChartMax;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    /** At most this many x units are visible at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mViewPortHandler.setMinimumScaleX(mDeltaX / maxXRange);
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mViewPortHandler.setMaximumScaleX(mDeltaX / minXRange);
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }
}
