/*
 * Draws a horizontal bar whose background is normalColor and whose left part, progress times the
 * width, is filled with slanted stripes of two alternating colors and widths. A triangle at the
 * left edge fills the gap the slant leaves, and each stripe is a parallelogram whose corners are
 * clamped to the filled length so nothing is drawn past it. Attributes set the colors, stripe
 * widths, slant angle and starting progress; setProgress clamps a new value to [0, 1] and redraws.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.DisplayUtil;
import app.ids.AttrStyleableRes;

/**
 * 排名view
 */
public class RankingView extends View {
    /**
     * context
     */
    public Context context;

    /**
     * 画笔
     */
    public Paint paint;

    /**
     * Reused for each shape in onDraw and reset before each one.
     */
    public Path path;

    /**
     * 默认未设置颜色
     */
    public int normalColor;

    /**
     * 第一间隔颜色
     */
    public int progressAColor;

    /**
     * 第一间隔宽度
     */
    public int progressAWidth;

    /**
     * 第二间隔颜色
     */
    public int progressBColor;

    /**
     * 第二间隔宽度
     */
    public int progressBWidth;

    /**
     * 斜角角度
     */
    public float progressAngle;

    /**
     * 进度值
     */
    public float progress;

    /**
     * 条纹偏移量
     */
    public float stripeOffset = 0;

    public RankingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 解析属性
     * <br/>
     *
     * @param attrs      属性
     * @param defStyleAttr   默认样式
     */
    public final void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrStyleableRes.RankingView, defStyleAttr, 0);

        this.progress = typedArray.getFloat(AttrStyleableRes.RankingView_ranking_progress_value, 0);
        this.normalColor = typedArray.getColor(AttrStyleableRes.RankingView_ranking_normal_color, Color.parseColor("#F4F4F4"));
        this.progressAColor = typedArray.getColor(AttrStyleableRes.RankingView_ranking_progress_a_color, Color.parseColor("#149ade"));
        this.progressAWidth = typedArray.getDimensionPixelSize(AttrStyleableRes.RankingView_ranking_progress_a_width, DisplayUtil.dipToPx(context,10));
        this.progressBColor = typedArray.getColor(AttrStyleableRes.RankingView_ranking_progress_b_color, Color.parseColor("#30a6e2"));
        this.progressBWidth = typedArray.getDimensionPixelSize(AttrStyleableRes.RankingView_ranking_progress_b_width, DisplayUtil.dipToPx(context,15));
        // Defaults: 10dp and 15dp stripes tilted 30°.
        this.progressAngle = typedArray.getFloat(AttrStyleableRes.RankingView_ranking_progress_angle, 30);

        typedArray.recycle();
    }

    public final void initPaints(){
        path = new Path();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    /**
     * call this method to protect  EXACTLY mode
     *
     * @param defaultSize defaultSize
     * @param measureSpec measureSpec
     * @return size
     */
    public final int measureDimension(int defaultSize,int measureSpec){
        int result;
        int modeSpec = MeasureSpec.getMode(measureSpec);
        int sizeSpec = MeasureSpec.getSize(measureSpec);
        //对wrap_content进行修改
        if(modeSpec== MeasureSpec.EXACTLY){
            result = sizeSpec;
        }else if(modeSpec==MeasureSpec.AT_MOST){
            // AT_MOST keeps the default size unless the parent offers less; UNSPECIFIED always
            // gets the default.
            result=Math.min(defaultSize,sizeSpec);
        }else{
            result = defaultSize;
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(normalColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // Nothing is filled at zero, which also keeps the modulo below from running on a zero
        // length.
        if(progress == 0)return;
        float lineSpacingA = progressAWidth;
        float lineSpacingB = progressBWidth;
        float progressValue = getWidth()*progress;

        // Horizontal run of a slanted edge over the full height: at 30° and 20px height it is tan
        // 30° × 20 ≈ 11.5px.
        float leftRadian = (float) (Math.tan(Math.toRadians(progressAngle)) * getHeight());

        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, getHeight());
        // Left triangle filled with the B color, its bottom corner clamped to the filled length
        // for very short progress.
        path.lineTo((leftRadian>progressValue?progressValue:leftRadian), getHeight());
        path.close();
        paint.setColor(progressBColor);
        canvas.drawPath(path, paint);

        int part = 0;
        float left = stripeOffset%progressValue;

        // Walks stripes left to right until one starts past the filled length; parts 0, 2, 4 use
        // the A width and color, parts 1, 3, 5 the B ones.
        while (left<=progressValue){
            float subSpacing = part%2==0?lineSpacingA:lineSpacingB;
            path.reset();
            path.moveTo(left, 0);
            path.lineTo((left+subSpacing>progressValue?progressValue:left+subSpacing), 0);
            // Each x is capped at progressValue, so the last stripe is cut off at the end of the
            // filled part instead of spilling past it.
            path.lineTo((left+subSpacing+leftRadian>progressValue?progressValue:left+subSpacing+leftRadian),getHeight());
            path.lineTo((left+leftRadian>progressValue?progressValue:left+leftRadian),getHeight());
            path.close();
            left+=subSpacing;
            part++;
            // part was already incremented, so part − 1 is the index of the stripe just built.
            paint.setColor((part-1)%2==0?progressAColor:progressBColor);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasureResult = measureDimension(DisplayUtil.dipToPx(context,100), widthMeasureSpec);
        // Wrap-content defaults are 100dp wide by 20dp high.
        int heightMeasureResult = measureDimension(DisplayUtil.dipToPx(context,20), heightMeasureSpec);
        setMeasuredDimension(widthMeasureResult, heightMeasureResult);
    }

    /**
     *
     * @param progress 设置进度
     */
    public void setProgress(float progress) {
        if(progress<=0)progress = 0;
        if(progress>=1)progress=1;
        this.progress = progress;
        // Restarts the stripe pattern at the left edge for the new value.
        this.stripeOffset = 0;
        invalidate();
    }
}
