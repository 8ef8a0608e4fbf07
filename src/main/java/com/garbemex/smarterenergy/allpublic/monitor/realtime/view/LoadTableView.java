/*
 * Shows a two-row load summary, today and yesterday, where each row has a peak value and time, a
 * lowest value and time, and a load ratio. The constructor inflates the table and caches its text
 * cells. bindData takes a list of curves in which index 1 feeds today's row and index 0 feeds
 * yesterday's. Each curve is scanned with findMax, findMin and getAverage, and point times are
 * formatted with formatTime. A row without usable data shows the "- -" placeholder, the same text
 * resetViews writes to every cell.
 */
package com.garbemex.smarterenergy.allpublic.monitor.realtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbemex.smarterenergy.protocols.bean.response.CurvePointerResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceCurveResponse;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LoadTableView extends LinearLayout {
    /**
     * Today's cells, filled from graphs index 1.
     */
    public TextView todayMaxLoad;
    public TextView todayMaxLoadTime;
    public TextView todayMinLoad;
    public TextView todayMinLoadTime;
    public TextView todayLoadRatio;
    /**
     * Yesterday's cells, filled from graphs index 0.
     */
    public TextView yesterdayMaxLoad;
    public TextView yesterdayMaxLoadTime;
    public TextView yesterdayMinLoad;
    public TextView yesterdayMinLoadTime;
    public TextView yesterdayLoadRatio;

    /**
     * Both constructors end in initViews, so every cell is found by the time construction returns.
     */
    public LoadTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }


    /**
     * Only non-null points are averaged: values 2, 4, null and 6 give 12 / 3 = 4. An empty or
     * missing list returns 0 instead of dividing by zero. graphsBean itself must be non-null, and
     * bindData checks this before calling.
     */
    public final float getAverage(DeviceCurveResponse.GraphsBean graphsBean) {
        float sum = 0;
        int realCount = 0;
        if (graphsBean.getDatas() != null) {
            for (CurvePointerResponse pointer : graphsBean.getDatas()) {
                if (pointer == null)
                    continue;
                realCount++;
                sum += pointer.getValue();
            }
        }

        return realCount == 0 ? 0 : sum / realCount;
    }

    /**
     * Points are compared with a strict less-than, so when values tie the earliest point wins. A
     * null point in the list is skipped.
     */
    public final CurvePointerResponse findMax(DeviceCurveResponse.GraphsBean graphsBean) {
        CurvePointerResponse max = null;
        if (graphsBean.getDatas() != null) {
            for (CurvePointerResponse pointer : graphsBean.getDatas()) {
                if (pointer == null)
                    continue;
                if (max == null || max.getValue() < pointer.getValue()) {
                    max = pointer;
                }
            }
        }

        return max;
    }

    /**
     * This mirrors findMax with a strict greater-than, so the earliest of equal lowest values is
     * kept. It returns null when there is no list or every point is null.
     */
    public final CurvePointerResponse findMin(DeviceCurveResponse.GraphsBean graphsBean) {
        CurvePointerResponse min = null;
        if (graphsBean.getDatas() != null) {
            for (CurvePointerResponse pointer : graphsBean.getDatas()) {
                if (pointer == null)
                    continue;
                if (min == null || min.getValue() > pointer.getValue()) {
                    min = pointer;
                }
            }
        }

        return min;
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this layout makes the inflated cells its children, which lets the
        // findViewById calls below find them.
        inflater.inflate(LayoutRes2.view_load_table, this, true);

        todayMaxLoad = findViewById(ResourceIds.text_today_max_load);
        todayMaxLoadTime = findViewById(ResourceIds.text_today_max_load_time);
        todayMinLoad = findViewById(ResourceIds.text_today_min_load);
        todayMinLoadTime = findViewById(ResourceIds.text_today_min_load_time);
        todayLoadRatio = findViewById(ResourceIds.text_today_load_ratio);
        yesterdayMaxLoad = findViewById(ResourceIds.text_yesterday_max_load);
        yesterdayMaxLoadTime = findViewById(ResourceIds.text_yesterday_max_load_time);
        yesterdayMinLoad = findViewById(ResourceIds.text_yesterday_min_load);
        yesterdayMinLoadTime = findViewById(ResourceIds.text_yesterday_min_load_time);
        yesterdayLoadRatio = findViewById(ResourceIds.text_yesterday_load_ratio);

    }

    /**
     * The point's time is turned into text and parsed as year, month, day, hour and minute digits,
     * and only the hour and minute are kept: a value ending in 0930 gives "09:30". If parsing
     * fails, the stack trace is printed and an empty string is returned, so the cell goes blank
     * instead of showing the placeholder.
     */
    public final String formatTime(CurvePointerResponse pointerResponse) {
        String ret = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        try {
            Date date = sdf.parse(String.valueOf(pointerResponse.getTime()));
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            ret = String.format(Locale.getDefault(), "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void bindData(List<DeviceCurveResponse.GraphsBean> graphs, String unit) {
        // A null list returns at once and leaves whatever the cells showed before; call resetViews
        // to clear them.
        if (graphs == null)
            return;

        // Today's row needs at least two curves. With a single curve, only yesterday's row is
        // filled and today's row shows placeholders.
        if (graphs.size() >= 2 && graphs.get(1) != null) {
            // 今日
            CurvePointerResponse todayMax = findMax(graphs.get(1));
            CurvePointerResponse todayMin = findMin(graphs.get(1));
            float todayAverage = getAverage(graphs.get(1));
            float todayMaxValue;
            // todayMaxValue stays 0 when there is no peak, which sends the ratio to the
            // placeholder below.
            if (todayMax != null) {
                todayMaxValue = todayMax.getValue();
                // The value gets two decimals in the default locale and the unit is appended with
                // no space: 12.3 with unit "kW" shows as 12.30kW. Some locales use a comma as the
                // decimal mark.
                this.todayMaxLoad.setText(String.format(Locale.getDefault(), "%.02f%s", todayMax.getValue(), unit));
                todayMaxLoadTime.setText(formatTime(todayMax));
            } else {
                todayMaxValue = 0;
                this.todayMaxLoad.setText("- -");
                todayMaxLoadTime.setText("- -");
            }
            if (todayMin != null) {
                this.todayMinLoad.setText(String.format(Locale.getDefault(), "%.02f%s", todayMin.getValue(), unit));
                todayMinLoadTime.setText(formatTime(todayMin));
            } else {
                this.todayMinLoad.setText("- -");
                todayMinLoadTime.setText("- -");
            }
            // load rate: average load as a percentage of the peak load
            if (todayMaxValue != 0) {
                todayLoadRatio.setText(String.format(Locale.getDefault(), "%.02f%s", todayAverage / todayMaxValue * 100, "%"));
            } else {
                this.todayLoadRatio.setText("- -");
            }
        } else {
            this.todayMaxLoad.setText("- -");
            todayMaxLoadTime.setText("- -");
            this.todayMinLoad.setText("- -");
            todayMinLoadTime.setText("- -");
            todayLoadRatio.setText("- -");

        }

        // Yesterday's row needs only one curve, so it is filled independently of today's row.
        if (graphs.size() >= 1 && graphs.get(0) != null) {
            // 昨日
            CurvePointerResponse yestMax = findMax(graphs.get(0));
            CurvePointerResponse yestMin = findMin(graphs.get(0));
            float yestAverage = getAverage(graphs.get(0));
            float yesterdayMaxValue;
            if (yestMax != null) {
                yesterdayMaxValue = yestMax.getValue();
                this.yesterdayMaxLoad.setText(String.format(Locale.getDefault(), "%.02f%s", yestMax.getValue(), unit));
                yesterdayMaxLoadTime.setText(formatTime(yestMax));
            } else {
                yesterdayMaxValue = 0;
                this.yesterdayMaxLoad.setText("- -");
                yesterdayMaxLoadTime.setText("- -");
            }
            if (yestMin != null) {
                this.yesterdayMinLoad.setText(String.format(Locale.getDefault(), "%.02f%s", yestMin.getValue(), unit));
                yesterdayMinLoadTime.setText(formatTime(yestMin));
            } else {
                this.yesterdayMinLoad.setText("- -");
                yesterdayMinLoadTime.setText("- -");
            }
            // The same ratio rule as today applies: average over peak times 100, with the
            // placeholder when the peak is 0 or missing.
            if (yesterdayMaxValue != 0) {
                yesterdayLoadRatio.setText(String.format(Locale.getDefault(), "%.02f%s", yestAverage / yesterdayMaxValue * 100, "%"));
            } else {
                this.yesterdayLoadRatio.setText("- -");
            }
        } else {
            this.yesterdayMaxLoad.setText("- -");
            yesterdayMaxLoadTime.setText("- -");
            this.yesterdayMinLoad.setText("- -");
            yesterdayMinLoadTime.setText("- -");
            yesterdayLoadRatio.setText("- -");
        }

    }

    /**
     * Writes the placeholder to all ten cells, the same text bindData uses for missing data.
     */
    public void resetViews() {
        todayMaxLoad.setText("- -");
        todayMaxLoadTime.setText("- -");
        todayMinLoad.setText("- -");
        todayMinLoadTime.setText("- -");
        todayLoadRatio.setText("- -");
        yesterdayMaxLoad.setText("- -");
        yesterdayMaxLoadTime.setText("- -");
        yesterdayMinLoad.setText("- -");
        yesterdayMinLoadTime.setText("- -");
        yesterdayLoadRatio.setText("- -");
    }
}
