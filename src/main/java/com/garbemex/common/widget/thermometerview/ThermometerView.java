/*
 * Draws a vertical thermometer: a round bulb with a neck, an empty tube above it, a fill bar whose
 * height follows where the temperature sits between minValue and maxValue, a labelled scale of
 * long and short ticks, and an outlined tag with a pointer beside the top of the fill. The
 * constructor reads sizes, colors and the range from XML attributes, and initPaints then builds
 * the paints and the Rects and Path that each draw pass reuses. onDraw moves the origin to the
 * bulb centre, so every drawing helper measures upward with negative y. setTemperature clamps the
 * value and asks for a redraw.
 */
package com.garbemex.common.widget.thermometerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.core.base.Styleables;
import app.util.LogFacade;

import java.util.Locale;

public class ThermometerView extends View {
    public TextPaint scaleTextPaint;
    public Paint scalePaint;
    public Paint fillPaint;

    // content
    public int contentWidth;
    public int contentHeight;
    public int fillColor;
    public int normalColor;
    public int offsetBottom;
    public int offsetTop;
    public int bulbRadius;
    /**
     * Reused Rects that each draw pass overwrites, so no geometry is allocated while drawing.
     */
    public Rect tubeRect;
    public Rect contentRect;
    public Rect fillRect;
    public float minValue;
    public float maxValue;

    // scale
    public int longScaleNum;
    public int shortScaleNum;
    public int longScaleWidth;
    public int shortScaleWidth;
    public int longScaleHeight;
    public int shortScaleHeight;
    public int scaleTextColor;
    public int scaleTextSize;
    public int scaleTextSpace;
    public Rect scaleTextRect;

    // tag
    public boolean isTempUnset;
    public int basePadding;
    public int tagPadding;
    /**
     * Positive values lift the tag box above the fill top, while the pointer stays anchored at the
     * fill top.
     */
    public float tagOffsetY;
    public int tagTextSize;
    public float arrowSize;
    public Path path;
    public Paint outlinePaint;
    public TextPaint tagTextPaint;
    public Rect tagRect;

    // data
    public float temperature;
    public String unit;

    public ThermometerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThermometerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Every size default is given in dp or sp and turned into pixels with the display density; at
     * density 2 the 20dp bulb radius becomes 40 px.
     */
    public final void initAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleables.ThermometerView, defStyleAttr, 0);
        // content
        bulbRadius = ta.getDimensionPixelSize(Styleables.ThermometerView_t_content_radius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        contentWidth = ta.getDimensionPixelSize(Styleables.ThermometerView_t_content_width,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        contentHeight = ta.getDimensionPixelSize(Styleables.ThermometerView_t_content_height,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
        offsetBottom = ta.getDimensionPixelSize(Styleables.ThermometerView_t_content_offset_bottom,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        offsetTop = ta.getDimensionPixelSize(Styleables.ThermometerView_t_content_offset_top,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        tagPadding = ta.getDimensionPixelSize(Styleables.ThermometerView_t_tag_padding,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        tagOffsetY = ta.getDimensionPixelSize(Styleables.ThermometerView_t_tag_padding,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        tagTextSize = ta.getDimensionPixelSize(Styleables.ThermometerView_t_tag_size,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        fillColor = ta.getColor(Styleables.ThermometerView_t_content_fill_color, 0xFFFE8C8C);
        normalColor = ta.getColor(Styleables.ThermometerView_t_content_normal_color, 0xFFFE8C8C);
        minValue = ta.getFloat(Styleables.ThermometerView_t_content_start, -10);
        maxValue = ta.getFloat(Styleables.ThermometerView_t_content_end, 110);
        // scale
        longScaleNum = ta.getInt(Styleables.ThermometerView_t_scale_long_num, 4);
        shortScaleNum = ta.getInt(Styleables.ThermometerView_t_scale_short_num, 5);
        longScaleWidth = ta.getDimensionPixelSize(Styleables.ThermometerView_t_scale_long_width,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        shortScaleWidth = ta.getDimensionPixelSize(Styleables.ThermometerView_t_scale_short_width,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        longScaleHeight = ta.getDimensionPixelSize(Styleables.ThermometerView_t_scale_long_height,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        shortScaleHeight = ta.getDimensionPixelSize(Styleables.ThermometerView_t_scale_short_height,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        scaleTextColor = ta.getColor(Styleables.ThermometerView_t_scale_text_color, 0xFFFE8C8C);
        scaleTextSize = ta.getDimensionPixelSize(Styleables.ThermometerView_t_scale_text_size,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
        scaleTextSpace = ta.getDimensionPixelSize(Styleables.ThermometerView_t_scale_text_space,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        // unit
        unit = ta.getString(Styleables.ThermometerView_t_unit);
        // An absent unit becomes empty, so the formatted labels never end in "null".
        if (unit == null) unit = "";
        // data
        temperature = ta.getFloat(Styleables.ThermometerView_t_content_temp, -40);
        // The TypedArray is recycled only after every attribute above has been read from it.
        ta.recycle();
    }

    public final void initPaints() {
        // fill
        fillPaint = new Paint();
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // scale
        scalePaint = new Paint();
        scalePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setStyle(Paint.Style.FILL);
        //scale text
        scaleTextPaint = new TextPaint();
        scaleTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // drawScale sets size and color again on every pass, so these values only hold until the
        // first draw.
        scaleTextPaint.setTextSize(scaleTextSize);
        scaleTextPaint.setColor(scaleTextColor);
        scaleTextPaint.setTextAlign(Paint.Align.LEFT);
        // tag text
        tagTextPaint = new TextPaint();
        tagTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        tagTextPaint.setTextSize(tagTextSize);
        tagTextPaint.setColor(fillColor);
        tagTextPaint.setTextAlign(Paint.Align.CENTER);
        // rect
        tubeRect = new Rect();
        contentRect = new Rect();
        fillRect = new Rect();
        scaleTextRect = new Rect();

        // basePadding is used only in onMeasure, as extra room beside the tag.
        basePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Truncated to whole pixels before being stored in the float field.
        arrowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        path = new Path();
        outlinePaint = new Paint();
        outlinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // path stroke
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setColor(fillColor);
        outlinePaint.setStyle(Paint.Style.STROKE);
        tagRect = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Origin goes to the horizontal centre and the bulb centre, which sits bulbRadius above
        // the bottom edge.
        canvas.translate(getWidth() / 2, getHeight() - bulbRadius);

        // Order matters: the empty tube is painted first, then the fill over it, then the ticks
        // and labels on top of both.
        drawBulb(canvas);
        drawFill(canvas);
        drawScale(canvas);

        canvas.restore();
    }

    public final void drawBulb(Canvas canvas) {
        //fill bulb
        fillPaint.setColor(isTempUnset ? normalColor : fillColor);
        canvas.drawCircle(0, 0, bulbRadius, fillPaint);
        // tube
        tubeRect.set(-contentWidth / 2, -bulbRadius - offsetBottom, contentWidth / 2, 0);
        canvas.drawRect(tubeRect, fillPaint);
        // content
        fillPaint.setColor(normalColor);
        // With density 1 and the defaults (bulb 20, offsetBottom 10, height 100, offsetTop 10),
        // the empty tube spans y from -140 to -30.
        contentRect.set(-contentWidth / 2, -bulbRadius - offsetBottom - contentHeight - offsetTop, contentWidth / 2, -bulbRadius - offsetBottom);
        canvas.drawRect(contentRect, fillPaint);
    }

    public final void drawScale(Canvas canvas) {
        scaleTextPaint.setTextSize(scaleTextSize);
        scaleTextPaint.setColor(scaleTextColor);

        Paint.FontMetrics fm = scaleTextPaint.getFontMetrics();
        // textHeight and fm.bottom are used below to centre each label on its tick and place its
        // baseline.
        float textHeight = fm.descent - fm.ascent;
        float bottomPadding = fm.bottom;
        float range = Math.abs(maxValue - minValue);
        // Default range -10 to 110 over 4 steps gives 30 per step, so the labels read -10.0, 20.0,
        // 50.0, 80.0 and 110.0.
        float scaleValue = range / longScaleNum;
        // Both operands are ints, so this is integer division; the default 100 px over 4 steps
        // gives 25 px.
        float scalePixels = contentHeight / longScaleNum;
        // Ticks start at the tube's left edge and extend right over it, while labels sit to its
        // left.
        int startX = 0 - contentWidth / 2;
        int startY = 0 - bulbRadius - offsetBottom;
        String text = "";
        float endX = 0;
        for (int i = 0; i <= this.longScaleNum; i++) {
            // The top label uses maxValue directly instead of the accumulated step value.
            if (i == longScaleNum) {
                text = String.format(Locale.getDefault(), "%.01f%s", maxValue, unit);
            } else {
                text = String.format(Locale.getDefault(), "%.01f%s", minValue + i * scaleValue, unit);
            }
            // 画刻度线
            scalePaint.setStrokeWidth(this.longScaleHeight);
            float y = startY - i * scalePixels;
            endX = startX + this.longScaleWidth;
            canvas.drawLine(startX, y, endX, y, scalePaint);
            // 画刻度数
            float textWidth = scaleTextPaint.measureText(text);
            // The label box ends scaleTextSpace to the left of the tube and is centred vertically
            // on the tick.
            this.scaleTextRect.set((int) (startX - textWidth - scaleTextSpace), (int) (y - textHeight / 2), (startX - scaleTextSpace), (int) (y + textHeight / 2));
            // Baseline is the box top plus the text height minus the font's bottom extent.
            canvas.drawText(text, this.scaleTextRect.left, this.scaleTextRect.top + textHeight - bottomPadding, scaleTextPaint);

            // Each interval gets shortScaleNum - 1 short ticks, and none are drawn above the top
            // long tick; with 5 on a 25 px step they fall 5 px apart.
            if (shortScaleNum != 0) { // 画小刻度线
                if (i == longScaleNum) {
                    continue;
                }
                float shortScaleValue = scalePixels / shortScaleNum;
                scalePaint.setStrokeWidth(this.shortScaleHeight);
                for (int j = 1; j < shortScaleNum; j++) {
                    float y1 = y - j * shortScaleValue;
                    canvas.drawLine(startX, y1, startX + this.shortScaleWidth, y1, scalePaint);
                }
            }
        }
    }

    public final void drawFill(Canvas canvas) {
        // A zero range would divide by zero below, so neither the fill nor the tag is drawn.
        if (Math.abs(maxValue - minValue) == 0) return;

        // The stored temperature itself is clamped, so the tag text shows the clamped value.
        if (temperature <= minValue) temperature = minValue;
        if (temperature >= maxValue) temperature = maxValue;
        // With temperature 50 in -10..110, proportion is 60 / 120 = 0.5; at density 1 the fill top
        // becomes -20 - 10 - 50 = -80.
        float proportion = Math.abs(temperature - minValue) / Math.abs(maxValue - minValue);
        LogFacade.debugDefault(proportion + " proportion");
        int top = (int) (-bulbRadius - offsetBottom - (contentHeight) * proportion);
        // The fill rises from the bottom of the tube and is painted over the empty tube drawn in
        // drawBulb.
        fillRect.set(-contentWidth / 2, top, contentWidth / 2, -bulbRadius - offsetBottom);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(fillRect, fillPaint);
        if (!isTempUnset) {
            // The tag is anchored at the tube's right edge, level with the fill top.
            drawTag(canvas, contentWidth / 2, top);
        }
    }

    /**
     * Builds one closed path: from the anchor to the box's left edge just above its middle, around
     * the box's four corners, back to the left middle, and closed to the anchor, giving a
     * triangular pointer arrowSize tall.
     */
    public final void drawTag(Canvas canvas, float x, float y) {
        String text = String.format(Locale.getDefault(), "%.01f%s", temperature, unit);

        path.reset();
        path.moveTo(x, y);

        Paint.FontMetrics fm = tagTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float bottomPadding = fm.bottom;

        // Width comes from a fixed sample string, so the box size stays the same whatever the
        // value; onMeasure reserves the same width.
        float textWidth = tagTextPaint.measureText("000.0°C");
        this.tagRect.set((int) (x + this.scaleTextSpace), (int) (y - textHeight / 2 - tagPadding - tagOffsetY), (int) (x + this.scaleTextSpace + textWidth + tagPadding * 2), (int) (y + textHeight / 2 + tagPadding - tagOffsetY));
        path.lineTo(tagRect.left, tagRect.top - (tagRect.top - tagRect.bottom) / 2 - arrowSize);
        path.lineTo(tagRect.left, tagRect.top);
        path.lineTo(tagRect.right, tagRect.top);
        path.lineTo(tagRect.right, tagRect.bottom);
        path.lineTo(tagRect.left, tagRect.bottom);
        path.lineTo(tagRect.left, tagRect.top - (tagRect.top - tagRect.bottom) / 2);
        path.close();
        outlinePaint.setColor(fillColor);
        canvas.drawPath(path, outlinePaint);
        this.tagTextPaint.setColor(fillColor);
        // Text is centred horizontally because tagTextPaint uses CENTER alignment.
        canvas.drawText(text, tagRect.left + (tagRect.right - tagRect.left) / 2, tagRect.top + tagPadding + textHeight - bottomPadding, tagTextPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the size depends only on the attributes and text metrics.
        float textWidth = basePadding + this.scaleTextSpace + tagTextPaint.measureText("000.0°C");
        // Content is centred, so the room needed on the right (padding, gap, tag width and bulb
        // radius) is doubled to get the full width.
        int width = (int) (textWidth + tagPadding * 2 + bulbRadius) * 2;

        // Height is the bulb diameter plus the tube height and both offsets, matching the origin
        // set in onDraw.
        int height = offsetBottom + offsetTop + contentHeight + bulbRadius * 2;

        setMeasuredDimension(width, height);
    }

    /**
     * Clamps into minValue..maxValue, marks the temperature as set so the tag appears, and
     * invalidate schedules onDraw.
     */
    public void setTemperature(float temp) {
        this.isTempUnset = false;
        if (temp < minValue) {
            temp = minValue;
        }
        if (temp > maxValue) {
            temp = maxValue;
        }
        this.temperature = temp;
        invalidate();
    }
}
