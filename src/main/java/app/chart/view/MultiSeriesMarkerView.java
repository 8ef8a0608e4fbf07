/*
 * Shows a popup for chart entries that carry ChartMarkData. The title is the name at the entry's x
 * index, a second field shows the unit in parentheses, and each non-null series value becomes a
 * row inflated from item_mark_line: a round colour dot, the series label and the value to two
 * decimals. The popup is centred horizontally over the touched point and sits directly above it.
 */
package app.chart.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.util.DisplayUtil;

import java.util.Locale;

public class MultiSeriesMarkerView extends MarkerView {
    public TextView timeView;
    public LinearLayout itemContainer;
    public TextView unitView;
    public Context context;

    public MultiSeriesMarkerView(Context context) {
        super(context, LayoutRes2.view_barchart_mark_view);
        this.context = context;
        timeView = (TextView) findViewById(ResourceIds.text_view_line_mark_time);
        unitView = (TextView) findViewById(ResourceIds.text_view_line_unit);
        itemContainer = (LinearLayout) findViewById(ResourceIds.layout_line_chart_des);
    }

    @Override
    public int getXOffset(float xpos) {
        return -(getWidth() / 2) ;
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // the markerview should display the text & entry value
        if (!(e.getData() instanceof ChartMarkData))
            return;
        ChartMarkData data = (ChartMarkData) e.getData();
        // names is indexed by x position, not by series, so it needs an element for every x index
        // the chart can highlight.
        String date = data.getNames().get(e.getXIndex());
        timeView.setText(date);
        // A unit of "m" shows as "(m)"; a null unit shows as "(null)" because String.format prints
        // null that way.
        unitView.setText(String.format(Locale.getDefault(), "(%s)", data.getUnit()));
        itemContainer.removeAllViews();
        if (data.getValues() == null || data.getValues().length <= 0)
            return;
        for (int i = 0; i < data.getValues().length; i++) {
            // Null values are skipped, so the popup can have fewer rows than series. colors and
            // labels are still read at the original index i, which keeps each row matched to its
            // own series.
            if (data.getValues()[i] == null) continue;
            View item = LayoutInflater.from(getContext())
                    .inflate(LayoutRes2.item_mark_line, itemContainer, false);
            ImageView markerColor = (ImageView) item.findViewById(ResourceIds.image_line_color);
            TextView markerLabelView = (TextView) item.findViewById(ResourceIds.text_line_title);
            TextView markerValueView = (TextView) item.findViewById(ResourceIds.text_line_value);

            // A new oval is made for each row: 8 dp across, a 0.5 dp white outline, filled with
            // the series colour. The dp sizes are converted through DisplayUtil.dipToPx.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setStroke(DisplayUtil.dipToPx(context, 0.5f), ContextCompat.getColor(getContext(), android.R.color.white));
            drawable.setColor(data.getColors().get(i));
            drawable.setSize(DisplayUtil.dipToPx(context, 8f), DisplayUtil.dipToPx(context, 8f));
            markerColor.setImageDrawable(drawable);
            // For example, value 3.456f with label "A" gives "A:" and "3.46" in a locale that uses
            // a dot.
            markerValueView.setText(String.format(Locale.getDefault(), "%.02f", data.getValues()[i]));
            markerLabelView.setText(String.format(Locale.getDefault(), "%s:", data.getLabels().get(i)));
            itemContainer.addView(item);
        }
    }
}
