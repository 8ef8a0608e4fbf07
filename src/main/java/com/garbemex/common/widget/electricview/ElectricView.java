/*
 * Draws a fixed-size ring split into four coloured arcs, one for each of the tip, peak, flat and
 * valley values, with their sum written in the middle, a title above it and a unit below it. The
 * constructor reads the XML attributes first and builds the paints after, because the paints take
 * their sizes and colours from those fields. Each onDraw moves the origin to the view centre, then
 * calls drawRing and then drawTexts. That order matters: drawRing recomputes `total`, and
 * drawTexts formats it. setData swaps in new values and asks for a redraw.
 */
package com.garbemex.common.widget.electricview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garbemex.common.R;

import java.util.Locale;

/**
 * All sizes are in pixels, and all drawing coordinates are relative to the view centre set up in
 * onDraw.
 */
public class ElectricView extends View {
    public Paint ringPaint;
    public TextPaint titlePaint;
    public TextPaint totalPaint;
    public TextPaint unitPaint;

    public int radius;
    public int ringWidth;
    public float total;

    public int titleSize;
    public int unitSize;
    public int totalSize;

    public String titleText;
    public String unitText;

    public int titleColor;
    public int unitColor;
    public int totalColor;
    public int tipColor;
    public int peakColor;
    public int flatColor;
    public int valleyColor;
    /**
     * The four segment values are read through floatValue, so each must be non-null when a draw
     * happens.
     */
    public Number tipValue;
    public Number peakValue;
    public Number flatValue;
    public Number valleyValue;

    public RectF ringRect;

    /**
     * These bounds are reused on every draw and are reset at the start of drawTexts, so no
     * allocation happens in onDraw.
     */
    public Rect titleBounds;
    public Rect totalBounds;
    public Rect unitBounds;
    public float unitHeight;
    public float titleHeight;
    public float totalHeight;
    /**
     * Each baseline field holds the font's bottom metric, which is subtracted from a box's bottom
     * edge to place the text baseline.
     */
    public float unitBaseline;
    public float titleBaseline;
    public float totalBaseline;

    public ElectricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElectricView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
        initPaints();
    }

    public final void drawTexts(final Canvas canvas) {
        // A 4dp gap keeps the title above the total and the unit below it.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        titleBounds.setEmpty();
        totalBounds.setEmpty();
        unitBounds.setEmpty();

        // Text sizes are applied again here, so changing titleSize, totalSize or unitSize takes
        // effect on the next draw.
        updateMetrics();

        String totalText;
        // If the unit string equals the price unit resource, the total is scaled with a word
        // suffix and the unit text is left as it is. Otherwise the total is scaled by powers of
        // 1000 and unitText is replaced with a prefixed base unit. Example: price 123456 > 10000
        // gives "12.346" plus the ten-thousand suffix.
        if (TextUtils.equals(getResources().getString(R.string.prices_unit), unitText)) {
            if (total > 100000000) {
                totalText = String.format(Locale.getDefault(), "%.03f%s", total / 100000000f, getContext().getString(R.string.hundred_million));
            } else if (total > 10000000) {
                totalText = String.format(Locale.getDefault(), "%.03f%s", total / 10000000f, getContext().getString(R.string.ten_million));
            } else if (total > 10000) {
                totalText = String.format(Locale.getDefault(), "%.03f%s", total / 10000f, getContext().getString(R.string.ten_thousand));
            } else {
                totalText = String.format(Locale.getDefault(), "%.02f", total);
            }
        } else {
            // Non-price example: 2500 > 1000 gives "2.500" and a unit made of the m_upper prefix
            // plus the base unit. 800 gives "800.00" with the k prefix. Formatting uses the
            // default locale, so the decimal separator can vary.
            if (total > 1000_000) {
                totalText = String.format(Locale.getDefault(), "%.03f", total / 1000_000f);
                unitText = getResources().getString(R.string.g_upper) + getResources().getString(R.string.elc_base_unit);
            } else if (total > 1000) {
                totalText = String.format(Locale.getDefault(), "%.03f", total / 1000f);
                unitText = getResources().getString(R.string.m_upper) + getResources().getString(R.string.elc_base_unit);
            } else {
                totalText = String.format(Locale.getDefault(), "%.02f", total);
                unitText = getResources().getString(R.string.k) + getResources().getString(R.string.elc_base_unit);
            }
        }

        // The text paints align LEFT, so each box runs from minus half its measured width to plus
        // half, and drawing at bounds.left centres the text on the origin.
        int totalWidth = (int) (totalPaint.measureText(totalText) / 2);
        totalBounds.set(-totalWidth, (int) (-totalHeight / 2), totalWidth, (int) (totalHeight / 2));
        totalPaint.setColor(totalColor);

        // The baseline is the box's bottom edge (top plus height) raised by the font's bottom
        // metric.
        canvas.drawText(totalText, totalBounds.left,
                totalBounds.top + totalHeight - totalBaseline, totalPaint);

        if (titleText != null) {
            int titleWidth = (int) (titlePaint.measureText(titleText) / 2);
            // The title box ends one margin above the top half of the total's height.
            titleBounds.set(-titleWidth, (int) (-margin - totalHeight / 2 - titleHeight),
                    titleWidth, (int) (-margin - totalHeight / 2));
            titlePaint.setColor(titleColor);

            canvas.drawText(titleText, titleBounds.left, titleBounds.top + titleHeight - titleBaseline, titlePaint);
        }

        if (unitText != null) {
            int unitWidth = (int) (unitPaint.measureText(unitText) / 2);
            unitBounds.set(-unitWidth, (int) (margin + unitHeight / 2),
                    unitWidth, (int) (margin + totalHeight / 2 + unitHeight));
            unitPaint.setColor(unitColor);

            canvas.drawText(unitText, unitBounds.left, unitBounds.top + unitHeight - unitBaseline, unitPaint);
        }
    }

    public final void drawRing(final Canvas canvas) {
        // The total is recomputed from the current values, so drawTexts, which runs next, shows
        // the sum for this frame. A zero sum draws no ring, and the text then shows 0.
        total = tipValue.floatValue() + peakValue.floatValue() + flatValue.floatValue() + valleyValue.floatValue();
        if (total == 0) {
            return;
        }
        // The arc rectangle is pulled in by half the stroke width, so the stroke's outer edge sits
        // exactly at the radius.
        ringRect.set(-radius + ringWidth / 2, -radius + ringWidth / 2, radius - ringWidth / 2, radius - ringWidth / 2);
        // Sweep angles are cut down to whole degrees. Drawing starts at 0° (3 o'clock) and goes
        // clockwise, each segment starting where the one before it ended.
        int dpAngle = (int) (tipValue.floatValue() / total * 360);
        int pkAngle = (int) (peakValue.floatValue() / total * 360);
        int flAngle = (int) (flatValue.floatValue() / total * 360);
        int angle = 0;
        ringPaint.setColor(tipColor);
        canvas.drawArc(ringRect, angle, dpAngle, false, ringPaint);
        angle += dpAngle;
        ringPaint.setColor(peakColor);
        canvas.drawArc(ringRect, angle, pkAngle, false, ringPaint);
        angle += pkAngle;
        ringPaint.setColor(flatColor);
        canvas.drawArc(ringRect, angle, flAngle, false, ringPaint);
        angle += flAngle;
        // the valley segment fills the rest of the circle
        ringPaint.setColor(valleyColor);
        // Because of the cut-down angles, the valley absorbs the lost fractions. Example: values
        // 1, 1, 1, 0.5 give 102° each, and the valley gets 360 − 306 = 54° rather than about 51°.
        canvas.drawArc(ringRect, angle, 360 - angle, false, ringPaint);
    }

    public final void readAttributes(final AttributeSet attrs, int defStyleAttr) {
        // Defaults when attributes are absent are a radius of 80dp, a ring width of 6dp, title and
        // unit text of 12sp, total text of 14sp, and zero for all four values.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ElectricView, defStyleAttr, 0);
        this.radius = array.getDimensionPixelSize(R.styleable.ElectricView_elc_circle_radius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));
        this.ringWidth = array.getDimensionPixelSize(R.styleable.ElectricView_elc_ring_width,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
        this.titleText = array.getString(R.styleable.ElectricView_elc_title_text);
        this.titleSize = array.getDimensionPixelSize(R.styleable.ElectricView_elc_title_size,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        this.titleColor = array.getColor(R.styleable.ElectricView_elc_title_color, 0xFF000000);
        this.unitText = array.getString(R.styleable.ElectricView_elc_unit_text);
        this.unitSize = array.getDimensionPixelSize(R.styleable.ElectricView_elc_unit_size,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        this.unitColor = array.getColor(R.styleable.ElectricView_elc_unit_color, 0xFF000000);
        this.totalSize = array.getDimensionPixelSize(R.styleable.ElectricView_elc_total_size,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        this.totalColor = array.getColor(R.styleable.ElectricView_elc_total_color, 0xFF5ECBFB);
        this.tipValue = array.getFloat(R.styleable.ElectricView_elc_tip_value, 0);
        this.tipColor = array.getColor(R.styleable.ElectricView_elc_tip_color, 0xFFFE8C8C);
        this.peakValue = array.getFloat(R.styleable.ElectricView_elc_peak_value, 0);
        this.peakColor = array.getColor(R.styleable.ElectricView_elc_peak_color, 0xFFFFD59E);
        this.flatValue = array.getFloat(R.styleable.ElectricView_elc_flat_value, 0);
        this.flatColor = array.getColor(R.styleable.ElectricView_elc_flat_color, 0xFF5ECBFB);
        this.valleyValue = array.getFloat(R.styleable.ElectricView_elc_valley_value, 0);
        this.valleyColor = array.getColor(R.styleable.ElectricView_elc_valley_color, 0xFFD5ED8F);

        // The total is set here so it is valid before the first draw. The TypedArray is recycled
        // only after every read.
        total = tipValue.floatValue() + flatValue.floatValue() + peakValue.floatValue() + valleyValue.floatValue();
        array.recycle();
    }

    public final void initPaints() {
        ringPaint = new Paint();
        ringPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is read once here, so a later change to ringWidth does not change the
        // ring thickness.
        ringPaint.setStrokeWidth(ringWidth);

        titlePaint = new TextPaint();
        titlePaint.setTextSize(titleSize);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setColor(titleColor);
        titlePaint.setAntiAlias(true);

        totalPaint = new TextPaint();
        totalPaint.setTextSize(totalSize);
        totalPaint.setTextAlign(Paint.Align.LEFT);
        totalPaint.setColor(totalColor);
        totalPaint.setAntiAlias(true);
        totalPaint.setFakeBoldText(true);

        unitPaint = new TextPaint();
        unitPaint.setTextSize(unitSize);
        unitPaint.setTextAlign(Paint.Align.LEFT);
        unitPaint.setAntiAlias(true);
        unitPaint.setColor(unitColor);

        ringRect = new RectF();

        titleBounds = new Rect();
        totalBounds = new Rect();
        unitBounds = new Rect();
    }

    public final void updateMetrics() {
        titlePaint.setTextSize(titleSize);
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        // The height is descent minus ascent, the full line box of the font at the current size.
        titleHeight = fontMetrics.descent - fontMetrics.ascent;
        titleBaseline = fontMetrics.bottom;

        totalPaint.setTextSize(totalSize);
        fontMetrics = totalPaint.getFontMetrics();
        totalHeight = fontMetrics.descent - fontMetrics.ascent;
        totalBaseline = fontMetrics.bottom;

        unitPaint.setTextSize(unitSize);
        fontMetrics = unitPaint.getFontMetrics();
        unitHeight = fontMetrics.descent - fontMetrics.ascent;
        unitBaseline = fontMetrics.bottom;
    }

    /**
     * 设置显示数据
     */
    public void setData(Number dp, Number pk, Number fl, Number vl,
                        String title, String unit) {
        // The unit string given here decides the formatting branch in drawTexts. The total is
        // recomputed on the next draw, not here.
        this.tipValue = dp;
        this.peakValue = pk;
        this.flatValue = fl;
        this.valleyValue = vl;
        this.titleText = title;
        this.unitText = unit;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moving the origin to the centre lets both draw methods use symmetric coordinates. save
        // and restore keep the shift out of later drawing.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        drawRing(canvas);
        drawTexts(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // The measure specs are ignored, and the view is always a square of side 2 × (radius +
        // 2dp). Example: a radius of 160px at density 2 gives (160 + 4) × 2 = 328px.
        setMeasuredDimension((radius + stroke) * 2, (radius + stroke) * 2);
    }
}
