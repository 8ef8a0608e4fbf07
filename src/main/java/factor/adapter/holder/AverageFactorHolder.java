/*
 * Renders the overall average factor as a dashboard gauge plus a numeric value and a status label.
 * Each bind first installs the highlight bands, then fills the gauge and texts from the response,
 * or falls back to zero and dashes when the response is missing. Colour follows the status: it is
 * compared with the localized "normal" string to pick the low or the high dashboard colour.
 */
package factor.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.ids.ColorRes2;
import app.ids.FormatUtils;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.ui.expandable.ExpandableGroup;
import app.ui.expandable.GroupListHolder;
import app.ui.model.Triple;

import com.garbemex.smarterenergy.allpublic.widget.DashboardView;
import com.garbemex.smarterenergy.protocols.bean.response.LoadFactorListByDeviceResponse;

import factor.adapter.item.AverageFactorItem;

import java.util.ArrayList;
import java.util.List;

public class AverageFactorHolder extends GroupListHolder<AverageFactorItem> {
    public DashboardView dashboardView;
    public TextView allFactorText;
    public TextView statusText;

    public AverageFactorHolder(@NonNull View itemView) {
        super(itemView);
        dashboardView = itemView.findViewById(ResourceIds.view_dash_board);
        allFactorText = itemView.findViewById(ResourceIds.text_all_factor);
        statusText = itemView.findViewById(ResourceIds.text_status);
    }

    @Override
    public void animateExpansion(boolean shouldRotate) {
        super.animateExpansion(shouldRotate);
    }

    @SuppressLint("NewApi")
    @Override
    public void setExpanded(boolean shouldRotate) {
        super.setExpanded(shouldRotate);
    }

    @Override
    public void bindGroup(@NonNull ExpandableGroup group) {
        Context context = itemView.getContext();
        AverageFactorItem item = (AverageFactorItem) group;

        // The bands are rebuilt on every bind, so a recycled holder always gets a fresh list.
        dashboardView.setHighlightCRList(buildHighlightRanges(context));
        LoadFactorListByDeviceResponse response = item.getResponse();
        if (response != null) {
            // A null average draws the gauge at 0, while the text still goes through the
            // formatter.
            dashboardView.updateValue(response.getAvgFactor() != null ? response.getAvgFactor().floatValue() : 0.0f);
            allFactorText.setText(FormatUtils.formatDoubleTwoDecimals(response.getAvgFactor()));
            statusText.setText(response.getStatus());
            // Any status other than the exact localized "normal" text, including null, gets the
            // high colour. The same colour is applied to both the status and the value.
            int colorId = TextUtils.equals(response.getStatus(), context.getString(StringRes.normal)) ?
                    ColorRes2.dashboard_low_color : ColorRes2.dashboard_high_color;
            statusText.setTextColor(ContextCompat.getColor(context, colorId));
            allFactorText.setTextColor(ContextCompat.getColor(context, colorId));
        } else {
            // Without a response the gauge uses setValue rather than updateValue, and both labels
            // show "-".
            dashboardView.setValue(0f);
            allFactorText.setText("-");
            statusText.setText("-");
        }
    }


    /**
     * Returns three entries in the order 7, 2, 1 with the high, min and low colours. Each entry
     * repeats one colour in both colour slots.
     */
    public final List<Triple> buildHighlightRanges(Context context) {
        List<Triple> list = new ArrayList<>();
        list.add(new Triple(7, ContextCompat.getColor(context, ColorRes2.dashboard_high_color)
                , ContextCompat.getColor(context, ColorRes2.dashboard_high_color)));
        list.add(new Triple(2, ContextCompat.getColor(context, ColorRes2.dashboard_min_color)
                , ContextCompat.getColor(context, ColorRes2.dashboard_min_color)));
        list.add(new Triple(1, ContextCompat.getColor(context, ColorRes2.dashboard_low_color)
                , ContextCompat.getColor(context, ColorRes2.dashboard_low_color)));
        return list;

    }
}
