/*
 * Shows one period's electricity breakdown into tip, peak, flat and valley values, both as numbers
 * with units and as a pie chart. The constructor calls initViews to inflate the layout into this
 * view, so all fields are set before resetValues or bindData is called. bindData formats the
 * period label, fills each value with one decimal place, hides the tip row when there is no tip
 * value, and picks energy or price labels by type. resetValues shows zeros with price labels.
 */
package com.garbemex.smarterenergy.allpublic.pelviria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbemex.common.widget.electricview.ElectricView;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings("unused")
public class TotalElcView extends LinearLayout {
    public TextView detailEntry;
    public TextView timeText;
    public Context context;

    public TextView flatUnit;
    public TextView peakUnit;
    public TextView tipUnit;
    public TextView valleyUnit;
    public ElectricView pieChart;
    public TextView flatValue, peakValue, tipValue, valleyValue;
    public ViewGroup tipValueLayout;

    public TotalElcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TotalElcView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    public void resetValues() {
        // Zeros are formatted with the default locale, giving "0.0" or "0,0" depending on its
        // decimal separator.
        flatValue.setText(String.format(Locale.getDefault(), "%.01f",
                0f));
        peakValue.setText(String.format(Locale.getDefault(), "%.01f",
                0f));
        tipValue.setText(String.format(Locale.getDefault(), "%.01f",
                0f));
        valleyValue.setText(String.format(Locale.getDefault(), "%.01f",
                0f));

        // The chart is reset with price labels, matching the non-zero type branch of bindData.
        pieChart.setData(0f, 0f, 0f, 0f, context.getString(
                StringRes.elc_degree_prices), context.getString(StringRes.prices_unit));

        flatUnit.setText(StringRes.prices_unit);
        peakUnit.setText(StringRes.prices_unit);
        tipUnit.setText(StringRes.prices_unit);
        valleyUnit.setText(StringRes.prices_unit);
    }

    public final void initViews() {
        // attachToRoot true places the inflated views inside this layout, so the findViewById
        // calls below search them.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.view_elc_detail, this,
                true);
        pieChart = findViewById(ResourceIds.pie_elc_detail);
        timeText = findViewById(ResourceIds.text_elc_detail_item_time);

        flatValue = findViewById(ResourceIds.text_flat_value);
        peakValue = findViewById(ResourceIds.text_peak_value);
        tipValue = findViewById(ResourceIds.text_tip_value);
        valleyValue = findViewById(ResourceIds.text_valley_value);

        flatUnit = findViewById(ResourceIds.text_flat_elc_unit);
        peakUnit = findViewById(ResourceIds.text_peak_elc_unit);
        tipUnit = findViewById(ResourceIds.text_tip_elc_unit);
        valleyUnit = findViewById(ResourceIds.text_valley_elc_unit);

        tipValueLayout = findViewById(ResourceIds.layout_tip_value);

        detailEntry = findViewById(ResourceIds.text_elc_detail_enter_detail);
    }

    /**
     * isMonth picks both the date format and the visibility of the detail entry; type picks the
     * labels and units.
     */
    public void bindData(EnergyBean bean, int type, boolean isMonth) {
        detailEntry.setVisibility(isMonth ? View.VISIBLE : View.GONE);

        if (isMonth) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                Calendar calendar = Calendar.getInstance();

                // Month mode parses "yyyy-MM"; a time that does not parse throws ParseException,
                // and the previous time text stays.
                calendar.setTime(simpleDateFormat.parse(bean.getTime()));

                // Calendar.MONTH is zero-based, so the fourth month gives 3 and is shown as 4. The
                // text is the year, the year label, the month and the month label, with no spaces.
                timeText.setText(String.format(Locale.getDefault(), "%d%s%d%s", calendar.get
                                (Calendar.YEAR),
                        context.getString(StringRes.date_year),
                        calendar.get(Calendar.MONTH) + 1,
                        context.getString(StringRes.date_month)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Calendar calendar = Calendar.getInstance();

                // Day mode parses "yyyy-MM-dd" and also appends the day of the month and the day
                // label.
                calendar.setTime(simpleDateFormat.parse(bean.getTime()));
                timeText.setText(String.format(Locale.getDefault(), "%d%s%d%s%d%s",
                        calendar.get(Calendar.YEAR),
                        context.getString
                                (StringRes.date_year),
                        calendar.get(Calendar
                                .MONTH) +
                                1,
                        context.getString
                                (StringRes.date_month),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        context.getString
                                (StringRes.date_day)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Calls floatValue on the flat, peak and valley values; a null tip value is shown as 0.
        float tip = bean.getTipValue() == null ? 0f : bean.getTipValue().floatValue();
        // One decimal place: for example, 12.36 is shown as "12.4".
        flatValue.setText(String.format(Locale.getDefault(), "%.01f",
                bean.getFlatValue().floatValue()));
        peakValue.setText(String.format(Locale.getDefault(), "%.01f",
                bean.getPeakValue().floatValue()));
        tipValue.setText(String.format(Locale.getDefault(), "%.01f",
                tip));
        valleyValue.setText(String.format(Locale.getDefault(), "%.01f",
                bean.getValleyValue().floatValue()));

        // A null tip and a tip of exactly 0 both hide the tip row, while its text still reads
        // "0.0".
        if (bean.getTipValue() == null || bean.getTipValue().floatValue() == 0) {
            tipValueLayout.setVisibility(View.GONE);
        } else {
            tipValueLayout.setVisibility(View.VISIBLE);
        }

        // Type 0 uses the total-value title and energy unit; any other type uses the price title
        // and price unit.
        if (type == 0) {
            // Pie arguments go tip, peak, flat, valley, with tip taken from the null-safe value
            // above.
            pieChart.setData(tip, bean.getPeakValue(), bean.getFlatValue(),
                    bean.getValleyValue(), context.getString(
                            StringRes.elc_total_value), context.getString
                            (StringRes.elc_unit));

            flatUnit.setText(StringRes.elc_unit);
            peakUnit.setText(StringRes.elc_unit);
            tipUnit.setText(StringRes.elc_unit);
            valleyUnit.setText(StringRes.elc_unit);
        } else {
            pieChart.setData(tip, bean.getPeakValue(), bean.getFlatValue(),
                    bean.getValleyValue(), context.getString(StringRes.elc_degree_prices),
                    context.getString(StringRes.prices_unit));

            flatUnit.setText(StringRes.prices_unit);
            peakUnit.setText(StringRes.prices_unit);
            tipUnit.setText(StringRes.prices_unit);
            valleyUnit.setText(StringRes.prices_unit);
        }
    }
}
