/*
 * Lets the user pick a start month and an end month on two wheels in a dialog anchored to the
 * bottom of the screen. Either wheel may be preset from the constructor's arguments. On confirm
 * the two picks become Calendar times and are compared. An end before the start shows a short
 * toast and keeps the dialog open; otherwise the range goes to the listener and the dialog closes.
 * Cancel reports onDismiss and closes.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ids.LayoutRes2;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.ToastUtil;

import com.garbemex.smarterenergy.allpublic.common.view.WheelMonthPicker;

import java.util.Calendar;

public class MonthRangeDialog extends Dialog {
    WheelMonthPicker startPicker;
    WheelMonthPicker endPicker;
    RangeListener listener;

    /**
     * Unlike in the single-month and day pickers, -1 rather than 0 marks a missing year or month,
     * so each wheel can be preset on its own.
     */
    public MonthRangeDialog(Context context, RangeListener listener, int startYear, int startMonth, int endYear, int endMonth) {
        super(context, ResStyle.NoTitleDialog);
        this.listener = listener;
        initViews(startYear, startMonth, endYear, endMonth);
    }

    private void initViews(int startYear, int startMonth, int endYear, int endMonth) {
        View view = View.inflate(getContext(), LayoutRes2.dialog_time_month_range_select, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResStyle.DialogAnim);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = -1;
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
        }

        view.findViewById(ResourceIds.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
                dismiss();
            }
        });
        view.findViewById(ResourceIds.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open when submitRange rejects the range, so the user can
                // correct the wheels.
                if (submitRange()) {
                    dismiss();
                }
            }
        });

        startPicker = (WheelMonthPicker) view.findViewById(ResourceIds.wheel_picker_start_month);

        // -1 means no initial date was given
        if (startYear != -1 && startMonth != -1) {
            Calendar calendar = Calendar.getInstance();
            // Day 1 keeps a day such as the 31st from rolling a shorter month into the next one.
            // The month is then made zero-based, so 6 becomes 5.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, startYear);
            calendar.set(Calendar.MONTH, startMonth - 1);

            startPicker.setInitialDate(calendar);
        }

        endPicker = (WheelMonthPicker) view.findViewById(ResourceIds.wheel_picker_end_month);
        if (endYear != -1 && endMonth != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, endYear);
            calendar.set(Calendar.MONTH, endMonth - 1);

            endPicker.setInitialDate(calendar);
        }

    }

    // Returns false when the end month lies before the start month
    private boolean submitRange() {
        if (listener != null) {
            // Both calendars keep the day and time of day from getInstance, so only year and month
            // set their order. The start calendar is created first, so equal months pass the
            // check.
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.set(Calendar.YEAR, startPicker.getSelectYear());
            startCalendar.set(Calendar.MONTH, startPicker.getSelectMonth() - 1);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.set(Calendar.YEAR, endPicker.getSelectYear());
            endCalendar.set(Calendar.MONTH, endPicker.getSelectMonth() - 1);
            long startTime = startCalendar.getTimeInMillis();
            long endTime = endCalendar.getTimeInMillis();
            // For example, a start of May against an end of March in the same year gives a later
            // start time, so a toast is shown and false is returned.
            if (startTime > endTime) {
                ToastUtil.showShort(StringRes.end_time_should_max_start_time);
                return false;
            }
            listener.onRangeSelected(startPicker.getSelectYear(), startPicker.getSelectMonth(), endPicker.getSelectYear(), endPicker.getSelectMonth());
        }
        // With no listener nothing is checked, and returning true lets the dialog close.
        return true;
    }


    public interface RangeListener {
        void onRangeSelected(int startYear, int startMonth, int endYear, int endMonth);

        void onDismiss();
    }
}
