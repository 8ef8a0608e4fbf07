/*
 * Multi-line marker that gets its values, colors and time label from a MarkerDataProvider instead
 * of from the entry's data. The provider is taken from the context when the context implements the
 * interface, or set later through setGetXValData. refreshContent asks the provider for everything
 * by the highlighted x index and rebuilds one colored row per value.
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

import java.util.Locale;

public class ProviderMarkerView extends MarkerView {

    /**
     * Every method receives the highlighted entry's x index. Values and colors are read by the
     * same position, so colorsAt needs at least as many elements as valuesAt returns.
     */
    public interface MarkerDataProvider {

        /**
         * 获取指定位置各曲线的值
         */
        Float[] valuesAt(int xIndex);

        /**
         * 获取曲线的颜色
         */
        int[] colorsAt(int xIndex);

        /**
         * 获取时间标签
         */
        String timeLabelAt(int xIndex);
    }

    public TextView timeView;

    public LinearLayout container;

    public Context context;

    public MarkerDataProvider provider;

    public ProviderMarkerView(Context context) {
        super(context, LayoutRes2.view_line_mark_view);
        this.context = context;
        this.timeView = (TextView) findViewById(ResourceIds.text_view_line_mark_time);
        this.container = (LinearLayout) findViewById(ResourceIds.layout_line_chart_des);
        if (this.context instanceof MarkerDataProvider) {
            this.provider = (MarkerDataProvider) context;
        }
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
    public void refreshContent(Entry entry, Highlight highlight) {
        // Rows from the previous highlight are removed before new ones are added.
        container.removeAllViews();
        Float[] valueAtIndex = provider.valuesAt(entry.getXIndex());
        int[] colorAtIndex = provider.colorsAt(entry.getXIndex());
        for (int i = 0; i < valueAtIndex.length; i++) {
            TextView textView = new TextView(context);
            // Two decimals in the default locale; for example, 3.14159 shows as 3.14.
            textView.setText(String.format(Locale.getDefault(), "%.02f", valueAtIndex[i]));
            // Provider colors are used directly as color ints, not resource ids.
            textView.setTextColor(colorAtIndex[i]);
            textView.setTextSize(12);
            container.addView(textView);
        }
        timeView.setText(provider.timeLabelAt(entry.getXIndex()));
    }

    public void setGetXValData(MarkerDataProvider provider) {
        // Replaces any provider taken from the context in the constructor.
        this.provider = provider;
    }
}
