/*
 * Lets the user pick a single day on a wheel in a dialog anchored to the bottom of the screen. The
 * constructor lays out the window, wires the cancel and confirm buttons, and can move the wheel to
 * a given date. Confirm reads the wheel, reports year, month and day through the listener, then
 * closes. Cancel only reports the dismissal.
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

import com.garbemex.smarterenergy.allpublic.common.view.WheelDayPicker;

import java.util.Calendar;

public class DayPickerDialog extends Dialog {

    WheelDayPicker picker;

    DayListener listener;

    public DayPickerDialog(Context context, DayListener listener) {
        // Zeros for all three parts leave the wheel at whatever date it starts on.
        this(context, listener, 0, 0, 0);
    }

    public DayPickerDialog(Context context, DayListener listener, int year, int month, int day) {
        super(context, ResStyle.NoTitleDialog);
        this.listener = listener;

        initViews(year, month, day);
    }

    private void initViews(int year, int month, int day) {
        View view = View.inflate(getContext(), LayoutRes2.dialog_time_select, null);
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

        // Cancel calls onDismiss and confirm does not, so each button press gives the listener
        // exactly one of the two callbacks.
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

        picker = (WheelDayPicker) view.findViewById(ResourceIds.wheel_picker_day);
        // 0 means no initial date was given
        if (year != 0 && month != 0 && day != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // Calendar months are zero-based, so month 3 becomes 2. The day is set explicitly, so
            // today's day of month cannot roll the date into another month.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            picker.setInitialDate(calendar);
        }
    }

    /**
     * Does nothing without a listener, though the dialog still closes after confirm.
     */
    private void notifySelection() {
        if (listener != null) {
            listener.onDaySelected(picker.getSelectYear(), picker.getSelectMonth(), picker.getSelectDay());
        }
    }

    public interface DayListener {
        void onDaySelected(int year, int month, int day);

        void onDismiss();
    }

}
