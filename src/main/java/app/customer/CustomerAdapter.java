/*
 * Renders a list of bank guest records as customer rows and forwards taps on each row's two
 * buttons to an optional listener. onCreateViewHolder inflates item_my_customer into a
 * CustomerViewHolder. Its bind fills the texts, then lets updateAlarmStatus restyle the alarm icon
 * and description from the warn status code. The click handlers read the adapter's listener field
 * only when tapped, so setListener works whether it is called before or after rows are bound, and
 * taps do nothing while the listener is null.
 */
package app.customer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.garbemex.smarterenergy.protocols.bean.response.BankGuestBean;

import app.base.BaseListAdapter;
import app.base.BaseViewHolder;
import app.ids.ColorRes2;
import app.ids.DrawableRes;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

public class CustomerAdapter extends BaseListAdapter<BankGuestBean> {
    /**
     * Set through setListener and read at click time by every bound row's handlers.
     */
    private CustomerActionListener listener;

    @NonNull
    @Override
    public BaseViewHolder<BankGuestBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row; parent is
        // still passed so the layout params are resolved against it.
        return new CustomerViewHolder(inflater.inflate(LayoutRes2.item_my_customer, parent, false));
    }

    public void setListener(CustomerActionListener listener) {
        this.listener = listener;
    }

    /**
     * An inner class, not static, so its click handlers can reach the enclosing adapter's listener
     * field.
     */
    public class CustomerViewHolder extends BaseViewHolder<BankGuestBean> {
        TextView factoryName;
        TextView managerName;
        ImageView alarmIcon;
        TextView regionName;
        TextView lastMonthElectric;
        TextView alarmDesc;
        Button warnListButton;
        Button electricDetailButton;

        CustomerViewHolder(@NonNull View itemView) {
            super(itemView);
            factoryName = itemView.findViewById(ResourceIds.text_factory_name);
            managerName = itemView.findViewById(ResourceIds.text_customer_manager);
            alarmIcon = itemView.findViewById(ResourceIds.image_alarm_icon);
            regionName = itemView.findViewById(ResourceIds.text_monitor_position);
            lastMonthElectric = itemView.findViewById(ResourceIds.text_last_month_electric);
            alarmDesc = itemView.findViewById(ResourceIds.text_alarm_desc);
            warnListButton = itemView.findViewById(ResourceIds.button_warn_list);
            electricDetailButton = itemView.findViewById(ResourceIds.use_electric_detail);
        }

        @Override
        public void bind(BankGuestBean data) {
            Context context = factoryName.getContext();
            factoryName.setText(data.getFactoryName());
            managerName.setText(context.getString(StringRes.format_customer_manager, FormatUtils.valueOrDash(data.getManagerName())));
            regionName.setText(data.getRegionName());
            lastMonthElectric.setText(FormatUtils.formatDoubleOneDecimal(data.getLastDayPower()));
            // The raw warn status string is shown first; updateAlarmStatus replaces it with a
            // label for codes 4, 3 and 2, so only other codes keep the raw text.
            alarmDesc.setText(data.getWarnStatus());
            updateAlarmStatus(data);
            // data is captured per bind call and the handler is replaced on each bind, so a reused
            // holder reports the record it was last bound to.
            warnListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWarnListClick(data);
                    }
                }
            });
            electricDetailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onElectricDetailClick(data);
                    }
                }
            });
        }

        /**
         * Maps the status code to icon, label and color: "4" gives red, "3" orange and "2" the
         * normal green look. For null or any other value nothing here changes, so the icon and
         * text color keep whatever the view already had.
         */
        private void updateAlarmStatus(BankGuestBean data) {
            Context context = alarmIcon.getContext();
            if (TextUtils.equals(data.getWarnStatus(), "4")) { // 红色告警
                alarmIcon.setImageResource(DrawableRes.ic_alarm_red);
                alarmDesc.setText(StringRes.red_alarm);
                alarmDesc.setTextColor(ContextCompat.getColor(context, ColorRes2.alarm_red));

            } else if (TextUtils.equals(data.getWarnStatus(), "3")) { // 橙色告警
                alarmIcon.setImageResource(DrawableRes.ic_alarm_orange);
                alarmDesc.setText(StringRes.orange_alarm);
                alarmDesc.setTextColor(ContextCompat.getColor(context, ColorRes2.alarm_orange));

            } else if (TextUtils.equals(data.getWarnStatus(), "2")) { // 正常
                alarmIcon.setImageResource(DrawableRes.ic_alarm_green);
                alarmDesc.setText(StringRes.normal_with_space);
                alarmDesc.setTextColor(ContextCompat.getColor(context, ColorRes2.alarm_normal));
            }
        }
    }

    public interface CustomerActionListener {
        void onWarnListClick(BankGuestBean data);

        void onElectricDetailClick(BankGuestBean data);
    }
}
