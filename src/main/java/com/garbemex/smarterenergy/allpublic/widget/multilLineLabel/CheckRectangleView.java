/*
 * Draws a rectangle that fills the view's measured size. When checked it is filled with the chosen
 * colour; otherwise it is drawn as a dark gray outline. Both setters store their value and call
 * invalidate, so the next draw shows the change.
 */
package com.garbemex.smarterenergy.allpublic.widget.multilLineLabel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.util.DisplayUtil;

/**
 * 长方形状的 选中框
 * 通过onMeasure 的宽高设置，在onDraw的时候只绘制填满本身
 */
public class CheckRectangleView extends View {

    //画笔
    public Paint paint;

    //是否选中的标志
    public Boolean checked = Boolean.FALSE;

    //选中的颜色
    public int color;

    //绘图区域，提前分配好
    public final Rect bounds = new Rect();

    public CheckRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        // The 1 dp stroke width only affects the unchecked outline, since the checked state uses
        // FILL.
        paint.setStrokeWidth(DisplayUtil.dipToPx(getContext(),1.0F));
        paint.setAntiAlias(true);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCheck(canvas);
    }

    /**
     * 长方形绘制
     */
    public final void drawCheck(Canvas canvas) {
        // Until setColor is called, color keeps its int default of 0, which is a fully transparent
        // fill.
        paint.setColor(checked ? color : Color.DKGRAY);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        // The bounds object is reused on every draw, so drawing allocates nothing.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRect(bounds, paint);
    }

    /**
     * 外部使用的接口。
     * 选中与否
     */
    public void setCheck(Boolean check) {
        this.checked = check;
        invalidate();
    }

    /**
     * 外部调用的接口。
     * 画笔颜色设置
     * @param color
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }
}
