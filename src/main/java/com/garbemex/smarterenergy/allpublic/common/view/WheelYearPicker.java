/*
 * Shows a single cyclic wheel for picking a year from 1970 to 2050, using a layout inflated into
 * this frame and a YearAdapter that highlights the selected entry. initWheels puts the wheel at
 * the Calendar's year, and each wheel change turns the index back into a year, stores it and
 * reports it to the listener. The structure matches the time picker, except that the text size is
 * fixed at 18 rather than read from an attribute.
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

/**
 * 滚轮年份选择器
 */
public class WheelYearPicker extends FrameLayout {

	// Shadow params for the top and bottom of wheel view.
	public static final int[] SHADOW_COLORS = new int[] { 0x80FFFFFF, 0x20FFFFFF, 0x00EEEED5, 0x00000000 };

	public Context context;
	public WheelView yearWheel;
	/**
	 * Only initWheels reads it, for the starting year.
	 */
	public Calendar calendar;
	/**
	 * Holds the year itself, not the wheel index.
	 */
	public int selectYear;

	public WheelYearPicker.OnYearPickerChangeListener listener;


	/**
	 * Listener for changes of the selected year.
	 */
	public interface OnYearPickerChangeListener {
		void onYearChanged(WheelYearPicker view, int year);
	}

	public WheelYearPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelYearPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		calendar  = Calendar.getInstance();

		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(LayoutRes2.view_year_picker, this, true);
		initWheels();
	}


	public final void initWheels() {
		yearWheel = (WheelView) findViewById(ResourceIds.view_year_picker_year);
		// The wheel index is the year minus minYear, so 1970 is index 0 and 2050 is index 80; the
		// change listener adds the same 1970 back, so the two must stay in step.
		int minYear = 1970;
		int maxYear = 2050;
		YearAdapter yearAdapter = new YearAdapter(getContext(), minYear, maxYear, calendar.get(Calendar.YEAR) - minYear);

		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCyclic(true);
		yearWheel.setVisibleItems(3);
		yearWheel.setShadowsColors(SHADOW_COLORS);
		yearWheel.setCenterDrawable(context.getResources().getDrawable(DrawableRes.bg_wheel_select_divider));
		// Fixed size; the selected year is drawn at 22.
		yearAdapter.setTextSize(18);
		yearAdapter.setPadding(0, 18, 0, 18);
		// Four digits with zero padding.
		yearAdapter.setFormat("%04d");
		yearWheel.addChangingListener(yearScrollListener);
		yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - minYear);
		yearWheel.addClickingListener(new WheelView.OnWheelClickedListener() {
			@Override
			public void onItemClicked(WheelView wheelView, int i) {
				yearWheel.scrollToItem(i, true);
			}
		});

		selectYear = calendar.get(Calendar.YEAR);
	}

	public int getSelectYear() {
		return selectYear;
	}

	/**
	 * YearWheel
	 */
	public WheelView.OnWheelChangedListener yearScrollListener = new WheelView.OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			YearAdapter yearAdapter = (YearAdapter) yearWheel.getViewAdapter();
			yearAdapter.setSelectedItem(newValue);
			// Turns the index back into a year, so index 80 gives 2050; this constant must match
			// minYear in initWheels.
			selectYear = newValue + 1970;
			notifyListener();
		}
	};

	/**
	 * Sends only the stored year and does nothing without a listener.
	 */
	public final void notifyListener() {
		if(null != listener) {
			listener.onYearChanged(this, selectYear);
		}
	}

	public void setOnYearPickerChangeListener(OnYearPickerChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Uses the same highlighting scheme as TimeAdapter, except that the selected item falls back
	 * to the primary color resource.
	 */
	public static final class YearAdapter extends WheelTextAdapter {
		public int itemIndex;
		public Context context;
		public int selectedItem;
		public int textSize = -1;
		public ColorStateList normalTextColor = null;
		public ColorStateList selectedTextColor = null;

		public int paddingLeft = 0;
		public int paddingTop = 0;
		public int paddingRight = 0;
		public int paddingBottom = 0;

		public YearAdapter(Context context, int minValue, int maxValue, int currentItem) {
			super(context, minValue, maxValue);
			this.selectedItem = currentItem;
			this.context = context;
		}

		@Override
		public void configureTextView(TextView view) {
			super.configureTextView(view);
			if (textSize != -1) {
				view.setTextSize(textSize);
			}
			if (null != normalTextColor) {
				view.setTextColor(normalTextColor);
			} else {
				view.setTextColor(ContextCompat.getColor(context, ColorRes2.date_picker_wheel_text_color_normal));
			}

			// Normal size and color are set first, so only the item at selectedItem ends up
			// enlarged and recolored.
			if (itemIndex == selectedItem) {
				if (null != selectedTextColor) {
					view.setTextColor(selectedTextColor);
				} else {
					view.setTextColor(ContextCompat.getColor(context, ColorRes2.primary));
				}
				if (textSize != -1) {
					view.setTextSize(textSize + 4);
				}
			}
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
		 * Stores the index and calls notifyDataChanged so the items are configured again with the
		 * new highlight.
		 */
		public void setSelectedItem(int index) {
			this.selectedItem = index;
			notifyDataChanged();
		}


		/**
		 * Only stored here; configureTextView applies the values in pixels.
		 */
		public void setPadding(int left, int top, int right, int bottom) {
			paddingLeft = left;
			paddingTop = top;
			paddingRight = right;
			paddingBottom = bottom;
		}

		public void setTextSize(int size) {
			if (textSize == size) {
				return;
			}
			textSize = size;
		}
	}
}
