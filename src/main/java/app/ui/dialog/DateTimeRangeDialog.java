/*
 * Shows a bottom-anchored dialog with four wheel pickers, for a start day and time and an end day
 * and time, and reports the chosen range to a DateTimeRangeListener. The constructor stores the
 * context and listener, then calls initView, which inflates the layout, sizes the window and seeds
 * each picker from the given values or from the current time. Confirm runs validateAndNotify,
 * which builds two Calendars from the pickers and closes the dialog only when the start is not
 * after the end. Cancel calls listener.onDismiss before closing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.common.view.WheelDayPicker;
import com.garbemex.smarterenergy.allpublic.common.view.WheelTimePicker;

import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.ResStyle;
import app.ids.StringRes;
import app.scada.ui.ToastUtil;

import java.util.Calendar;

public class DateTimeRangeDialog extends Dialog {
    /**
     * 这个回调的目的：发送的是对应的选择的时间.
     */
    public DateTimeRangeListener listener;
    public Context context;
    public DateTimeRangeDialog(Context context, DateTimeRangeListener listener,
                               int start_year, int start_month, int start_day,
                               int start_hour, int start_minute,
                               int end_year, int end_month, int end_day,
                               int end_hour, int end_minute) {
        super(context, ResStyle.NoTitleDialog);

        // The context must be stored before initView runs, because initView reads wheel-width
        // dimensions through this field and would otherwise dereference null.
        this.context = context;
        this.listener = listener;
        // Any argument of -1 means that part is unset, and the matching picker is seeded from the
        // current time instead.
        initView(start_year, start_month, start_day, start_hour, start_minute,
                end_year, end_month, end_day, end_hour, end_minute);
    }
    /**
     * 检查结束时间是否大于开始时间
     */
    public final boolean validateAndNotify() {
        // With no listener, nothing is checked and true is returned, so confirm still closes the
        // dialog.
        if (listener != null) {
            // 校验结束时间是否大于开始时间
            Calendar cal_start = Calendar.getInstance();
            cal_start.set(Calendar.YEAR, startDayPicker.getSelectYear());
            // The pickers report months from 1 to 12, while Calendar.MONTH counts from 0, so a
            // selected month of 3 is stored as 2 (March).
            cal_start.set(Calendar.MONTH, startDayPicker.getSelectMonth() - 1);
            cal_start.set(Calendar.DAY_OF_MONTH, startDayPicker.getSelectDay());
            cal_start.set(Calendar.HOUR_OF_DAY, startTimePicker.getSelectHour());
            cal_start.set(Calendar.MINUTE, startTimePicker.getSelectMinute());

            Calendar cal_end = Calendar.getInstance();
            cal_end.set(Calendar.YEAR, endDayPicker.getSelectYear());
            cal_end.set(Calendar.MONTH, endDayPicker.getSelectMonth() - 1);
            cal_end.set(Calendar.DAY_OF_MONTH, endDayPicker.getSelectDay());
            cal_end.set(Calendar.HOUR_OF_DAY, endTimePicker.getSelectHour());
            cal_end.set(Calendar.MINUTE, endTimePicker.getSelectMinute());

            // Equal start and end pass the check. Only a start later than the end shows the toast
            // and returns false, which keeps the dialog open.
            if (cal_start.getTimeInMillis() > cal_end.getTimeInMillis()) { // 大于
                ToastUtil.showShort(StringRes.end_time_should_max_start_time);
                return false;
            }

            // The listener receives the raw picker values, with 1-based months, not the Calendar
            // fields built above.
            listener.onRangeSelected(startDayPicker.getSelectYear(), startDayPicker.getSelectMonth(),
                    startDayPicker.getSelectDay(), startTimePicker.getSelectHour(),
                    startTimePicker.getSelectMinute(), endDayPicker.getSelectYear(),
                    endDayPicker.getSelectMonth(), endDayPicker.getSelectDay(),
                    endTimePicker.getSelectHour(), endTimePicker.getSelectMinute());
        }
        return true;
    }

    public final void initView(int start_year, int start_month, int start_day, int start_hour, int start_minute,
                          int end_year, int end_month, int end_day, int end_hour, int end_minute) {
        View view = View.inflate(getContext(), LayoutRes2.dialog_time_day_detail_range_select, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            // The dialog is pinned to the bottom edge, full width and as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResStyle.DialogAnim);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        ((TextView) view.findViewById(ResourceIds.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    // The listener hears about a cancel before the dialog is dismissed.
                    listener.onDismiss();
                }
                dismiss();
            }
        });

        ((TextView) view.findViewById(ResourceIds.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed only when validation passes, so an invalid range leaves
                // the pickers on screen for correction.
                if (validateAndNotify()) {
                    dismiss();
                }
            }
        });

        // One shared "now" Calendar seeds every picker whose arguments contain -1.
        Calendar calendar = Calendar.getInstance();
        startDayPicker = (WheelDayPicker) view.findViewById(ResourceIds.wheel_picker_start_day);
        startDayPicker.setWheelWidth(context.getResources().getDimensionPixelOffset(ResDimen.time_day_detail_range_select_width));
        // If any of year, month or day is -1, the start day falls back to today.
        if(start_year == -1 || start_month == -1 || start_day == -1) {
            startDayPicker.setInitialDate(calendar);
        } else{
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.YEAR, start_year);
            // The incoming month is 1-based, so it is shifted down by one for Calendar. For
            // example, 12 becomes 11.
            calendar1.set(Calendar.MONTH, start_month - 1);
            calendar1.set(Calendar.DAY_OF_MONTH, start_day);
            startDayPicker.setInitialDate(calendar1);
        }

        startTimePicker = (WheelTimePicker) view.findViewById(ResourceIds.wheel_picker_start_time);
        startTimePicker.setMinSecondVisibility(View.GONE);
        startTimePicker.setWheelWidth(context.getResources().getDimensionPixelOffset(ResDimen.time_day_detail_range_select_width));
        if (start_hour == -1 || start_minute == -1) {
            startTimePicker.setInitialDate(calendar);
        } else {
            Calendar calendar1 = Calendar.getInstance();
            // Only hour and minute are set on this Calendar, so its date part stays at the current
            // day.
            calendar1.set(Calendar.HOUR_OF_DAY, start_hour);
            calendar1.set(Calendar.MINUTE, start_minute);
            startTimePicker.setInitialDate(calendar1);
        }

        endDayPicker = (WheelDayPicker) view.findViewById(ResourceIds.wheel_picker_end_day);
        endDayPicker.setWheelWidth(context.getResources().getDimensionPixelOffset(ResDimen.time_day_detail_range_select_width));
        // The end day follows the same rule as the start day: any -1 falls back to today.
        if(end_year == -1 || end_month == -1 || end_day == -1) {
            endDayPicker.setInitialDate(calendar);
        } else{
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.YEAR, end_year);
            calendar1.set(Calendar.MONTH, end_month - 1);
            calendar1.set(Calendar.DAY_OF_MONTH, end_day);
            endDayPicker.setInitialDate(calendar1);
        }

        endTimePicker = (WheelTimePicker) view.findViewById(ResourceIds.wheel_picker_end_time);
        endTimePicker.setMinSecondVisibility(View.GONE);
        endTimePicker.setWheelWidth(context.getResources().getDimensionPixelOffset(ResDimen.time_day_detail_range_select_width));
        // If either hour or minute is -1, the end time is seeded from the shared current-time
        // Calendar.
        if (end_hour == -1 || end_minute == -1) {
            endTimePicker.setInitialDate(calendar);
        } else {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.HOUR_OF_DAY, end_hour);
            calendar1.set(Calendar.MINUTE, end_minute);
            endTimePicker.setInitialDate(calendar1);
        }
    }

    /**
     * These four pickers are assigned in initView and then read by validateAndNotify. They are
     * null until initView has run.
     */
    public WheelDayPicker startDayPicker;
    public WheelDayPicker endDayPicker;
    public WheelTimePicker startTimePicker;
    public WheelTimePicker endTimePicker;

    public interface DateTimeRangeListener {
        /**
         * Both months are 1-based, exactly as the pickers report them.
         */
        void onRangeSelected(int start_year, int start_month, int start_day, int start_hour, int start_minute,
                             int end_year, int end_month, int end_day, int end_hour, int end_minute);
        /**
         * Called only from the cancel button, not when the dialog closes after a confirm.
         */
        void onDismiss();
    }

}
