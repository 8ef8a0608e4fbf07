/*
 * Draws a chart marker that shows the highlighted entry's position as a zero-padded two-part time
 * and its value with two decimals, placed centred just above the touched point. The time comes
 * from the entry's x index multiplied by the interval passed to the constructor.
 */
package app.energy.client.main.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.Locale;

public class InstallMarkerView extends MarkerView {
    public TextView timeText;
    public TextView valueText;
    public int interval;

    public InstallMarkerView(Context ctx, int interval) {
        super(ctx, LayoutRes2.view_install_marker);
        timeText = (TextView) findViewById(ResourceIds.text_install_mark_time);
        valueText = (TextView) findViewById(ResourceIds.text_install_mark_value);
        this.interval = interval;
    }

    @Override
    public int getXOffset(float xpos) {
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x index times the interval is split into two-digit parts of 60
        int index = e.getXIndex();
        // For example, index 5 with interval 30 gives 150, so min is 2, sec is 30 and the label
        // reads 02:30.
        int min = index * interval / 60;
        int sec = index * interval % 60;

        timeText.setText(String.format(Locale.getDefault(), "%1$02d:%2$02d", min, sec));
        valueText.setText(String.format(Locale.getDefault(), "%1$.02f", e.getVal()));
    }
}
