package app.lib.common.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a WheelView showing the integers minValue..maxValue, one per item, as text formatted
 * with the format (plain numbers without one). Subclasses style each item in configureTextView.
 */
public class WheelTextAdapter {
    /**
     * The size is in sp, the unit that setTextSize(float) takes. The colour is an opaque ARGB
     * value.
     */
    public static final int DEFAULT_TEXT_SIZE = 18;
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;

    public Context context;
    public int minValue;
    public int maxValue;
    public String format;
    public List<DataSetObserver> observers = new ArrayList<>();

    /**
     * Without a range, the wheel shows the ten digits 0..9.
     */
    public WheelTextAdapter(Context context) {
        this(context, 0, 9);
    }

    public WheelTextAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Both ends count, so 0..9 gives 10 items. When maxValue is below minValue the count is zero
     * or negative, and getItemText returns null for every index.
     */
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /**
     * Returns null outside 0..count-1. With minValue 5, index 3 gives "8", or "08" with the format
     * "%02d".
     */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    /**
     * Default look of an item: centred, 18sp, dark grey, one line.
     */
    public void configureTextView(TextView view) {
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(DEFAULT_TEXT_SIZE);
        view.setLines(1);
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The view of item index, reusing convertView when it is a TextView; a view without layout
     * params gets WRAP_CONTENT ones, which TextView reads when its text changes after a measure.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        CharSequence text = getItemText(index);
        // An index out of range shows an empty row instead of null.
        view.setText(text == null ? "" : text);
        configureTextView(view);
        return view;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Each setter notifies the observers, so the wheel reads the count and texts again.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        notifyDataChanged();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        notifyDataChanged();
    }

    public void setFormat(String format) {
        this.format = format;
        notifyDataChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    public void notifyDataChanged() {
        // The loop runs over a copy, so an observer may unregister itself inside onChanged without
        // a ConcurrentModificationException.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
