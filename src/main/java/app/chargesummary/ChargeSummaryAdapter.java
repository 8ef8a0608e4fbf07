/*
 * Shows a fixed three-row list of a month's charges. Row 0 is a text summary of fees, row 1 a
 * tip/peak/flat/valley breakdown view for one energy record, and row 2 a stacked bar chart with
 * one bar per day. The owner pushes data in through three setters. Each setter stores its value in
 * a public field and refreshes every row. The holders ignore the item they are given and read
 * these shared fields when bound, so each row reflects the latest setter calls. A null field puts
 * its row in a placeholder state, and taps on the breakdown row are forwarded to the listener.
 */
package app.chargesummary;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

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
import com.garbemex.smarterenergy.allpublic.pelviria.view.TotalElcView;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;
import com.garbemex.smarterenergy.protocols.bean.response.LoadTotalElecDataResponse;

import app.base.BaseListAdapter;
import app.base.BaseViewHolder;
import app.chart.view.BarChartHelper;
import app.chart.view.BarDataSetBuilder;
import app.chart.view.ChartMarkData;
import app.chart.view.MultiSeriesMarkerView;
import app.ids.ArrayRes;
import app.ids.ColorRes2;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.util.CountFormatter;
import app.util.ResourceUtils;
import app.util.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ChargeSummaryAdapter extends BaseListAdapter<Object> {

    /**
     * View-type ids returned by getItemViewType; onCreateViewHolder maps them back to layouts, so
     * the two methods must agree on every value.
     */
    private static final int TYPE_SUMMARY = 4097;
    private static final int TYPE_BAR_CHART = 4098;
    private static final int TYPE_PIE_CHART = 4099;

    /**
     * Source for the summary row; while it is null every summary field shows a dash.
     */
    public LoadTotalElecDataResponse mLoadTotalElecDataResponse;
    /**
     * Record for the breakdown row; while it is null that view is reset.
     */
    public EnergyBean mEnergyBean;
    /**
     * Daily records, one stacked bar each; while it is null the chart is cleared and shows the
     * empty text.
     */
    public List<EnergyBean> mEnergyBeans;
    public OnEnergyClickListener mOnEnergyClickListener;

    @Override
    public
    @NonNull
    BaseViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any unknown type falls through to the summary layout, which is also what getItemViewType
        // returns for position 0.
        switch (viewType) {
            case TYPE_BAR_CHART:
                return new BarChartHolder(
                        inflater.inflate(LayoutRes2.item_sum_charge_bar_chart,
                                parent, false));
            case TYPE_PIE_CHART:
                return new PieChartHolder(
                        inflater.inflate(LayoutRes2.item_sum_charge_pie_chart,
                                parent, false));
            case TYPE_SUMMARY:
            default:
                return new SummaryHolder(inflater.inflate(LayoutRes2.item_sum_charge_summary,
                        parent, false));
        }
    }

    /**
     * Replaces the daily list used by the bar row; notifyDataSetChanged rebinds all three rows,
     * not only the chart.
     */
    public void setEnergyBeans(List<EnergyBean> energyBeans) {
        mEnergyBeans = energyBeans;
        notifyDataSetChanged();
    }

    /**
     * Positions 1 and 2 yield their type constant and every other position yields the current
     * record, but no holder reads this value because each binds from the adapter fields.
     */
    @Override
    public Object getItem(int position) {
        if (position == 1) {
            return TYPE_PIE_CHART;
        } else if (position == 2) {
            return TYPE_BAR_CHART;
        } else {
            return mEnergyBean;
        }
    }

    public void setLoadResponse(LoadTotalElecDataResponse response) {
        mLoadTotalElecDataResponse = response;
        notifyDataSetChanged();
    }

    public void setOnEnergyClickListener(OnEnergyClickListener listener) {
        mOnEnergyClickListener = listener;
    }

    public void setEnergyBean(EnergyBean energyBean) {
        mEnergyBean = energyBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is fixed and independent of the items given to setItems, so all three rows
        // exist before any data arrives.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the position mapping in getItem: 0 summary, 1 breakdown, 2 bar chart.
        if (position == 1) {
            return TYPE_PIE_CHART;
        } else if (position == 2) {
            return TYPE_BAR_CHART;
        }
        return TYPE_SUMMARY;
    }

    public class SummaryHolder extends BaseViewHolder<Object> {

        public TextView sumElectricView;
        public TextView electricCostView;
        public TextView actualChargeView;
        public TextView baseChargeView;
        public TextView transferChargeView;

        public SummaryHolder(@NonNull View itemView) {
            super(itemView);
            sumElectricView = itemView.findViewById(ResourceIds.text_sum_electric);
            electricCostView = itemView.findViewById(ResourceIds.text_electric_cost);
            actualChargeView = itemView.findViewById(ResourceIds.text_actual_electric_charge);
            baseChargeView = itemView.findViewById(ResourceIds.text_base_electric_charge);
            transferChargeView = itemView.findViewById(ResourceIds.text_transfer_electric_charge);
        }

        @Override
        public void bind(Object item) {
            Context context = itemView.getContext();
            if (mLoadTotalElecDataResponse != null) {
                // The formatter splits the total fee into a display value and a unit; the value is
                // drawn in the biggest size with the secondary color, and the unit plus currency
                // text in body size and white.
                CountFormatter countFormatter = new CountFormatter(context, mLoadTotalElecDataResponse.getTotalFee());
                sumElectricView.setText(FormatUtils.buildTwoStyleText(
                        countFormatter.getFormattedValue(),
                        (int) ResourceUtils.getDimension(context, ResDimen.text_size_biggest),
                        ResourceUtils.getColor(context, ColorRes2.secondary_text),
                        countFormatter.getUnit() + context.getString(StringRes.yuan),
                        (int) ResourceUtils.getDimension(context, ResDimen.text_size_body),
                        ResourceUtils.getColor(context, android.R.color.white)));
                // A label followed by the per-degree cost, rounded to two decimals with its unit
                // appended and colored green.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(context.getString(StringRes.format_electric_sum_price_with_colon));
                ViewUtils.appendColored(ssb,
                        FormatUtils.formatDoubleTwoDecimals(mLoadTotalElecDataResponse.getPerDegreeCost())
                                + context.getString(StringRes.format_electric_cost_unit),
                        ContextCompat.getColor(context, ColorRes2.text_green));
                electricCostView.setText(ssb);
                // The three component fees use the large-number formatter inside the currency
                // format string.
                actualChargeView.setText(context.getString(StringRes.format_append_yuan,
                        FormatUtils.formatLargeDouble(context,
                                mLoadTotalElecDataResponse.getElecFee())));
                baseChargeView.setText(context.getString(StringRes.format_append_yuan,
                        FormatUtils.formatLargeDouble(context,
                                mLoadTotalElecDataResponse.getBasicFee())));
                transferChargeView.setText(context.getString(StringRes.format_append_yuan,
                        FormatUtils.formatLargeDouble(context,
                                mLoadTotalElecDataResponse.getPowerFee())));
            } else {
                // With no response every field shows a dash, and the cost line keeps its label by
                // passing the dash through its format string.
                sumElectricView.setText("-");
                electricCostView.setText(context.getString(StringRes.format_electric_cost, "-"));
                actualChargeView.setText("-");
                baseChargeView.setText("-");
                transferChargeView.setText("-");
            }
        }
    }

    public class PieChartHolder extends BaseViewHolder<Object> {

        public TotalElcView elcView;

        public PieChartHolder(@NonNull View itemView) {
            super(itemView);
            elcView = itemView.findViewById(ResourceIds.view_elc_detail);
        }

        @Override
        public void bind(Object item) {
            if (mEnergyBean != null) {
                // The click listener reads mEnergyBean when tapped, not when bound, so it reports
                // whichever record the adapter holds at that moment.
                elcView.bindData(mEnergyBean, 1, true);
                elcView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnEnergyClickListener != null) {
                            mOnEnergyClickListener.onEnergyClick(mEnergyBean);
                        }
                    }
                });
            } else {
                elcView.resetValues();
            }
        }
    }

    public class BarChartHolder extends BaseViewHolder<Object> {

        public BarChart barChart;

        public BarChartHolder(@NonNull View itemView) {
            super(itemView);
            barChart = itemView.findViewById(ResourceIds.bar_elc_detail);
        }

        @Override
        public void bind(Object item) {
            Context context = barChart.getContext();
            // Clears any earlier data and returns before the chart is configured, so the empty
            // text is shown until new data is set.
            if (mEnergyBeans == null) {
                barChart.setNoDataText(context.getString(StringRes.empty));
                barChart.clear();
                return;
            }
            // Axis labels use a fixed US locale so the decimal separator is always a dot, for
            // example 3.5 is shown as 3.50.
            YAxisValueFormatter yAxisValueFormatter = new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    return String.format(Locale.US, "%.02f", value);
                }
            };
            // A new helper is built on every bind and applies the axis formatter, hidden legend,
            // marker and data to the same chart view.
            BarChartHelper helper = new BarChartHelper(context, barChart);
            helper.setLeftAxisFormatter(yAxisValueFormatter);
            helper.setLegendEnabled(false);
            helper.setMarkerView(new MultiSeriesMarkerView(context));
            helper.setBarData(buildBarData(context, mEnergyBeans), 10f);
        }

        /**
         * Turns a missing reading into zero, so a day without a band still gets a segment of
         * height 0 instead of failing on unboxing.
         */
        public final float toFloatValue(Number val) {
            return val == null ? 0f : val.floatValue();
        }

        public final BarData buildBarData(Context context, List<EnergyBean> energyBeans) {
            ArrayList<String> xLabels = new ArrayList<>();
            List<BarEntry> yValues = new ArrayList<>();

            // Segment colors in tip, peak, flat, valley order; values and markValues below use the
            // same order, so color i always marks band i.
            int[] colors = new int[]{
                    ContextCompat.getColor(context, ColorRes2.tip_color),
                    ContextCompat.getColor(context, ColorRes2.peak_color),
                    ContextCompat.getColor(context, ColorRes2.flat_color),
                    ContextCompat.getColor(context, ColorRes2.valley_color)
            };

            // Boxed list of the same four colors, in the form the marker data takes.
            List<Integer> tipColors = new ArrayList<>();
            for (int i = 0; i < 4; ++i) {
                tipColors.add(colors[i]);
            }
            String priceUnit = context.getString(StringRes.prices_unit);

            // The record time is read as year-month-day and only the day of month becomes the x
            // label.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault());
            for (int i = 0; i < energyBeans.size(); ++i) {
                EnergyBean energyBean = energyBeans.get(i);

                try {
                    Calendar calendar = Calendar.getInstance();
                    // For example, a time whose day part is 17 yields the label string formatted
                    // with 17. An unparsable time logs the error and falls back to 0, so exactly
                    // one label is still added per record.
                    calendar.setTime(simpleDateFormat.parse(energyBean.getTime()));
                    xLabels.add(context.getString(StringRes.pie_data_x_value, calendar.get(Calendar.DAY_OF_MONTH)));
                } catch (ParseException e) {
                    e.printStackTrace();
                    xLabels.add(context.getString(StringRes.pie_data_x_value, 0));
                }

                // Four stacked segments for this day; the entry's x index is the loop index i,
                // which lines up with the label just added at position i of xLabels.
                float[] values = new float[]{
                        toFloatValue(energyBean.getTipValue()),
                        toFloatValue(energyBean.getPeakValue()),
                        toFloatValue(energyBean.getFlatValue()),
                        toFloatValue(energyBean.getValleyValue())};
                // The same four readings boxed as Float for the marker data.
                Float[] markValues = new Float[]{
                        toFloatValue(energyBean.getTipValue()),
                        toFloatValue(energyBean.getPeakValue()),
                        toFloatValue(energyBean.getFlatValue()),
                        toFloatValue(energyBean.getValleyValue())};


                BarEntry barEntry = new BarEntry(values, i);
                // Each entry carries its own mark data for the multi-series marker: band values,
                // colors, price unit, the label list and the band names from the array also used
                // as stack labels.
                ChartMarkData markData = new ChartMarkData(markValues, tipColors, priceUnit,
                        xLabels, Arrays.asList(context.getResources().getStringArray(ArrayRes.peaks_and_valleys)));
                barEntry.setData(markData);
                yValues.add(barEntry);
            }

            List<IBarDataSet> stackedBarDataSet = new ArrayList<>();

            // One builder and one data set hold every day's entry; values are formatted with two
            // decimals in a US locale, but drawing of values is turned off below.
            BarDataSetBuilder builder = new BarDataSetBuilder(yValues, "");
            builder.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.format(Locale.US, "%.02f", value);
                }
            });
            builder.setColor(ContextCompat.getColor(context, ColorRes2.elc_bar));
            builder.setBarSpace(50);
            builder.setDrawValues(false);
            BarDataSet dataSet = builder.getDataSet();
            // Colors set on the built data set, one per stacked band in the order of the values
            // array.
            dataSet.setColors(colors);
            dataSet.setStackLabels(context.getResources().getStringArray(ArrayRes.peaks_and_valleys));

            stackedBarDataSet.add(dataSet);

            // With a single stacked data set, the chart draws one bar per day, split into four
            // colored bands, under the labels collected above.
            return new BarData(xLabels, stackedBarDataSet);
        }
    }

    /**
     * Receives the record shown in the breakdown row when that view is tapped.
     */
    public interface OnEnergyClickListener {
        void onEnergyClick(EnergyBean energyBean);
    }
}
