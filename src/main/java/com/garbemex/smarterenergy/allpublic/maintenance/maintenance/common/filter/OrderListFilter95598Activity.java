/*
 * Edits a 95598 order filter passed in by the caller and hands it back. initData reads the filter
 * from the start intent, or makes a new one, and initViews shows its levels as two check boxes and
 * its date range as text. The date dialog writes a valid range straight into the filter. Reset
 * replaces the filter and clears the boxes. Confirm turns the boxes into a level list and returns
 * the filter with RESULT_OK. The level codes are OrderListFilterActivity's constants.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.R;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.protocols.bean.other.Filter95598Bean;

import app.ids.StringRes;
import app.ui.dialog.DayRangeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter of the 95598 order lists: a planned date range (year 0 means no limit) and the order
 * levels (0 ordinary, 1 urgent; none checked means both). Confirm returns RESULT_OK with the filter, read
 * back with getFilterFromIntent.
 */
public class OrderListFilter95598Activity extends MobileBaseActivity {
    public static final String EXTRA_FILTER = "filter";

    public Filter95598Bean filter;
    public TextView dateText;
    public CheckBox ordinaryCheck;
    public CheckBox urgentCheck;

    public static void start(Context context, Filter95598Bean filter, int requestCode) {
        Intent intent = new Intent(context, OrderListFilter95598Activity.class);
        // The cast below means context must be an Activity.
        intent.putExtra(EXTRA_FILTER, filter);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static Filter95598Bean getFilterFromIntent(Intent data) {
        // Returns null for a missing intent or extra; initData then falls back to a new filter.
        return data == null ? null : (Filter95598Bean) data.getParcelableExtra(EXTRA_FILTER);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.order_list_filter_95598_activity);
    }

    @Override
    public void initData() {
        filter = getFilterFromIntent(getIntent());
        if (filter == null) {
            filter = new Filter95598Bean();
        }
        dateText = findView(R.id.order_list_filter_95598_date);
        ordinaryCheck = findView(R.id.order_list_filter_95598_ordinary);
        urgentCheck = findView(R.id.order_list_filter_95598_urgent);
    }

    @Override
    public void initViews() {
        if (filter.getLevels() != null) {
            // Only codes 0 and 1 check a box; other or null entries are skipped.
            for (Number level : filter.getLevels()) {
                if (level != null && level.intValue() == OrderListFilterActivity.LEVEL_ORDINARY) {
                    ordinaryCheck.setChecked(true);
                } else if (level != null && level.intValue() == OrderListFilterActivity.LEVEL_URGENT) {
                    urgentCheck.setChecked(true);
                }
            }
        }
        showDateRange();
    }

    @Override
    public void initListeners() {
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A saved range, meaning a start year other than 0, seeds the dialog; otherwise it
                // opens with its own defaults.
                DayRangeDialog dialog = filter.getStartYear() != 0
                        ? new DayRangeDialog(context, dateListener, filter.getStartYear(), filter.getStartMonth(),
                        filter.getStartDay(), filter.getEndYear(), filter.getEndMonth(), filter.getEndDay())
                        : new DayRangeDialog(context, dateListener);
                dialog.show();
            }
        });
        findView(R.id.order_list_filter_95598_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh bean drops the saved range; the levels need no reset here because
                // confirm rebuilds them from the boxes.
                filter = new Filter95598Bean();
                ordinaryCheck.setChecked(false);
                urgentCheck.setChecked(false);
                showDateRange();
            }
        });
        findView(R.id.order_list_filter_95598_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked both levels are sent, as the parcel turns a null list
                // into an empty one.
                List<Number> levels = new ArrayList<>();
                // Example: only urgent checked gives [1], only ordinary gives [0], and both or
                // neither give [0, 1].
                if (ordinaryCheck.isChecked() || !urgentCheck.isChecked()) {
                    levels.add(OrderListFilterActivity.LEVEL_ORDINARY);
                }
                if (urgentCheck.isChecked() || !ordinaryCheck.isChecked()) {
                    levels.add(OrderListFilterActivity.LEVEL_URGENT);
                }
                filter.setLevels(levels);
                Intent data = new Intent();
                data.putExtra(EXTRA_FILTER, filter);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    public DayRangeDialog.DayRangeListener dateListener = new DayRangeDialog.DayRangeListener() {
        @Override
        public void onRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
            // Each date is packed as year*10000 + month*100 + day so one comparison orders them.
            // With the same year, month 3 day 5 gives 305 against month 2 day 28's 228, so that
            // range is refused and the filter is left unchanged.
            if (startYear * 10000 + startMonth * 100 + startDay > endYear * 10000 + endMonth * 100 + endDay) {
                showSnackbarRes(StringRes.end_time_should_max_start_time);
                return;
            }
            // Only a range that passed the check reaches the filter, which holds it until confirm
            // returns it.
            filter.setStartYear(startYear);
            filter.setStartMonth(startMonth);
            filter.setStartDay(startDay);
            filter.setEndYear(endYear);
            filter.setEndMonth(endMonth);
            filter.setEndDay(endDay);
            showDateRange();
        }

        @Override
        public void onDismiss() {
        }
    };

    public final void showDateRange() {
        // Start year 0 is the no-limit case and shows empty text.
        if (filter.getStartYear() == 0) {
            dateText.setText(null);
        } else {
            dateText.setText(getString(StringRes.format_time_day, filter.getStartYear(), filter.getStartMonth(), filter.getStartDay())
                    + " ~ " + getString(StringRes.format_time_day, filter.getEndYear(), filter.getEndMonth(), filter.getEndDay()));
        }
    }
}
