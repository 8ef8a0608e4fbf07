/*
 * Draws a half-circle gauge whose arc and pointer both come from a single centre point and radius
 * that onDraw works out from the view's size and padding. setHighlightCRList sets the coloured
 * bands. setValue and updateValue move the pointer, either at once or through a ValueAnimator.
 * Both value setters clamp their input to 0..1 and cancel any animation still running, so only one
 * animator ever writes value.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.model.Triple;

import java.util.ArrayList;
import java.util.List;

/**
 * Semicircular gauge for a value from 0 to 1 (a power factor): the arc is split into coloured
 * ranges in proportion to their weights, and a pointer marks the value.
 */
public class DashboardView extends View {
    /**
     * Angles are in canvas degrees, measured clockwise from 3 o'clock. The arc starts at 9 o'clock
     * and runs 180 degrees over the top to 3 o'clock.
     */
    public static final float START_ANGLE = 180f;
    public static final float SWEEP_ANGLE = 180f;

    /**
     * Each range: first = weight, second = colour (third, the end colour, is the same here).
     */
    public List<Triple> highlightList = new ArrayList<>();
    /**
     * The pointer position, from 0 (left end of the arc) to 1 (right end).
     */
    public float value;
    public Paint arcPaint;
    public Paint pointerPaint;
    public RectF arcRect = new RectF();
    public ValueAnimator animator;

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(10 * density);
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(Color.DKGRAY);
        pointerPaint.setStrokeWidth(3 * density);
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setHighlightCRList(List<Triple> list) {
        // A null list is replaced with an empty one so that onDraw can loop over it without a
        // check.
        highlightList = list != null ? list : new ArrayList<Triple>();
        invalidate();
    }

    /**
     * Shows value at once.
     */
    public void setValue(float value) {
        // Cancelling first stops a running animation from overwriting the value that is set next.
        if (animator != null) {
            animator.cancel();
        }
        this.value = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    /**
     * Moves the pointer to value with an animation.
     */
    public void updateValue(float value) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current value, which may be partway through an animation
        // that was just cancelled, so the pointer moves on smoothly without jumping.
        animator = ValueAnimator.ofFloat(this.value, Math.max(0f, Math.min(1f, value)));
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                DashboardView.this.value = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The preferred height is half the width plus vertical padding, which fits a semicircle; a
        // fixed height in the parent's spec still takes priority.
        setMeasuredDimension(width, resolveSize(width / 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        // The radius is limited by both half the inner width and the inner height, minus a full
        // stroke width so the thick band stays inside the view. Example: 400x200 with no padding
        // and a stroke of 10 gives min(200, 200) - 10 = 190.
        float radius = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / 2f,
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        // The centre sits one stroke plus one radius below the top padding. In the example above
        // that is 200, the bottom edge, so only the top half of the circle shows.
        float cy = getPaddingTop() + stroke + radius;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        int total = 0;
        for (Triple range : highlightList) {
            total += range.first;
        }
        float start = START_ANGLE;
        for (Triple range : highlightList) {
            // Each band gets a share of 180 degrees in proportion to its weight. Weights 1, 2, 1
            // (total 4) give 45, 90 and 45 degrees. If the total is 0, every sweep is 0 and this
            // avoids dividing by zero.
            float sweep = total == 0 ? 0 : SWEEP_ANGLE * range.first / total;
            arcPaint.setColor(range.second);
            canvas.drawArc(arcRect, start, sweep, false, arcPaint);
            start += sweep;
        }

        // The value maps linearly onto the arc. A value of 0.5 gives 270 degrees, where cos is 0
        // and sin is -1, so the pointer points straight up.
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * value);
        // The pointer is cut 1.5 strokes short of the radius so that its tip stops inside the
        // coloured band.
        float length = radius - stroke * 1.5f;
        canvas.drawLine(cx, cy, cx + (float) (length * Math.cos(angle)), cy + (float) (length * Math.sin(angle)), pointerPaint);
        // pointerPaint keeps the default FILL style, so this draws a solid hub at the centre with
        // a radius of twice the pointer's stroke width.
        canvas.drawCircle(cx, cy, pointerPaint.getStrokeWidth() * 2, pointerPaint);
    }
}
