/*
 * Shows a bottom-anchored dialog with two day pickers, one for the start date and one for the end
 * date, and reports the chosen range to a DayRangeListener. The constructor stores the listener,
 * then initView inflates the layout, sizes the window, wires cancel and confirm, and seeds the
 * pickers. Confirm calls validateAndNotify, which compares the two dates as Calendars and closes
 * the dialog only if the start is not after the end.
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

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.ResStyle;
import app.ids.StringRes;
import app.scada.ui.ToastUtil;

import java.util.Calendar;

public class DayRangeDialog extends Dialog {

    public DayRangeListener listener;

    /**
     * 校验结束时间是否大于开始时间
     */
    public final boolean validateAndNotify() {
        // Without a listener, validation is skipped and true is returned, so confirm simply closes
        // the dialog.
        if (listener != null) {
            // 校验结束时间是否大于开始时间
            Calendar cal_start = Calendar.getInstance();
            cal_start.set(Calendar.YEAR, startPicker.getSelectYear());
            // The picker month is 1-based and Calendar.MONTH is 0-based. A picked month of 1
            // becomes 0, which is January.
            cal_start.set(Calendar.MONTH, startPicker.getSelectMonth() - 1);
            cal_start.set(Calendar.DAY_OF_MONTH, startPicker.getSelectDay());

            Calendar cal_end = Calendar.getInstance();
            cal_end.set(Calendar.YEAR, endPicker.getSelectYear());
            cal_end.set(Calendar.MONTH, endPicker.getSelectMonth() - 1);
            cal_end.set(Calendar.DAY_OF_MONTH, endPicker.getSelectDay());

            // Both Calendars keep the time of day from when getInstance was called, so only the
            // dates should decide the comparison. A start after the end returns false and keeps
            // the dialog open.
            if (cal_start.getTimeInMillis() > cal_end.getTimeInMillis()) { // 大于
                ToastUtil.showShort(StringRes.end_time_should_max_start_time);
                return false;
            }

            // Months are passed to the listener 1-based, as the pickers report them.
            listener.onRangeSelected(startPicker.getSelectYear(), startPicker.getSelectMonth(), startPicker.getSelectDay(), endPicker.getSelectYear(), endPicker.getSelectMonth(), endPicker.getSelectDay());
        }
        return true;
    }

    public final void initView(int start_year, int start_month, int start_day, int end_year, int end_month, int end_day) {
        View view = View.inflate(getContext(), LayoutRes2.dialog_time_day_range_select, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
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
                if (listener != null) {
                    // A cancel is reported to the listener before the dialog closes.
                    listener.onDismiss();
                }
                dismiss();
            }
        });

        ((TextView) view.findViewById(ResourceIds.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when validateAndNotify returns true.
                if (validateAndNotify()) {
                    dismiss();
                }
            }
        });

        startPicker = (WheelDayPicker) view.findViewById(ResourceIds.wheel_picker_start_day);
        // Only year and month are tested for -1. When either is -1, setInitialDate is not called
        // and the picker keeps whatever it shows by default.
        if(start_year != -1 && start_month != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, start_year);
            calendar.set(Calendar.MONTH, start_month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, start_day);
            startPicker.setInitialDate(calendar);
        }
        endPicker = (WheelDayPicker) view.findViewById(ResourceIds.wheel_picker_end_day);
        if(end_year != -1 && end_month != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, end_year);
            calendar.set(Calendar.MONTH, end_month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, end_day);
            endPicker.setInitialDate(calendar);
        }
    }

    /**
     * These pickers are assigned in initView, which the constructor calls, so they are set before
     * any button can be pressed.
     */
    public WheelDayPicker startPicker;
    public WheelDayPicker endPicker;

    public DayRangeDialog(Context context, DayRangeListener listener) {
        // Passing -1 for every field leaves both pickers without an initial date.
        this(context, listener, -1, -1, -1, -1, -1, -1);
    }

    public DayRangeDialog(Context context, DayRangeListener listener, int start_year, int start_month, int start_day, int end_year, int end_month, int end_day) {
        super(context, ResStyle.NoTitleDialog);

        this.listener = listener;
        initView(start_year, start_month, start_day, end_year, end_month, end_day);
    }

    public interface DayRangeListener {
        void onRangeSelected(int start_year, int start_month, int start_day, int end_year, int end_month, int end_day);
        void onDismiss();
    }

}
