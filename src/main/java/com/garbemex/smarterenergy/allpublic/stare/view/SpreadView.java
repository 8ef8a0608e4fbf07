/*
 * Shows six summary figures, each in its own TextView as a value part and a unit part built by
 * FormatUtils.buildTwoStyleText. The constructor inflates view_spread into this FrameLayout, binds
 * the six views and calls setData(null) so the null-branch texts show before any data arrives.
 * Callers then pass a PartnerWatchBlockInfoResponse.TotalBean to setData, which rewrites all six
 * views each time.
 */
package com.garbemex.smarterenergy.allpublic.stare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garbemex.smarterenergy.protocols.bean.response.PartnerWatchBlockInfoResponse;

import app.ids.ColorRes2;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

public class SpreadView extends FrameLayout {

    /**
     * Bound once in initViews and null before it, so setData must not run until initViews has
     * inflated the layout.
     */
    public TextView userCountView;
    public TextView capacityView;
    public TextView transformerCountView;
    public TextView monitorCountView;
    public TextView totalLoadView;
    public TextView totalElectricityView;

    public Context context;

    public SpreadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initViews();
    }

    /**
     * Inflation has to come before the findViewById calls because the ids live in view_spread, and
     * passing this attaches the layout as this FrameLayout's child.
     */
    public final void initViews() {
        View.inflate(context, LayoutRes2.view_spread, this);

        userCountView = findViewById(ResourceIds.text_stare_top_user_count);
        capacityView = findViewById(ResourceIds.text_stare_top_capacity);
        transformerCountView = findViewById(ResourceIds.text_stare_top_transformer_count);
        monitorCountView = findViewById(ResourceIds.text_stare_top_monitor_devices_count);
        totalLoadView = findViewById(ResourceIds.text_stare_top_total_load);
        totalElectricityView = findViewById(ResourceIds.text_stare_top_total_electricity);

        // Runs only after all six fields are bound, since setData writes to every one of them.
        setData(null);
    }

    /**
     * Every call sets all six views, so no text from an earlier bean is left behind. Four views
     * pair a size-40 value with a size-20 unit, both in secondary_text; totalElectricityView uses
     * 60 and 28 with a white unit.
     */
    public void setData(PartnerWatchBlockInfoResponse.TotalBean totalBean) {
        // With no bean each view gets valueOrDash(null) as its value and only its own unit string.
        if (totalBean == null) {
            userCountView.setText(FormatUtils.buildTwoStyleText(FormatUtils.valueOrDash(null), 40, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                    getResources().getString(StringRes.individual), 20, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));
            capacityView.setText(FormatUtils.buildTwoStyleText(FormatUtils.valueOrDash(null), 40, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                    getResources().getString(StringRes.capacity_unit), 20, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));
            transformerCountView.setText(FormatUtils.buildTwoStyleText(FormatUtils.valueOrDash(null), 40, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                    getResources().getString(StringRes.tower), 20, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));
            monitorCountView.setText(FormatUtils.buildTwoStyleText(FormatUtils.valueOrDash(null), 40, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                    getResources().getString(StringRes.individual), 20, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));
            totalLoadView.setText(FormatUtils.buildTwoStyleText(FormatUtils.valueOrDash(null), 40, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                    getResources().getString(StringRes.elc_use_unit), 20, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));
            totalElectricityView.setText(FormatUtils.buildTwoStyleText(FormatUtils.valueOrDash(null), 60, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                    getResources().getString(StringRes.elc_unit), 28, ContextCompat.getColor(getContext(), android.R.color.white)));
        } else {
            // Counts use toString of the getter's result, with a literal "-" when it returns null;
            // the check is per field, so one missing count does not blank the others.
            userCountView.setText(FormatUtils.buildTwoStyleText(
                    totalBean.getUserNumber() == null ? "-" : totalBean.getUserNumber().toString(),
                    40, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                    getResources().getString(StringRes.individual), 20, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));
            // Capacity goes through formatValueWithPattern0 on its string form instead of being
            // shown as is.
            capacityView.setText(FormatUtils.buildTwoStyleText(
                    totalBean.getTotalCapacity() == null ? "-" : FormatUtils.formatValueWithPattern0(getContext(), totalBean.getTotalCapacity().toString()),
                    40, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                    getResources().getString(StringRes.capacity_unit), 20, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));
            transformerCountView.setText(FormatUtils.buildTwoStyleText(
                    totalBean.getTransformerCount() == null ? "-" : totalBean.getTransformerCount().toString(),
                    40, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                    getResources().getString(StringRes.tower), 20, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));
            monitorCountView.setText(FormatUtils.buildTwoStyleText(
                    totalBean.getMonitorCount() == null ? "-" : totalBean.getMonitorCount().toString(),
                    40, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                    getResources().getString(StringRes.individual), 20, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));
            // Load has no null check here: the raw value goes to splitValueAndUnit, index 0 of the
            // result becomes the large value text and index 1 is put in front of elc_use_base_unit
            // for the small text. The split runs twice on the same input, once per index.
            totalLoadView.setText(FormatUtils.buildTwoStyleText(
                    FormatUtils.splitValueAndUnit(getContext(), totalBean.getTotalLoad())[0],
                    40, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                    FormatUtils.splitValueAndUnit(getContext(), totalBean.getTotalLoad())[1] + getResources().getString(StringRes.elc_use_base_unit), 20, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));
            // Same split as the load, joined with elc_base_unit and drawn with the 60/28 sizes and
            // white unit colour.
            totalElectricityView.setText(FormatUtils.buildTwoStyleText(
                    FormatUtils.splitValueAndUnit(getContext(), totalBean.getTotalPower())[0],
                    60, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                    FormatUtils.splitValueAndUnit(getContext(), totalBean.getTotalPower())[1] + getResources().getString(StringRes.elc_base_unit), 28, ContextCompat.getColor(getContext(), android.R.color.white)));
        }
    }
}
