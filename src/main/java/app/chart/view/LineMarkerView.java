/*
 * Multi-line marker that lists, in each line's color, the value of every visible line at the
 * highlighted point, below a time of day label. It reads values, colors and the minute step from
 * ChartEntryData attached to the entry; entries with other data leave the popup unchanged.
 * setLineState sets which line indices to hide and setValueFormat the value format, and each
 * refresh uses the latest settings.
 */
package app.chart.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

import java.util.Locale;
import java.util.Set;

//多条曲线标签样式

public class LineMarkerView extends MarkerView {


    public TextView timeView;

    public LinearLayout container;

    public Context context;

    public String valueFormat;
    /**
     * Indices into the entry's values of lines to skip; null shows every line.
     */
    public Set<Integer> hiddenIndices;

    public LineMarkerView(Context context) {
        super(context, LayoutRes2.view_line_mark_view);
        this.context = context;
        this.timeView = (TextView) findViewById(ResourceIds.text_view_line_mark_time);
        this.container = (LinearLayout) findViewById(ResourceIds.layout_line_chart_des);
        // Default gives two decimals; a replacement must take a single float argument.
        this.valueFormat = "%.02f";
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
        if (e.getData() instanceof ChartEntryData) {
            ChartEntryData data = (ChartEntryData) e.getData();
            // Step converts the x index to minutes; for example, x index 6 with step 15 gives 90,
            // shown as 01:30.
            int xIndex = e.getXIndex() * data.getStep();
            String timeString = String.format(Locale.getDefault(), "%02d:%02d", xIndex / 60, xIndex % 60);
            timeView.setText(getContext().getString(StringRes.line_mark_time, timeString));
            // Rows are rebuilt on each highlight, so old rows are cleared first.
            container.removeAllViews();
            if (data.getValues() == null || data.getValues().length <= 0) {
                return;
            }
            for (int i = 0; i < data.getValues().length; i++) {
                Float value = data.getValues()[i];
                if (value == null) {
                    continue;
                }
                if (hiddenIndices != null && hiddenIndices.contains(i)) {
                    // A skipped index still advances i, keeping each value matched with the color
                    // at the same position.
                    continue;
                }
                TextView textView = new TextView(context);
                textView.setText(String.format(Locale.getDefault(), valueFormat, value));
                // Colors are resource ids resolved through ContextCompat.
                textView.setTextColor(ContextCompat.getColor(context, data.getColors().get(i)));
                textView.setTextSize(12);
                container.addView(textView);
            }
        }
    }

    public void setLineState(final Set<Integer> hiddenIndices) {
        this.hiddenIndices = hiddenIndices;
        // postInvalidate requests a redraw and may be called from any thread.
        postInvalidate();
    }

    public void setValueFormat(String valueFormat) {
        this.valueFormat = valueFormat;
    }
}
