/*
 * Renders warning records as rows showing time, reason and a color-coded alarm state, and reports
 * taps on a row's content area to an optional listener. onCreateViewHolder inflates item_warn into
 * a WarnViewHolder. bind sets the texts, restyles the alarm views and installs a click handler
 * that reads the listener only when tapped.
 */
package app.customer.warn;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.garbemex.smarterenergy.protocols.bean.response.LoadForeWarningBean;

import app.base.BaseListAdapter;
import app.base.BaseViewHolder;
import app.ids.ColorRes2;
import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

public class WarnAdapter extends BaseListAdapter<LoadForeWarningBean> {
    private WarnActionListener listener;

    @NonNull
    @Override
    public BaseViewHolder<LoadForeWarningBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new WarnViewHolder(inflater.inflate(LayoutRes2.item_warn, parent, false));
    }

    public void setListener(WarnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Inner, not static, so its click handler can read the adapter's listener field.
     */
    public class WarnViewHolder extends BaseViewHolder<LoadForeWarningBean> {
        TextView warnTimeView;
        ImageView alarmIcon;
        TextView alarmDescView;
        TextView warnDescView;
        View contentLayout;

        WarnViewHolder(@NonNull View itemView) {
            super(itemView);
            warnTimeView = itemView.findViewById(ResourceIds.text_item_time);
            alarmIcon = itemView.findViewById(ResourceIds.image_alarm_icon);
            alarmDescView = itemView.findViewById(ResourceIds.text_alarm_desc);
            warnDescView = itemView.findViewById(ResourceIds.text_warn_desc);
            contentLayout = itemView.findViewById(ResourceIds.layout_content);
        }

        @Override
        public void bind(LoadForeWarningBean data) {
            warnTimeView.setText(data.getWarnTime());
            warnDescView.setText(data.getWarnReasonDesc());
            updateAlarmStatus(data);
            // Only the content layout is clickable. The handler is replaced on each bind, so a
            // reused holder reports its latest record, and taps are dropped while no listener is
            // set.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWarnClick(data);
                    }
                }
            });
        }

        /**
         * Code "4" gives the red look, "3" orange and "2" the normal green one. The description is
         * not first set to the raw code, so a null or other status leaves the icon, label and
         * color as the view already had them.
         */
        private void updateAlarmStatus(LoadForeWarningBean data) {
            Context context = alarmIcon.getContext();
            if (TextUtils.equals(data.getWarnStatus(), "4")) { // 红色告警
                alarmIcon.setImageResource(DrawableRes.ic_alarm_red);
                alarmDescView.setText(StringRes.red_alarm);
                alarmDescView.setTextColor(ContextCompat.getColor(context, ColorRes2.alarm_red));

            } else if (TextUtils.equals(data.getWarnStatus(), "3")) { // 橙色告警
                alarmIcon.setImageResource(DrawableRes.ic_alarm_orange);
                alarmDescView.setText(StringRes.orange_alarm);
                alarmDescView.setTextColor(ContextCompat.getColor(context, ColorRes2.alarm_orange));

            } else if (TextUtils.equals(data.getWarnStatus(), "2")) { // 正常
                alarmIcon.setImageResource(DrawableRes.ic_alarm_green);
                alarmDescView.setText(StringRes.normal_with_space);
                alarmDescView.setTextColor(ContextCompat.getColor(context, ColorRes2.alarm_normal));
            }
        }
    }

    public interface WarnActionListener {
        void onWarnClick(LoadForeWarningBean data);
    }
}
