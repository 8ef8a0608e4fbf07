/*
 * Compound view that shows a project summary: capacity, transformer or device count, monitored
 * device count and safe days. The constructors call initViews, which inflates the layout and fills
 * each value with a "-" placeholder. setData then replaces the placeholders with a project's
 * values, each shown as a larger number followed by a smaller unit.
 */
package com.garbemex.smarterenergy.allpublic.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import app.util.DisplayUtil;
import app.ids.AppSession;
import app.ids.ColorRes2;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

public class ServiceProfileView extends LinearLayout {
    public TextView capacityText;
    public TextView transformerCountText;
    public TextView monitorDevicesCountText;
    public TextView monitorTotalText;
    public TextView safeDayTitle;
    public TextView installCapacityLabel;
    public TextView transformerCountLabel;

    /**
     * Passes defStyleAttr 0, so both construction paths reach initViews.
     */
    public ServiceProfileView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    /**
     * A partner id of "72" switches both labels to device wording; any other id, including null,
     * keeps the transformer wording.
     */
    public final void updateCapacityLabels() {
        boolean device72 = "72".equals(AppSession.getInstance().getPartnerId());
        if (device72) {
            installCapacityLabel.setText(StringRes.device_install_capacity);
            transformerCountLabel.setText(StringRes.device_num);
        } else {
            installCapacityLabel.setText(StringRes.transformer_install_capacity);
            transformerCountLabel.setText(StringRes.transformer_num);
        }
    }
    public final void initViews() {
        // attachToRoot true adds the inflated children to this view, so the findViewById lookups
        // below search them.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.view_service_profile, this, true);
        this.capacityText = findViewById(ResourceIds.text_partner_partner_home_capacity);
        this.installCapacityLabel = findViewById(ResourceIds.text_install_capacity_tag);
        // The labels get transformer wording first, then updateCapacityLabels may swap it for the
        // current partner.
        this.installCapacityLabel.setText(StringRes.transformer_install_capacity);
        this.capacityText.setText(getResources().getString(StringRes.capacity_with_unit, "-"));
        this.transformerCountLabel = findViewById(ResourceIds.text_transformer_count_tag);
        this.transformerCountLabel.setText(StringRes.transformer_num);
        this.transformerCountText = findViewById(ResourceIds.text_partner_partner_home_transformer_count);
        this.transformerCountText.setText(getResources().getString(StringRes.num_with_unit, "-"));
        this.monitorDevicesCountText = findViewById(ResourceIds.text_partner_partner_home_monitor_devices_count);
        this.monitorDevicesCountText.setText(getResources().getString(StringRes.point_with_unit, "-"));
        this.monitorTotalText = findViewById(ResourceIds.text_partner_partner_monitor_total);
        this.monitorTotalText.setText(getResources().getString(StringRes.point_with_unit, "-"));
        this.safeDayTitle = findViewById(ResourceIds.text_safe_day_title);
        updateCapacityLabels();
    }

    /**
     * A null project leaves the current text, placeholders included, unchanged. Sizes are
     * converted from sp to pixels: 16 for the number and 8 for the unit, both in the secondary
     * text colour.
     */
    public void setData(UserProjectResponse.ProjectsBean projectsBean) {
        if (projectsBean == null) {
            return;
        }
        int numberTextSize = DisplayUtil.spToPx(getContext(), 16.0F);
        int unitTextSize = DisplayUtil.spToPx(getContext(), 8.0F);

        // A null capacity shows "-" instead of a formatted number; the other counts go through
        // FormatUtils.valueOrDash.
        String capVal = projectsBean.getCapacity() == null
                ? "-"
                : FormatUtils.formatValueWithPattern0(getContext(), projectsBean.getCapacity());
        capacityText.setText(FormatUtils.buildTwoStyleText(capVal, numberTextSize, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                getResources().getString(StringRes.capacity_unit), unitTextSize, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));
        transformerCountText.setText(FormatUtils.buildTwoStyleText(FormatUtils.valueOrDash(projectsBean.getTransformerCount()),
                numberTextSize, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                getResources().getString(StringRes.tower), unitTextSize, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));

        monitorDevicesCountText.setText(FormatUtils.buildTwoStyleText(FormatUtils.valueOrDash(projectsBean.getMonitorDevicesCount()), numberTextSize, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                getResources().getString(StringRes.individual), unitTextSize, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));
        safeDayTitle.setText(StringRes.safe_days);
        // monitorTotalText holds the safe-day count with the day unit, matching the title set just
        // above.
        monitorTotalText.setText(FormatUtils.buildTwoStyleText(FormatUtils.valueOrDash(projectsBean.getSafeDayCount()), numberTextSize, ContextCompat.getColor(getContext(), ColorRes2.secondary_text),
                getResources().getString(StringRes.day), unitTextSize, ContextCompat.getColor(getContext(), ColorRes2.secondary_text)));
    }

    /**
     * Calls initViews after super, so every view field is set before setData or
     * updateCapacityLabels can be called from outside.
     */
    public ServiceProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
