/*
 * Shows one month's demand fee figures for the session's measure point, for the year and month
 * given to newInstance. A query is sent from four places: lazyLoad, onVisible, markInitialized and
 * loadDataIfVisible. Each of them skips the query when the session has no measure point name. The
 * needsReload flag holds a refresh that could not run while the page was hidden, or that follows a
 * failed query, and onVisible acts on it once the fragment is resumed. The listener callbacks
 * reset the fields to "--" when a query starts and fill them on success.
 */
package app.install.elc;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.MonthDemandFeeInfoResponse;

import app.api.MonthDemandFeeCall;
import app.api.MonthDemandFeeListener;
import app.base.BaseContentFragment;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.AppSession;
import app.util.LogFacade;

import java.util.Calendar;
import java.util.Locale;

/**
 * @Package app.install.elc
 * 安装Fragment - 每月需量缴费信息
 **/
public class MonthDemandFeeFragment extends BaseContentFragment implements MonthDemandFeeListener {

    public TextView basicFeeText;
    public TextView adjustFeeText;
    public TextView electricityFeeText;
    public TextView demandPlanText;
    public TextView capacityFeeText;
    public TextView saveFeeText;
    /**
     * The month is 1-based, as created by InstallAnalysisFragment; year and month are both read
     * from the arguments in onAttach.
     */
    public int year;
    public int month;
    public MonthDemandFeeCall monthPresenter;
    /**
     * True between onResume and onPause; onVisible queries only while it is set.
     */
    public boolean resumed;
    /**
     * Set when a refresh was asked for while the page was hidden, or when a query failed; cleared
     * when a query is attempted.
     */
    public boolean needsReload;

    public static MonthDemandFeeFragment newInstance(int year, int month) {

        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        MonthDemandFeeFragment fragment = new MonthDemandFeeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_install_elc_month;
    }

    @Override
    public void initViews(View contentView) {
        basicFeeText = (TextView) contentView.findViewById(ResourceIds.text_install_elc_analysis_base_electric_charge_value);
        adjustFeeText = (TextView) contentView.findViewById(ResourceIds.text_install_elc_analysis_transfer_electric_charge_value);
        electricityFeeText = (TextView) contentView.findViewById(ResourceIds.text_install_elc_analysis_actual_electric_charge_value);
        demandPlanText = (TextView) contentView.findViewById(ResourceIds.text_install_elc_analysis_demand_plan_value);
        capacityFeeText = (TextView) contentView.findViewById(ResourceIds.text_install_elc_analysis_capacity_fee_value);
        saveFeeText = (TextView) contentView.findViewById(ResourceIds.text_install_elc_analysis_save_fee_value);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onVisible() {
        // The current-month page reloads every time it becomes visible while resumed; the other
        // months reload only when flagged.
        if (resumed && (needsReload || isCurrentMonth())) {
            needsReload = false;
            if (!TextUtils.isEmpty(AppSession.getInstance().getMeasurePointName())) {
                monthPresenter.queryMonthDemandFee(AppSession.getInstance().getProjectId(), AppSession.getInstance().getMeasurePointName(), year, month);
            }
        }
    }

    /**
     * Compares only the month with today's month and ignores the year.
     */
    public final boolean isCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1 == month;
    }

    @Override
    public void lazyLoad() {
        needsReload = false;
        if (!TextUtils.isEmpty(AppSession.getInstance().getMeasurePointName())) {
            monthPresenter.queryMonthDemandFee(AppSession.getInstance().getProjectId(), AppSession.getInstance().getMeasurePointName(), year, month);
        }
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onMonthDemandFeeLoaded(MonthDemandFeeInfoResponse response) {
        hideLoading();
        if (response != null) {
            // Fees are divided by 10000 and shown with three decimals, so 15000 becomes 1.500; a
            // null fee shows "--".
            basicFeeText.setText(response.getDemandBasicFee() == null ? "--" : String.format(Locale.getDefault(), "%.03f", response.getDemandBasicFee().doubleValue() / 10000));
            adjustFeeText.setText(response.getAdjustFee() == null ? "--" : String.format(Locale.getDefault(), "%.03f", response.getAdjustFee().doubleValue() / 10000));
            electricityFeeText.setText(response.getElectricityFee() == null ? "--" : String.format(Locale.getDefault(), "%.03f", response.getElectricityFee().doubleValue() / 10000));
            // The demand plan is shown as received, with two decimals and no division.
            demandPlanText.setText(response.getDemandPlan() == null ? "--" : String.format(Locale.getDefault(), "%.02f", response.getDemandPlan().doubleValue()));
            capacityFeeText.setText(response.getCapacityFee() == null ? "--" : String.format(Locale.getDefault(), "%.03f", response.getCapacityFee().doubleValue() / 10000));

            // A negative saving is shown as 0.000; only a null saving shows "--".
            double saveRMB = response.getSaveFee() == null || response.getSaveFee().doubleValue() < 0 ? 0 : response.getSaveFee().doubleValue() / 10000;
            saveFeeText.setText(response.getSaveFee() == null ? "--" : String.format(Locale.getDefault(), "%.03f", saveRMB));
        }
    }

    /**
     * 可见时立即刷新，否则标记为待刷新
     */
    public void loadDataIfVisible() {
        // getUserVisibleHint tells whether the pager is showing this page now; otherwise the
        // refresh waits for onVisible through needsReload.
        if (isAdded() && getUserVisibleHint()) {
            if (!TextUtils.isEmpty(AppSession.getInstance().getMeasurePointName())) {
                monthPresenter.queryMonthDemandFee(AppSession.getInstance().getProjectId(), AppSession.getInstance().getMeasurePointName(), year, month);
            }
            needsReload = false;
        } else {
            needsReload = true;
        }
    }


    @Override
    public void onMonthDemandFeeFailed(ProtocolException e) {
        hideLoading();
        LogFacade.errorWithTag("respError", e.getMessage());
        // Marking the page for reload makes its next onVisible retry the query.
        needsReload = true;
    }

    @Override
    public void onMonthDemandFeeStarted() {
        showBlockingLoading();

        // Every field is reset to "--" when a request starts; a successful load must set its values
        // after this call to keep them shown.
        basicFeeText.setText("--");
        adjustFeeText.setText("--");
        electricityFeeText.setText("--");
        demandPlanText.setText("--");
        capacityFeeText.setText("--");
        saveFeeText.setText("--");

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        // Arguments are read without a null check, so the fragment must be built through
        // newInstance.
        year = args.getInt("year");
        month = args.getInt("month");
        monthPresenter = new MonthDemandFeeCall(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        monthPresenter.notifyCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void markInitialized(Object... data) {
        super.markInitialized(data);
        // Queries as soon as the base initialization reports dispatched, instead of waiting for a
        // visibility change.
        if (dispatched) {
            needsReload = false;
             if (!TextUtils.isEmpty(AppSession.getInstance().getMeasurePointName())) {
                monthPresenter.queryMonthDemandFee(AppSession.getInstance().getProjectId(), AppSession.getInstance().getMeasurePointName(), year, month);
            }
        }
    }

}
