/*
 * Draws a half-circle gauge for a value in [0, 1]: an outer ring with tick marks, an inner ring
 * split into a normal part and a danger part at normalRatio, a progress arc on the outer ring, a
 * round marker at the value's angle, and the value printed as text. Sizes and colors come from
 * styled attributes read in the constructor, after which initPaints builds the paints; setValue
 * and animateValue only change value and redraw. onDraw moves the origin to the middle of the
 * half-circle's flat edge and measures every angle clockwise from 180°, the left end of the arc.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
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
 * 功率表盘，范围在[0，1]之间。即：<br/>
 *  在设置值时请注意：如果范围设置的为[0，1000]，那么表盘的指针最大只再角度末尾。
 */
public class PowerValueView extends View{

    /**
     * 上下文
     */
    public Context context;

    /**
     * 半径
     */
    public float radius;

    /**
     * 内环的宽度
     */
    public float innerWidth;

    /**
     * 刻度颜色
     */
    public int lineColor;

    /**
     * 外环的宽度
     */
    public float outerWidth;

    /**
     * 外环的颜色
     */
    public int outerColor;

    /**
     * 标志的正常颜色
     */
    public int flagNormalColor;

    /**
     * 标志的危险颜色
     */
    public int flagDangerColor;

    /**
     * 数值的字体大小
     */
    public int valueTextSize;

    /**
     * 实际的数值
     */
    public float value;

    /**
     * 圆弧颜色，普通区域
     */
    public int innerNormalColor;

    /**
     * 圆弧颜色，危险区域
     */
    public int innerDangerColor;

    /**
     * 已完成的内环圆弧颜色，普通区域
     */
    public int progressNormalColor;

    /**
     * 已完成的内环圆弧颜色，危险区域
     */
    public int progressDangerColor;

    /**
     * 普通限制和危险限制的分割比例
     */
    public float normalRatio;


    /**
     * 画笔设置
     */
    public Paint arcPaint;

    /**
     * 刻度画笔
     */
    public Paint tickPaint;

    /**
     * 已完成的画笔
     */
    public Paint progressPaint;

    /**
     * 标志画笔
     */
    public Paint indicatorPaint;

    /**
     * 内容画笔
     */
    public TextPaint textPaint;


    /**
     * 内外环的矩形
     */
    public RectF arcRect;

    /**
     * 刻度长度
     */
    public float tickLength;

    /**
     * 总共的刻度数
     */
    public int tickCount;


    public PowerValueView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before initPaints, since the tick length is derived from outerWidth.
     */
    public PowerValueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 设置实际的数值
     */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    /**
     * 属性值动画
     * @param destinyValue 目标值
     */
    public void animateValue(final float destinyValue){
        // Runs 0, 0, target, so the first part of the animation stays at zero before it moves
        // toward the target.
        ValueAnimator animator = ValueAnimator.ofFloat(0,0,destinyValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setValue(value);
            }
        });

        // The overshoot can carry values past the target; onDraw clamps whatever it receives to
        // [0, 1].
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(getContext().getResources().getInteger(IntegerRes.set_dash_board_view_duration));
        animator.start();
    }

    /**
     * dip转成像素，适配高分屏
     */
    public final int dpToPx(int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                r.getDisplayMetrics());
        // Truncates toward zero, so fractional pixels are dropped.
        return (int) px;
    }

    /**
     * 解析属性
     * <br/>
     *
     * @param attrs      属性
     * @param defStyle   默认样式
     */
    public final void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrStyleableRes.PowerValueView, defStyle, 0);
        // Defaults apply when an attribute is missing: 24dp radius, 8dp ring widths, 16sp text and
        // a normal/danger split at 0.9.
        this.radius = typedArray.getDimensionPixelSize(AttrStyleableRes.PowerValueView_power_radius, dpToPx(24));
        this.value = typedArray.getFloat(AttrStyleableRes.PowerValueView_power_value,0);
        this.outerWidth = typedArray.getDimensionPixelSize(AttrStyleableRes.PowerValueView_power_outer_width, dpToPx(8));
        this.outerColor = typedArray.getColor(AttrStyleableRes.PowerValueView_power_outer_color, Color.parseColor("#084f79"));
        this.innerWidth = typedArray.getDimensionPixelSize(AttrStyleableRes.PowerValueView_power_inner_width, dpToPx(8));
        this.lineColor = typedArray.getColor(AttrStyleableRes.PowerValueView_power_line_color, Color.parseColor("#ffffff"));
        this.flagNormalColor = typedArray.getColor(AttrStyleableRes.PowerValueView_power_flag_normal_color,Color.parseColor("#ff4817"));
        this.flagDangerColor = typedArray.getColor(AttrStyleableRes.PowerValueView_power_flag_danger_color,Color.parseColor("#ff4817"));
        typedArray.getColor(AttrStyleableRes.PowerValueView_power_value_color,Color.parseColor("#33d8fd"));
        this.valueTextSize = typedArray.getDimensionPixelSize(AttrStyleableRes.PowerValueView_power_value_size, spToPx(16));
        this.innerNormalColor = typedArray.getColor(AttrStyleableRes.PowerValueView_power_inner_normal_color, Color.parseColor("#33fc632d"));
        this.innerDangerColor = typedArray.getColor(AttrStyleableRes.PowerValueView_power_inner_danger_color, Color.parseColor("#85f33e"));
        this.progressNormalColor = typedArray.getColor(AttrStyleableRes.PowerValueView_power_progress_normal_color, Color.parseColor("#fc632d"));
        this.progressDangerColor = typedArray.getColor(AttrStyleableRes.PowerValueView_power_progress_danger_color, Color.parseColor("#85f33e"));
        this.normalRatio = typedArray.getFloat(AttrStyleableRes.PowerValueView_power_normal_ratio, 0.9f);
        typedArray.recycle();
    }

    /**
     * 初始化画笔、刻度、纯计算的 属性
     * <br/>
     *
     */
    public final void initPaints() {
        //刻度的长度
        this.tickLength = outerWidth * 1.0f / 2;
        //分30份
        this.tickCount = 30;

        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcRect = new RectF();

        tickPaint = new Paint();
        tickPaint.setColor(Color.RED);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);

        //内部的效果，自身带阴影
        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setAntiAlias(true);
        // Software layer so the shadow layer set on indicatorPaint in onDraw is drawn around the
        // marker.
        setLayerType(LAYER_TYPE_SOFTWARE,indicatorPaint);


        textPaint = new TextPaint();
    }

    /**
     * sp转成像素，适配高分屏
     */
    public final int spToPx(int sp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                r.getDisplayMetrics());
        return (int) px;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth()-getPaddingLeft()-getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the usable width, which is the largest radius a half circle can have across the
        // width.
        int center = width / 2;

        //半个圆形，测量上部分，因此中心点应该是div的上面不超过半个圆形的位置
        if (center > height) {
            // A view wider than twice its height uses the height as radius and puts the origin at
            // the bottom middle.
            canvas.translate(getPaddingLeft()+center, getPaddingTop()+height);
        } else {
            // Otherwise the radius is half the width and the half circle is centered vertically:
            // width 200 and height 300 give radius 100, origin at top padding + 100 + 100 = 200,
            // so the arc spans y 100 to 200.
            canvas.translate(getPaddingLeft()+center, getPaddingTop()+(height-center)/2 + center);
            height = center;
        }

        // Inset by half the stroke so the ring's outer edge lies exactly on the radius.
        arcRect.set(-(height - outerWidth / 2), -(height - outerWidth / 2), height - outerWidth / 2, height - outerWidth / 2);
        arcPaint.setStrokeWidth(outerWidth);
        arcPaint.setColor(outerColor);
        canvas.drawArc(arcRect, 180, 180, false, arcPaint);

        // 刻度只画在上半圆，即180°到360°之间
        for (int i = 0, step = 0; i <= tickCount; ) {
            int angle = (180 / tickCount) * step;
            step++;
            // Steps 0 to 29 give angles below 180 and are skipped; i counts only drawn ticks, so
            // 31 ticks are drawn at 180, 186, … 360.
            if (angle < 180) continue;
            {

                canvas.save();
                canvas.rotate(angle);
                tickPaint.setColor(lineColor);
                // From radius − outerWidth/4 to radius − 3·outerWidth/4, i.e. centered in the
                // width of the outer ring.
                canvas.drawLine(height - (outerWidth - tickLength) / 2, 0, height - (outerWidth - tickLength) / 2 - tickLength, 0, tickPaint);
                canvas.restore();
            }
            i++;
        }

        // The inner ring lies just inside the outer ring, its stroke centered innerWidth/2 further
        // in.
        arcRect.set(-(height - outerWidth - innerWidth / 2), -(height - outerWidth - innerWidth / 2), height - outerWidth - innerWidth / 2, height - outerWidth - innerWidth / 2);
        arcPaint.setStrokeWidth(innerWidth);
        arcPaint.setColor(innerNormalColor);
        // 开始角度=180：180（x轴负半轴）为0作为开始角度，顺时针为正负逆时针为负。即：360为x轴正方向；420为（x轴正半轴）+60°的位置
        canvas.drawArc(arcRect, 180, 180 * normalRatio, false, arcPaint);

        //危险颜色
        arcPaint.setColor(innerDangerColor);
        // Danger part starts where the normal part ends: with ratio 0.9 the normal arc sweeps 162°
        // and the danger arc runs from 342° for 18°.
        canvas.drawArc(arcRect, 180+180*normalRatio, 180 * (1 - normalRatio), false, arcPaint);

        progressPaint.setStrokeWidth(outerWidth);
        arcRect.set(-(height - outerWidth / 2), -(height - outerWidth / 2), height - outerWidth / 2, height - outerWidth / 2);

        // Clamps the stored field itself, so after a draw value no longer holds anything outside
        // [0, 1].
        if(value < 0)value = 0;
        if(value > 1) value = 1;

        // 正常范围和危险都在有效数值内
        if(value > normalRatio) {
            progressPaint.setColor(progressDangerColor);
        } else {
            progressPaint.setColor(progressNormalColor);
        }
        // Progress arc sits on the outer ring and sweeps 180° times the value: 0.5 fills up to the
        // top of the half circle.
        canvas.drawArc(arcRect, 180, 180 * value, false, progressPaint);

        canvas.save();
        // Rotating clockwise by 180·value moves the marker, placed at the left end of the outer
        // ring, to the end of the progress arc.
        canvas.rotate(180 * value);
        if(value > normalRatio) {
            indicatorPaint.setColor(flagDangerColor);
            indicatorPaint.setShadowLayer(outerWidth / 2, 0, 0, flagDangerColor);
        } else {
            indicatorPaint.setColor(flagNormalColor);
            indicatorPaint.setShadowLayer(outerWidth / 2, 0, 0, flagNormalColor);
        }
        canvas.drawCircle(-(height - outerWidth / 2), 0, outerWidth / 2, indicatorPaint);
        canvas.restore();

        // 数值
        String contentValue = String.format(Locale.getDefault(), "%.02f", value);
        if(value > normalRatio) {
            textPaint.setColor(flagDangerColor);
        } else {
            textPaint.setColor(flagNormalColor);
        }

        textPaint.setTextSize(valueTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Drawn centered on the origin with the origin as baseline, so the text sits just above
        // the flat edge of the half circle.
        canvas.drawText(contentValue, 0, 0, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModer = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModer = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSize;

        // Any mode but EXACTLY takes the radius-based size plus horizontal padding, capped at the
        // offered width.
        if(widthModer!=MeasureSpec.EXACTLY){
            //如果测量模式为EXACTLY，则说明这个尺寸是精确尺寸，不需要再重新计算了
            width = (int)(2*radius+getPaddingLeft()+getPaddingRight());
            width = Math.min(width,widthSize);
        }
        if(heightModer!=MeasureSpec.EXACTLY){
            height = (int)(2*radius+getPaddingLeft()+getPaddingRight());
            height = Math.min(height,widthSize);
        }

        setMeasuredDimension(width,height);

    }


}
