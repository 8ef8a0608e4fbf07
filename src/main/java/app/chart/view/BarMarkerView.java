/*
 * Marker popup for a bar chart. When a bar is highlighted, it shows the category name and unit
 * from the entry's ChartMarkData. Below that, it shows one row for each non-null series value with
 * a colored dot, then a row for the reference value given at construction, then a row for the
 * percentage the last shown series value makes of that reference. The constructor binds the
 * layout's views once. The chart calls getXOffset and getYOffset to place the popup and
 * refreshContent to rebuild every row. getXOffset finds the chart view through the Activity so it
 * can pull the popup inward near either edge.
 */
package app.chart.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.util.DisplayUtil;

import java.util.Locale;

public class BarMarkerView extends MarkerView {


    public TextView timeView;

    public LinearLayout container;
    public TextView unitView;

    public Context context;
    /**
     * Reference value shown in the second fixed row; it is also the divisor for the percentage
     * row.
     */
    public float value;
    /**
     * Color resource id, resolved through ContextCompat, for the dashed line icon of the reference
     * row.
     */
    public int color;
    /**
     * When non-null, this title replaces every series row's title; when null, each row takes its
     * title from the data's labels at the same index.
     */
    public String seriesLabel;
    public String percentLabel;
    public String valueLabel;

    public BarMarkerView(Context context, float value, int color,
                         String seriesLabel, String valueLabel, String percentLabel) {
        super(context, LayoutRes2.view_barchart_mark_view);
        this.context = context;
        this.timeView = (TextView) findViewById(ResourceIds.text_view_line_mark_time);
        this.unitView = (TextView) findViewById(ResourceIds.text_view_line_unit);
        this.container = (LinearLayout) findViewById(ResourceIds.layout_line_chart_des);
        this.value = value;
        this.color = color;
        this.seriesLabel = seriesLabel;
        this.valueLabel = valueLabel;
        this.percentLabel = percentLabel;
    }

    // 标签靠近图表左右边缘时向内偏移，避免超出图表
    @Override
    public int getXOffset(float xpos) {
        // The chart view's width is the bound used for clamping; if the view is not found, the
        // popup stays centered.
        View view = ((Activity) context).findViewById(ResourceIds.bar_chart_curve);
        if (view != null) {
            int parentWidth = view.getWidth();
            // Past the right edge, the popup is shifted so its right edge meets the chart's. For
            // example, with width 1000, popup 200 and xpos 950, it returns -(200 - 50) = -150.
            if (xpos + getWidth() / 2f > parentWidth) {
                return -(int) (getWidth() - (parentWidth - xpos));
            } else if (xpos - getWidth() / 2f < 0) {
                // Shifting left by exactly xpos puts the popup's left edge at 0; for example, xpos
                // 40 returns -40.
                return (int) (-xpos);
            }
        }

        // Default case centers the popup horizontally on the point.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // A negative full height puts the popup's bottom at the point, so it sits above the bar.
        return -getHeight();
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // Entries without ChartMarkData leave the popup's content as it was.
        if (entry.getData() instanceof ChartMarkData) {
            ChartMarkData data = (ChartMarkData) entry.getData();
            // The category name is looked up by x index, so names needs an element for every x
            // index the chart can highlight.
            String timeString = data.getNames().get(entry.getXIndex());
            timeView.setText(timeString);

            unitView.setText(String.format(Locale.getDefault(), "(%s)", data.getUnit()));
            // Rows are re-inflated on every highlight, so clearing first keeps rows from earlier
            // highlights from piling up.
            container.removeAllViews();
            // Holds the most recent non-null series value; it stays null when there are no values
            // or all are null, which leaves the rate null.
            Float last = null;
            if (data.getValues() != null && data.getValues().length > 0) {
                for (int i = 0; i < data.getValues().length; i++) {
                    Float value = data.getValues()[i];
                    // A null value gets no row, but i still advances, so colors and labels stay
                    // matched to values by position.
                    if (value == null) {
                        continue;
                    }

                    View view = LayoutInflater.from(getContext())
                            .inflate(LayoutRes2.item_mark_line, container, false);
                    ImageView colorImage = view.findViewById(ResourceIds.image_line_color);
                    TextView titleText = view.findViewById(ResourceIds.text_line_title);
                    TextView valueText = view.findViewById(ResourceIds.text_line_value);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.OVAL);
                    drawable.setStroke(DisplayUtil.dipToPx(context, 0.5f),
                            ContextCompat.getColor(getContext(), android.R.color.white));
                    // Series colors are used directly as color ints, unlike the reference row's
                    // color, which is a resource id.
                    drawable.setColor(data.getColors().get(i));
                    drawable.setSize(DisplayUtil.dipToPx(context, 8),
                            DisplayUtil.dipToPx(context, 8));
                    colorImage.setImageDrawable(drawable);
                    last = data.getValues()[i];
                    // One decimal place in the default locale; for example, 12.345 shows as 12.3.
                    valueText.setText(String.format(Locale.getDefault(), "%.1f", last));
                    titleText.setText(String.format(Locale.getDefault(), "%s:",
                            seriesLabel == null ? data.getLabels().get(i) : seriesLabel));
                    container.addView(view);
                }
            }

            // This reference row is always added, with a dashed line icon in the given color.
            View view = LayoutInflater.from(getContext())
                    .inflate(LayoutRes2.item_mark_line, container, false);
            ImageView colorImage = view.findViewById(ResourceIds.image_line_color);
            TextView titleText = view.findViewById(ResourceIds.text_line_title);
            TextView valueText = view.findViewById(ResourceIds.text_line_value);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.LINE);
            drawable.setStroke(DisplayUtil.dipToPx(context, 0.5f),
                    ContextCompat.getColor(getContext(), color),
                    DisplayUtil.dipToPx(context, 2),
                    DisplayUtil.dipToPx(context, 2));
            drawable.setSize(DisplayUtil.dipToPx(context, 8),
                    DisplayUtil.dipToPx(context, 8));
            colorImage.setImageDrawable(drawable);
            colorImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Here value is the float field again, because the loop's local of the same name is
            // out of scope.
            valueText.setText(String.format(Locale.getDefault(), "%.1f", value));
            titleText.setText(String.format(Locale.getDefault(), "%s:", valueLabel));
            container.addView(view);

            view = LayoutInflater.from(getContext())
                    .inflate(LayoutRes2.item_mark_line, container, false);
            colorImage = view.findViewById(ResourceIds.image_line_color);
            titleText = view.findViewById(ResourceIds.text_line_title);
            valueText = view.findViewById(ResourceIds.text_line_value);
            drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.LINE);
            // A transparent line of the same 8dp size keeps this row's icon slot the same width as
            // the other rows while showing nothing.
            drawable.setStroke(DisplayUtil.dipToPx(context, 0.5f),
                    Color.TRANSPARENT,
                    DisplayUtil.dipToPx(context, 2),
                    DisplayUtil.dipToPx(context, 2));
            drawable.setSize(DisplayUtil.dipToPx(context, 8),
                    DisplayUtil.dipToPx(context, 8));
            colorImage.setImageDrawable(drawable);
            colorImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Float rate = null;
            // Rate is the last shown value as a percentage of the reference. For example, last 45
            // and value 60 give 75. A zero reference leaves rate null instead of dividing by zero.
            if (last != null && value != 0) {
                rate = last / value * 100f;
            }
            // The %% prints a literal percent sign after the formatted rate.
            valueText.setText(String.format(Locale.getDefault(), "%s%%", FormatUtils.formatFloatTwoDecimals(rate)));
            titleText.setText(String.format(Locale.getDefault(), "%s:", percentLabel));
            container.addView(view);
        }
    }
}
