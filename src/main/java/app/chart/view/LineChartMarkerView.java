/*
 * Shows a popup above a touched line-chart point. It gives the x label for that point, then one
 * coloured text row per series value carried in the entry's ChartEntryData, leaving out series
 * listed in hiddenIndices. The labels come from the constructor list, so that list must share x
 * indices with the chart data. valueFormat starts at two decimals and setValueFormat can change it
 * before the next refresh.
 */
package app.chart.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public class LineChartMarkerView extends MarkerView {
    public TextView timeView;
    public LinearLayout itemContainer;
    public Context context;
    public String valueFormat;
    public ArrayList<String> xLabels;
    /**
     * Series positions to leave out of the popup; null shows every series.
     */
    public Set<Integer> hiddenIndices;

    public LineChartMarkerView(Context context, ArrayList<String> xLabels) {
        super(context, LayoutRes2.view_line_mark_view);
        this.context = context;
        timeView = (TextView) findViewById(ResourceIds.text_view_line_mark_time);
        itemContainer = (LinearLayout) findViewById(ResourceIds.layout_line_chart_des);
        valueFormat = "%.02f";
        this.xLabels = xLabels;
    }

    @Override
    public int getXOffset(float xpos) {
        // Shifting left by half the width puts the popup's centre on the touched x; the y offset
        // of a full height puts its bottom edge on the point.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // the markerview should display the text & entry value
        if (!(e.getData() instanceof ChartEntryData))
            return;
        ChartEntryData data = (ChartEntryData) e.getData();
        String date = xLabels.get(e.getXIndex());
        timeView.setText(date);
        // Old rows are cleared before the empty-values check, so an entry with no values shows
        // only the label and none of the previous touch's rows.
        itemContainer.removeAllViews();
        if (data.getValues() == null || data.getValues().length <= 0)
            return;
        // Colours are read at the same index as values, so the colour list needs at least as many
        // elements as the values array. A null value prints "-" instead of being skipped, which
        // keeps one row per series; values [1.5, null] with %.02f give "1.50" and "-", with the
        // locale's decimal separator.
        for (int i = 0; i < data.getValues().length; i++) {
            if (hiddenIndices != null && hiddenIndices.contains(i))
                continue;
            TextView valueView = new TextView(context);
            if (data.getValues()[i] != null) {
                valueView.setText(String.format(Locale.getDefault(), valueFormat, data.getValues()[i]));
            } else {
                valueView.setText("-");
            }
            valueView.setTextColor(data.getColors().get(i));
            valueView.setTextSize(12);
            itemContainer.addView(valueView);
        }
    }

    public void setValueFormat(String valueFormat) {
        this.valueFormat = valueFormat;
    }

}
