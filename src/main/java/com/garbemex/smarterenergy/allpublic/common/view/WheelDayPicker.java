/*
 * Lets the user pick a calendar date with three cyclic wheels, for year (1970 to 2050), month and
 * day, inflated from a layout into this frame. initWheels positions each wheel from the held
 * Calendar. Each wheel's change listener stores its value in selectYear, selectMonth or selectDay,
 * moves that adapter's highlight and then reports all three values to the registered listener.
 * Year and month changes also go through updateDayWheel, which sizes the day wheel to the month's
 * length and pulls the day back into range. DayAdapter draws the numbers with fixed padding and
 * format, and enlarges and recolors the selected one.
 */
package com.garbemex.smarterenergy.allpublic.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garbemex.common.widget.wheelview.WheelView;

import androidx.core.content.ContextCompat;

import app.lib.common.widget.wheel.WheelTextAdapter;
import app.ids.AttrStyleableRes;
import app.ids.ColorRes2;
import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.Calendar;

public class WheelDayPicker extends FrameLayout {

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    private int textSize;

    /**
     * Selected date as reported to callers: the full year, the month as 1..12 and the day as
     * 1..31.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;

    /**
     * Source of the initial wheel positions; setInitialDate replaces it and rebuilds the wheels
     * from it.
     */
    private Calendar calendar = Calendar.getInstance();

    private Context context;

    private OnDayPickerChangeListener dayPickerListener;

    public WheelDayPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelDayPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleableRes.WheelPicker);
        // The text_size attribute is read as an integer with a default of 18. Each adapter uses it
        // as-is for normal items and adds 4 for the selected one.
        textSize = a.getInteger(AttrStyleableRes.WheelPicker_text_size, 18);
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The wheels are found by id, so the layout has to be inflated into this view before
        // initWheels runs.
        inflater.inflate(LayoutRes2.view_day_picker, this, true);
        initWheels();
    }

    private static final int[] SHADOW_COLORS = new int[]{0x80FFFFFF, 0x20FFFFFF, 0x00EEEED5, 0};

    private void initWheels() {
        // The year wheel lists 1970..2050, so its item index is the year minus 1970
        yearWheel = findViewById(ResourceIds.view_day_picker_year);
        // For a calendar year of 2024, both the adapter's highlighted index and the wheel's
        // current item are 54.
        yearWheel.setViewAdapter(new DayAdapter(getContext(), 1970, 2050, calendar.get(Calendar.YEAR) - 1970));
        yearWheel.setCyclic(true);
        yearWheel.setVisibleItems(3);
        yearWheel.setShadowsColors(SHADOW_COLORS);
        yearWheel.setCenterDrawable(context.getResources().getDrawable(DrawableRes.bg_wheel_select_divider));
        ((DayAdapter) yearWheel.getViewAdapter()).setTextSize(textSize);
        ((DayAdapter) yearWheel.getViewAdapter()).setItemPadding(0, 18, 0, 18);
        ((DayAdapter) yearWheel.getViewAdapter()).setFormat("%04d");
        yearWheel.addChangingListener(yearChangedListener);
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - 1970);
        // When a scroll ends, the wheel is told to scroll, animated, to the position where
        // scrolling finished.
        yearWheel.addScrollingListener(new WheelView.OnItemScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel, int position) {
                yearWheel.scrollToItem(position, true);
            }
        });
        selectYear = calendar.get(Calendar.YEAR);

        dayWheel = findViewById(ResourceIds.view_day_picker_day);
        // Built with the context-only constructor, so its selectedIndex stays 0 until
        // updateDayWheel sets it. Its 1..31 range is narrowed below to the current month.
        DayAdapter dayAdapter = new DayAdapter(getContext());
        dayAdapter.setMinValue(1);
        dayAdapter.setMaxValue(31);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCyclic(true);
        dayWheel.setVisibleItems(3);
        dayWheel.setShadowsColors(SHADOW_COLORS);
        dayWheel.setCenterDrawable(context.getResources().getDrawable(DrawableRes.bg_wheel_select_divider));
        ((DayAdapter) dayWheel.getViewAdapter()).setTextSize(textSize);
        ((DayAdapter) dayWheel.getViewAdapter()).setItemPadding(0, 18, 0, 18);
        ((DayAdapter) dayWheel.getViewAdapter()).setFormat("%02d");
        dayWheel.addChangingListener(dayChangedListener);
        // Day of month 1..31 maps to item index 0..30.
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        dayWheel.addScrollingListener(new WheelView.OnItemScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel, int position) {
                dayWheel.scrollToItem(position, true);
            }
        });

        // The day wheel is sized to the current month before the month wheel is built, so the
        // initial day is clamped to that range.
        // Calendar months are 0-based, so adding 1 gives 1..12 (January is 1).
        selectMonth = calendar.get(Calendar.MONTH) + 1;
        updateDayWheel();

        monthWheel = findViewById(ResourceIds.view_day_picker_month);
        // The +1 - 1 cancels out, so the index is the 0-based Calendar month: March (Calendar
        // value 2) is item 2, shown as 03.
        monthWheel.setViewAdapter(new DayAdapter(getContext(), 1, 12, calendar.get(Calendar.MONTH) + 1 - 1));
        monthWheel.setCyclic(true);
        monthWheel.setVisibleItems(3);
        monthWheel.setShadowsColors(SHADOW_COLORS);
        monthWheel.setCenterDrawable(context.getResources().getDrawable(DrawableRes.bg_wheel_select_divider));
        ((DayAdapter) monthWheel.getViewAdapter()).setTextSize(textSize);
        ((DayAdapter) monthWheel.getViewAdapter()).setItemPadding(0, 18, 0, 18);
        ((DayAdapter) monthWheel.getViewAdapter()).setFormat("%02d");
        monthWheel.addChangingListener(monthChangedListener);
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH) + 1 - 1);
        monthWheel.addScrollingListener(new WheelView.OnItemScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel, int position) {
                monthWheel.scrollToItem(position, true);
            }
        });
    }

    // Sets the day range for the selected (1-based) month and clamps the selected day into it
    private void updateDayWheel() {
        DayAdapter dayAdapter = ((DayAdapter) dayWheel.getViewAdapter());
        // Returns early while the day wheel has no adapter.
        if (dayAdapter == null) return;
        dayAdapter.setMinValue(1);
        // selectMonth is 1-based, so 2 is February. The listed months get 31 days, and any other
        // value, which covers 4, 6, 9 and 11, gets 30.
        switch (selectMonth) {
            case 2:
                // February's length depends on selectYear, which is why a year change also calls
                // this method.
                boolean leap = isLeapYear(selectYear);
                if (leap) dayAdapter.setMaxValue(29);
                else dayAdapter.setMaxValue(28);
                break;

            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayAdapter.setMaxValue(31);
                break;

            default:
                dayAdapter.setMaxValue(30);
                break;
        }
        // Clamp example: the wheel is on item 30 (day 31) and the month changes to 4. The maximum
        // becomes 30, so selectDay becomes 30 and the wheel moves to item 29.
        selectDay = dayWheel.getCurrentItem() + 1;
        if (selectDay > dayAdapter.getMaxValue()) selectDay = dayAdapter.getMaxValue();
        dayWheel.setCurrentItem(selectDay - 1);
        // The highlight is taken from the wheel's item after the move, so the clamped day is the
        // one drawn as selected.
        dayAdapter.setSelectedIndex(dayWheel.getCurrentItem());
    }

    private boolean isLeapYear(int year) {
        return year % 4 == 0 && year / 100 != 0 || year % 400 == 0;
    }

    private WheelView.OnWheelChangedListener yearChangedListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            ((DayAdapter) yearWheel.getViewAdapter()).setSelectedIndex(newValue);
            // Maps the index back to a year by adding 1970, e.g. item 54 is 2024.
            selectYear = newValue + 1970;
            // The year listener is attached before the day wheel is looked up during the first
            // initWheels run, so dayWheel can still be null here. The check skips the day update
            // until then.
            if (dayWheel != null) updateDayWheel();
            notifyListener();
        }
    };

    private WheelView.OnWheelChangedListener monthChangedListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            ((DayAdapter) monthWheel.getViewAdapter()).setSelectedIndex(newValue);
            // The terms reduce to newValue + 1, which turns item 0..11 into month 1..12.
            selectMonth = newValue - 1 + 1 + 1;
            // No null check is needed here because the month wheel is built after the day wheel.
            updateDayWheel();
            notifyListener();
        }
    };

    private WheelView.OnWheelChangedListener dayChangedListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            ((DayAdapter) dayWheel.getViewAdapter()).setSelectedIndex(newValue);
            // Item index 0..30 becomes day 1..31.
            selectDay = newValue + 1;
            notifyListener();
        }
    };

    private void notifyListener() {
        if (this.dayPickerListener != null) {
            // Sends all three stored fields together, whichever wheel changed. Nothing is sent
            // while no listener is set.
            dayPickerListener.onDateChanged(this, selectYear, selectMonth, selectDay);
        }
    }

    /**
     * Rewrites the existing layout params of all three wheels with the same width in pixels. This
     * works only after the layout has been inflated, which the constructor does.
     */
    public void setWheelWidth(int width) {
        ViewGroup.LayoutParams params = yearWheel.getLayoutParams();
        params.width = width;
        yearWheel.setLayoutParams(params);

        params = monthWheel.getLayoutParams();
        params.width = width;
        monthWheel.setLayoutParams(params);

        params = dayWheel.getLayoutParams();
        params.width = width;
        dayWheel.setLayoutParams(params);
    }

    public int getSelectYear() {
        return selectYear;
    }

    public int getSelectMonth() {
        return selectMonth;
    }

    public int getSelectDay() {
        return selectDay;
    }

    public void setInitialDate(Calendar cl) {
        // Replacing the calendar and rerunning initWheels resets every wheel and selected field to
        // the new date.
        this.calendar = cl;
        initWheels();
    }

    public void setOnDayPickerChangeListener(OnDayPickerChangeListener dayPickerListener) {
        this.dayPickerListener = dayPickerListener;
    }

    /**
     * Numeric adapter that remembers the index last passed to getItemText. In configureTextView it
     * styles the item as selected when that index equals selectedIndex.
     */
    public static final class DayAdapter extends WheelTextAdapter {
        private int textSize = -1;
        private int itemIndex;
        private int selectedIndex;
        private ColorStateList normalTextColor = null;
        private ColorStateList selectedTextColor = null;

        private int paddingLeft = 0;
        private int paddingTop = 0;
        private int paddingRight = 0;
        private int paddingBottom = 0;
        private Context context;

        protected DayAdapter(Context context) {
            super(context);
            this.context = context;
        }

        protected DayAdapter(Context context, int minValue, int maxValue, int index) {
            super(context, minValue, maxValue);
            selectedIndex = index;
            this.context = context;
        }

        protected void setSelectedIndex(int selected) {
            selectedIndex = selected;
            // Stores the index and then calls notifyDataChanged so that the new highlight is
            // picked up.
            notifyDataChanged();
        }

        public void setItemPadding(int left, int top, int right, int bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
        }

        @Override
        public CharSequence getItemText(int index) {
            itemIndex = index;
            return super.getItemText(index);
        }

        @Override
        public void configureTextView(TextView view) {
            super.configureTextView(view);
            // A textSize of -1 means no size has been set, and the view keeps the size the base
            // adapter gave it.
            if (textSize != -1) view.setTextSize(textSize);
            if (normalTextColor != null) {
                view.setTextColor(normalTextColor);
            } else {
                view.setTextColor(ContextCompat.getColor(context, ColorRes2.date_picker_wheel_text_color_normal));
            }
            // The selected item's color replaces the normal color set just above.
            if (itemIndex == selectedIndex) {
                if (selectedTextColor != null) {
                    view.setTextColor(selectedTextColor);
                } else {
                    view.setTextColor(ContextCompat.getColor(context, ColorRes2.date_picker_wheel_text_color_select));
                }
                // With textSize 18, the selected item is drawn at 22.
                if (textSize != -1) view.setTextSize(textSize + 4);
            }
            // Bold and typeface are reset on each call, so selected and normal items share the
            // normal style and differ only in size and color.
            view.getPaint().setFakeBoldText(false);
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        public void setTextSize(int size) {
            if (textSize == size) return;
            textSize = size;
        }
    }

    public interface OnDayPickerChangeListener {
        /**
         * Receives the full year, the month as 1..12 and the day as 1..31 after any wheel change.
         */
        void onDateChanged(WheelDayPicker picker, int year, int month, int day);
    }
}
