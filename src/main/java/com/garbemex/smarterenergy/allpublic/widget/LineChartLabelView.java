/*
 * Draws legend entries as a colored box followed by text, centered as a group in the view, and
 * lets a tap toggle an entry between filled and outlined. setLabels supplies parallel label and
 * color lists and marks every entry checked. onMeasure caches the font metrics that onDraw uses,
 * and onDraw records each entry's hit rectangle for onTouchEvent to test. When the entries are
 * wider than the view, horizontal drags scroll them within limits that keep both ends reachable,
 * and a toggle only takes effect when the listener approves it.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.util.DisplayUtil;
import app.ids.ColorRes2;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a row of colored legend labels that can be toggled by tapping
 * and scrolled horizontally when wider than the view.
 */
public class LineChartLabelView extends View {
    public LineChartLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Movement below this distance is treated as a tap, not a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initPaints();
    }

    public List<String> labels;
    public List<Integer> colors;
    public List<Rect> labelBounds;
    public List<Boolean> checkedStates;
    public final Rect boxRect = new Rect();
    public TextPaint textPaint;
    public Paint boxPaint;
    public float fontHeight, fontBottom;
    public int touchSlop;
    public float lastTouchX;
    public boolean dragging;

    public final void initPaints() {
        textPaint = new TextPaint();
        textPaint.setTextSize(DisplayUtil.spToPx(getContext(), 9f));
        textPaint.setColor(ContextCompat.getColor(getContext(), ColorRes2.third_text));
        textPaint.setAntiAlias(true);

        boxPaint = new Paint();
        boxPaint.setStrokeWidth(DisplayUtil.dipToPx(getContext(), 1f));
        boxPaint.setAntiAlias(true);

        labelBounds = new ArrayList<>();
        checkedStates = new ArrayList<>();
    }

    public final boolean isOverflowing() {
        return getMeasuredWidth() < measureContentWidth();
    }

    /**
     * Sums 4dp padding, then for each label a 16dp box, a 5dp gap, the text width and a 5dp gap,
     * minus the last trailing gap, plus 4dp. Two labels with 40px and 60px text at density 1 give
     * 4 + 26 + 40 + 26 + 60 - 5 + 4 = 155; null labels give 0.
     */
    public final float measureContentWidth() {
        float contentWidth = 0;
        if (labels != null) {
            contentWidth += DisplayUtil.dipToPx(getContext(), 4f);
            for (String label : labels) {
                contentWidth += DisplayUtil.dipToPx(getContext(), 16f);
                contentWidth += DisplayUtil.dipToPx(getContext(), 5f);
                contentWidth += textPaint.measureText(label != null ? label : "");
                contentWidth += DisplayUtil.dipToPx(getContext(), 5f);
            }
            contentWidth -= DisplayUtil.dipToPx(getContext(), 5f);
            contentWidth += DisplayUtil.dipToPx(getContext(), 4f);
        }
        return contentWidth;
    }

    public void setLabels(@NonNull List<String> labels, @NonNull List<Integer> colors) {
        // Labels and colors must be the same length, one color per label.
        if (labels.size() != colors.size()) {
            throw new NullPointerException("LineChartLabelView text and color size ont same");
        }
        this.labels = labels;
        this.colors = colors;

        labelBounds.clear();
        checkedStates.clear();

        // Every entry starts checked, with an empty hit rectangle until the next draw fills it.
        for (int index = 0; index < labels.size(); index++) {
            labelBounds.add(new Rect());
            checkedStates.add(true);
        }
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (labels == null) {
            return;
        }

        float contentWidth = measureContentWidth();
        // Content is centered, so when it is wider than the view its left part starts at a
        // negative x and is brought in by scrolling; e.g. width 300 and content 500 start at -100
        // before the 4dp padding.
        int currentLeft = (int) (getMeasuredWidth() / 2 - contentWidth / 2);
        currentLeft += DisplayUtil.dipToPx(getContext(), 4f);
        for (int index = 0; index < labels.size(); index++) {
            String label = labels.get(index);
            int itemLeft = currentLeft;

            int centerY = getMeasuredHeight() / 2;
            boxPaint.setColor(checkedStates.get(index) ? colors.get(index) : Color.DKGRAY);
            boxPaint.setStyle(checkedStates.get(index) ? Paint.Style.FILL : Paint.Style.STROKE);
            // The box is 16dp wide and 5dp tall and centered vertically; unchecked entries draw a
            // dark gray outline instead of their color.
            boxRect.set(currentLeft, centerY - DisplayUtil.dipToPx(getContext(), 5f) / 2,
                    currentLeft + DisplayUtil.dipToPx(getContext(), 16f),
                    centerY + DisplayUtil.dipToPx(getContext(), 5f) / 2);
            canvas.drawRect(boxRect, boxPaint);

            currentLeft += DisplayUtil.dipToPx(getContext(), 16f);
            currentLeft += DisplayUtil.dipToPx(getContext(), 5f);
            // The baseline comes from the metrics cached in onMeasure and centers the text line
            // vertically.
            canvas.drawText(label, currentLeft,
                    (int) (getMeasuredHeight() / 2 - fontHeight / 2 + (fontHeight - fontBottom)),
                    textPaint);

            // The hit rectangle runs from the box's left edge to the end of the text over the full
            // height, in unscrolled content coordinates.
            labelBounds.get(index).set(itemLeft, 0, (int) (currentLeft + textPaint.measureText(label)), getMeasuredHeight());
            currentLeft = (int) (currentLeft + textPaint.measureText(label) + DisplayUtil.dipToPx(getContext(), 5f));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        fontHeight = fontMetrics.descent - fontMetrics.ascent;
        fontBottom = fontMetrics.bottom;
        // Width is whatever the parent offers in any mode; height is one text line plus 2dp above
        // and below.
        setMeasuredDimension(widthSize, (int) (fontHeight + DisplayUtil.dipToPx(getContext(), 2f) * 2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        // performClick runs on every release, whether drag or tap, before the toggle logic.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = event.getX();
                dragging = false;
            }
            case MotionEvent.ACTION_MOVE: {
                // Scrolling only happens when the content overflows and the finger has moved past
                // touchSlop since the last scroll step; smaller moves leave dragging false, so the
                // release still counts as a tap.
                if (isOverflowing()) {
                    if (Math.abs(lastTouchX - event.getX()) > touchSlop) {
                        dragging = true;
                        // Scroll is clamped to half the overflow each way, matching the centered
                        // start, so content 500 in a 300 view scrolls between -100 and 100.
                        int limit = (int) ((measureContentWidth() - getMeasuredWidth()) / 2);
                        if (getScrollX() + (lastTouchX - event.getX()) <= -limit) {
                            scrollTo(-limit, 0);
                        } else if (getScrollX() + (lastTouchX - event.getX()) >= limit) {
                            scrollTo(limit, 0);
                        } else {
                            scrollBy((int) (lastTouchX - event.getX()), 0);
                        }
                        lastTouchX = event.getX();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!dragging) {
                    for (int index = 0; index < labelBounds.size(); index++) {
                        // The touch point is shifted by the scroll offset to match the hit
                        // rectangles recorded in content coordinates.
                        if (labelBounds.get(index).contains(
                                (int) event.getX() + getScrollX(),
                                (int) event.getY() + getScrollY())) {
                            if (checkChangeListener != null) {
                                // The listener gets the proposed new state, and the entry only
                                // flips when it returns true; without a listener, taps change
                                // nothing.
                                if (checkChangeListener.onCheckChanged(index, !checkedStates.get(index))) {
                                    this.checkedStates.set(index, !checkedStates.get(index));
                                    invalidate();
                                }
                            }
                        }
                    }
                }
                dragging = false;
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void clearLabels() {
        this.labels = null;
        this.colors = null;
        requestLayout();
    }

    public interface OnLabelCheckChangeListener {
        boolean onCheckChanged(int position, boolean checked);
    }

    public OnLabelCheckChangeListener checkChangeListener;

    public void setOnLabelCheckChangeListener(OnLabelCheckChangeListener l) {
        checkChangeListener = l;
    }
}
