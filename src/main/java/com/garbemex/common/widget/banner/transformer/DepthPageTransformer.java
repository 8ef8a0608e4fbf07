/*
 * ViewPager calls transformPage for each page with its position relative to the current page: 0 is
 * centred, -1 is one page to the left and 1 one page to the right. Pages at or left of the centre
 * are drawn unchanged and move with the pager. A page to the right is held in place, shrinking and
 * fading as the page on its left moves over it.
 */
package com.garbemex.common.widget.banner.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Page transition where the leaving page fades and shrinks back while the next slides over it.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();
        // More than one page away in either direction, the page is made invisible.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            // Cancels the pager's own sideways move so the page stays put. Example: at position
            // 0.5 the alpha is 0.5 and the scale is 0.75 + 0.25 * 0.5 = 0.875.
            page.setTranslationX(pageWidth * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
