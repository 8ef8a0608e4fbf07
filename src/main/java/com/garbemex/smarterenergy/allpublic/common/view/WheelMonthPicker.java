/*
 * Lets the user pick a year and a month with two cyclic wheels, for year (1970 to 2050) and month
 * (1 to 12), inflated from a layout into this frame. initWheels positions both wheels from the
 * held Calendar. Each wheel's change listener stores its value in selectYear or selectMonth, moves
 * that adapter's highlight and reports both values to the registered listener. MonthAdapter draws
 * the numbers with fixed padding and format, and enlarges and recolors the selected one.
 */
package com.garbemex.smarterenergy.allpublic.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garbemex.common.widget.wheelview.WheelView;

import androidx.core.content.ContextCompat;

import app.lib.common.widget.wheel.WheelTextAdapter;
import app.ids.ColorRes2;
import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.Calendar;

public class WheelMonthPicker extends FrameLayout {

    private WheelView yearWheel;
    private WheelView monthWheel;

    /**
     * Selected value as reported to callers: the full year and the month as 1..12.
     */
    private int selectYear;
    private int selectMonth;

    /**
     * Source of the initial wheel positions; setInitialDate replaces it and rebuilds both wheels.
     */
    private Calendar calendar = Calendar.getInstance();

    private Context context;

    private OnMonthPickerChangeListener listener;

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes2.view_month_picker, this, true);
        // The wheels are found by id, so the layout has to be inflated before initWheels runs.
        initWheels();
    }

    private static final int[] SHADOW_COLORS = new int[]{0x80FFFFFF, 0x20FFFFFF, 0x00EEEED5, 0};

    private void initWheels() {
        // The year wheel lists 1970..2050, so its item index is the year minus 1970
        yearWheel = findViewById(ResourceIds.view_month_picker_year);
        // For a calendar year of 2024, the highlighted index and the current item are both 54.
        yearWheel.setViewAdapter(new MonthAdapter(getContext(), 1970, 2050, calendar.get(Calendar.YEAR) - 1970));
        yearWheel.setCyclic(true);
        yearWheel.setVisibleItems(3);
        yearWheel.setShadowsColors(SHADOW_COLORS);
        yearWheel.setCenterDrawable(context.getResources().getDrawable(DrawableRes.bg_wheel_select_divider));
        ((MonthAdapter) yearWheel.getViewAdapter()).setTextSize(18);
        ((MonthAdapter) yearWheel.getViewAdapter()).setItemPadding(0, 18, 0, 18);
        ((MonthAdapter) yearWheel.getViewAdapter()).setFormat("%04d");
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
        // Set straight from the calendar, so the getters return the initial year before any wheel
        // change.
        selectYear = calendar.get(Calendar.YEAR);

        monthWheel = findViewById(ResourceIds.view_month_picker_month);
        // The +1 - 1 cancels out, so the index is the 0-based Calendar month: December (11) is
        // item 11, shown as 12.
        monthWheel.setViewAdapter(new MonthAdapter(getContext(), 1, 12, calendar.get(Calendar.MONTH) + 1 - 1));
        monthWheel.setCyclic(true);
        monthWheel.setVisibleItems(3);
        monthWheel.setShadowsColors(SHADOW_COLORS);
        monthWheel.setCenterDrawable(context.getResources().getDrawable(DrawableRes.bg_wheel_select_divider));
        ((MonthAdapter) monthWheel.getViewAdapter()).setTextSize(18);
        ((MonthAdapter) monthWheel.getViewAdapter()).setItemPadding(0, 18, 0, 18);
        ((MonthAdapter) monthWheel.getViewAdapter()).setFormat("%02d");
        monthWheel.addChangingListener(monthChangedListener);
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH) + 1 - 1);
        monthWheel.addScrollingListener(new WheelView.OnItemScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel, int position) {
                monthWheel.scrollToItem(position, true);
            }
        });
        // Calendar months are 0-based, so adding 1 gives 1..12 for the getter.
        selectMonth = calendar.get(Calendar.MONTH) + 1;
    }

    private WheelView.OnWheelChangedListener yearChangedListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            ((MonthAdapter) yearWheel.getViewAdapter()).setSelectedIndex(newValue);
            // Maps the index back to a year by adding 1970, e.g. item 54 is 2024.
            selectYear = newValue + 1970;
            notifyListener();
        }
    };

    private WheelView.OnWheelChangedListener monthChangedListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            ((MonthAdapter) monthWheel.getViewAdapter()).setSelectedIndex(newValue);
            // The terms reduce to newValue + 1, which turns item 0..11 into month 1..12.
            selectMonth = newValue - 1 + 1 + 1;
            notifyListener();
        }
    };

    private void notifyListener() {
        if (this.listener != null) {
            // Sends both stored fields together, whichever wheel changed. Nothing is sent while no
            // listener is set.
            listener.onDateChanged(this, selectYear, selectMonth);
        }
    }

    public int getSelectYear() {
        return selectYear;
    }

    public int getSelectMonth() {
        return selectMonth;
    }

    public void setInitialDate(Calendar cl) {
        // Replacing the calendar and rerunning initWheels resets both wheels and both selected
        // fields to the new date.
        this.calendar = cl;
        initWheels();
    }

    public void setOnMonthPickerChangeListener(OnMonthPickerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Numeric adapter that remembers the index last passed to getItemText. In configureTextView it
     * styles the item as selected when that index equals selectedIndex.
     */
    public static final class MonthAdapter extends WheelTextAdapter {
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

        protected MonthAdapter(Context context, int minValue, int maxValue, int index) {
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
            // The selected item's color replaces the normal color set just above, and its size
            // grows by 4.
            if (itemIndex == selectedIndex) {
                if (selectedTextColor != null) {
                    view.setTextColor(selectedTextColor);
                } else {
                    view.setTextColor(ContextCompat.getColor(context, ColorRes2.date_picker_wheel_text_color_select));
                }
                if (textSize != -1) view.setTextSize(textSize + 4);
            }
            // Bold and typeface are reset on each call, so selected and normal items share the
            // normal style.
            view.getPaint().setFakeBoldText(false);
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        public void setTextSize(int size) {
            if (textSize == size) return;
            textSize = size;
        }
    }

    public interface OnMonthPickerChangeListener {
        /**
         * Receives the full year and the month as 1..12 after either wheel changes.
         */
        void onDateChanged(WheelMonthPicker picker, int year, int month);
    }
}
