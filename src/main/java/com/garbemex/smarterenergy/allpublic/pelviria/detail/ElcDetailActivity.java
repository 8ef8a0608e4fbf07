/*
 * Shows one month of daily data for a device and measure point, either electricity quantity (type
 * 0) or charge (type 1). The two static starters send the same extras and differ only in type.
 * readExtras fills the fields before super.onCreate, and initData binds the title, chart and list.
 * initListeners then creates both request objects and sends the one request that matches type.
 * Each loaded callback turns the list into a stacked bar chart with four segments per day and
 * hands the same list to the list adapter; the start and failure callbacks show or dismiss the
 * loading dialog.
 */
package com.garbemex.smarterenergy.allpublic.pelviria.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.ids.AppSession;
import app.ids.ArrayRes;
import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.elc.total.TotalElcRecyclerAdapter;
import app.chart.view.BarChartHelper;
import app.chart.view.BarDataSetBuilder;
import app.chart.view.ChartMarkData;
import app.chart.view.MultiSeriesMarkerView;
import app.api.DayEnergyCallback;
import app.api.DayEnergyFeeRequest;
import app.api.DayEnergyListener;
import app.api.DayEnergyTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 用电详情
 */
public class ElcDetailActivity extends MobileBaseActivity implements DayEnergyListener, DayEnergyCallback {

    public String deviceName;
    /**
     * Read back with a default of 0, and 0 is sent to the server as null, meaning no device.
     */
    public Integer deviceId;
    public String measurePoint;
    public int year;
    public int month;
    /**
     * 0 for quantity and 1 for charge. Every branch treats any value other than 0 as charge.
     */
    public int type;
    /**
     * Passed to TotalElcRecyclerAdapter; readExtras sets it to 0 when type is 0 and to 1
     * otherwise.
     */
    public int displayMode;
    public DayEnergyTask dayEnergyTask;
    public DayEnergyFeeRequest dayEnergyFeeRequest;

    public TextView titleView;
    public TextView timeAndDeviceView;
    public BarChart barChart;
    public TotalElcRecyclerAdapter totalAdapter;

    /**
     * 电费
     */
    public static void startCharge(Context context, String deviceName, Integer deviceId, String measurePoint,
                                   int year, int month) {
        Intent intent = new Intent(context, ElcDetailActivity.class);
        intent.putExtra("device_name", deviceName);
        // The Integer is unboxed into an int extra, so callers must pass a non-null value, using 0
        // for no device.
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("measurePoint", measurePoint);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * 电量
     */
    public static void startElectricity(Context context, String deviceName, Integer deviceId, String measurePoint,
                                        int year, int month) {
        Intent intent = new Intent(context, ElcDetailActivity.class);
        intent.putExtra("device_name", deviceName);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("measurePoint", measurePoint);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        readExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDayEnergyStart() {
        showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both objects are created in initListeners, so this relies on that hook having run.
        dayEnergyTask.notifyCallback();
        dayEnergyFeeRequest.notifyCallback();
    }

    @Override
    public void initListeners() {
        dayEnergyTask = new DayEnergyTask(app, this, this);
        dayEnergyFeeRequest = new DayEnergyFeeRequest(app, this, this);
        // Needs titleView, which initData binds, so initData must run before this hook.
        titleView.setText(type == 0 ? StringRes.electricity_analysis : StringRes.charge_analysis);

        //如果deviceId=0传null
        Integer deviceId = this.deviceId != 0 ? this.deviceId : null;

        String msId = measurePoint;
        if (type == 0) {
            // The month is zero-padded, so month 3 prints as 03. The unit is fixed as kWh, and the
            // device name follows after two spaces.
            timeAndDeviceView.setText(String.format(Locale.getDefault(), "%d%s%02d%s(kWh)  %s",
                    year, context.getString(StringRes.date_year), month, context.getString(StringRes.date_month), deviceName));
            dayEnergyTask.requestDayEnergy(AppSession.getInstance().getUserId(),
                    AppSession.getInstance().getCurrentProject().getProjectId(), msId, deviceId, year, month);
        } else {
            // Same pattern as the quantity header, but the unit comes from the prices_unit string.
            timeAndDeviceView.setText(String.format(Locale.getDefault(), "%d%s%02d%s(%s)  %s",
                    year, context.getString(StringRes.date_year), month, context.getString(StringRes.date_month), context.getString(StringRes.prices_unit), deviceName));
            dayEnergyFeeRequest.sendDayEnergyFee(AppSession.getInstance().getUserId(),
                    AppSession.getInstance().getCurrentProject().getProjectId(), msId, deviceId, year, month);
        }
    }

    @Override
    public void initViews() {
        View back = findView(ResourceIds.image_elc_detail_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElcDetailActivity.this.onBackPressed();
            }
        });

    }

    @Override
    public void initData() {
        titleView = (TextView) findView(ResourceIds.text_elc_detail_title);
        timeAndDeviceView = (TextView) findView(ResourceIds.text_elc_detail_time_and_device_title);
        barChart = (BarChart) findView(ResourceIds.bar_elc_detail);
        // An empty chart shows the empty string resource instead of the chart library's default
        // text.
        barChart.setNoDataText(getString(StringRes.empty));

        RecyclerView recyclerView = (RecyclerView) findView(ResourceIds.id_sticky_nav_layout_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A transparent divider one space_tiny high, so rows are separated only by a gap.
        HorizontalDividerItemDecoration dividerDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .color(ContextCompat.getColor(context, android.R.color.transparent))
                .sizeResId(ResDimen.space_tiny).build();
        recyclerView.addItemDecoration(dividerDecoration);
        // Starts with no data; a loaded callback fills it through setEnergyList.
        totalAdapter = new TotalElcRecyclerAdapter(null, displayMode);
        recyclerView.setAdapter(totalAdapter);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_elc_detail);
    }

    @Override
    public void onDayEnergyLoaded(List<EnergyBean> energyBeans) {
        dismissLoadingDialog();
        // A null list shows an error and leaves the chart untouched. An empty list still takes
        // this branch and yields a chart with no bars.
        if (energyBeans != null) {
            BarChartHelper chartHelper = new BarChartHelper(context, barChart);
            chartHelper.setLeftAxisFormatter(valueFormatter);
            chartHelper.setLegendEnabled(false);
            chartHelper.setMarkerView(new MultiSeriesMarkerView(context));
            BarData barData = buildBarData(energyBeans);
            chartHelper.setBarData(barData, 10.0f);
            totalAdapter.setEnergyList(energyBeans);
        } else {
            showSnackbarRes(StringRes.get_elc_detail_info_error);
        }
    }

    @Override
    public void onError(ProtocolException ex) {
        dismissLoadingDialog();
    }

    @Override
    public void onDayEnergyFailed(ProtocolException ex) {
        dismissLoadingDialog();
    }

    @Override
    public void onDayEnergyFeeStarted() {
        showLoading();
    }

    @Override
    public void onDayEnergyQuantityLoaded(List<EnergyBean> energyBeans) {
        dismissLoadingDialog();
        if (energyBeans != null) {
            BarChartHelper chartHelper = new BarChartHelper(context, barChart);
            chartHelper.setLeftAxisFormatter(valueFormatter);
            // Only the quantity path pins the left axis at 0; the charge path in onDayEnergyLoaded leaves
            // the minimum to the chart.
            chartHelper.setLeftAxisMin(0f);
            chartHelper.setLegendEnabled(false);
            chartHelper.setMarkerView(new MultiSeriesMarkerView(context));
            BarData barData = buildBarData(energyBeans);
            chartHelper.setBarData(barData, 10.0f);
            totalAdapter.setEnergyList(energyBeans);
        } else {
            showSnackbarRes(StringRes.get_elc_detail_info_error);
        }
    }

    /**
     * Always two decimals with Locale.US, so the separator is a dot; 12.5 shows as 12.50.
     */
    public YAxisValueFormatter valueFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return String.format(Locale.US, "%.02f", value);
        }
    };

    /**
     * Makes one stacked entry per day at x index i, with the segments in the order tip, peak, flat
     * and valley, and null values read as 0. The x labels are the day of the month, or 0 when the
     * date cannot be parsed. Each entry also carries a ChartMarkData for the marker: the same four
     * values, their colors, the unit, all labels and the segment names.
     */
    public final BarData buildBarData(List<EnergyBean> energyBeans) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        ArrayList<BarEntry> yValues = new ArrayList<>();

        int[] array = {
                ContextCompat.getColor(context, ColorRes2.tip_color),
                ContextCompat.getColor(context, ColorRes2.peak_color),
                ContextCompat.getColor(context, ColorRes2.flat_color),
                ContextCompat.getColor(context, ColorRes2.valley_color)};
        List<Integer> colors = new ArrayList<>();
        // Keeps the colors in the same order as the four stack segments.
        for (int i = 0; i < 4; i++) {
            colors.add(array[i]);
        }
        String unit;
        // The unit shown by the marker follows type: the electricity unit for 0, the price unit
        // otherwise.
        if (type == 0) {
            unit = getString(StringRes.elc_unit);
        } else {
            unit = getString(StringRes.prices_unit);
        }
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        for (int i = 0; i < energyBeans.size(); i++) {
            EnergyBean chargeBean = energyBeans.get(i);
            try {
                // Expects a yyyy-MM-dd string; a time whose day part is 07 yields the label
                // formatted with 7.
                Date parseDate = formatDate.parse(chargeBean.getTime());
                //取日期中的日作为横轴标签
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parseDate);
                stringArrayList.add(context.getString(StringRes.pie_data_x_value, calendar.get(Calendar.DAY_OF_MONTH)));
            } catch (ParseException e) {
                e.printStackTrace();
                // A label is still added on a parse failure, so labels stay aligned one-to-one
                // with the bar entries.
                stringArrayList.add(context.getString(StringRes.pie_data_x_value, 0));
            }
            float[] vals = {
                    toFloat(chargeBean.getTipValue()),
                    toFloat(chargeBean.getPeakValue()),
                    toFloat(chargeBean.getFlatValue()),
                    toFloat(chargeBean.getValleyValue()),
            };
            // The same four numbers, boxed for ChartMarkData, while the primitive array feeds the
            // bar stack.
            Float[] values = {
                    toFloat(chargeBean.getTipValue()),
                    toFloat(chargeBean.getPeakValue()),
                    toFloat(chargeBean.getFlatValue()),
                    toFloat(chargeBean.getValleyValue()),
            };
            // The x index i matches the position of this day's label in stringArrayList.
            BarEntry barEntry = new BarEntry(vals, i);
            barEntry.setData(new ChartMarkData(values, colors, unit, stringArrayList, Arrays.asList(getResources().getStringArray(ArrayRes.peaks_and_valleys))));
            yValues.add(barEntry);

        }
        ArrayList<IBarDataSet> barDataSet = new ArrayList<>();
        BarDataSetBuilder builder = new BarDataSetBuilder(yValues, "");
        builder.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format(Locale.US, "%.02f", value);
            }
        });
        builder.setColor(ContextCompat.getColor(context, ColorRes2.elc_bar));
        builder.setBarSpace(50.0f);
        builder.setDrawValues(false);
        BarDataSet set = builder.getDataSet();
        // Replaces the single elc_bar color with the four segment colors. The stack labels come
        // from the same array that names the marker rows.
        set.setColors(array);
        set.setStackLabels(getResources().getStringArray(ArrayRes.peaks_and_valleys));
        barDataSet.add(set);

        return new BarData(stringArrayList, barDataSet);
    }

    public final void readExtras() {
        // Missing extras stop the screen at once, since every field below comes from them.
        if (getIntent().getExtras() == null) {
            throw new IllegalArgumentException("loss argument");
        }
        deviceName = getIntent().getExtras().getString("device_name");
        deviceId = getIntent().getExtras().getInt("deviceId", 0);
        measurePoint = getIntent().getExtras().getString("measurePoint");
        year = getIntent().getExtras().getInt("year");
        month = getIntent().getExtras().getInt("month");
        type = getIntent().getExtras().getInt("type");
        if (type == 0) {
            displayMode = 0;
        } else {
            displayMode = 1;
        }
    }

    /**
     * Treats a missing segment as 0, so it draws with zero height instead of failing.
     */
    public final float toFloat(Number number) {
        if (number == null) {
            return 0f;
        } else {
            return number.floatValue();
        }
    }
}
