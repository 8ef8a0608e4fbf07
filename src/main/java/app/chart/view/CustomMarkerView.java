/*
 * Single-value line chart marker that shows the highlighted entry's value, with an optional label,
 * and a time of day built from the x index, both taken from a CodeLabel attached to the entry. The
 * popup is centered horizontally above the point.
 */
package app.chart.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.CodeLabel;

import java.util.Locale;

//具体Mark标签实现

public class CustomMarkerView extends MarkerView {

    // 数据展示
    public TextView valueView;
    // 时间展示
    public TextView timeView;

    public CustomMarkerView(Context context) {
        super(context, LayoutRes2.view_customer_mark_view);
        valueView = (TextView) findViewById(ResourceIds.text_view_mark_value);
        timeView = (TextView) findViewById(ResourceIds.text_view_mark_time);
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
        CodeLabel codeLabel = (CodeLabel) e.getData();
        // When the entry carries no data, the texts from the previous highlight stay.
        if (codeLabel == null) {
            return;
        }
        String value = "";
        // The label is appended in parentheses only when non-empty; for example, 3.5 with label A
        // gives 3.50(A).
        if (codeLabel.getLabel() != null && !codeLabel.getLabel().isEmpty()) {
            value = String.format(Locale.getDefault(), "%.02f(%s)", e.getVal(), codeLabel.getLabel());
        } else {
            value = String.format(Locale.getDefault(), "%.02f", e.getVal());
        }
        valueView.setText(getContext().getString(StringRes.line_mark_value, value));
        // getCode scales the x index into minutes; for example, x index 9 with code 15 gives 135,
        // shown as 02:15.
        int xIndex = e.getXIndex() * codeLabel.getCode();
        String timeString = String.format(Locale.getDefault(), "%02d:%02d", xIndex / 60, xIndex % 60);
        timeView.setText(getContext().getString(StringRes.line_mark_time, timeString));
    }
}
