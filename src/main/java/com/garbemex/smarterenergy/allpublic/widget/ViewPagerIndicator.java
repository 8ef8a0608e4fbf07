/*
 * Shows a row of dot images that follow a ViewPager's position. setupWithViewPager clears the old
 * dots, stores the page count and registers a listener. It then posts dot creation to run later on
 * the view's message queue. On each scroll callback the listener selects the dot at position
 * modulo count. pointDrawableResId has to be set before the posted creation runs, because each
 * dot's background is read then.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerIndicator extends LinearLayout {
    public int indicatorMargin;
    public int pageCount;
    public int pointDrawableResId;

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Converts 2 dp to pixels; e.g. a density of 3 gives a margin of 6 px.
        indicatorMargin = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public static class PageChangeListener implements ViewPager.OnPageChangeListener {

        ViewPagerIndicator indicator;

        public PageChangeListener(ViewPagerIndicator indicator) {
            this.indicator = indicator;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The modulo maps positions from a looping pager onto the dots, e.g. position 7 with 3
            // pages selects dot 1; with zero pages there are no dots to update.
            if (indicator.pageCount == 0) {
                return;
            }
            int newPosition = position % indicator.pageCount;
            // onPageScrolled fires many times during a drag, so the selected dot can change while
            // the pager is still moving.
            for (int i = 0; i < indicator.getChildCount(); i++) {
                View view = indicator.getChildAt(i);
                view.setSelected(newPosition == i);
                // setSelected changes the dot's drawable state; the requestLayout call follows
                // each change.
                view.requestLayout();
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public final void generateIndicator() {
        Log.i("test", "generateIndicator");
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The same margin on both sides puts two margins of space between neighbouring dots.
        layoutParams.setMargins(indicatorMargin, 0, indicatorMargin, 0);

        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(pointDrawableResId);
            // The first dot starts selected so the row matches page 0 before any scroll callback
            // arrives.
            if (i == 0) {
                imageView.setSelected(true);
            }
            addView(imageView);
        }
    }

    public void setupWithViewPager(ViewPager viewPager, int count) {
        // With a null pager the old dots are still removed and the count stored, but no new dots
        // are made.
        this.removeAllViews();
        this.pageCount = count;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
            post(new Runnable() {
                @Override
                public void run() {
                    generateIndicator();
                }
            });
        }
    }

    public void setPointDrawableResId(int pointDrawableResId) {
        this.pointDrawableResId = pointDrawableResId;
    }
}
