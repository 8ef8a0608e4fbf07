/*
 * Shows a three-row table, one row per phase A, B and C, where each row has a title, a highest
 * value and time, and a lowest value and time. The constructor inflates the table and caches its
 * fifteen cells. bindData maps the curves at list indices 0, 1 and 2 to rows A, B and C, using
 * findMax, findMin and formatTime for each row. A row with no curve or no point list shows the "-
 * -" placeholder, which resetViews also writes to every cell, titles included.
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

public class ThreePhaseTableView extends LinearLayout {
    /**
     * Row A cells, filled from graphs index 0.
     */
    public TextView aPhaseTitle;
    public TextView aPhaseMaxValue;
    public TextView aPhaseMaxTime;
    public TextView aPhaseMinValue;
    public TextView aPhaseMinTime;

    /**
     * Row B cells, filled from graphs index 1.
     */
    public TextView bPhaseTitle;
    public TextView bPhaseMaxValue;
    public TextView bPhaseMaxTime;
    public TextView bPhaseMinValue;
    public TextView bPhaseMinTime;

    /**
     * Row C cells, filled from graphs index 2.
     */
    public TextView cPhaseTitle;
    public TextView cPhaseMaxValue;
    public TextView cPhaseMaxTime;
    public TextView cPhaseMinValue;
    public TextView cPhaseMinTime;



    /**
     * Both constructors end in initViews, so the cells are set before any call to bindData or
     * resetViews.
     */
    public ThreePhaseTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreePhaseTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }


    /**
     * Keeps the first point that has the highest value. A null point inside the list is
     * skipped.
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
     * A strict greater-than keeps the earliest of equal lowest values. The result is null when the
     * list is missing or holds only nulls.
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
        // Inflating into this view makes the table its children, which the lookups below depend
        // on.
        inflater.inflate(LayoutRes2.view_three_phase_table, this, true);

        aPhaseTitle = findViewById(ResourceIds.text_a_phase_title);
        aPhaseMaxValue = findViewById(ResourceIds.text_a_phase_max_value);
        aPhaseMaxTime = findViewById(ResourceIds.text_a_phase_max_time);
        aPhaseMinValue = findViewById(ResourceIds.text_a_phase_min_value);
        aPhaseMinTime = findViewById(ResourceIds.text_a_phase_min_time);

        bPhaseTitle = findViewById(ResourceIds.text_b_phase_title);
        bPhaseMaxValue = findViewById(ResourceIds.text_b_phase_max_value);
        bPhaseMaxTime = findViewById(ResourceIds.text_b_phase_max_time);
        bPhaseMinValue = findViewById(ResourceIds.text_b_phase_min_value);
        bPhaseMinTime = findViewById(ResourceIds.text_b_phase_min_time);

        cPhaseTitle = findViewById(ResourceIds.text_c_phase_title);
        cPhaseMaxValue = findViewById(ResourceIds.text_c_phase_max_value);
        cPhaseMaxTime = findViewById(ResourceIds.text_c_phase_max_time);
        cPhaseMinValue = findViewById(ResourceIds.text_c_phase_min_value);
        cPhaseMinTime = findViewById(ResourceIds.text_c_phase_min_time);
    }

    /**
     * The time is parsed as year, month, day, hour and minute digits and reduced to hour and
     * minute: a value ending in 1405 gives "14:05". Text that cannot be parsed yields an empty
     * string, not the placeholder.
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

    /**
     * This also clears the titles, which bindData otherwise sets from each curve's point name.
     */
    public void resetViews() {
        aPhaseTitle.setText("- -");
        aPhaseMaxValue.setText("- -");
        aPhaseMaxTime.setText("- -");
        aPhaseMinValue.setText("- -");
        aPhaseMinTime.setText("- -");

        bPhaseTitle.setText("- -");
        bPhaseMaxValue.setText("- -");
        bPhaseMaxTime.setText("- -");
        bPhaseMinValue.setText("- -");
        bPhaseMinTime.setText("- -");

        cPhaseTitle.setText("- -");
        cPhaseMaxValue.setText("- -");
        cPhaseMaxTime.setText("- -");
        cPhaseMinValue.setText("- -");
        cPhaseMinTime.setText("- -");
    }

    public void bindData(List<DeviceCurveResponse.GraphsBean> graphs, String unit) {
        // A null list changes nothing, and the earlier values stay on screen.
        if (graphs == null)
            return;

        // Missing trailing curves become null: with two curves, rows A and B are filled and row C
        // shows placeholders.
        DeviceCurveResponse.GraphsBean aGraph = graphs.size() >= 1 ? graphs.get(0) : null;
        DeviceCurveResponse.GraphsBean bGraph = graphs.size() >= 2 ? graphs.get(1) : null;
        DeviceCurveResponse.GraphsBean cGraph = graphs.size() >= 3 ? graphs.get(2) : null;

        // A
        if (aGraph != null && aGraph.getDatas() != null) {
            // The title is the curve's point name as given, and a null name leaves the title empty
            // instead of showing the placeholder.
            aPhaseTitle.setText(aGraph.getPointName());
            CurvePointerResponse max = findMax(aGraph);
            CurvePointerResponse min = findMin(aGraph);
            if (max != null) {
                // The value gets two decimals in the default locale with the unit appended
                // directly; this table has no average or ratio column.
                aPhaseMaxValue.setText(String.format(Locale.getDefault(), "%.02f%s", max.getValue(), unit));
                aPhaseMaxTime.setText(formatTime(max));
            } else {
                aPhaseMaxValue.setText("- -");
                aPhaseMaxTime.setText("- -");
            }
            if (min != null) {
                aPhaseMinValue.setText(String.format(Locale.getDefault(), "%.02f%s", min.getValue(), unit));
                aPhaseMinTime.setText(formatTime(min));
            } else {
                aPhaseMinValue.setText("- -");
                aPhaseMinTime.setText("- -");
            }
        } else {
            aPhaseTitle.setText("- -");
            aPhaseMaxValue.setText("- -");
            aPhaseMaxTime.setText("- -");
            aPhaseMinValue.setText("- -");
            aPhaseMinTime.setText("- -");
        }

        // B
        if (bGraph != null && bGraph.getDatas() != null) {
            bPhaseTitle.setText(bGraph.getPointName());
            CurvePointerResponse max = findMax(bGraph);
            CurvePointerResponse min = findMin(bGraph);
            if (max != null) {
                bPhaseMaxValue.setText(String.format(Locale.getDefault(), "%.02f%s", max.getValue(), unit));
                bPhaseMaxTime.setText(formatTime(max));
            } else {
                bPhaseMaxValue.setText("- -");
                bPhaseMaxTime.setText("- -");
            }
            if (min != null) {
                bPhaseMinValue.setText(String.format(Locale.getDefault(), "%.02f%s", min.getValue(), unit));
                bPhaseMinTime.setText(formatTime(min));
            } else {
                bPhaseMinValue.setText("- -");
                bPhaseMinTime.setText("- -");
            }
        } else {
            bPhaseTitle.setText("- -");
            bPhaseMaxValue.setText("- -");
            bPhaseMaxTime.setText("- -");
            bPhaseMinValue.setText("- -");
            bPhaseMinTime.setText("- -");
        }

        // C
        if (cGraph != null && cGraph.getDatas() != null) {
            cPhaseTitle.setText(cGraph.getPointName());
            CurvePointerResponse max = findMax(cGraph);
            CurvePointerResponse min = findMin(cGraph);
            if (max != null) {
                cPhaseMaxValue.setText(String.format(Locale.getDefault(), "%.02f%s", max.getValue(), unit));
                cPhaseMaxTime.setText(formatTime(max));
            } else {
                cPhaseMaxValue.setText("- -");
                cPhaseMaxTime.setText("- -");
            }
            if (min != null) {
                cPhaseMinValue.setText(String.format(Locale.getDefault(), "%.02f%s", min.getValue(), unit));
                cPhaseMinTime.setText(formatTime(min));
            } else {
                cPhaseMinValue.setText("- -");
                cPhaseMinTime.setText("- -");
            }
        } else {
            cPhaseTitle.setText("- -");
            cPhaseMaxValue.setText("- -");
            cPhaseMaxTime.setText("- -");
            cPhaseMinValue.setText("- -");
            cPhaseMinTime.setText("- -");
        }


    }
}
