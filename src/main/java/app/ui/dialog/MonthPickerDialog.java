/*
 * Lets the user pick a year and month on a wheel in a dialog anchored to the bottom of the screen.
 * Setup and buttons work as in the day picker. Confirm reports the wheel's year and month and
 * closes, and cancel reports onDismiss and closes. When an initial month is given, it is applied
 * to the wheel as a Calendar.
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

import com.garbemex.smarterenergy.allpublic.common.view.WheelMonthPicker;

import java.util.Calendar;

public class MonthPickerDialog extends Dialog {
    WheelMonthPicker picker;

    MonthListener listener;
    /**
     * Passing 0 for the year or the month leaves the wheel at its starting date.
     */
    public MonthPickerDialog(Context context, MonthListener listener, int year, int month) {
        super(context, ResStyle.NoTitleDialog);
        this.listener = listener;

        initViews(year, month);
    }

    private void initViews(int year, int month) {
        View view = View.inflate(getContext(), LayoutRes2.dialog_time_month_select, null);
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

        // Cancel never reads the wheel.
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
                notifySelection();
                dismiss();
            }
        });

        picker = (WheelMonthPicker) view.findViewById(ResourceIds.wheel_picker_day);
        // 0 means no initial date was given
        if (year != 0 && month != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // Pinning the day to 1 stops a current day such as the 31st from rolling a shorter
            // month like February into the next one. The month is then made zero-based, so 2
            // becomes 1.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, month - 1);

            picker.setInitialDate(calendar);
        }
    }

    private void notifySelection() {
        if (listener != null) {
            // Nothing is reported without a listener, but confirm still closes the dialog.
            listener.onMonthSelected(picker.getSelectYear(), picker.getSelectMonth());
        }
    }

    public interface MonthListener {
        void onMonthSelected(int year, int month);

        void onDismiss();
    }
}
