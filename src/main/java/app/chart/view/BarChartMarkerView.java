package app.chart.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.Locale;

public class BarChartMarkerView extends MarkerView {

    public TextView valueView;

    public BarChartMarkerView(Context context) {
        super(context, LayoutRes2.view_bar_marker);
        // find your layout components
        valueView = (TextView) findViewById(ResourceIds.text_bar_marker_value);
    }

    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Shows the touched bar's value with two decimals, for example 12.3 as 12.30.
        valueView.setText(String.format(Locale.getDefault(), "%.02f", e.getVal()));
    }
}
