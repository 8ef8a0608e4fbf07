/*
 * Shows one energy statistics entry as four labelled figures: today, current month, previous month
 * and current year. The entry travels through the fragment arguments from newInstance and is read
 * back in initData, which at once calls renderData to fill the tag and value views bound in
 * initViews. For that reason initViews must have run before initData. With no entry, renderEmpty
 * draws the same layout with dashes. onVisible draws again once the base class flag initialized is
 * set.
 */
package app.home.elc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garbemex.smarterenergy.protocols.bean.response.EnergyConsumeStaticsResponse;

import app.util.DisplayUtil;
import app.ids.ColorRes2;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseContentFragment;

/**
 * Today, current month, previous month and current year consumption of one statistics entry.
 */
public class ElcSummaryFragment extends BaseContentFragment {

    private TextView monthTagText;
    private TextView lastMonthTagText;
    private TextView todayTagText;
    private TextView yearTagText;

    private TextView monthValue;
    private TextView lastMonthValue;
    private TextView todayValue;
    private TextView yearValue;

    /**
     * Entry being shown; null selects the renderEmpty path in renderData.
     */
    private EnergyConsumeStaticsResponse data;

    /**
     * The key "data" is shared with initData, so both must change together. A null entry is stored
     * as null and later read back as null, which leads to the empty layout.
     */
    public static ElcSummaryFragment newInstance(EnergyConsumeStaticsResponse elcStatics) {
        ElcSummaryFragment fragment = new ElcSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", elcStatics);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_home_page_user_total_sub_elc;
    }

    @Override
    public void initData() {
        // Assumes creation through newInstance; a fragment built any other way has no arguments,
        // and getArguments() returns null.
        data = getArguments().getParcelable("data");
        renderData();
    }

    @Override
    public void initViews(View view) {
        monthTagText = view.findViewById(ResourceIds.tv_month_consumption_tag);
        lastMonthTagText = view.findViewById(ResourceIds.tv_last_month_consumption_tag);
        todayTagText = view.findViewById(ResourceIds.tv_today_consumption_tag);
        yearTagText = view.findViewById(ResourceIds.tv_year_consumption_tag);

        monthValue = view.findViewById(ResourceIds.tv_month_consumption);
        lastMonthValue = view.findViewById(ResourceIds.tv_last_month_consumption);
        todayValue = view.findViewById(ResourceIds.tv_today_consumption);
        yearValue = view.findViewById(ResourceIds.tv_year_consumption);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onVisible() {
        // Draws again only after the base class marks setup done, so the view fields are already
        // bound.
        if (initialized) {
            renderData();
        }
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * The unit the entry reports, shared as the suffix of all four values.
     */
    private String getUnitOf(EnergyConsumeStaticsResponse elcResponse) {
        return elcResponse.getUnit();
    }

    private void renderData() {
        if (data == null) {
            renderEmpty();
            return;
        }
        // Each tag puts the entry's name into its own string template, so a name appears once per
        // period label.
        todayTagText.setText(getString(StringRes.format_today_elc, data.getName()));
        yearTagText.setText(getString(StringRes.format_current_year_elc, data.getName()));
        monthTagText.setText(getString(StringRes.format_current_month_elc, data.getName()));
        lastMonthTagText.setText(getString(StringRes.format_pre_month_elc, data.getName()));

        // Sizes go from sp to pixels for the styled spans. Today gets a 35 sp figure with a 15 sp
        // unit; month, previous month and year share a 16 sp figure with an 8 sp unit.
        int todaySpSize = DisplayUtil.spToPx(context, 35);
        int monthSpSize = DisplayUtil.spToPx(context, 16);
        int todayUnitSize = DisplayUtil.spToPx(context, 15);
        int unitSpSize = DisplayUtil.spToPx(context, 8);
        String unit = getUnitOf(this.data);
        // buildTwoStyleText joins the formatted number and the unit, each with its own size and
        // color; here both parts use the secondary_text color.
        todayValue.setText(FormatUtils.buildTwoStyleText(FormatUtils.formatValueWithPattern0(context, data.getDayData()),
                todaySpSize, ContextCompat.getColor(context, ColorRes2.secondary_text), unit, todayUnitSize,
                ContextCompat.getColor(context, ColorRes2.secondary_text)));
        monthValue.setText(FormatUtils.buildTwoStyleText(FormatUtils.formatValueWithPattern0(context, data.getMonthData()),
                monthSpSize, ContextCompat.getColor(context, ColorRes2.secondary_text), unit, unitSpSize,
                ContextCompat.getColor(context, ColorRes2.secondary_text)));
        // The previous month and the year reuse the month sizes, so only today stands out.
        lastMonthValue.setText(FormatUtils.buildTwoStyleText(FormatUtils.formatValueWithPattern0(context, data.getLastMonthData()),
                monthSpSize, ContextCompat.getColor(context, ColorRes2.secondary_text), unit, unitSpSize,
                ContextCompat.getColor(context, ColorRes2.secondary_text)));
        yearValue.setText(FormatUtils.buildTwoStyleText(FormatUtils.formatValueWithPattern0(context, data.getYearData()),
                monthSpSize, ContextCompat.getColor(context, ColorRes2.secondary_text), unit, unitSpSize,
                ContextCompat.getColor(context, ColorRes2.secondary_text)));
    }

    /**
     * Mirrors renderData with no entry: "-" replaces the name, "--" replaces each value, and the
     * unit comes from the elc_unit string resource because there is no entry to ask.
     */
    private void renderEmpty() {
        todayTagText.setText(getString(StringRes.format_today_elc, "-"));
        yearTagText.setText(getString(StringRes.format_current_year_elc, "-"));
        monthTagText.setText(getString(StringRes.format_current_month_elc, "-"));
        lastMonthTagText.setText(getString(StringRes.format_pre_month_elc, "-"));

        int todaySpSize = DisplayUtil.spToPx(context, 35);
        int monthSpSize = DisplayUtil.spToPx(context, 16);
        int todayUnitSize = DisplayUtil.spToPx(context, 15);
        int unitSpSize = DisplayUtil.spToPx(context, 8);
        // Same sizes as renderData, so switching between empty and filled keeps the layout stable.
        todayValue.setText(FormatUtils.buildTwoStyleText("--",
                todaySpSize, ContextCompat.getColor(context, ColorRes2.secondary_text),
                getResources().getString(StringRes.elc_unit), todayUnitSize,
                ContextCompat.getColor(context, ColorRes2.secondary_text)));
        monthValue.setText(FormatUtils.buildTwoStyleText("--",
                monthSpSize, ContextCompat.getColor(context, ColorRes2.secondary_text), getResources().getString(StringRes.elc_unit), unitSpSize,
                ContextCompat.getColor(context, ColorRes2.secondary_text)));
        lastMonthValue.setText(FormatUtils.buildTwoStyleText("--",
                monthSpSize, ContextCompat.getColor(context, ColorRes2.secondary_text),
                getResources().getString(StringRes.elc_unit), unitSpSize,
                ContextCompat.getColor(context, ColorRes2.secondary_text)));
        yearValue.setText(FormatUtils.buildTwoStyleText("--",
                monthSpSize, ContextCompat.getColor(context, ColorRes2.secondary_text),
                getResources().getString(StringRes.elc_unit), unitSpSize,
                ContextCompat.getColor(context, ColorRes2.secondary_text)));
    }
}
