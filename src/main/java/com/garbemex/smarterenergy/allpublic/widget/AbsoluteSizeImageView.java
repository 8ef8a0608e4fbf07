/*
 * Image view that measures itself as a square whose side is the
 * image_install_monitor_title_drop_width dimension.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.ids.ResDimen;

/**
 * 设定ImageView大小
 */

public class AbsoluteSizeImageView extends AppCompatImageView {

    public AbsoluteSizeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so parent limits and layout sizes never change this
        // size.
        setMeasuredDimension(getContext().getResources().getDimensionPixelSize(ResDimen.image_install_monitor_title_drop_width),
                getContext().getResources().getDimensionPixelSize(ResDimen.image_install_monitor_title_drop_width));
    }
}
