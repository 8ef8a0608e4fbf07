/*
 * Shows two sets of tip, peak, flat and valley values side by side, labelled ahead and after, each
 * as two-decimal numbers and as its own pie chart. The constructor calls initViews to inflate the
 * layout and bind all fields. setData fills both sets from one EnergyCompareBean and falls back to
 * resetValues when the bean is null.
 */
package com.garbemex.smarterenergy.allpublic.pelviria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbemex.common.widget.electricview.ElectricView;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyCompareBean;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

import java.util.Locale;

@SuppressWarnings("ALL")
public class TotalElcViewCompare extends LinearLayout {
    public Context context;
    public ElectricView pieChartAhead;
    public ElectricView pieChartAfter;
    public TextView flatValueAhead, flatValueAfter;
    public TextView peakValueAhead, peakValueAfter;
    public TextView tipValueAhead, tipValueAfter;
    public TextView valleyValueAhead, valleyValueAfter;

    public TotalElcViewCompare(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TotalElcViewCompare(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    /**
     * Used for a null bean: every value reads as zero with two decimals, and both charts are set
     * to zeros.
     */
    public void resetValues() {
        flatValueAhead.setText(String.format(Locale.getDefault(), "%.02f",
                0f));
        flatValueAfter.setText(String.format(Locale.getDefault(), "%.02f",
                0f));
        peakValueAhead.setText(String.format(Locale.getDefault(), "%.02f",
                0f));
        peakValueAfter.setText(String.format(Locale.getDefault(), "%.02f",
                0f));
        tipValueAhead.setText(String.format(Locale.getDefault(), "%.02f",
                0f));
        tipValueAfter.setText(String.format(Locale.getDefault(), "%.02f",
                0f));
        valleyValueAhead.setText(String.format(Locale.getDefault(), "%.02f",
                0f));
        valleyValueAfter.setText(String.format(Locale.getDefault(), "%.02f",
                0f));

        // Reset charts use the price-unit label, while setData uses the yuan label.
        pieChartAhead.setData(0f, 0f, 0f, 0f, context.getString
                (StringRes.elc_degree_prices), context.getString(StringRes
                .prices_unit));
        pieChartAfter.setData(0f, 0f, 0f, 0f, context.getString(StringRes
                .elc_degree_prices), context.getString(StringRes.prices_unit));
    }

    public final void initViews() {
        // Inflated into this view; the ahead chart uses the same chart id as the single-period
        // view, and the after chart uses a second id.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.view_elc_detail_compare, this,
                true);
        pieChartAhead = findViewById(ResourceIds.pie_elc_detail);
        pieChartAfter = findViewById(ResourceIds.pie_elc_detail2);

        flatValueAhead = findViewById(ResourceIds.text_flat_value_ahead);
        flatValueAfter = findViewById(ResourceIds.text_flat_value_after);
        peakValueAhead = findViewById(ResourceIds.text_peak_value_ahead);
        peakValueAfter = findViewById(ResourceIds.text_peak_value_after);
        tipValueAhead = findViewById(ResourceIds.text_tip_value_ahead);
        tipValueAfter = findViewById(ResourceIds.text_tip_value_after);
        valleyValueAhead = findViewById(ResourceIds.text_valley_value_ahead);
        valleyValueAfter = findViewById(ResourceIds.text_valley_value_after);

        ViewGroup tipValueLayout = findViewById(ResourceIds.layout_tip_value);
    }

    public void setData(EnergyCompareBean bean) {
        // Null means there is nothing to compare, so all fields are zeroed rather than left
        // holding the previous values.
        if (bean == null) {
            resetValues();

            return;
        }

        // Two decimals with the default locale: for example, 3.456 becomes "3.46".
        flatValueAhead.setText(String.format(Locale.getDefault(), "%.02f",
                bean.getFlatAheadValue()));
        peakValueAhead.setText(String.format(Locale.getDefault(), "%.02f",
                bean.getPeakAheadValue()));
        tipValueAhead.setText(String.format(Locale.getDefault(), "%.02f",
                bean.getTipAheadValue()));
        valleyValueAhead.setText(String.format(Locale.getDefault(), "%.02f",
                bean.getValleyAheadValue()));

        // The after set mirrors the ahead set field for field.
        flatValueAfter.setText(String.format(Locale.getDefault(), "%.02f",
                bean.getFlatAfterValue()));
        peakValueAfter.setText(String.format(Locale.getDefault(), "%.02f",
                bean.getPeakAfterValue()));
        tipValueAfter.setText(String.format(Locale.getDefault(), "%.02f",
                bean.getTipAfterValue()));
        valleyValueAfter.setText(String.format(Locale.getDefault(), "%.02f",
                bean.getValleyAfterValue()));

        // Pie arguments go tip, peak, flat, valley, the same order TotalElcView uses, with the
        // degree-price title.
        pieChartAhead.setData(bean.getTipAheadValue(), bean.getPeakAheadValue(),
                bean.getFlatAheadValue(),
                bean.getValleyAheadValue(),
                getContext().getString(StringRes.elc_degree_prices), getContext
                        ().getString(StringRes.yuan));
        // The after chart gets the same title and unit as the ahead chart, so the two read alike.
        pieChartAfter.setData(bean.getTipAfterValue(), bean.getPeakAfterValue(),
                bean.getFlatAfterValue(),
                bean.getValleyAfterValue(),
                getContext().getString(StringRes.elc_degree_prices), getContext
                        ().getString(StringRes.yuan));
    }
}
