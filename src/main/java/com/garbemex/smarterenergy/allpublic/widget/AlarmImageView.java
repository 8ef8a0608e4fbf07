/*
 * Image button that draws a round count badge at its top-right corner over the normal image.
 * Colours, text size, spacing, start count and blink timing come from AlarmImageView attributes
 * read once in initAttributes. onDraw paints the badge only while alarmNumber is positive, and
 * setAlarmNumber changes the count and, for a positive one, starts a fading blink.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageButton;

import app.util.DisplayUtil;
import app.ids.AttrStyleableRes;

/**
 * 带告警数量显示的 ImageView
 */

public class AlarmImageView extends AppCompatImageButton {
    //背景色
    public int backgroundColor;
    //内容大小
    public int contentSize;
    //内容颜色
    public int contentColor;
    //内容外边距
    public int contentMargin;
    //内容内边距
    public int contentPadding;

    public int alarmNumber;

    public Paint textPaint, badgePaint;

    public Rect textBounds;

    public int animationDuration;

    public int animationTimes;

    public AlarmImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        // Defaults when an attribute is absent: red badge, 10sp white text, 4dp margin, 3dp
        // padding, count 0, 100 ms per blink, 5 repeats. The array is recycled right after reading
        // and must not be used again.
        TypedArray array = getContext().obtainStyledAttributes(attrs, AttrStyleableRes.AlarmImageView);
        backgroundColor = array.getColor(AttrStyleableRes.AlarmImageView_text_background_color, Color.RED);
        contentSize = (int) array.getDimension(AttrStyleableRes.AlarmImageView_text_content_size, DisplayUtil.spToPx(getContext(),10.0f));
        contentColor = array.getColor(AttrStyleableRes.AlarmImageView_text_content_color, Color.WHITE);
        contentMargin = (int) array.getDimension(AttrStyleableRes.AlarmImageView_text_content_margin, DisplayUtil.dipToPx(getContext(),4.0f));
        contentPadding = (int) array.getDimension(AttrStyleableRes.AlarmImageView_text_content_padding, DisplayUtil.dipToPx(getContext(),3.0f));
        alarmNumber = array.getInteger(AttrStyleableRes.AlarmImageView_text_content_value, 0);
        animationDuration = array.getInteger(AttrStyleableRes.AlarmImageView_animation_duration, 100);
        animationTimes = array.getInteger(AttrStyleableRes.AlarmImageView_animation_times, 5);
        array.recycle();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        badgePaint = new Paint();
        badgePaint.setAntiAlias(true);
        badgePaint.setStyle(Paint.Style.FILL);
        textBounds = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Zero or negative counts draw no badge; 100 or more show "99+" so the text stays at three
        // characters.
        if (alarmNumber > 0) {
            String alarmNumberStr;
            if (alarmNumber >= 100) {
                alarmNumberStr = "99+";
            } else {
                alarmNumberStr = alarmNumber + "";
            }
            textPaint.setTextSize(contentSize);
            textPaint.setColor(contentColor);
            textPaint.getTextBounds(alarmNumberStr, 0, alarmNumberStr.length(), textBounds);
            // Diameter w is the larger text dimension plus padding on both sides, which keeps the
            // circle round. Example: bounds 14x10 with padding 3 give w=20, radius 10, so the
            // centre sits 10 px plus margin in from the right and top padding edges.
            int w = Math.max(textBounds.width(),textBounds.height()) + contentPadding * 2;
            int x = getWidth() - getPaddingRight() - contentMargin - w / 2 ;
            int y = getPaddingTop()+ contentMargin + w / 2 ;
            badgePaint.setColor(backgroundColor);
            canvas.drawCircle(x,y,w/2,badgePaint);
            // Adding half the text height to the centre puts the baseline so the glyphs sit
            // roughly centred in the circle.
            canvas.drawText(alarmNumberStr,x,y + textBounds.height() / 2,textPaint);
        }
    }

    public void setAlarmNumber(int alarmNumber) {
        this.alarmNumber = alarmNumber;
        // A positive count fades alpha from 0.1 to 1 and back, repeated animationTimes times;
        // startAnimation also redraws the view, so the new badge appears. Zero or less only
        // invalidates, which clears the badge.
        if (alarmNumber > 0) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(animationDuration);
            alphaAnimation.setRepeatCount(animationTimes);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            startAnimation(alphaAnimation);
        } else {
            invalidate();
        }
    }
}
