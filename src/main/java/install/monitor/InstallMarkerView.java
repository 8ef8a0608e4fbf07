/*
 * Shows the chart marker popup for the monitor's load curve. It turns a point's x index back into
 * a clock time using the sampling interval in minutes, and shows the value with two decimals. The
 * popup sits centred above the touched point.
 */
package install.monitor;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.Locale;

/**
 * 监控图表标记视图
 */

public class InstallMarkerView extends MarkerView {
    public TextView timeText;
    public TextView valueText;

    /**
     * Minutes between chart samples; it must match the step used to build the x indices, or the
     * marker shows the wrong time.
     */
    public int interval;

    public InstallMarkerView(Context context, int interval) {
        super(context, LayoutRes2.view_install_marker);
        this.interval = interval;
        timeText = (TextView) findViewById(ResourceIds.text_install_mark_time);
        valueText = (TextView) findViewById(ResourceIds.text_install_mark_value);
    }

    @Override
    public int getXOffset(float xpos) {
        // A negative half width centres the marker horizontally on the touched point.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // A negative full height puts the marker's bottom edge on the point, so it sits above it.
        return -getHeight();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The index counts sampling steps from midnight. For example, index 5 with interval 15
        // gives 75 minutes, which shows as 01:15; the last index, 96, gives 24:00.
        int index = e.getXIndex();
        int hour = index * interval / 60;
        int minutes = (index * interval) % 60;
        timeText.setText(String.format(Locale.getDefault(), "%1$02d:%2$02d",
                hour, minutes));
        valueText.setText(String.format(Locale.getDefault(), "%1$.02f", e.getVal()));
    }
}
