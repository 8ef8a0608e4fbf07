/*
 * Shows monthly electricity use for the selected measure point, and optionally a device, over a
 * chosen month range. It fills a stacked bar chart, a month list and a total. Requests go to
 * `presenter.requestMonthEnergy` from `lazyLoad`, `onVisible` or `reloadData`. The presenter
 * answers through `onEnergyStarted`, `onEnergyLoaded` and `onEnergyFailed`, which clear or fill
 * the views. Region, device and date range are read from the shared `view` field, and the two
 * dialogs write back into it through the listener fields. `presenter` only exists after
 * `onAttach`, and `initViews` must run before `initData` because the adapter is set on
 * `quantityList`.
 */
package app.elc.quantity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.garbemex.smarterenergy.allpublic.pelviria.detail.ElcDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import app.api.EnergyListener;
import app.api.MonthEnergyApi;
import app.ids.AppSession;
import app.ids.FormatUtils;
import app.energy.mobile.main.R;
import app.analysis.tabs.AnalysisTabFragment;
import app.elc.total.TotalElcAdapter;
import app.chart.view.BarChartHelper;
import app.chart.view.BarDataSetBuilder;
import app.chart.view.ChartMarkData;
import app.chart.view.MultiSeriesMarkerView;
import app.ui.dialog.MonthRangeDialog;
import app.ui.dialog.PointerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ElcQuantityDetailFragment extends AnalysisTabFragment implements EnergyListener {

    public BarChart chart;
    public ListView quantityList;
    public TotalElcAdapter monthAdapter;
    public TextView timeRangeView;
    public TextView monitorPointView;
    public TextView deviceChooseView;
    public TextView totalView;

    public MonthEnergyApi presenter;

    /**
     * Passes the picked start and end year/month to `view.setDateRange`; `onDismiss` does nothing,
     * so cancelling the dialog keeps the previous range.
     */
    public MonthRangeDialog.RangeListener dateRangeListener = new MonthRangeDialog.RangeListener() {
        @Override
        public void onRangeSelected(int startYear, int startMonth, int endYear, int endMonth) {
            view.setDateRange(startYear, startMonth, endYear, endMonth);
        }

        @Override
        public void onDismiss() {

        }
    };

    /**
     * Hands the region picked in `PointerDialog` to `view.selectRegion`, which becomes the measure
     * point used by later requests.
     */
    public PointerDialog.OnPointerSelectListener pointListener = new PointerDialog.OnPointerSelectListener() {

        @Override
        public void onPointerSelected(RegionFactoryResponse region) {
            view.selectRegion(region);
        }
    };

    public static ElcQuantityDetailFragment newInstance() {
        return new ElcQuantityDetailFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_elc_analysis_quantity;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Each list row is a month; tapping one opens the detail screen for that month with the
        // current device and region selection.
        monthAdapter = new TotalElcAdapter(context, 0);
        monthAdapter.setItemClickListener(new TotalElcAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EnergyBean month) {
                try {
                    // Row times are parsed as year-month text; any other shape throws
                    // `ParseException` and the tap does nothing but log.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(format.parse(month.getTime()));
                    // Without a selected device this passes 0, whereas the energy requests in this
                    // class pass null in the same case.
                    int deviceId = 0;
                    if (view.getSelectedDevice() != null) {
                        deviceId = view.getSelectedDevice().getDeviceId();
                    }
                    String measurePoint = null;
                    if (view.getSelectedRegion() != null) {
                        measurePoint = view.getSelectedRegion().getMeasurePoint();
                    }
                    // `Calendar.MONTH` is zero-based, so 1 is added; a parsed month index of 6 is
                    // sent as 7. The device label text currently on screen is passed along as
                    // well.
                    ElcDetailActivity.startElectricity(context, deviceChooseView.getText().toString(), deviceId, measurePoint, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        quantityList.setAdapter(monthAdapter);

        // Seeds the range label from the current start and end values held by `view`, formatted
        // through the month-range string resource.
        setDateRangeText(getString(R.string.format_time_month_range, view.getStartYear(), view.getStartMonth(), view.getEndYear(), view.getEndMonth()));
    }

    @Override
    public void initViews(View view) {
        chart = (BarChart) view.findViewById(R.id.bar_partner_partner_elc_quantity_detail);
        quantityList = (ListView) view.findViewById(R.id.list_elc_quantity);
        timeRangeView = (TextView) view.findViewById(R.id.text_elc_analysis_time_range);
        monitorPointView = (TextView) view.findViewById(R.id.text_elc_analysis_monitor_point_selected);
        deviceChooseView = (TextView) view.findViewById(R.id.text_device_choose);

        totalView = (TextView) view.findViewById(R.id.text_partner_partner_elc_quantity_total);

        // Runs before `initData`, so `monthAdapter` may still be null here; `resetViews` checks
        // for that.
        resetViews();

        deviceChooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the device label passes the total-consumption string to
                // `view.setRoomName`.
                ElcQuantityDetailFragment.this.view.setRoomName(getString(R.string.total_elc_consume));
            }
        });

        timeRangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the range currently held by `view`, and its result comes
                // back through `dateRangeListener`.
                new MonthRangeDialog(context, dateRangeListener, ElcQuantityDetailFragment.this.view.getStartYear(), ElcQuantityDetailFragment.this.view.getStartMonth(), ElcQuantityDetailFragment.this.view.getEndYear(), ElcQuantityDetailFragment.this.view.getEndMonth()).show();
            }
        });

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_elc_analysis_monitor_point);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The point picker opens only when `view` has a non-empty point list; otherwise a
                // toast is shown and the selection stays unchanged.
                if (ElcQuantityDetailFragment.this.view.getPoints() != null && ElcQuantityDetailFragment.this.view.getPoints().size() > 0) {
                    new PointerDialog(context, ElcQuantityDetailFragment.this.view.getPoints(), pointListener, ElcQuantityDetailFragment.this.view.getSelectedRegion()).show();

                } else {
                    showToastResource(R.string.no_door_list);
                }

            }
        });
    }

    @Override
    public void reloadData() {
        // When `dispatched` is set, views are cleared and a request is sent now. Otherwise only
        // `initialized` is set, so the next `onVisible` does the fetch.
        if (dispatched) {
            totalView.setText(FormatUtils.buildTwoStyleText("--", 70, ContextCompat.getColor(context, R.color.secondary_text), getResources().getString(R.string.elc_unit), 30, ContextCompat.getColor(context, R.color.third_text)));
            chart.setNoDataText(getString(R.string.empty));
            monthAdapter.setEnergyList(null);

            chart.setNoDataText(getString(R.string.empty));
            // A request needs a selected region for its measure point; `deviceId` stays null when
            // no device is chosen.
            if (view.getSelectedRegion() != null) {
                Integer deviceId = null;
                if (view.getSelectedDevice() != null) {
                    deviceId = view.getSelectedDevice().getDeviceId();
                }
                // Reads the user and project from `AppSession`, so a current project must be set
                // before reloading.
                presenter.requestMonthEnergy(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(), view.getSelectedRegion().getMeasurePoint(), deviceId, view.getStartYear(), view.getStartMonth(), view.getEndYear(), view.getEndMonth());
            } else {
                showToastResource(R.string.no_door_list);
            }
        } else {
            initialized = true;
        }
    }

    @Override
    public void onEnergyStarted() {
        // Shows the loading state and puts every view back to its placeholder, so values from the
        // previous range are never shown while the new data loads.
        showLoading();
        totalView.setText(FormatUtils.buildTwoStyleText("--", 70, ContextCompat.getColor(context, R.color.secondary_text), getResources().getString(R.string.elc_unit), 30, ContextCompat.getColor(context, R.color.third_text)));
        chart.setNoDataText(getString(R.string.empty));
        monthAdapter.setEnergyList(null);
    }

    @Override
    public void onEnergyFailed(ProtocolException e) {
        // Only hides the loading indicator; the views keep the placeholders set in
        // `onEnergyStarted`.
        dismissLoadingDialog();
    }

    @Override
    public void lazyLoad() {
        // Fetches only when a region is selected, and then clears `initialized` so `onVisible`
        // does not fire a second request. With no region, `initialized` is left as it was.
        if (view.getSelectedRegion() != null) {
            Integer deviceId = null;
            if (view.getSelectedDevice() != null) {
                deviceId = view.getSelectedDevice().getDeviceId();
            }
            presenter.requestMonthEnergy(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(), view.getSelectedRegion().getMeasurePoint(), deviceId, view.getStartYear(), view.getStartMonth(), view.getEndYear(), view.getEndMonth());
            initialized = false;
        }
    }

    @Override
    public void onVisible() {
        // Does nothing unless `reloadData` ran earlier while `dispatched` was false, which set
        // `initialized`.
        if (initialized) {
            totalView.setText(FormatUtils.buildTwoStyleText("--", 70, ContextCompat.getColor(context, R.color.secondary_text), getResources().getString(R.string.elc_unit), 30, ContextCompat.getColor(context, R.color.third_text)));
            chart.setNoDataText(getString(R.string.empty));
            monthAdapter.setEnergyList(null);
            if (view.getSelectedRegion() != null) {
                Integer deviceId = null;
                if (view.getSelectedDevice() != null) {
                    deviceId = view.getSelectedDevice().getDeviceId();
                }
                presenter.requestMonthEnergy(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(), view.getSelectedRegion().getMeasurePoint(), deviceId, view.getStartYear(), view.getStartMonth(), view.getEndYear(), view.getEndMonth());
            } else {
                showToastResource(R.string.no_door_list);
            }
            // Cleared even when no region was selected, so the toast is shown once rather than on
            // every visibility change.
            initialized = false;
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onEnergyLoaded(List<EnergyBean> month) {
        dismissLoadingDialog();

        // The adapter is updated before the null check, so a null result empties the list while
        // the chart and total keep their placeholder state.
        monthAdapter.setEnergyList(month);

        if (month == null) {
            return;
        }

        // Adds the four tariff values of every month; two months of 1, 2, 3 and 4 give 20.
        float total = sumEnergy(month);
        // `splitValueAndUnit` is called twice on the same total: element 0 is the number text
        // drawn large, and element 1 is a unit prefix joined to the base unit and drawn small.
        totalView.setText(FormatUtils.buildTwoStyleText(FormatUtils.splitValueAndUnit(context, total)[0], 70, ContextCompat.getColor(context, R.color.secondary_text), FormatUtils.splitValueAndUnit(context, total)[1] + getResources().getString(R.string.elc_base_unit), 30, ContextCompat.getColor(context, R.color.third_text)));
        // The chart is set up again on every load: no legend, a hidden left axis starting at 0,
        // and no x grid or x axis line.
        BarChartHelper helper = new BarChartHelper(context, chart);
        helper.setLegendEnabled(false);
        helper.setLeftAxisMin(0f);
        helper.setLeftAxisEnabled(false);
        helper.setXGridEnabled(false);
        helper.setXAxisLineEnabled(false);
        MultiSeriesMarkerView markerView = new MultiSeriesMarkerView(context);
        helper.setMarkerView(markerView);
        helper.setBarDataWithRange(buildBarData(month), 4f, 4f);
    }

    @Override
    public void setDateRangeText(String text) {
        if (timeRangeView != null) {
            timeRangeView.setText(text);
        }
    }

    @Override
    public void setDeviceName(String name) {
        if (deviceChooseView != null) {
            deviceChooseView.setText(TextUtils.isEmpty(name) ? getString(R.string.total_elc_consume) : name);
        }
    }

    @Override
    public void setMeasurePoint(String point) {
        // An empty measure point also clears the chart, list and total, because nothing can be
        // requested without a point.
        if (monitorPointView != null) {
            monitorPointView.setText(point);
            if (TextUtils.isEmpty(point)) {
                resetViews();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both presenter arguments are this fragment; any request made before attach would find
        // `presenter` still null.
        presenter = new MonthEnergyApi(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Calls `notifyCallback` on the presenter when the fragment leaves its activity.
        presenter.notifyCallback();
    }

    /**
     * Returns early until `initViews` has bound `totalView`. It then empties the list if the
     * adapter exists, clears the chart and shows "--" with the unit.
     */
    public final void resetViews() {
        if (totalView == null) {
            return;
        }
        if (monthAdapter != null) {
            monthAdapter.setEnergyList(null);
        }
        chart.setNoDataText(getString(R.string.empty));
        chart.clear();
        totalView.setText(FormatUtils.buildTwoStyleText("--", 70, ContextCompat.getColor(context, R.color.secondary_text), getResources().getString(R.string.elc_unit), 30, ContextCompat.getColor(context, R.color.third_text)));
    }

    // One stacked bar per month: tip, peak, flat and valley values.
    public final BarData buildBarData(List<EnergyBean> month) {
        // `strings` holds one x-axis label per month, in the same order as `entries`, so bar `i`
        // lines up with label `i`.
        List<String> strings = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();
        int[] colorList = {
                ContextCompat.getColor(context, R.color.tip_color),
                ContextCompat.getColor(context, R.color.peak_color),
                ContextCompat.getColor(context, R.color.flat_color),
                ContextCompat.getColor(context, R.color.valley_color)
        };
        // The boxed copy of the four stack colors is given to each entry's marker data, in the
        // same tip, peak, flat, valley order as the values.
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < colorList.length; i++) {
            colors.add(colorList[i]);
        }
        for (int i = 0; i < month.size(); i++) {

            EnergyBean item = month.get(i);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(item.getTime()));
                // The label is the one-based month number followed by the month suffix. On a parse
                // failure only the suffix is added, so the label count still matches the entries.
                strings.add((calendar.get(Calendar.MONTH) + 1) + context.getString(R.string.date_month));
            } catch (ParseException e) {
                e.printStackTrace();
                strings.add(context.getString(R.string.date_month));
            }


            // `values` feeds the bar stacks and `displayValues` the marker. Both hold the same
            // numbers, with null readings turned into 0.
            float[] values = {
                    toFloatOrZero(item.getTipValue()),
                    toFloatOrZero(item.getPeakValue()),
                    toFloatOrZero(item.getFlatValue()),
                    toFloatOrZero(item.getValleyValue())
            };
            Float[] displayValues = {
                    toFloatOrZero(item.getTipValue()),
                    toFloatOrZero(item.getPeakValue()),
                    toFloatOrZero(item.getFlatValue()),
                    toFloatOrZero(item.getValleyValue())
            };
            // The x index is the list position `i`, so the bars follow the order of the response.
            BarEntry entry = new BarEntry(values, i);
            entry.setData(new ChartMarkData(displayValues, colors, getResources().getString(R.string.prices_unit), strings, Arrays.asList(getResources().getStringArray(R.array.peaks_and_valleys))));
            entries.add(entry);
        }

        List<IBarDataSet> dataSets = new ArrayList<>();
        BarDataSetBuilder builder = new BarDataSetBuilder(entries, "");
        // The single bar color set here is replaced by the four stack colors applied to the data
        // set below.
        builder.setColor(ContextCompat.getColor(context, R.color.elc_bar));
        builder.setBarSpace(50f);

        // Formats values with two decimals using `Locale.US`, so the decimal separator is always a
        // dot. The values are not drawn on the bars, because `setDrawValues(false)` follows.
        builder.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return String.format(Locale.US, "%.02f", v);
            }
        });
        builder.setDrawValues(false);


        BarDataSet set = builder.getDataSet();
        set.setColors(colorList);

        // The labels come from the same string array the marker uses; its order must match tip,
        // peak, flat, valley.
        set.setStackLabels(getResources().getStringArray(R.array.peaks_and_valleys));
        dataSets.add(set);

        // Builds the chart data from the month labels and the single stacked data set.
        return new BarData(strings, dataSets);
    }

    /**
     * Returns 0 for a null or empty list; missing readings inside an item count as 0 through
     * `toFloatOrZero`.
     */
    public final float sumEnergy(List<EnergyBean> data) {
        float total = 0;
        if (data != null && data.size() != 0) {
            for (EnergyBean item : data) {
                total += toFloatOrZero(item.getTipValue()) + toFloatOrZero(item.getFlatValue()) + toFloatOrZero(item.getPeakValue()) + toFloatOrZero(item.getValleyValue());
            }
        }
        return total;
    }

    /**
     * Turns any `Number` into a float and treats null as 0; a `Double` of 2.5 becomes 2.5f.
     */
    public final float toFloatOrZero(Number n) {
        if (n == null) {
            return 0;
        } else {
            return n.floatValue();
        }
    }

}
