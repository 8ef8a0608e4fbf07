/*
 * Draws a horizontal bar: a full-size background rectangle and, on top of it, a rectangle whose
 * width is the progress ratio times the view width. The constructor reads the ratio and colours
 * from attributes, and setProgress changes the ratio at runtime.
 */
package com.garbemex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import common.widget.res.StyleableAttrs;

public class HorizontalProgressBar extends View {

    public Paint bgPaint, progressPaint;

    public int bgColor;
    public int progressColor;

    /**
     * A fraction of the width, not a percentage: 0 draws no progress and 1 fills the bar.
     */
    public float progress;// 进度比例


    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initPaints because the paints copy bgColor and progressColor.
        readAttributes(context, attrs);
        initPaints();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.HorizontalProgressBar);
        progress = typedArray.getFloat(StyleableAttrs.HorizontalProgressBar_hor_progress_ratio, 0f);
        bgColor = typedArray.getColor(StyleableAttrs.HorizontalProgressBar_hor_progress_bg, Color.parseColor("#25618F"));
        progressColor = typedArray.getColor(StyleableAttrs.HorizontalProgressBar_hor_progress_pg, Color.parseColor("#36C5F9"));
        typedArray.recycle();
    }

    public final void initPaints() {
        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn first so the progress rectangle covers it.
        drawBackground(canvas);
        drawProgress(canvas);
    }

    public final void drawBackground(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
    }

    public final void drawProgress(Canvas canvas) {
        // The width is truncated to an int: a progress of 0.5 on a 301-pixel view fills 150
        // pixels.
        canvas.drawRect(0, 0, (int) (getWidth() * progress), getHeight(), progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The ratio is stored unclamped, and invalidate schedules the redraw.
     */
    public void setProgress(float progress) {
        this.progress = progress;

        invalidate();
    }
}
