/*
 * Draws a circular gauge that is open at the bottom. It draws a ring of tick marks, a two-layer
 * gradient arc split into weighted colour sections, a dot at the current value, a two-tone inner
 * disc, and the value text centred with an optional title and unit. The constructor reads the
 * attributes and then builds the paints from them. onMeasure sizes the view from the radius and
 * stores the centre, which onDraw then uses as its origin. Angles run clockwise from the positive
 * x axis because canvas y grows downward, so the gap between gapStartAngle and gapEndAngle is the
 * bottom of the dial. The sections list sets both the arc's gradient stops and the dot's colour.
 */
package com.garbemex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import common.widget.res.EnergyFlaSection;
import common.widget.res.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EnergyInstrumentView extends View {
    /**
     * drawable
     */
    public Paint diffusePaint, arcPaint, flagPaint, innerPaint;
    /**
     * Reused for the outer arcs and then the inner disc in onDraw; each use sets its bounds again
     * before drawing.
     */
    public RectF arcRect; // arcRect.width = arcRect.height
    /**
     * Shared by the two inner-disc segments; it is reset before each one is built.
     */
    public Path arcPath;

    public TextPaint titlePaint, valuePaint, unitPaint;
    public Paint.FontMetricsInt valueMetrics, titleMetrics, unitMetrics;

    // 半径
    public int radius;
    public int innerRadius;

    // 刻度色及长度
    public int diffuseLineColor;
    public int diffuseLineWidth;
    public int diffuseLineLength;
    // 刻度间距
    public int diffuseLineSpace;
    // 刻度计数
    public int diffuseLineCount;

    // 最大值
    public float maxValue;
    // 最小值
    public float minValue;
    // 当前值
    public float currentValue;
    // 弧度线宽度
    public int flagLineWidth;
    // 圆心位置
    public float centerX, centerY;
    // 未开启弧起始角度
    public float gapStartAngle = 45.0f;
    // 未开启弧结束角度
    public float gapEndAngle = 135.0f;

    /**
     * A null or empty title or unit hides that text and selects a different layout in onDraw.
     * setTitle redraws, but assigning these fields directly does not, and colour and size fields
     * reach the paints only when initPaints runs.
     */
    public String title;
    public float titleSize;
    public int titleColor;

    public int valueColor;
    public float valueSize;

    public int unitColor;
    public float unitSize;
    public String unit;

    /**
     * The default of 8 is passed to getDimensionPixelSize unconverted, so it means 8 pixels, not 8
     * dp.
     */
    public float textSpace;

    // 内圆弧颜色
    public int innerColor;

    /**
     * Fills the bottom segment of the inner disc, below the chord from 45 to 135 degrees;
     * innerColor fills the larger segment above it.
     */
    public int innerFlagColor;

    /**
     * Weight and colour pairs, in order from the arc start (minValue) clockwise. onDraw needs at
     * least one entry to build the gradients.
     */
    public List<EnergyFlaSection> sections;

    /**
     * Optional; when it is null, onDraw formats the value with three decimals.
     */
    public ValueFormatter2 formatter;


    public EnergyInstrumentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnergyInstrumentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initPaints, which copies the colours and sizes read here into the
        // paints.
        readAttributes(attrs, defStyleAttr);
        initPaints();
    }

    public final void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                StyleableAttrs.EnergyInstrumentView,
                defStyleAttr, 0);

        // The radius is the outer end of the ticks. The arc and the dot sit diffuseLineLength +
        // diffuseLineSpace further in, which is 110 - 8 - 12 = 90 dp with the defaults.
        radius = typedArray.getDimensionPixelSize(StyleableAttrs.EnergyInstrumentView_energy_ins_radius,
                dipToPx(110));
        diffuseLineColor = typedArray.getColor(StyleableAttrs.EnergyInstrumentView_energy_ins_diffuse_line_color,
                Color.parseColor("#33D8FD"));
        // The default of 1 is one raw pixel, not converted from dp.
        diffuseLineWidth = typedArray.getDimensionPixelOffset(StyleableAttrs.EnergyInstrumentView_energy_ins_diffuse_line_width,
                1);
        diffuseLineLength = typedArray.getDimensionPixelOffset(StyleableAttrs.EnergyInstrumentView_energy_ins_diffuse_line_length,
                dipToPx(8));
        // With the default of 72, each tick step is 360 / 72 = 5 degrees.
        diffuseLineCount = typedArray.getInteger(StyleableAttrs.EnergyInstrumentView_energy_ins_diffuse_line_count,
                72);
        diffuseLineSpace = typedArray.getDimensionPixelOffset(StyleableAttrs.EnergyInstrumentView_energy_ins_diffuse_line_space,
                dipToPx(12));
        flagLineWidth = typedArray.getDimensionPixelOffset(StyleableAttrs.EnergyInstrumentView_energy_ins_flag_line_width,
                dipToPx(2));
        // maxValue must differ from minValue, because valueToAngle and getFlagCircleColor both
        // divide by their difference.
        maxValue = typedArray.getFloat(StyleableAttrs.EnergyInstrumentView_energy_ins_max_value,
                100f);
        minValue = typedArray.getFloat(StyleableAttrs.EnergyInstrumentView_energy_ins_min_value,
                0f);
        currentValue = typedArray.getFloat(StyleableAttrs.EnergyInstrumentView_energy_ins_current_value,
                30f);

        // This is read as a dimension, so an explicit attribute is converted to pixels like the
        // dipToPx(75) default.
        innerRadius = typedArray.getDimensionPixelSize(StyleableAttrs.EnergyInstrumentView_energy_ins_inner_radius,
                dipToPx(75));

        innerColor = typedArray.getColor(StyleableAttrs.EnergyInstrumentView_energy_ins_inner_color,
                Color.parseColor("#05ffffff"));

        innerFlagColor = typedArray.getColor(StyleableAttrs.EnergyInstrumentView_energy_ins_inner_flag_color,
                Color.parseColor("#05ffffff"));

        titleColor = typedArray.getColor(StyleableAttrs.EnergyInstrumentView_energy_ins_title_color,
                Color.parseColor("#FFFFFF"));
        titleSize = typedArray.getDimensionPixelSize(StyleableAttrs.EnergyInstrumentView_energy_ins_title_size,
                spToPx(20));
        // getString gives null when the attribute is absent, and onDraw treats that as no title.
        title = typedArray.getString(StyleableAttrs.EnergyInstrumentView_energy_ins_title_str);

        valueColor = typedArray.getColor(StyleableAttrs.EnergyInstrumentView_energy_ins_value_color,
                Color.parseColor("#38B9F6"));
        valueSize = typedArray.getDimensionPixelSize(StyleableAttrs.EnergyInstrumentView_energy_ins_value_size,
                spToPx(24));

        unitColor = typedArray.getColor(StyleableAttrs.EnergyInstrumentView_energy_ins_unit_color,
                Color.parseColor("#FFFFFF"));
        unitSize = typedArray.getDimensionPixelSize(StyleableAttrs.EnergyInstrumentView_energy_ins_unit_size,
                spToPx(20));
        unit = typedArray.getString(StyleableAttrs.EnergyInstrumentView_energy_ins_unit_content);

        textSpace = typedArray.getDimensionPixelSize(StyleableAttrs.EnergyInstrumentView_energy_ins_text_space,
                8);

        typedArray.recycle();
    }

    public final void initPaints() {
        // Default sections with weights 2, 1, 2; setEnergyFlaSectionList replaces them.
        sections = new ArrayList<>();
        sections.add(new EnergyFlaSection(2, Color.parseColor("#38B9F6")));
        sections.add(new EnergyFlaSection(1, Color.parseColor("#4B50DF")));
        sections.add(new EnergyFlaSection(2, Color.parseColor("#974AEE")));

        diffusePaint = new Paint();
        diffusePaint.setColor(diffuseLineColor);
        diffusePaint.setStrokeWidth(diffuseLineWidth);
        diffusePaint.setStyle(Paint.Style.STROKE);
        diffusePaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcRect = new RectF();

        flagPaint = new Paint();
        flagPaint.setStyle(Paint.Style.FILL);
        flagPaint.setAntiAlias(true);
        // 阴影需软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, flagPaint);

        innerPaint = new Paint();
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setAntiAlias(true);

        arcPath = new Path();

        titlePaint = new TextPaint();
        titlePaint.setColor(titleColor);
        titlePaint.setTextSize(titleSize);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new TextPaint();
        valuePaint.setColor(valueColor);
        valuePaint.setTextSize(valueSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        unitPaint = new TextPaint();
        unitPaint.setColor(unitColor);
        unitPaint.setTextSize(unitSize);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        // These metrics are captured once, from the sizes at this point. Changing a text size
        // later leaves the offsets in onDraw out of step until this runs again.
        valueMetrics = valuePaint.getFontMetricsInt();
        titleMetrics = titlePaint.getFontMetricsInt();
        unitMetrics = unitPaint.getFontMetricsInt();
    }

    /**
     * The cast truncates the result: 110 dp at density 2.75 is 302.5, which becomes 302.
     */
    public final int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip,
                getResources().getDisplayMetrics());
    }

    public final int spToPx(int sp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                getResources().getDisplayMetrics());
    }

    /**
     * Relies on centerX and centerY, which onMeasure sets, so a measure pass must come before
     * drawing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 内部以圆心为中点
        canvas.translate(centerX, centerY);
        // 绘制刻度线
        for (int i = 0; i < diffuseLineCount; i++) {
            // 计算刻度位置角度
            float angle = 360 / diffuseLineCount * i;
            // The step 360 / diffuseLineCount is integer division done before the float
            // conversion, so 72 gives 5 degrees and 7 gives 51. Only ticks strictly inside the gap
            // are skipped: with 72 ticks, 50 to 130 degrees are skipped and the ticks at 45 and
            // 135 are drawn.
            if (angle > gapStartAngle && angle < gapEndAngle) {
                // 跳过未开启刻度
                continue;
            }

            // save and restore undo each rotation, so every tick is rotated from the unrotated
            // frame rather than adding onto the previous one.
            canvas.save();
            // 旋转刻度线(原点位于中点)
            canvas.rotate(angle);
            // 绘制刻度线
            canvas.drawLine(radius,
                    0,
                    radius - diffuseLineLength,
                    0,
                    diffusePaint);
            canvas.restore();
        }
        // 绘制圆弧
        canvas.save();
        // 旋转角度到结束角度处
        canvas.rotate(gapEndAngle);
        // The arc radius sits inside the ticks. getFlagRadius uses the same value, so the dot lies
        // on the arc.
        int diffuseLineRadius = radius - diffuseLineLength - diffuseLineSpace;
        // 画半透明渐变圆弧
        arcPaint.setShader(getSweepGradientTrans());
        // A wide translucent stroke at three times the line width is drawn first, so the thin
        // solid arc drawn after it lands on top as a halo.
        arcPaint.setStrokeWidth(flagLineWidth * 3.0f);
        arcRect.set(-diffuseLineRadius, -diffuseLineRadius,
                diffuseLineRadius, diffuseLineRadius);
        // After rotating by gapEndAngle, the arc's start angle of 0 lies at 135 degrees in the
        // view frame. A 360 - (135 - 45) = 270 degree sweep then ends at 45 degrees, and the
        // gradient's position 0 lines up with the arc start.
        canvas.drawArc(arcRect,
                0, (360 - (gapEndAngle - gapStartAngle)),
                false, arcPaint);
        // 画实体圆弧
        arcPaint.setShader(getSweepGradient());
        arcPaint.setStrokeWidth(flagLineWidth);
        arcRect.set(-diffuseLineRadius, -diffuseLineRadius,
                diffuseLineRadius, diffuseLineRadius);
        canvas.drawArc(arcRect,
                0, (360 - (gapEndAngle - gapStartAngle)),
                false, arcPaint);
        // The restore comes before drawFlag because drawFlag applies its own rotation, measured
        // from the translated but unrotated frame.
        canvas.restore();
        // 绘制表盘小球
        drawFlag(canvas);

        // -----内部-----
        // 绘制内部背景
        arcRect.set(-innerRadius, -innerRadius,
                innerRadius, innerRadius);
        arcPath.reset();
        // Closing the path adds the chord between the arc's ends at 135 and 45 degrees, so the
        // fill covers the disc above that chord.
        arcPath.addArc(arcRect, 135, 270);
        arcPath.close();
        innerPaint.setColor(innerColor);
        canvas.drawPath(arcPath, innerPaint);

        // 绘制扇形背景
        arcPath.reset();
        // This is the complementary 90 degree segment below the same chord; together the two paths
        // fill the whole inner disc in two colours.
        arcPath.addArc(arcRect, 45, 90);
        arcPath.close();

        innerPaint.setColor(innerFlagColor);
        canvas.drawPath(arcPath, innerPaint);

        // 绘制文字
        String value;
        if (formatter == null) {
            // The default locale can use a comma separator: 30 becomes "30.000" or "30,000".
            value = String.format(Locale.getDefault(), "%.03f", currentValue);
        } else {
            value = formatter.getFormattedValue(currentValue);
        }

        // The value baseline -bottom + (bottom - top) / 2 centres the value's top-to-bottom box on
        // the centre. For example, top -28 and bottom 7 give a baseline of 10.5, so the box spans
        // -17.5 to 17.5.
        if (!(title == null || title.isEmpty()) &&
                !(unit == null || unit.isEmpty())) {
            // value、title、unit全部显示
            canvas.drawText(value,
                    0,
                    (0 - valueMetrics.bottom + (valueMetrics.bottom - valueMetrics.top) / 2f),
                    valuePaint);

            // The title's descent ends textSpace above the top of the value box.
            canvas.drawText(title,
                    0,
                    -(valueMetrics.bottom - valueMetrics.top) / 2f - textSpace - titleMetrics.bottom,
                    titlePaint);

            // Subtracting unitMetrics.top puts the unit's ascent textSpace below the bottom of the
            // value box.
            canvas.drawText(unit,
                    0,
                    (valueMetrics.bottom - valueMetrics.top) / 2f + textSpace - unitMetrics.top,
                    unitPaint);
        } else if (!(title == null || title.isEmpty())) {
            // value、title显示
            canvas.drawText(title,
                    0,
                    -valueMetrics.bottom - textSpace / 2,
                    titlePaint);

            // The value's ascent starts half of textSpace below the centre, and the title's
            // baseline sits the value font's descent plus half of textSpace above it.
            canvas.drawText(value,
                    0,
                    textSpace / 2 - valueMetrics.top,
                    valuePaint);
        } else if (!(unit == null || unit.isEmpty())) {
            // value、unit显示
            canvas.drawText(value,
                    0,
                    -textSpace / 2,
                    valuePaint);

            // The value baseline is half of textSpace above the centre, and the unit's top is half
            // of textSpace below it.
            canvas.drawText(unit,
                    0,
                    textSpace / 2 - unitMetrics.top,
                    unitPaint);

        } else {
            // 只显示value
            canvas.drawText(value,
                    0,
                    (0 - valueMetrics.bottom + (valueMetrics.bottom - valueMetrics.top) / 2f),
                    valuePaint);
        }

    }

    /**
     * The extra last stop repeats the last section's colour, so the gradient holds that colour up
     * to position 1. An empty list makes the index -1 and throws.
     */
    private int[] getSweepColors() {
        int[] colors = new int[sections.size() + 1];
        for (int i = 0; i < sections.size(); i++) {
            colors[i] = sections.get(i).getColor();
        }
        // 结束色改为最后一段的颜色
        colors[sections.size()] = colors[sections.size() - 1];
        return colors;
    }

    /**
     * The final stop is fully transparent, so the halo fades out after the last section.
     */
    private int[] getSweepColorsTrans() {
        int[] colors = new int[sections.size() + 1];
        for (int i = 0; i < sections.size(); i++) {
            // Keeps the RGB bits and sets alpha to 0x3f, about a quarter of full opacity.
            colors[i] = sections.get(i).getColor() & 0xffffff | 0x3f000000;
        }
        // 结束色为透明
        colors[sections.size()] = 0;
        return colors;
    }

    private float[] getSweepPositions() {
        float[] positions = new float[sections.size() + 1];
        // The sum starts at 1 and is scaled by 360/270. For weights 2, 1, 2 that gives (1 + 5) *
        // 360 / 270 = 8, so the stops fall at 0.25, 0.375 and 0.625, and the end stop is forced to
        // 1 below.
        float totalSegs = 1;
        for (EnergyFlaSection section : sections) {
            totalSegs += section.getWeight();
        }
        // 计算开启弧度所占比重
        totalSegs = totalSegs * 360 / (360 - (gapEndAngle - gapStartAngle));

        float lastSweepPositions = 0;
        for (int i = 0; i < sections.size(); i++) {
            // Stops accumulate, so each section spans its weight divided by the scaled sum.
            positions[i] = lastSweepPositions + sections.get(i).getWeight() / totalSegs;
            lastSweepPositions = positions[i];
        }
        // 渐变结束点positions改为1
        positions[sections.size()] = 1f;
        return positions;
    }

    /**
     * Centred at the origin, which is the dial centre after onDraw's translate. A new gradient is
     * built on each draw, so section changes show up on the next frame.
     */
    private SweepGradient getSweepGradient() {
        return new SweepGradient(0, 0, getSweepColors(), getSweepPositions());
    }

    private SweepGradient getSweepGradientTrans() {
        return new SweepGradient(0, 0, getSweepColorsTrans(), getSweepPositions());
    }

    /**
     * Maps the value range linearly onto the 270 degree arc, starting at gapEndAngle. With the
     * defaults, 30 gives 135 + 270 * 30 / 100 = 216 degrees.
     */
    public final float valueToAngle(float value) {
        if (value > maxValue) {
            return maxValue;
        } else {
            return gapEndAngle + (360 - (gapEndAngle - gapStartAngle)) *
                    (value - minValue) / (maxValue - minValue);
        }
    }

    public final void drawFlag(Canvas canvas) {
        // The value is clamped to [minValue, maxValue] before mapping, so the dot always stays on
        // the arc.
        float angle = valueToAngle(currentValue < minValue ? minValue : currentValue > maxValue ? maxValue : currentValue);
        flagPaint.setColor(getFlagCircleColor());

        // The shadow blurs 2.25 times flagLineWidth around the dot in the dot's colour. It depends
        // on the software layer set in initPaints.
        flagPaint.setShadowLayer(flagLineWidth * 1.5f * 1.5f, 0, 0, getFlagCircleColor());
        canvas.save();
        canvas.rotate(angle);
        // The dot is drawn on the rotated x axis at the arc radius, with a radius of 1.5 times
        // flagLineWidth, which is 3 dp with the defaults.
        canvas.drawCircle(getFlagRadius(), 0, flagLineWidth * 1.5f, flagPaint);
        canvas.restore();
    }

    private int getFlagRadius() {
        int flagRadius = radius - diffuseLineLength - diffuseLineSpace;
        return flagRadius;
    }

    /**
     * Splits [minValue, maxValue] by weight and returns the colour of the section holding the
     * clamped value. With weights 2, 1, 2 over 0 to 100, the boundaries are 40, 60 and 100, so 30
     * takes the first colour.
     */
    private int getFlagCircleColor() {
        int color = Color.parseColor("#38B9F6");
        float value = currentValue > maxValue ? maxValue : currentValue;
        value = currentValue < minValue ? minValue : value;
        if (sections == null || sections.size() <= 0) {
            return color;
        }
        int totalSegs = 0;
        for (EnergyFlaSection section : sections) {
            totalSegs += section.getWeight();
        }

        float startValue = minValue;
        float endValue = startValue;

        for (EnergyFlaSection section : sections) {
            endValue += section.getWeight() * 1f / totalSegs * (maxValue - minValue);
            // Each section is open at its start and closed at its end, so a value exactly equal to
            // minValue matches none and keeps the default colour.
            if (value > startValue && value <= endValue) {
                color = section.getColor();
                break;
            }
            startValue = endValue;
        }
        return color;
    }

    /**
     * 输入角度与圆心值及半径，得到角度所在位置的坐标
     */
    public float[] polarPoint(float cx, float cy, int r, float degree) {
        // Every branch works out to (cx + r cos d, cy + r sin d), with y growing downward to match
        // the canvas. For example, 135 degrees gives x = cx - 0.707r and y = cy + 0.707r.
        float[] point = new float[2];
        double hu = Math.toRadians(degree);

        if (degree < 90) {

            point[0] = (float) (cx + r * Math.cos(hu));
            point[1] = (float) (cy + r * Math.sin(hu));

        } else if (degree == 90) {

            point[0] = cx;
            point[1] = cy + r;

        } else if (degree > 90 && degree < 180) {

            point[0] = (float) (cx - r * Math.cos(Math.PI * (180 - degree) / 180));
            point[1] = (float) (cy + r * Math.sin(Math.PI * (180 - degree) / 180));

        } else if (degree == 180) {

            point[0] = cx - r;
            point[1] = cy;

        } else if (degree > 180 && degree < 270) {

            point[0] = (float) (cx - r * Math.cos(Math.PI * (degree - 180) / 180));
            point[1] = (float) (cy - r * Math.sin(Math.PI * (degree - 180) / 180));

        } else if (degree == 270) {

            point[0] = cx;
            point[1] = cy - r;

        } else {

            // Reached for angles above 270 and for 360 or more; there cos and sin of 360 - d give
            // the same point as d.
            point[0] = (float) (cx + r * Math.cos(Math.PI * (360 - degree) / 180));
            point[1] = (float) (cy - r * Math.sin(Math.PI * (360 - degree) / 180));

        }

        return point;
    }

    /**
     * 输入半径和角度，返回相对于圆心偏移的距离
     */
    public float[] polarOffset(int r, float degree) {
        // Gives the point relative to the centre instead of to an absolute position.
        return polarPoint(0, 0, r, degree);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width ignores the measure specs and is the tick diameter plus the horizontal padding
        // plus a 2 dp margin on each side.
        float minWidth = radius * 2 + getPaddingLeft() + getPaddingRight() + dipToPx(2) * 2;

        // 计算高度
        // 正常径为radius，结束角向下增加的距离为y
        float y = polarOffset(radius, gapEndAngle)[1];

        // The height is the top half of the dial plus how far the gap's end point drops below the
        // centre. For example, r = 110 gives 110 + 77.8 plus padding and 4 dp.
        float minHeight = radius + Math.abs(y) + getPaddingTop() + getPaddingBottom() + dipToPx(2) * 2;

        // These are stored for onDraw; centerY leaves room for the top padding and the 2 dp margin
        // above the ticks.
        centerX = minWidth / 2f;
        centerY = radius + dipToPx(2) + getPaddingTop();

        setMeasuredDimension((int) minWidth, (int) minHeight);
    }

    /**
     * The list is stored as given, not copied. It must be non-null and non-empty for onDraw to
     * build the gradients.
     */
    public void setEnergyFlaSectionList(List<EnergyFlaSection> sections) {
        this.sections = sections;
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    /**
     * Lets callers replace the default three-decimal text drawn for the current value.
     */
    public interface ValueFormatter2 {

        /**
         * Formats the value before it is drawn.
         *
         * @param value the value to be formatted
         */
        String getFormattedValue(float value);
    }
}
