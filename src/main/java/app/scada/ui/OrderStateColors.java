/*
 * Maps status values to resolved color ints, choosing a color resource by exact match and falling
 * back to a default that differs per method. There are three kinds of input: numeric strings
 * parsed with Integer.parseInt, Number values compared by intValue, and status names compared as
 * whole strings. Some defaults are resources and some are plain white, so unmatched input does not
 * look the same in every method.
 */
package app.scada.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.ids.ColorRes2;

public class OrderStateColors {
    public static @ColorInt
    int getOrderTypeColor(Context context, String stateCode) {
        // Yellow stays for a null or non-numeric code, but a numeric code outside the three listed
        // ones gets colorThirdText, so "12" and "abc" get different colors.
        int colorId = ColorRes2.yellow;
        if (stateCode!=null) {
            try {
                final int state = Integer.parseInt(stateCode);
                // For example, "3002002" parses and selects orange.
                switch (state) {
                    case 3002001:
                        colorId = ColorRes2.yellow;
                        break;
                    case 3002002:
                        colorId = ColorRes2.orange;
                        break;
                    case 3002003:
                        colorId = ColorRes2.red_dark;
                        break;
                    default:
                        colorId = ColorRes2.colorThirdText;
                }
            } catch (NumberFormatException e) {
                // A parse failure is only logged, and the default color is still returned.
                e.printStackTrace();
            }
        }
        // ContextCompat.getColor turns the chosen resource into an ARGB int for this context.
        return ContextCompat.getColor(context, colorId);
    }

    public static @ColorInt
    int getAlarmStateColor(Context context, String stateCode) {
        // With no default case, null, non-numeric and unmatched codes all keep this color.
        int colorId = ColorRes2.alarm_state_not_confirm;
        if (stateCode!=null) {
            try {
                final int state = Integer.parseInt(stateCode);
                switch (state) {
                    case 4008002:
                        colorId = ColorRes2.alarm_state_had_confirmed;
                        break;
                    case 4008003:
                        colorId = ColorRes2.alarm_state_being_processed;
                        break;
                    case 4008004:
                        colorId = ColorRes2.alarm_state_had_processed;
                        break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ContextCompat.getColor(context, colorId);
    }

    public static @ColorInt
    int getWaitingStateColor(Context context, Number state) {
        int color = Color.WHITE;
        // Null counts as 0 here; any value other than 0 or 1 returns plain white, not a resource
        // color.
        if (state == null || state.intValue() == 0) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_progressing);
        } else if (state.intValue() == 1) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_waiting_reception);
        }
        return color;
    }

    public static
    @ColorInt
    int getOrderStatusColor(Context context, Number orderStatus) {
        // Resolved first so that null, 3 and any unmatched value all return the finished color.
        int color = ContextCompat.getColor(context, ColorRes2.order_state_finished);
        if (orderStatus == null) {
            return color;
        }
        if (orderStatus.intValue() == 0) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_not_started);
        } else if (orderStatus.intValue() == 1) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_progressing);
        } else if (orderStatus.intValue() == 2) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_auditing);
        } else if (orderStatus.intValue() == 3) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_finished);
        }
        return color;
    }

    public static
    @ColorInt
    int getOrderStatusColorById(Context context, Number stateCode) {
        // White for null and for any value outside 0 to 4.
        int color = Color.WHITE;
        if (stateCode == null) {
            return color;
        }
        // intValue truncates, so a Double such as 2.7 is treated as 2.
        if (stateCode.intValue() == 0) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_waiting_reception);
        } else if (stateCode.intValue() == 1) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_distributed);
        } else if (stateCode.intValue() == 2) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_progressing);
        } else if (stateCode.intValue() == 3) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_auditing);
        } else if (stateCode.intValue() == 4) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_finished);
        }
        return color;
    }

    /**
     * @param workStatus 工单状态名称
     */
    public static
    @ColorInt
    int getOrderStatusColorByName(Context context, String workStatus) {
        int color = Color.WHITE;
        if (TextUtils.isEmpty(workStatus)) {
            return color;
        }
        // Names must match exactly, with no surrounding spaces. In order, they map to the same
        // resources as codes 0 to 4 in getOrderStatusColorById.
        if (TextUtils.equals(workStatus, "待受理")) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_waiting_reception);
        } else if (TextUtils.equals(workStatus, "已派发")) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_distributed);
        } else if (TextUtils.equals(workStatus, "进行中")) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_progressing);
        } else if (TextUtils.equals(workStatus, "审核中")) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_auditing);
        } else if (TextUtils.equals(workStatus, "已完成")) {
            color = ContextCompat.getColor(context, ColorRes2.order_state_finished);
        }
        return color;
    }
}
