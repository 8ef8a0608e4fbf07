/*
 * Detects a soft keyboard by comparing each changed layout height with the first height recorded,
 * and reports the result to a listener.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 监听软键盘状态
 */
public class LayoutSizeChangeView extends LinearLayout {

    public LayoutSizeChangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int mNowH = b - t;
        if (changed) {
            // The first changed layout fixes the reference height, and a later, shorter layout
            // reports open; e.g. 1800 then 1100 reports true with 1100, and returning to 1800
            // reports false.
            if (initialHeight == 0) {
                initialHeight = mNowH;
            }

            if (keyboardListener != null) {
                keyboardListener.onKeyboardStateChanged(initialHeight > mNowH, mNowH);
            }
        }
    }

    public int initialHeight;
    public OnKeyboardOpenChangeListener keyboardListener;

    public void setOnKeyboardOpenChangeListener(OnKeyboardOpenChangeListener l) {
        keyboardListener = l;
    }

    public interface OnKeyboardOpenChangeListener {
        void onKeyboardStateChanged(boolean open, int height);
    }
}
