/*
 * Shows monthly electricity fees for the selected measure point, and optionally one device, over a
 * month range: a total, a stacked bar per month split into tip, peak, flat and valley parts, and a
 * month list that opens a detail screen. The selections live in the inherited view object; the
 * dialogs write into it and every request reads from it. A MonthEnergyFeeTask made in onAttach
 * fetches the data and calls onMonthEnergyFeeStarted, then onSuccess or onFailure, which fill or
 * clear the total text, list and chart. Reloads run at once when dispatched is true and are
 * otherwise deferred through the initialized flag until onVisible.
 */
package app.elc.analysis.prices;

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

import app.ids.AppSession;
import app.ids.ArrayRes;
import app.energy.client.common.ColorRes;
import app.ids.FormatUtils;
import app.energy.client.common.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.chart.view.BarChartHelper;
import app.chart.view.BarDataSetBuilder;
import app.chart.view.ChartMarkData;
import app.chart.view.MultiSeriesMarkerView;
import app.ui.dialog.MonthRangeDialog;
import app.ui.dialog.PointerDialog;
import app.analysis.tabs.AnalysisTabFragment;
import app.elc.total.TotalElcAdapter;
import app.api.MonthEnergyFeeTask;
import app.api.MonthEnergyListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ElcPricesFragment extends AnalysisTabFragment implements MonthEnergyListener{
    /**
     * 分项电费柱状图表
     */
    public BarChart priceBarChart;

    /**
     * 分项月电费列表
     */
    public ListView priceList;

    /**
     * 统计时间范围选择
     */
    public TextView timeRangeText;

    /**
     * 监测点选择
     */
    public TextView monitorPointText;

    /**
     * 电费对象选列表
     */
    public TextView deviceChooseText;

    /**
     * 总电费文字
     */
    public TextView totalPriceText;

    /**
     * 数据加载的presenter
     */
    public MonthEnergyFeeTask presenter;

    /**
     * 分项电费列表适配器
     */
    public TotalElcAdapter monthAdapter;

    /**
     * 时间范围选择后的回调
     */
    public MonthRangeDialog.RangeListener timeRangeListener = new MonthRangeDialog.RangeListener() {
        // The dialog reports the chosen range only to the view; this fragment's own time text and
        // data are refreshed through the view's callbacks such as setDateRangeText and reloadData,
        // not here.
        @Override
        public void onRangeSelected(int startYear, int startMonth, int endYear, int endMonth) {
            // 将用户选择的时间段同步到AnalysisView
            view.setDateRange(startYear, startMonth, endYear, endMonth);
        }

        // Closing the dialog without choosing needs no action, so the current range and data stay
        // as they are.
        @Override
        public void onDismiss() {

        }
    };

    /**
     * 监测点选择后的回调
     */
    public PointerDialog.OnPointerSelectListener regionListener = new PointerDialog.OnPointerSelectListener() {
        // As with the time range, only the view's selection is changed here; reloading follows
        // from the view, not from this listener.
        @Override
        public void onPointerSelected(RegionFactoryResponse regionFactoryResponse) {
            // 将用户选择的监测点同步到AnalysisView
            view.selectRegion(regionFactoryResponse);
        }
    };

    /**
     * 构建ElcPricesFragment对象并返回
     *
     * @return ElcPricesFragment
     */
    public static ElcPricesFragment newInstance() {
        // No arguments are passed; all state comes from the view and AppSession once the fragment
        // is attached.
        return new ElcPricesFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.fragment_elc_analysis_prices;
    }

    @Override
    public void initViews(View rootView) {
        // Every lookup here depends on the layout returned by getLayoutId; a missing id would make
        // the later setText and setOnClickListener calls throw.
        priceBarChart = (BarChart) rootView.findViewById(ResourceIds.bar_partner_partner_elc_price_detail);
        priceList = (ListView) rootView.findViewById(ResourceIds.list_elc_prices);
        timeRangeText = (TextView) rootView.findViewById(ResourceIds.text_elc_analysis_time_range);
        monitorPointText = (TextView) rootView.findViewById(ResourceIds.text_elc_analysis_monitor_point_selected);
        deviceChooseText = (TextView) rootView.findViewById(ResourceIds.text_device_choose);
        totalPriceText = (TextView) rootView.findViewById(ResourceIds.text_partner_partner_elc_price_total);
        deviceChooseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No device picker opens here; a tap hands the total-prices label to the view as
                // the room name.
                view.setRoomName(getString(StringRes.elc_total_prices));
            }
        });
        // 选择时间范围
        timeRangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with the view's current start and end year and month, so it
                // opens on the range already in use.
                MonthRangeDialog dialog = new MonthRangeDialog(context, timeRangeListener, view.getStartYear(), view.getStartMonth(),
                        view.getEndYear(), view.getEndMonth());
                dialog.show();
            }
        });

        // 选择监测点
        RelativeLayout monitorPointLayout = (RelativeLayout) rootView.findViewById(ResourceIds.layout_elc_analysis_monitor_point);
        monitorPointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示监测点的列表
                if (view.getPoints() == null || view.getPoints().size() <= 0) {
                    // Without measure points there is nothing to pick, so a toast replaces the
                    // dialog when the list is null or empty.
                    showToastResource(StringRes.no_door_list);
                } else {
                    // The current region is passed so the dialog can mark the existing choice.
                    PointerDialog dialog = new PointerDialog(context, view.getPoints(), regionListener, view.getSelectedRegion());
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The adapter starts empty; rows appear only after onSuccess hands it a list.
        monthAdapter = new TotalElcAdapter(context, 1);
        monthAdapter.setItemClickListener(new TotalElcAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EnergyBean bean) {
                // 跳转到详细页面
                try {
                    // The row's time must be a year-month string; if parsing fails the
                    // ParseException is printed and no detail screen opens.
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(sdf.parse(bean.getTime()));
                    // Without a selected device the detail screen gets 0 here, while fee requests
                    // pass null in that case.
                    int deviceId = 0;
                    if (view.getSelectedDevice() != null) {
                        deviceId = view.getSelectedDevice().getDeviceId();
                    }

                    String mp = null;
                    if (view.getSelectedRegion() != null) {
                        mp = view.getSelectedRegion().getMeasurePoint();
                    }
                    // Calendar.MONTH is zero-based, so 1 is added; a time whose month field is 03
                    // opens month 3.
                    ElcDetailActivity.startCharge(context, deviceChooseText.getText().toString(),
                            deviceId, mp, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        priceList.setAdapter(monthAdapter);
        // The time text is filled from the view's range at start, before any dialog has been used.
        setDateRangeText(getString(StringRes.format_time_month_range,
                view.getStartYear(), view.getStartMonth(), view.getEndYear(), view.getEndMonth()));
    }

    @Override
    public void lazyLoad() {
        // A request needs a measure point, so nothing loads until a region is selected; the device
        // stays optional.
        if (view.getSelectedRegion() != null) {
            Integer deviceId = null;
            if (view.getSelectedDevice() != null) {
                deviceId = view.getSelectedDevice().getDeviceId();
            }
            presenter.requestMonthEnergyFee(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(),
                    view.getSelectedRegion().getMeasurePoint(), deviceId, view.getStartYear(), view.getStartMonth(),
                    view.getEndYear(), view.getEndMonth());
            // initialized acts as a reload-pending flag; clearing it after a request keeps
            // onVisible from fetching the same data again.
            initialized = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The presenter exists only after attach, so reloadData, lazyLoad and onVisible must not
        // run before onAttach.
        presenter = new MonthEnergyFeeTask(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter call comes after super.onDetach, on the instance built in onAttach.
        presenter.notifyCallback();
    }

    @Override
    public void reloadData() {
        // While dispatched is false the reload is not sent; initialized is set instead so
        // onVisible performs it later.
        if (dispatched) {
            // 清空当前显示并重新获取数据
            totalPriceText.setText(FormatUtils.buildTwoStyleText("--", 70,
                    ContextCompat.getColor(context, ColorRes.secondary_text), getResources().getString(StringRes.prices_unit),
                    30, ContextCompat.getColor(context, ColorRes.third_text)));
            priceBarChart.setNoDataText(getString(StringRes.empty));
            monthAdapter.setEnergyList(null);
            if (view.getSelectedRegion() != null) {
                Integer deviceId = null;
                if (view.getSelectedDevice() != null) {
                    deviceId = view.getSelectedDevice().getDeviceId();
                }
                presenter.requestMonthEnergyFee(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(),
                        view.getSelectedRegion().getMeasurePoint(), deviceId, view.getStartYear(), view.getStartMonth(),
                        view.getEndYear(), view.getEndMonth());
            } else {
                // Without a region no request is sent and the cleared display stays as it is.
                showToastResource(StringRes.no_device_list);
            }
        } else {
            // 延后到页面可见时再加载
            initialized = true;
        }
    }

    @Override
    public void onVisible() {
        // Runs only when reloadData deferred a load; the steps match its dispatched branch, and
        // the flag is cleared afterwards.
        if (initialized) {
            // 清空当前显示并重新获取数据
            totalPriceText.setText(FormatUtils.buildTwoStyleText("--", 70,
                    ContextCompat.getColor(context, ColorRes.secondary_text), getResources().getString(StringRes.prices_unit),
                    30, ContextCompat.getColor(context, ColorRes.third_text)));
            priceBarChart.setNoDataText(getString(StringRes.empty));
            monthAdapter.setEnergyList(null);
            if (view.getSelectedRegion() != null) {
                Integer deviceId = null;
                if (view.getSelectedDevice() != null) {
                    deviceId = view.getSelectedDevice().getDeviceId();
                }
                presenter.requestMonthEnergyFee(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(),
                        view.getSelectedRegion().getMeasurePoint(), deviceId, view.getStartYear(), view.getStartMonth(),
                        view.getEndYear(), view.getEndMonth());
            } else {
                showToastResource(StringRes.no_device_list);
            }
            initialized = false;
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void setDateRangeText(String text) {
        // The null checks let the view push text before initViews has found the widgets, when the
        // fields are still null.
        if (timeRangeText != null) {
            timeRangeText.setText(text);
        }
    }

    @Override
    public void setDeviceName(String name) {
        if (deviceChooseText != null) {
            // A null or empty name falls back to the total-prices label, so the text never goes
            // blank.
            deviceChooseText.setText(TextUtils.isEmpty(name) ? getString(StringRes.elc_total_prices) : name);
        }
    }

    @Override
    public void setMeasurePoint(String mp) {
        if (monitorPointText != null) {
            monitorPointText.setText(mp);
        }
    }

    @Override
    public void onMonthEnergyFeeStarted() {
        // Every new request clears old figures first, so a failed request leaves placeholders
        // rather than stale data.
        showLoading();
        totalPriceText.setText(FormatUtils.buildTwoStyleText("--", 70,
                ContextCompat.getColor(context, ColorRes.secondary_text), getResources().getString(StringRes.prices_unit),
                30, ContextCompat.getColor(context, ColorRes.third_text)));
        priceBarChart.setNoDataText(getString(StringRes.empty));
        monthAdapter.setEnergyList(null);
    }

    @Override
    public void onFailure(ProtocolException e) {
        // On failure only the loading indicator is removed; the placeholders set when the request
        // started stay visible.
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(List<EnergyBean> data) {
        dismissLoadingDialog();
        // The adapter receives the list even when it is null, which leaves the list empty.
        monthAdapter.setEnergyList(data);
        float totalValue = sumTotalValue(data);
        // A null list ends here, keeping the "--" total and an empty chart; an empty list goes on
        // and shows a total of 0.
        if (data == null) {
            return;
        }
        // 填充总电费
        CharSequence total = FormatUtils.buildTwoStyleText(FormatUtils.formatLargeFloat(context, totalValue), 70,
                ContextCompat.getColor(context, ColorRes.secondary_text), getResources().getString(StringRes.prices_unit),
                30, ContextCompat.getColor(context, ColorRes.third_text));
        totalPriceText.setText(total);

        // 填充分项电费
        BarChartHelper barChartHelper = new BarChartHelper(context, priceBarChart);
        // The chart is set up again on each success: zero-based left axis, no legend or grid, and
        // a marker that lists all four parts of a bar.
        barChartHelper.setLegendEnabled(false);
        barChartHelper.setLeftAxisMin(0);
        barChartHelper.setLeftAxisEnabled(false);
        barChartHelper.setXGridEnabled(false);
        barChartHelper.setXAxisLineEnabled(false);
        barChartHelper.setMarkerView(new MultiSeriesMarkerView(context));
        barChartHelper.setBarDataWithRange(buildBarData(data), 4, 4);
    }

    /**
     * Null or empty input gives 0, and a bean with a null total adds 0; totals 12.5, null and 7.5
     * sum to 20.0.
     */
    public final float sumTotalValue(List<EnergyBean> data) {
        if (data == null || data.size() == 0) {
            return 0.0f;
        }
        float result = 0.0f;
        for (EnergyBean bean : data) {
            result += (bean.getTotalValue() == null ? 0.0f : bean.getTotalValue().floatValue());
        }
        return result;
    }

    /**
     * Lets missing tariff values count as 0 so every bar has four stack segments.
     */
    public final float toFloatOrZero(Number value) {
        return value == null ? 0.0f : value.floatValue();
    }

    /**
     * Expects a non-null list: onSuccess returns before calling it when data is null.
     */
    public final BarData buildBarData(List<EnergyBean> data) {
        List<String> xValues = new ArrayList<>();
        List<BarEntry> yValues = new ArrayList<>();
        // Rows must use the same year-month pattern as the list's click handler so labels and
        // detail months match.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        // 尖、峰、平、谷的颜色
        int[] colors = {ContextCompat.getColor(context, ColorRes.tip_color),
                ContextCompat.getColor(context, ColorRes.peak_color),
                ContextCompat.getColor(context, ColorRes.flat_color),
                ContextCompat.getColor(context, ColorRes.valley_color)
        };
        List<Integer> colorList = new ArrayList<>();
        // The color order tip, peak, flat, valley must match the order of valArray, data1 and the
        // stack labels, or the marker would show wrong colors.
        for (int i = 0; i < 4; i++) {
            colorList.add(colors[i]);
        }
        for (int i = 0; i < data.size(); i++) {
            EnergyBean eb = data.get(i);
            // xValue
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(eb.getTime()));
                // Each label is the one-based month number plus the month suffix string, so labels
                // carry no year.
                xValues.add((calendar.get(Calendar.MONTH) + 1) + context.getString(StringRes.date_month));
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparsable time still adds a label, "0" plus the suffix, so labels stay in
                // step with bar indexes.
                xValues.add("0" + context.getString(StringRes.date_month));
            }
            // yValue
            float[] valArray = new float[4];
            valArray[0] = toFloatOrZero(eb.getTipValue());
            valArray[1] = toFloatOrZero(eb.getPeakValue());
            valArray[2] = toFloatOrZero(eb.getFlatValue());
            valArray[3] = toFloatOrZero(eb.getValleyValue());
            // The boxed copy feeds the marker's ChartMarkData; the primitive array above is what
            // the chart stacks.
            Float[] data1 = new Float[4];
            data1[0] = toFloatOrZero(eb.getTipValue());
            data1[1] = toFloatOrZero(eb.getPeakValue());
            data1[2] = toFloatOrZero(eb.getFlatValue());
            data1[3] = toFloatOrZero(eb.getValleyValue());
            // The bar's x index is its position in data, which is also the index of its label in
            // xValues.
            BarEntry entry = new BarEntry(valArray, i);
            entry.setData(new ChartMarkData(data1, colorList, getResources().getString(StringRes.prices_unit), xValues,
                    Arrays.asList(getResources().getStringArray(ArrayRes.peaks_and_valleys))));
            yValues.add(entry);
        }

        // y轴数据集
        List<IBarDataSet> dataSets = new ArrayList<>();

        // 创建压堆型图的数据集
        BarDataSetBuilder barDataSetBuilder = new BarDataSetBuilder(yValues, "");
        barDataSetBuilder.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Locale.US keeps a dot as the decimal separator whatever the device locale;
                // values are rounded to two places.
                return String.format(Locale.US, "%.02f", value);
            }
        });
        barDataSetBuilder.setColor(ContextCompat.getColor(context, ColorRes.elc_bar));
        barDataSetBuilder.setBarSpace(50);
        barDataSetBuilder.setDrawValues(false);
        BarDataSet dataSet = barDataSetBuilder.getDataSet();
        // The four stack colors are set on the built data set after the builder's single color, so
        // the stack segments use the tariff colors.
        dataSet.setColors(colors);
        dataSet.setStackLabels(getResources().getStringArray(ArrayRes.peaks_and_valleys));
        dataSets.add(dataSet);

        // BarData传入x轴数据和y轴Bar数据集
        return new BarData(xValues, dataSets);
    }

}
