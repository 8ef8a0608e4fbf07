// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): base chart view holding the data, highlights, marker, legend and no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected DataRenderer mRenderer;
    protected Legend mLegend;
    protected MarkerView mMarkerView;
    protected Highlight[] mIndicesToHighlight;
    protected String mDescription = "Description";
    protected String mNoDataText = "No chart data available.";
    protected String mNoDataTextDescription;
    protected boolean mTouchEnabled = true;
    protected Paint mInfoPaint;
    protected Paint mDescPaint;
    protected Paint mLegendPaint;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Creates the chart's parts; subclasses add theirs after calling super.init(). */
    protected void init() {
        setWillNotDraw(false);
        Utils.init(getContext());
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mViewPortHandler = new ViewPortHandler();
        mLegend = new Legend();
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(Utils.convertDpToPixel(9f));
        mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setData(T data) {
        if (data == null) return;
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Removes the data and highlights; the no-data text shows again. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** Recomputes ranges, axes and offsets from the current data. */
    public abstract void notifyDataSetChanged();

    /** True when there is data with at least one entry. */
    protected boolean hasData() {
        if (mData == null) return false;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) return true;
        }
        return false;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
    }

    public MarkerView getMarkerView() {
        return mMarkerView;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    /** Highlights one entry (null removes all highlights) and redraws. */
    public void highlightValue(Highlight highlight) {
        Entry e = highlight == null || mData == null ? null : mData.getEntryForHighlight(highlight);
        mIndicesToHighlight = e == null ? null : new Highlight[]{highlight};
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /** Pixel position of a highlighted entry, where the marker is drawn. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight highlight);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Unlike the library, the size reaches the view port without a check that width and height
        // are both positive and below 10000.
        mViewPortHandler.setChartDimens(w, h);
        if (mData != null) notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Child views are not laid out here, unlike the library, which lays each child out over the
     * chart's bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            float y = getHeight() / 2f;
            if (!TextUtils.isEmpty(mNoDataText)) canvas.drawText(mNoDataText, getWidth() / 2f, y, mInfoPaint);
            if (!TextUtils.isEmpty(mNoDataTextDescription)) {
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, y + mInfoPaint.getTextSize() * 1.5f, mInfoPaint);
            }
        }
    }

    protected void drawDescription(Canvas c) {
        if (TextUtils.isEmpty(mDescription)) return;
        c.drawText(mDescription, getWidth() - mViewPortHandler.offsetRight() - 10, getHeight() - mViewPortHandler.offsetBottom() - 10, mDescPaint);
    }

    /** Draws the marker view at each highlighted entry, after refreshing it for that entry. */
    protected void drawMarkers(Canvas canvas) {
        if (mMarkerView == null || mIndicesToHighlight == null || mData == null) return;
        for (Highlight highlight : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(highlight);
            if (e == null || e.getXIndex() != highlight.getXIndex()) continue;
            // Unlike the library, this stub does not skip entries whose x index lies beyond the x
            // range scaled by the animator's x phase, so markers can show ahead of an animateX
            // sweep.
            float[] pos = getMarkerPosition(e, highlight);
            if (!mViewPortHandler.isInBoundsX(pos[0]) || !mViewPortHandler.isInBoundsY(pos[1])) continue;
            mMarkerView.refreshContent(e, highlight);
            mMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
            if (pos[1] - mMarkerView.getHeight() <= 0) {
                mMarkerView.draw(canvas, pos[0], pos[1] + (mMarkerView.getHeight() - pos[1]));
            } else {
                mMarkerView.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    /** Legend entries (colour, label) taken from the data sets; stacked bar sets give one per stack part. */
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        if (mData == null) return entries;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set instanceof IBarDataSet && ((IBarDataSet) set).getStackSize() > 1) {
                String[] labels = ((IBarDataSet) set).getStackLabels();
                for (int k = 0; k < ((IBarDataSet) set).getStackSize(); k++) {
                    entries.add(new Object[]{set.getColor(k), labels.length == 0 ? null : labels[k % labels.length]});
                }
            } else {
                entries.add(new Object[]{set.getColor(), set.getLabel()});
            }
        }
        return entries;
    }

    /** Height the legend needs below the chart (0 when disabled or empty). */
    protected float getLegendHeight() {
        if (!mLegend.isEnabled() || legendEntries().isEmpty()) return 0f;
        mLegendPaint.setTextSize(mLegend.getTextSize());
        return Math.max(mLegend.getFormSize(), mLegendPaint.getTextSize()) + Utils.convertDpToPixel(8f);
    }

    /** Draws the legend in one row below the content, placed as its position says. */
    protected void drawLegend(Canvas c) {
        if (getLegendHeight() == 0f) return;
        List<Object[]> entries = legendEntries();
        mLegendPaint.setTextSize(mLegend.getTextSize());
        float form = mLegend.getFormSize();
        float gap = Utils.convertDpToPixel(5f);
        float total = 0f;
        for (Object[] e : entries) total += form + gap + (e[1] == null ? 0 : mLegendPaint.measureText((String) e[1])) + gap * 2;
        float x;
        switch (mLegend.getPosition()) {
            case BELOW_CHART_CENTER:
                x = (getWidth() - total) / 2f;
                break;
            case BELOW_CHART_RIGHT:
                x = getWidth() - mViewPortHandler.offsetRight() - total;
                break;
            default:
                x = mViewPortHandler.offsetLeft();
        }
        float centerY = getHeight() - getLegendHeight() / 2f;
        for (Object[] e : entries) {
            mLegendPaint.setColor((Integer) e[0]);
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mLegendPaint.setStrokeWidth(Utils.convertDpToPixel(3f));
                c.drawLine(x, centerY, x + form, centerY, mLegendPaint);
            } else if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                c.drawCircle(x + form / 2f, centerY, form / 2f, mLegendPaint);
            } else {
                c.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mLegendPaint);
            }
            x += form + gap;
            if (e[1] != null) {
                mLegendPaint.setColor(mLegend.getTextColor());
                c.drawText((String) e[1], x, centerY + mLegendPaint.getTextSize() / 3f, mLegendPaint);
                x += mLegendPaint.measureText((String) e[1]);
            }
            x += gap * 2;
        }
    }
}
