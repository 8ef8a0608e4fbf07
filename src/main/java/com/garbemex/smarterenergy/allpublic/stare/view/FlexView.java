/*
 * setData throws away whatever the view showed before and rebuilds it from one totals bean. It
 * lays six value/label cells into horizontal rows of COLUMNS cells each. Each cell is a vertical
 * pair of centred texts, and every cell in a row gets an equal share of the width.
 */
package com.garbemex.smarterenergy.allpublic.stare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbemex.smarterenergy.protocols.bean.response.PartnerWatchBlockInfoResponse;

import app.ids.StringRes;

/**
 * Summary of the partner's board: monitoring points, transformers, users, total load, total power
 * and total capacity, three to a row, each a value over its label.
 */
public class FlexView extends LinearLayout {
    /**
     * With six items this gives two rows of three. The first row holds cells 0 to 2 and the second
     * holds cells 3 to 5.
     */
    public static final int COLUMNS = 3;

    public FlexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the totals; "-" for a missing value, nothing for a null bean.
     */
    public void setData(PartnerWatchBlockInfoResponse.TotalBean total) {
        // Clearing comes before the null check, so passing null also wipes the totals that were
        // shown earlier.
        removeAllViews();
        if (total == null) {
            return;
        }
        // The labels and values are matched by index, so both arrays must keep the same length and
        // order. For example, labels[3] (load) goes with values[3] (getTotalLoad).
        int[] labels = {StringRes.monitoring_points, StringRes.transformer_num, StringRes.total_monitor_user,
                StringRes.total_load, StringRes.total_elc_consume, StringRes.total_capacity};
        Number[] values = {total.getMonitorCount(), total.getTransformerCount(), total.getUserNumber(),
                total.getTotalLoad(), total.getTotalPower(), total.getTotalCapacity()};
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            // A new row starts at i = 0 and i = 3, so row is never null when a cell is added
            // below.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // Converts 8 dp to pixels. At density 2.0 this gives 16 px of padding above and below
            // each cell.
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            cell.setPadding(0, padding, 0, padding);

            TextView valueText = new TextView(getContext());
            valueText.setGravity(Gravity.CENTER);
            valueText.setTextSize(18);
            // A non-null value is shown through its own toString, so 12.5 displays as "12.5". A
            // null value displays as "-".
            valueText.setText(values[i] != null ? values[i].toString() : "-");
            cell.addView(valueText);

            TextView labelText = new TextView(getContext());
            labelText.setGravity(Gravity.CENTER);
            labelText.setTextSize(12);
            // labels holds int resource ids, so this calls the setText(int) overload, which looks
            // up the string resource.
            labelText.setText(labels[i]);
            cell.addView(labelText);

            // A width of 0 with weight 1 splits the row equally, so with three cells each one gets
            // a third of the width.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
