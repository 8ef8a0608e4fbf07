/*
 * A LinearLayout whose children come from a fixed layout resource, which it inflates into itself
 * during construction.
 */
package com.garbemex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import common.widget.res.LayoutIds;

public class EnergyMonthLayout extends LinearLayout {

    public Context context;

    public EnergyMonthLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnergyMonthLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        // attachToRoot is true, so the inflated views are added directly as children of this
        // layout.
        LayoutInflater.from(context).inflate(LayoutIds.group_energy_month_layout,
                this, true);
    }
}
