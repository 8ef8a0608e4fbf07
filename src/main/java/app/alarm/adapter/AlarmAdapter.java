/*
 * Binds each alarm bean to one row of the alarm list layout, filling time, site, device, point,
 * value and rule texts through format strings that show a dash for missing values. Level and
 * handling-state labels are found by matching the bean's numeric code against the string id of
 * entries in the level and state lists, which the owning fragment sets; while a list is null, that
 * label is skipped. appendItems grows the current list for paging, and hideHandleState turns off
 * the state and recovered markers on every row.
 */
package app.alarm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.smarterenergy.protocols.bean.response.AlarmCommonListBean;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import app.ids.DrawableRes;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.OrderStateColors;
import ui.adapter.SimpleListAdapter;
import ui.adapter.ViewHolder;

import java.util.List;

/**
 * 报警列表 适配器
 */
public class AlarmAdapter extends SimpleListAdapter<AlarmCommonListBean> {

    /**
     * Lookup entries whose string id is matched against the item's state code; while null, no
     * state text is set.
     */
    public List<StaticInfoResponse> stateList;
    public List<StaticInfoResponse> levelList;
    /**
     * When true, the state label becomes INVISIBLE and keeps its layout space, while the recovered
     * marker becomes GONE.
     */
    public boolean hideHandleState;

    public AlarmAdapter(Context mContext) {
        super(mContext, LayoutRes2.item_alarm, null);
    }


    /**
     * 追加更多
     *
     * @param listBeans 更多
     */
    public void appendItems(List<AlarmCommonListBean> listBeans) {
        List<AlarmCommonListBean> items = getItems();
        // If the adapter holds no list yet, the new beans are not added and setItems receives
        // null; a null or empty batch leaves the list as it was but still goes through setItems.
        if (items != null) {
            if (listBeans != null && !listBeans.isEmpty()) {
                items.addAll(listBeans);
            }
        }
        setItems(items);
    }


    @Override
    public void convert(ViewHolder holder, AlarmCommonListBean item) {
        holder.setText(ResourceIds.tv_occur_time, item.getOccurTime());
        holder.setText(ResourceIds.tv_factory_name,
                context.getString(StringRes.format_alarm_factory, FormatUtils.valueOrDash(item.getDisplayName())));
        holder.setText(ResourceIds.tv_device_name,
                context.getString(StringRes.format_alarm_monitor_target, FormatUtils.valueOrDash(item.getDeviceName())));
        holder.setText(ResourceIds.tv_point_name,
                context.getString(StringRes.format_alarm_point_name, FormatUtils.valueOrDash(item.getPointName())));
        // A missing value shows a dash but a missing unit becomes empty, so no stray dash follows
        // the value.
        holder.setText(ResourceIds.tv_alarm_value,
                context.getString(StringRes.format_alarm_alarm_value, FormatUtils.valueOrDash(item.getValue()), FormatUtils.valueOrEmpty(item.getUnit())));
        holder.setText(ResourceIds.tv_alarm_rule,
                context.getString(StringRes.format_alarm_alarm_rule, FormatUtils.valueOrDash(item.getAlarmDesc())));
        if (levelList != null) {
            for (final StaticInfoResponse obj : levelList) {
                // The level is compared in string form, e.g. level 3002002 matches an entry with
                // id "3002002"; the first match wins and stops the loop, and with no match the
                // level text, icon and color are not set for this row.
                if (obj.getId() != null && obj.getId().equals(item.getAlarmLevel() + "")) {
                    TextView textView = (TextView) holder.findView(ResourceIds.tv_alarm_level);
                    // Each of the three listed level codes picks its own icon; any other matched
                    // code gets the notify icon.
                    textView.setText(obj.getDesc());
                    ((ImageView) holder.findView(ResourceIds.iv_alarm_level)).setImageResource(
                            item.getAlarmLevel() == 3002001 ? DrawableRes.ic_alarm_level_ordinary :
                                    item.getAlarmLevel() == 3002002 ? DrawableRes.ic_alarm_level_serious :
                                            item.getAlarmLevel() == 3002003 ? DrawableRes.ic_alarm_level_urgency
                                                    : DrawableRes.ic_alarm_level_notify);
                    textView.setTextColor(OrderStateColors.getOrderTypeColor(context, item.getAlarmLevel() != null ? item.getAlarmLevel().toString() : null));
                    break;
                }
            }
        }

        // 处理状态
        TextView tvHandleState = (TextView) holder.findView(ResourceIds.tv_handle_state);
        tvHandleState.setVisibility(hideHandleState ? View.INVISIBLE : View.VISIBLE);
        // The color comes from the state's string form before the text lookup, so it is applied
        // even when no state entry matches.
        tvHandleState.setTextColor(OrderStateColors.getAlarmStateColor(context, String.valueOf(item.getState())));

        if (null != stateList) {
            for (final StaticInfoResponse obj : this.stateList) {
                if (obj.getId() != null && obj.getId().equals(item.getState() + "")) {
                    tvHandleState.setText(obj.getDesc());
                    break;
                }
            }
        }
        ((TextView) holder.findView(ResourceIds.tv_had_recover)).setVisibility(hideHandleState || TextUtils.isEmpty(item.getRecoveryTime()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置状态list
     *
     * @param stateList 状态信息列表
     */
    public void setStateList(List<StaticInfoResponse> stateList) {
        this.stateList = stateList;
    }

    /**
     * 设置等级list
     *
     * @param levelList 等级列表
     */
    public void setLevelList(List<StaticInfoResponse> levelList) {
        // Stores the reference as given; the list is read again on each row bind.
        this.levelList = levelList;
    }

    public void setHideHandleState(boolean hideHandleState) {
        this.hideHandleState = hideHandleState;
    }
}
