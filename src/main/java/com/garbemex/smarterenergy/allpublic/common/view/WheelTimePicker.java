/*
 * Shows a three-column hour, minute and second picker built from a layout inflated into this
 * frame, with each column a cyclic WheelView driven by a TimeAdapter. The constructor reads the
 * text size, inflates the layout and calls initWheels, which seeds each wheel and the select
 * fields from the held Calendar. When a wheel changes, its listener marks the new index as
 * selected in its adapter, stores it and reports all three values together through notifyListener.
 * setInitialDate swaps the Calendar and builds the wheels again.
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

/**
 * 滚轮时间选择器
 */
public class WheelTimePicker extends FrameLayout {

	// Shadow params for the top and bottom of wheel view.
	public static final int[] SHADOW_COLORS = new int[] { 0x80FFFFFF, 0x20FFFFFF, 0x00EEEED5, 0x00000000 };

	public Context context;
	public WheelView hourWheel;
	public WheelView minuteWheel;
	public WheelView secondWheel;
	public TextView firstDivider, secondDivider;

	/**
	 * Source of the starting hour, minute and second; only initWheels reads it, so changing it has
	 * no effect until setInitialDate runs initWheels again.
	 */
	public Calendar calendar;
	/**
	 * Every wheel starts at 0, so a wheel index equals the value it shows; index 7 on the hour
	 * wheel stores 7.
	 */
	public int selectHour;
	public int selectMinute;
	public int selectSecond;
	/**
	 * Base item size from the text_size attribute, default 18, passed to each adapter; the
	 * selected item is drawn 4 larger, so 22 by default.
	 */
	public int textSize;

	public WheelTimePicker.OnTimePickerChangeListener listener;

	/**
	 * Listener for changes of the selected time.
	 */
	public interface OnTimePickerChangeListener {
		/**
		 * Called with all three current values whenever any single wheel changes, so a receiver
		 * does not need to know which wheel moved.
		 */
		void onTimeChanged(WheelTimePicker view, int hourOfDay, int minute, int second);
	}

	public WheelTimePicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		calendar  = Calendar.getInstance();
		TypedArray array = context.obtainStyledAttributes(attrs, AttrStyleableRes.WheelPicker);
		textSize = array.getInteger(AttrStyleableRes.WheelPicker_text_size, 18);
		array.recycle();

		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(LayoutRes2.view_time_picker, this, true);
		// Must run after inflation, because initWheels finds the wheels by id inside this frame.
		initWheels();
	}


	/**
	 * Builds a fresh adapter for each wheel and repeats the same setup. Subtracting the minimum
	 * keeps the adapter's selected item and the wheel's current item on the same index;
	 * HOUR_OF_DAY 14 minus 0 gives index 14 for both.
	 */
	public final void initWheels() {

		hourWheel = (WheelView) findViewById(ResourceIds.view_time_picker_hour);
		int minHour = 0;
		int maxHour = 23;
		TimeAdapter hourAdapter = new TimeAdapter(getContext(), minHour, maxHour, calendar.get(Calendar.HOUR_OF_DAY) - minHour);

		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCyclic(true);
		hourWheel.setVisibleItems(3);
		hourWheel.setShadowsColors(SHADOW_COLORS);
		hourWheel.setCenterDrawable(context.getResources().getDrawable(DrawableRes.bg_wheel_select_divider));
		hourAdapter.setTextSize(textSize);
		// Stored in the adapter and applied to every item view in configureTextView, as pixels
		// above and below the text.
		hourAdapter.setPadding(0, 18, 0, 18);
		// Zero-pads to two digits, so 5 is shown as 05.
		hourAdapter.setFormat("%02d");
		hourWheel.addChangingListener(hourScrollListener);
		hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY) - minHour);
		hourWheel.addClickingListener(new WheelView.OnWheelClickedListener() {
			@Override
			public void onItemClicked(WheelView wheelView, int i) {
				// A tap animates the wheel to the tapped item rather than jumping to it.
				hourWheel.scrollToItem(i, true);
			}
		});
		// Set straight from the calendar, not read back from the wheel.
		selectHour = calendar.get(Calendar.HOUR_OF_DAY);

		minuteWheel = (WheelView) findViewById(ResourceIds.view_time_picker_minute);
		int minMinute = 0;
		int maxMinute = 59;
		TimeAdapter minuteAdapter = new TimeAdapter(getContext(), minMinute, maxMinute, calendar.get(Calendar.MINUTE) - minMinute);

		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCyclic(true);
		minuteWheel.setVisibleItems(3);
		minuteWheel.setShadowsColors(SHADOW_COLORS);
		minuteWheel.setCenterDrawable(context.getResources().getDrawable(DrawableRes.bg_wheel_select_divider));
		minuteAdapter.setTextSize(textSize);
		minuteAdapter.setPadding(0, 18, 0, 18);
		minuteAdapter.setFormat("%02d");
		minuteWheel.addChangingListener(minuteScrollListener);
		minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE) - minMinute);
		minuteWheel.addClickingListener(new WheelView.OnWheelClickedListener() {
			@Override
			public void onItemClicked(WheelView w, int i) {
				minuteWheel.scrollToItem(i, true);
			}
		});
		selectMinute = calendar.get(Calendar.MINUTE);

		secondWheel = (WheelView) findViewById(ResourceIds.view_time_picker_second);
		int minSecond = 0;
		int maxSecond = 59;
		TimeAdapter secondAdapter = new TimeAdapter(getContext(), minSecond, maxSecond, calendar.get(Calendar.SECOND) - minSecond);

		secondWheel.setViewAdapter(secondAdapter);
		secondWheel.setCyclic(true);
		secondWheel.setVisibleItems(3);
		secondWheel.setShadowsColors(SHADOW_COLORS);
		secondWheel.setCenterDrawable(context.getResources().getDrawable(DrawableRes.bg_wheel_select_divider));
		secondAdapter.setTextSize(textSize);
		secondAdapter.setPadding(0, 18, 0, 18);
		secondAdapter.setFormat("%02d");
		secondWheel.addChangingListener(secondScrollListener);
		secondWheel.setCurrentItem(calendar.get(Calendar.SECOND) - minSecond);
		secondWheel.addClickingListener(new WheelView.OnWheelClickedListener() {
			@Override
			public void onItemClicked(WheelView wheelView, int i) {
				secondWheel.scrollToItem(i, true);
			}
		});
		selectSecond = calendar.get(Calendar.SECOND);

		// Looked up only here; the divider setters skip any divider that findViewById left null.
		firstDivider = (TextView) findViewById(ResourceIds.text_divider1);
		secondDivider = (TextView) findViewById(ResourceIds.text_divider2);
	}

	/**
	 * These getters return the value stored by initWheels or the last wheel change, not one read
	 * from the wheel on demand.
	 */
	public int getSelectHour() {
		return selectHour;
	}

	public int getSelectMinute() {
		return selectMinute;
	}

	public int getSelectSecond(){
		return selectSecond;
	}

	/**
	 * hourScrollListener
	 */
	public WheelView.OnWheelChangedListener hourScrollListener = new WheelView.OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// The adapter is updated first so it redraws with the new highlight; newValue is the
			// index, which equals the hour because the range starts at 0.
			TimeAdapter hourAdapter = (TimeAdapter) hourWheel.getViewAdapter();
			hourAdapter.setSelectedItem(newValue);
			selectHour = newValue;
			notifyListener();
		}
	};

	/**
	 * minuteScrollListener
	 */
	public WheelView.OnWheelChangedListener minuteScrollListener = new WheelView.OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Same steps as the hour listener; the index equals the minute.
			TimeAdapter minuteAdapter = (TimeAdapter) minuteWheel.getViewAdapter();
			minuteAdapter.setSelectedItem(newValue);
			selectMinute = newValue;
			notifyListener();
		}
	};

	/**
	 * secondScrollListener
	 */
	public WheelView.OnWheelChangedListener secondScrollListener = new WheelView.OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Same steps as the hour listener; the index equals the second.
			TimeAdapter secondAdapter = (TimeAdapter) secondWheel.getViewAdapter();
			secondAdapter.setSelectedItem(newValue);
			selectSecond = newValue;
			notifyListener();
		}
	};

	/**
	 * Does nothing until a listener is set; it sends the stored values, so a change on one wheel
	 * reports the latest values of all three.
	 */
	public final void notifyListener() {
		if(null != listener) {
			listener.onTimeChanged(this, selectHour, selectMinute, selectSecond);
		}
	}

	/**
	 * Set the divider text between hour, minute and second
	 *
	 * @param text Divider text
	 */
	public void setDividerText(String text) {
		if (null != firstDivider) {
			firstDivider.setText(text);
		}
		if (null != secondDivider) {
			secondDivider.setText(text);
		}
	}

	/**
	 * The given Calendar is kept by reference, and every wheel gets a new adapter; this also
	 * resets the three select fields from it.
	 */
	public void setInitialDate(Calendar initialDate) {
		this.calendar = initialDate;
		initWheels();
	}

	/**
	 * Sets the visibility of the second wheel and its divider
	 *
	 * @param minSecondVisibility ({@link ViewGroup#VISIBLE}, {@link ViewGroup#GONE} or {@link ViewGroup#INVISIBLE})
	 */
	public void setMinSecondVisibility(int minSecondVisibility) {
		if (null != secondWheel) {
			secondWheel.setVisibility(minSecondVisibility);
		}
		if (null != secondDivider) {
			secondDivider.setVisibility(minSecondVisibility);
		}
	}

	public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Width is in pixels and is written into each wheel's existing layout params, which the wheels
	 * have once the constructor has inflated the layout.
	 */
	public void setWheelWidth(int w) {
		ViewGroup.LayoutParams lp = hourWheel.getLayoutParams();
		lp.width = w;
		hourWheel.setLayoutParams(lp);

		lp = minuteWheel.getLayoutParams();
		lp.width = w;
		minuteWheel.setLayoutParams(lp);

		lp = secondWheel.getLayoutParams();
		lp.width = w;
		secondWheel.setLayoutParams(lp);
	}

	/**
	 * Text adapter for one wheel that draws the item at selectedItem in the selected color and 4
	 * sizes larger; itemIndex carries the index from getItemText to configureTextView.
	 */
	public static final class TimeAdapter extends WheelTextAdapter {
		public int itemIndex;
		public Context context;
		public int selectedItem;
		/**
		 * -1 means no size was set, so the base adapter's size is kept.
		 */
		public int textSize = -1;
		/**
		 * When these stay null, configureTextView uses the color resources instead.
		 */
		public ColorStateList normalTextColor = null;
		public ColorStateList selectedTextColor = null;

		public int paddingLeft = 0;
		public int paddingTop = 0;
		public int paddingRight = 0;
		public int paddingBottom = 0;

		public TimeAdapter(Context context, int minValue, int maxValue, int currentItem) {
			super(context, minValue, maxValue);
			this.selectedItem = currentItem;
			this.context = context;
		}

		@Override
		public void configureTextView(TextView view) {
			// Every view first gets the normal size and color, and only the selected one is
			// overridden afterwards, so a reused view that is no longer selected goes back to
			// normal; with textSize 18 the selected item gets 22.
			super.configureTextView(view);
			if (textSize != -1) {
				view.setTextSize(textSize);
			}
			if (null != normalTextColor) {
				view.setTextColor(normalTextColor);
			} else {
				view.setTextColor(ContextCompat.getColor(context, ColorRes2.date_picker_wheel_text_color_normal));
			}

			if (itemIndex == selectedItem) {
				if (null != selectedTextColor) {
					view.setTextColor(selectedTextColor);
				} else {
					view.setTextColor(ContextCompat.getColor(context, ColorRes2.date_picker_wheel_text_color_select));
				}
				if (textSize != -1) {
					view.setTextSize(textSize + 4);
				}
			}
			// Reset after the base configuration so items are drawn in normal weight.
			view.getPaint().setFakeBoldText(false);
			view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

		}

		@Override
		public CharSequence getItemText(int index) {
			// Remember the item being bound so configureTextView can highlight the selected one
			itemIndex = index;
			return super.getItemText(index);
		}

		/**
		 * notifyDataChanged follows so the items are configured again with the new highlight.
		 */
		public void setSelectedItem(int index) {
			this.selectedItem = index;
			notifyDataChanged();
		}


		/**
		 * Only stored here; configureTextView applies the values.
		 */
		public void setPadding(int left, int top, int right, int bottom) {
			paddingLeft = left;
			paddingTop = top;
			paddingRight = right;
			paddingBottom = bottom;
		}

		/**
		 * Only stores the size; items already drawn change at their next configureTextView.
		 */
		public void setTextSize(int size) {
			if (textSize == size) {
				return;
			}
			textSize = size;
		}
	}
}
