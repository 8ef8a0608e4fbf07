/*
 * Draws a circular gauge for one reading: an outer ring whose progress arc and end dot track the
 * current value between min and max, an inner ring with tick marks, an optional highlighted
 * sub-range, and text for the title, the min and max ends and the current value. Styling comes
 * from XML attributes read once in the constructor, and then the paints are prepared;
 * readAttributes must run before initPaints because the text paint starts at minTextSize.
 * setValue, animateToValue, resetValue and showNoValue change state and invalidate. onDraw
 * recomputes all geometry from the current size each frame, with the canvas origin moved to the
 * dial center.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

import app.ids.AttrStyleableRes;
import app.ids.IntegerRes;

import java.util.Locale;

/**
 * 自定义湿温度仪表盘
 */
public class HumitureView extends View {

    public HumitureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HumitureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
        initPaints();
    }

    public final void readAttributes(AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr lets a theme attribute supply defaults; any attribute not set falls back to
        // the defaults passed below, e.g. a 0 to 100 range, a 30dp radius and a 60 degree gap.
        TypedArray array = getContext().obtainStyledAttributes(attrs, AttrStyleableRes.HumitureView, defStyleAttr, 0);
        minValue = array.getFloat(AttrStyleableRes.HumitureView_humiture_min_value, 0);
        minColor = array.getColor(AttrStyleableRes.HumitureView_humiture_min_color, Color.parseColor("#ffffff"));

        maxValue = array.getFloat(AttrStyleableRes.HumitureView_humiture_max_value, 100);
        maxColor = array.getColor(AttrStyleableRes.HumitureView_humiture_max_color, Color.parseColor("#ffffff"));

        minTextSize = array.getDimensionPixelSize(AttrStyleableRes.HumitureView_humiture_min_size, spToPx(12));

        currentValue = array.getFloat(AttrStyleableRes.HumitureView_humiture_current_value, 0);
        currentColor = array.getColor(AttrStyleableRes.HumitureView_humiture_current_color, Color.parseColor("#ffffff"));
        currentTextSize = array.getDimensionPixelSize(AttrStyleableRes.HumitureView_humiture_current_size, spToPx(22));

        unitValue = array.getString(AttrStyleableRes.HumitureView_humiture_unit_value);

        radius = array.getDimensionPixelSize(AttrStyleableRes.HumitureView_humiture_radius_size, dipToPx(30));
        // dividerAngle is the angular width in degrees of the open gap at the bottom of the dial;
        // the rings span the remaining 360 minus it, 300 degrees by default.
        dividerAngle = array.getFloat(AttrStyleableRes.HumitureView_humiture_divider_angle, 60);

        outerRingWidth = array.getDimensionPixelSize(AttrStyleableRes.HumitureView_humiture_outer_ring_size, dipToPx(4));
        outerRingNormalColor = array.getColor(AttrStyleableRes.HumitureView_humiture_outer_ring_normal_color, Color.parseColor("#04A889"));
        outerRingProgressColor = array.getColor(AttrStyleableRes.HumitureView_humiture_outer_ring_progress_color, Color.parseColor("#00ED7C"));

        innerRingSize = array.getDimensionPixelSize(AttrStyleableRes.HumitureView_humiture_inner_ring_size, dipToPx(20));
        innerRingColor = array.getColor(AttrStyleableRes.HumitureView_humiture_inner_ring_color, Color.parseColor("#3A8BB8"));

        dividerLineLength = array.getDimensionPixelSize(AttrStyleableRes.HumitureView_humiture_divider_line_length, dipToPx(10));
        // The default passes through dipToPx, which truncates, so 1.5dp gives 2px at density 1.5
        // and 3px at density 2.
        dividerLineWidth = array.getDimensionPixelSize(AttrStyleableRes.HumitureView_humiture_divider_line_width, dipToPx(1.5f));
        dividerLineColor = array.getColor(AttrStyleableRes.HumitureView_humiture_divider_line_color, Color.parseColor("#04A889"));

        flagCircleRadius = array.getDimensionPixelSize(AttrStyleableRes.HumitureView_humiture_flag_circle_radius, dipToPx(5));
        flagCircleColor = array.getColor(AttrStyleableRes.HumitureView_humiture_flag_circle_color, Color.parseColor("#00ED7C"));

        titleValue = array.getString(AttrStyleableRes.HumitureView_humiture_title_value);

        titleColor = array.getColor(AttrStyleableRes.HumitureView_humiture_title_color, Color.parseColor("#ffffff"));
        // Reads the title size as a dimension scaled to pixels.
        titleSize = array.getDimensionPixelSize(AttrStyleableRes.HumitureView_humiture_title_size, spToPx(14));

        secondProgressEnabled = array.getBoolean(AttrStyleableRes.HumitureView_humiture_second_progress_enable, false);
        // onDraw reads the second-progress start and end as positions from 0 to 100 along the arc,
        // not as values between minValue and maxValue.
        secondProgressStartValue = array.getFloat(AttrStyleableRes.HumitureView_humiture_second_progress_start_value, 0);
        secondProgressEndValue = array.getFloat(AttrStyleableRes.HumitureView_humiture_second_progress_end_value, 0);
        secondProgressOuterRingColor = array.getColor(AttrStyleableRes.HumitureView_humiture_second_progress_outer_ring_normal_color, 0);
        secondProgressRingColor = array.getColor(AttrStyleableRes.HumitureView_humiture_second_progress_ring_progress_color, 0);

        array.recycle();
    }

    public final void initPaints() {
        textPaint = new TextPaint();
        textPaint.setTextSize(minTextSize);

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);

        flagPaint = new Paint();
        flagPaint.setStyle(Paint.Style.FILL);
        flagPaint.setAntiAlias(true);

        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setAntiAlias(true);

        arcRect = new RectF();

        // Min, max and current values are shown with one decimal in the default locale, e.g.
        // 23.456 becomes 23.5; assigning another formatter changes all three.
        formatter = new ValueFormatter2() {
            @Override
            public String format(float value) {
                return String.format(Locale.getDefault(), "%.01f", value);
            }
        };
        // A software layer is used because flagPaint gets a shadow layer in onDraw, and
        // hardware-accelerated canvases on older Android versions do not draw shadow layers on
        // shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, flagPaint);
        showNoValue = false;
    }

    //region Ring Parameters
    public int radius;
    //绘制开始和结束的一个间隔夹角角度
    public float dividerAngle;

    public float innerRingSize;
    public int innerRingColor;

    public float outerRingWidth;
    public int outerRingNormalColor;
    public int outerRingProgressColor;

    public float dividerLineLength;
    public float dividerLineWidth;
    public int dividerLineColor;

    public float flagCircleRadius;
    public int flagCircleColor;
    //endregion

    //region Text Parameters
    public float minValue;
    public int minColor;
    public int minTextSize;

    public float maxValue;
    public int maxColor;

    public float currentValue;
    public int currentColor;
    public int currentTextSize;

    public String unitValue;

    @Nullable
    public String titleValue;
    public int titleColor;
    public int titleSize;
    //endregion

    public boolean showNoValue;
    public TextPaint textPaint;
    public Paint ringPaint;
    public Paint flagPaint;
    public Paint dividerPaint;
    public RectF arcRect;
    public ValueFormatter2 formatter;
    public interface ValueFormatter2 {
        String format(float value);
    }

    public boolean secondProgressEnabled;
    public float secondProgressStartValue;
    public float secondProgressEndValue;
    public int secondProgressOuterRingColor;
    public int secondProgressRingColor;

    //region methods
    public final int dipToPx(float dip) {
        // Converts with the current display density and truncates toward zero, e.g. 4dp at density
        // 2.75 is 11px and 1.5dp at density 2.75 is 4px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    public final int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Full line height, ascent to descent, for the paint's current text size, so callers set the
     * size first.
     */
    public static float measureTextHeight(Paint paint) {
        return paint.descent() - paint.ascent();
    }

    /**
     * Maps currentValue to a 0..1 fraction of the range, clamped at both ends, with an empty range
     * counting as full. Example: min 0 and max 100 give 0.25 for a current value of 25 and 1 for
     * 150.
     */
    private float getRadio() {
        float radio;
        if (currentValue < minValue) {
            radio = 0f;
        } else if (currentValue > maxValue) {
            radio = 1f;
        } else {
            if ((maxValue - minValue) == 0) {
                radio = 1f;
            } else {
                radio = (currentValue - minValue) / (maxValue - minValue);
            }
        }
        return radio;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }

    /**
     * Also clears the no-value state, so a reading shown after showNoValue brings back the
     * progress arc and flag.
     */
    public void setValue(float value) {
        showNoValue = false;
        this.currentValue = value;
        invalidate();
    }

    public void animateToValue(float value) {
        // Three keyframes: the value sweeps from minValue up to maxValue and then to the target
        // under an overshoot interpolator. Each frame goes through setValue, so showNoValue is
        // cleared.
        ValueAnimator animator = ValueAnimator.ofFloat(minValue, maxValue, value);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                setValue(animatedValue);
            }
        });
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(getContext().getResources().getInteger(IntegerRes.set_dash_board_view_duration));
        animator.start();
    }

    public void resetValue() {
        // Unlike setValue, this leaves showNoValue as it is.
        this.currentValue = minValue;
        invalidate();
    }

    public void showNoValue() {
        // onDraw then shows -- in place of the number and skips the progress arc and flag.
        this.showNoValue = true;
        invalidate();
    }
    //endregion

    //region draw methods
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        float width;
        // An exact width is used as given; otherwise the dial's diameter plus horizontal padding,
        // capped at the offered size, e.g. radius 90px with 8px padding each side and 300px
        // offered gives 196px.
        if(widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = Math.min(radius * 2 + getPaddingLeft() + getPaddingRight(), widthSize);
        }

        float height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Below the center the dial only reaches the gap ends, radius times cos(dividerAngle /
            // 2); with radius 90 and a 60 degree gap that is about 78px, and one min-text line is
            // added for the end labels.
            float passivityHeight = (float) (radius * Math.cos(Math.toRadians(dividerAngle / 2f)));
            textPaint.setTextSize(minTextSize);
            float textHeight = measureTextHeight(textPaint);
            height = Math.min(radius + passivityHeight + textHeight + getPaddingLeft() + getPaddingRight(), widthSize);
        }
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This is the content area inside the padding, and all sizing below uses it, so the radius
        // attribute only affects onMeasure.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float halfWidth = width / 2f;

        textPaint.setTextSize(minTextSize);
        float halfTextHeight = measureTextHeight(textPaint);
        double x = Math.toRadians(dividerAngle / 2f);
        //完全展示条件下最大半径不超过宽度的一半
        //和上下不超过控件高度
        float maxRadius = halfWidth;
        // This is the largest radius whose vertical extent fits: the radius above the center,
        // radius times cos(dividerAngle / 2) below it to the gap ends, plus a line of min text.
        // Example: height 200, text 20 and a 60 degree gap give 180 / 1.866, about 96.5.
        float maxRadius2 = (height - halfTextHeight) / (1 + (float) Math.cos(x));
        float allowRadius = Math.min(maxRadius, maxRadius2);

        //居中坐标系的位置需要修正
        if (halfWidth < maxRadius2) {
            // Whichever radius limit applies, the panel height it implies is centered in the
            // content height. The origin goes one radius below the panel top, at the dial center,
            // and at the view's horizontal middle.
            float panelHeight = halfWidth + (float) (halfWidth * Math.cos(x)) + halfTextHeight;
            canvas.translate(getWidth() / 2, getPaddingTop() + (height - panelHeight) / 2f + halfWidth);
        } else {
            float panelHeight = maxRadius2 + (float) (maxRadius2 * Math.cos(x)) + halfTextHeight;
            canvas.translate(getWidth() / 2, getPaddingTop() + (height - panelHeight) / 2f + maxRadius2);
        }

        //draw outer ring
        float outerRadius = allowRadius - outerRingWidth / 2f;
        // Strokes are centered on the path, so the arc radius is pulled in by half the stroke
        // width to keep the ring inside allowRadius.
        arcRect.set(-outerRadius, -outerRadius, outerRadius, outerRadius);
        ringPaint.setStrokeWidth(outerRingWidth);
        ringPaint.setColor(outerRingNormalColor);
        // Angles run clockwise from the positive x axis, so 90 is straight down; starting at 90 +
        // gap/2 and sweeping 360 - gap leaves the gap centered at the bottom, e.g. a 60 degree gap
        // draws from 120 for 300 degrees.
        canvas.drawArc(arcRect, 90 + dividerAngle / 2f, 360 - dividerAngle, false, ringPaint);

        //draw inner ring
        float innerRadius = allowRadius - outerRingWidth - innerRingSize / 2f;
        // The inner ring sits just inside the outer ring's full width, with its stroke centered
        // half its size further in.
        arcRect.set(-innerRadius, -innerRadius, innerRadius, innerRadius);
        ringPaint.setStrokeWidth(innerRingSize);
        ringPaint.setColor(innerRingColor);
        canvas.drawArc(arcRect, 90 + dividerAngle / 2f, 360 - dividerAngle, false, ringPaint);

        if (secondProgressEnabled) {
            //draw second progress range on the inner ring
            ringPaint.setColor(secondProgressOuterRingColor);
            // Start and end are taken as percentages of the arc: with a 60 degree gap, start 20
            // and end 50 draw from 180 degrees for a 90 degree sweep, using the inner ring's
            // rectangle and stroke.
            float startAngle = 90 + dividerAngle / 2f + secondProgressStartValue / 100 * (360 - dividerAngle);
            float sweepAngle = (secondProgressEndValue - secondProgressStartValue) / 100 * (360 - dividerAngle);
            canvas.drawArc(arcRect, startAngle, sweepAngle, false, ringPaint);
        }

        dividerPaint.setStrokeWidth(dividerLineWidth);
        dividerPaint.setColor(dividerLineColor);
        // There are 72 ticks, one every 5 degrees around the full circle; those inside the bottom
        // gap, bounds included, are skipped, e.g. 60 to 120 degrees for a 60 degree gap.
        for (int index = 0; index < 72; index++) {
            if ((index * 5) > ((90 + dividerAngle / 2f)) || (index * 5) < ((90 - dividerAngle / 2f))) {
                canvas.save();
                canvas.rotate(index * 5);
                // Each tick is a radial segment of dividerLineLength, centered within the inner
                // ring's width and drawn along the rotated x axis.
                float startX = allowRadius - outerRingWidth - (innerRingSize - dividerLineLength) / 2f - dividerLineLength;
                float startY = 0;
                float endX = allowRadius - outerRingWidth - (innerRingSize - dividerLineLength) / 2f;
                float endY = 0;
                canvas.drawLine(startX, startY, endX, endY, dividerPaint);
                canvas.restore();
            }
        }

        //draw title
        if (titleValue != null && !titleValue.isEmpty()) {
            textPaint.setColor(titleColor);
            textPaint.setTextSize(titleSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The title baseline sits at the height of the gap ends, centered between them.
            canvas.drawText(titleValue, 0, (float) (allowRadius * Math.cos(x)), textPaint);
        }

        //draw min text
        textPaint.setColor(minColor);
        textPaint.setTextSize(minTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        String minValue = formatter.format(this.minValue);
        if (unitValue != null && !unitValue.isEmpty()) {
            minValue = minValue + this.unitValue;
        }
        // The min label is centered under the left gap end at (-r sin(gap/2), r cos(gap/2)), one
        // text line lower; the max label mirrors it on the right.
        canvas.drawText(minValue, -(float) (allowRadius * Math.sin(x)), (float) (allowRadius * Math.cos(x)) + measureTextHeight(textPaint), textPaint);

        //draw max text
        textPaint.setColor(maxColor);
        textPaint.setTextSize(minTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        String maxValue = formatter.format(this.maxValue);
        if (unitValue != null && !unitValue.isEmpty()) {
            maxValue = maxValue + this.unitValue;
        }

        canvas.drawText(maxValue, (float) (allowRadius * Math.sin(x)), (float) (allowRadius * Math.cos(x)) + measureTextHeight(textPaint), textPaint);

        // Inside the second-progress range the current text, arc and flag all take
        // secondProgressRingColor. The range excludes its start, includes its end and is compared
        // with the raw value.
        if (secondProgressEnabled && currentValue > secondProgressStartValue && currentValue <= secondProgressEndValue) {
            textPaint.setColor(secondProgressRingColor);
        } else {
            textPaint.setColor(currentColor);
        }

        textPaint.setTextSize(currentTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        String currentValue = formatter.format(this.currentValue);
        // With no value the number is replaced by --, but the unit is still appended.
        if(showNoValue) {
            currentValue = "--";
        }
        if (unitValue != null && !unitValue.isEmpty()) {
            currentValue = currentValue + this.unitValue;
        }
        // The current value is drawn with its baseline at the dial center.
        canvas.drawText(currentValue, 0, 0, textPaint);

        if (!showNoValue) {
            float radio = getRadio();
            arcRect.set(-outerRadius, -outerRadius, outerRadius, outerRadius);
            ringPaint.setStrokeWidth(outerRingWidth);
            if (secondProgressEnabled && this.currentValue > secondProgressStartValue && this.currentValue <= secondProgressEndValue) {
                ringPaint.setColor(secondProgressRingColor);
            } else {
                ringPaint.setColor(outerRingProgressColor);
            }
            // The progress arc shares the outer ring's radius and start angle; e.g. ratio 0.25
            // with a 60 degree gap sweeps 75 degrees.
            float sweepAngle = ((360 - dividerAngle) * radio);
            canvas.drawArc(arcRect, 90 + dividerAngle / 2f, sweepAngle, false, ringPaint);

            // draw flag
            float angle = sweepAngle + 90 + dividerAngle / 2f;
            if (secondProgressEnabled && this.currentValue > secondProgressStartValue && this.currentValue <= secondProgressEndValue) {
                flagPaint.setColor(secondProgressRingColor);
            } else {
                flagPaint.setColor(flagCircleColor);
            }
            // The glow always uses flagCircleColor, even when the fill takes the second-progress
            // color. It is cleared afterwards so later drawing with this paint has no shadow.
            flagPaint.setShadowLayer(flagCircleRadius, 0, 0, flagCircleColor);
            canvas.save();
            // Rotating to the arc's end angle lets the dot sit on the x axis at the outer ring's
            // radius, e.g. 120 + 75 = 195 degrees for the example above.
            canvas.rotate(angle);
            canvas.drawCircle(outerRadius, 0, flagCircleRadius, flagPaint);
            canvas.restore();
            flagPaint.clearShadowLayer();
        }
    }
    //endregion
}
