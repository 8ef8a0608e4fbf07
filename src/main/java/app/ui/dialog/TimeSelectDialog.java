/*
 * A bottom dialog with a day wheel and a time wheel, set from the given date and time fields or
 * from the current time when any of them is -1. Confirm reports the six selected values to
 * TimeSelectListener and dismisses; cancel calls onDismiss and dismisses. The buttons and pickers
 * are wired only when the dialog has a window.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garbemex.smarterenergy.allpublic.common.view.WheelDayPicker;
import com.garbemex.smarterenergy.allpublic.common.view.WheelTimePicker;

import app.ids.LayoutRes2;
import app.ids.ResStyle;
import app.ids.ResourceIds;

import java.util.Calendar;

public class TimeSelectDialog extends Dialog {

    public WheelDayPicker dayPicker;
    public WheelTimePicker timePicker;
    public TimeSelectListener listener;

    public TimeSelectDialog(Context context,
                            int themeResId,
                            TimeSelectListener listener,
                            int initialYear,
                            int initialMonth,
                            int initialDay,
                            int initialHour,
                            int initialMinute,
                            int initialSecond) {
        // The theme comes from the caller here, unlike the other dialogs in this package, which
        // fix their own style.
        super(context, themeResId);
        this.listener = listener;
        initView(initialYear, initialMonth, initialDay,
                initialHour, initialMinute, initialSecond);
    }

    public final void initView(int initialYear,
                               int initialMonth,
                               int initialDay,
                               int initialHour,
                               int initialMinute,
                               int initialSecond) {

        View inflate = View.inflate(getContext(), LayoutRes2.dialog_detail_time_select, null);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setWindowAnimations(ResStyle.DialogAnim);
            inflate.findViewById(ResourceIds.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Among these buttons, only cancel calls onDismiss; confirm reports through
                    // onTimeSelected instead.
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    dismiss();
                }
            });
            inflate.findViewById(ResourceIds.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // confirm decides whether the dialog closes; as written it returns true, so
                    // confirm always closes.
                    if (confirm()) dismiss();
                }
            });

            dayPicker = inflate.findViewById(ResourceIds.wheel_picker_day);
            // All three date fields must differ from -1; if any one is -1, today is used.
            // initialMonth is 1-based, so 3 becomes Calendar.MONTH 2, March.
            if (initialYear != -1 && initialMonth != -1 && initialDay != -1) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, initialYear);
                calendar.set(Calendar.MONTH, initialMonth - 1);
                calendar.set(Calendar.DATE, initialDay);
                dayPicker.setInitialDate(calendar);
            } else {
                Calendar calendar = Calendar.getInstance();
                dayPicker.setInitialDate(calendar);
            }
            timePicker = inflate.findViewById(ResourceIds.wheel_picker_time);
            // Same rule for the time: any -1 among hour, minute and second uses the current time.
            if (initialHour != -1 && initialMinute != -1 && initialSecond != -1) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, initialHour);
                calendar.set(Calendar.MINUTE, initialMinute);
                calendar.set(Calendar.SECOND, initialSecond);
                timePicker.setInitialDate(calendar);
            } else {
                Calendar calendar = Calendar.getInstance();
                timePicker.setInitialDate(calendar);
            }
        }
    }

    /**
     * The listener gets the pickers' raw values, so month arrives in the same 1-based form the -1
     * adjustment above assumes. With no listener set, the method still returns true.
     */
    public final boolean confirm() {
        if (listener != null) {
            Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, dayPicker.getSelectYear());
            date.set(Calendar.MONTH, dayPicker.getSelectMonth() - 1);
            date.set(Calendar.DATE, dayPicker.getSelectDay());
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, timePicker.getSelectHour());
            time.set(Calendar.MINUTE, timePicker.getSelectMinute());
            time.set(Calendar.SECOND, timePicker.getSelectSecond());
            listener.onTimeSelected(dayPicker.getSelectYear(),
                    dayPicker.getSelectMonth(),
                    dayPicker.getSelectDay(),
                    timePicker.getSelectHour(),
                    timePicker.getSelectMinute(),
                    timePicker.getSelectSecond());
        }
        return true;
    }

    /**
     * month runs 1 to 12 as the day picker reports it; hour is in 24-hour form, matching the
     * HOUR_OF_DAY use above.
     */
    public interface TimeSelectListener {
        void onTimeSelected(int year, int month, int day, int hour, int minute, int second);

        void onDismiss();
    }
}
