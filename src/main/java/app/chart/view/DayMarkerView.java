/*
 * Multi-line marker that lists the value of each visible line at the highlighted x position, in
 * that line's color, under a time label. The label reads either as a day of the month or as a time
 * of day. An optional extra value given at construction is shown above the list and hidden when
 * null. setLineState supplies the line indices to leave out and setValueFormat the format for each
 * value; refreshContent reads both each time it runs.
 */
package app.chart.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

import java.util.Locale;
import java.util.Set;

//显示月曲线数据

public class DayMarkerView extends MarkerView {


    public TextView timeView;
    public TextView valueView;
    public LinearLayout container;
    public Context context;
    public String valueFormat;
    /**
     * Indices into the entry's values of lines to skip; null shows all lines.
     */
    public Set<Integer> hiddenIndices;
    public Float value;
    public boolean dayMode;

    public DayMarkerView(Context context, Float value, boolean dayMode) {
        super(context, LayoutRes2.view_line_mark_view);
        this.context = context;
        this.timeView = (TextView) findViewById(ResourceIds.text_view_line_mark_time);
        this.valueView = (TextView) findViewById(ResourceIds.text_install_mark_value);
        this.container = (LinearLayout) findViewById(ResourceIds.layout_line_chart_des);
        // Default shows two decimals; a replacement passed to setValueFormat must take one float
        // argument.
        this.valueFormat = "%.02f";
        this.value = value;
        // 按日显示时间
        this.dayMode = dayMode;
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
        // 有附加数值时才显示
        valueView.setText(FormatUtils.formatFloatTwoDecimals(value));
        valueView.setVisibility(value != null ? View.VISIBLE : View.GONE);
        if (e.getData() instanceof ChartEntryData) {
            ChartEntryData data = (ChartEntryData) e.getData();
            // Step scales the x index into minutes, or into a zero-based day number in day mode.
            int xIndex = e.getXIndex() * data.getStep();
            String timeString;
            // 显示时间（日）
            if (dayMode) {
                // The scaled index is zero-based, so 1 is added; for example, index 4 shows day 5.
                timeString = String.format(Locale.getDefault(), "%d日", xIndex + 1);
            } else {
                // Scaled index as minutes; for example, 90 shows 01:30.
                timeString = String.format(Locale.getDefault(), "%02d:%02d", xIndex / 60, xIndex % 60);
            }

            timeView.setText(getContext().getString(StringRes.line_mark_time, timeString));
            container.removeAllViews();
            // With no values, the list stays empty after clearing, while the time label is already
            // set.
            if (data.getValues() == null || data.getValues().length <= 0) {
                return;
            }
            // 逐条显示未隐藏曲线的数值
            for (int i = 0; i < data.getValues().length; i++) {
                Float value = data.getValues()[i];
                if (value == null) {
                    continue;
                }
                if (hiddenIndices != null && hiddenIndices.contains(i)) {
                    // A skipped index still advances i, so colors stay matched to values by
                    // position.
                    continue;
                }
                TextView textView = new TextView(context);
                textView.setText(String.format(Locale.getDefault(), valueFormat, value));
                // Line colors are color resource ids resolved through ContextCompat.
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
