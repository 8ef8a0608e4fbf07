/*
 * Chart marker that pops up over a highlighted entry. It shows a time built from the entry's x
 * index, the entry's value and the fixed limit given at construction, placing itself with the
 * offset methods and filling its labels in refreshContent.
 */
package app.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.R;

import java.util.Locale;

/**
 * 展示当前数据时间,当前数据值
 **/
public class LimitMarkerView extends MarkerView {

    public TextView timeLabel;
    public TextView valueLabel;
    public TextView limitLabel;

    /**
     * May be null, in which case the limit label shows "-".
     */
    public Float limitValue;

    public LimitMarkerView(Context context, Float limitValue) {
        super(context, R.layout.view_limit_marker);

        this.timeLabel = (TextView) findViewById(R.id.text_install_mark_time);
        this.valueLabel = (TextView) findViewById(R.id.text_install_mark_value);
        this.limitLabel = (TextView) findViewById(R.id.text_install_limit_value);
        this.limitValue = limitValue;
    }

    @Override
    public int getXOffset(float xpos) {
        // Shifting left by half the width centres the marker over the point.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // Shifting up by the full height puts the marker above the point.
        return -getHeight();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int xIndex = e.getXIndex();
        // For example, x index 13 gives 65, shown as "01:05", and index 30 gives 150, shown as
        // "02:30".
        int minuteCount = xIndex * 5;
        int minute = minuteCount / 60;
        int second = minuteCount % 60;
        timeLabel.setText(String.format(Locale.getDefault(), "%1$02d:%2$02d", minute, second));
        valueLabel.setText(String.format(Locale.getDefault(), "%1$.02f", e.getVal()));
        limitLabel.setText(limitValue != null ? String.format(Locale.getDefault(), "%1$.02f", limitValue) : "-");
    }

}
