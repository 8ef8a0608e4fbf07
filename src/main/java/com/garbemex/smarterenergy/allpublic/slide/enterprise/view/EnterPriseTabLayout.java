/*
 * Keeps a two-button RadioGroup and a ViewPager in step: checking a button moves the pager, and
 * selecting a page checks the matching button. The RadioGroup is inflated and given its listener
 * in the constructor. setupWithViewPager must be called before any button is checked, because the
 * listener uses viewPager. The two listeners call each other, but the loop settles because the
 * target page or button already matches.
 */
package com.garbemex.smarterenergy.allpublic.slide.enterprise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.viewpager.widget.ViewPager;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

/**
 * A class to represent a layout for tab.
 */
public class EnterPriseTabLayout extends FrameLayout {

    public RadioGroup radioGroup;

    public ViewPager viewPager;

    public EnterPriseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final RadioGroup.OnCheckedChangeListener checkListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // The energy button maps to page 1 and the base button to page 0; any other id is
            // ignored.
            if( checkedId == ResourceIds.radio_button_elc_info ) {
                radioGroup.check(checkedId);
                viewPager.setCurrentItem(1);
            } else if( checkedId == ResourceIds.radio_button_base_info ) {
                radioGroup.check(checkedId);
                viewPager.setCurrentItem(0);
            }
        }
    };

    public final void initView() {
        inflate(getContext(), LayoutRes2.view_tab_layout,this);
        radioGroup = (RadioGroup) findViewById(ResourceIds.radio_group_tab);
        radioGroup.setOnCheckedChangeListener(checkListener);
    }


    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page other than 0 checks the energy button, so with two pages, index 1
                // maps back to it.
                if(position == 0 ) {
                    radioGroup.check( ResourceIds.radio_button_base_info );
                } else {
                    radioGroup.check( ResourceIds.radio_button_elc_info );
                }
            }
        });
    }
}
