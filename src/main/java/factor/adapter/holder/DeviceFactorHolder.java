/*
 * Header row for one device's load factor: its name, a ranking bar for the average, a coloured
 * status line and the minimum value. It also has an arrow that turns with the expansion state.
 * animateExpansion plays a 200 ms turn of the arrow ending at 0 degrees, while setExpanded snaps
 * it to 180 or 0 with no animation.
 */
package factor.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.ids.ColorRes2;
import app.ids.FormatUtils;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.ui.expandable.ExpandableGroup;
import app.ui.expandable.GroupListHolder;
import app.util.ViewUtils;

import com.garbemex.smarterenergy.allpublic.widget.RankingView;
import com.garbemex.smarterenergy.protocols.bean.response.FactorByDeviceBean;

import factor.adapter.item.DeviceFactorItem;

public class DeviceFactorHolder extends GroupListHolder<DeviceFactorItem> {
    public TextView deviceNameText;
    public TextView factorStatusText;
    public TextView minFactorText;
    public RankingView progressView;
    public ImageView arrowView;

    public DeviceFactorHolder(@NonNull View itemView) {
        super(itemView);
        deviceNameText = itemView.findViewById(ResourceIds.text_device_name);
        factorStatusText = itemView.findViewById(ResourceIds.text_factor_status);
        minFactorText = itemView.findViewById(ResourceIds.text_min_factor);
        progressView = itemView.findViewById(ResourceIds.progress);
        arrowView = itemView.findViewById(ResourceIds.image_arrow);
    }

    @Override
    public void animateExpansion(boolean shouldRotate) {
        super.animateExpansion(shouldRotate);
        RotateAnimation rotateAnimation;
        if (shouldRotate) {
            // Both branches end at 0 degrees and differ only in the start angle, 180 or -180,
            // turning about the view centre.
            rotateAnimation = new RotateAnimation(180, 0
                    , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(-180, 0
                    , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        rotateAnimation.setDuration(200);
        // Fill-after keeps the final frame; without it the arrow would jump back to its earlier
        // rotation when the 200 ms end.
        rotateAnimation.setFillAfter(true);
        arrowView.startAnimation(rotateAnimation);
    }

    @SuppressLint("NewApi")
    @Override
    public void setExpanded(boolean shouldRotate) {
        super.setExpanded(shouldRotate);
        if (shouldRotate) {
            // Static rotation for binding without animation: 180 when true, 0 otherwise.
            arrowView.setRotation(180f);
        } else {
            arrowView.setRotation(0f);
        }
    }

    @Override
    public void bindGroup(@NonNull ExpandableGroup group) {
        Context context = itemView.getContext();
        DeviceFactorItem deviceFactorItem = (DeviceFactorItem) group;
        FactorByDeviceBean bean = deviceFactorItem.getDeviceBean();
        deviceNameText.setText(bean.getDesc());
        // A null average draws an empty bar at 0 instead of failing on unboxing.
        progressView.setProgress(bean.getAvgValue() != null ? bean.getAvgValue().floatValue() : 0f);
        factorStatusText.setText(buildStatusText(context, bean));
        // The minimum value goes through the two-decimal formatter into the localized format
        // string.
        minFactorText.setText(context.getString(StringRes.format_min_factor, FormatUtils.formatDoubleTwoDecimals(bean.getMinValue())));
    }

    /**
     * Builds the average label, then the coloured average, then the status. The average uses the
     * low colour when the status equals the localized "normal" text and the high colour otherwise.
     * A null status adds nothing, rather than the text "null".
     */
    public final SpannableStringBuilder buildStatusText(Context context, FactorByDeviceBean bean) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getString(StringRes.average));
        int colorId = TextUtils.equals(context.getString(StringRes.normal), bean.getStatus()) ?
                ColorRes2.dashboard_low_color : ColorRes2.dashboard_high_color;
        ViewUtils.appendColored(builder, FormatUtils.formatDoubleTwoDecimals(bean.getAvgValue())
                , ContextCompat.getColor(context, colorId));
        builder.append(bean.getStatus() != null ? bean.getStatus() : "");
        return builder;
    }
}
