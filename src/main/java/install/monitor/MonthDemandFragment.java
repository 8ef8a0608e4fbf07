/*
 * Shows one month's demand figures for a factory: the time and value of the maximum demand, the
 * planned demand, the month's power factor and the assessed power factor. Year and month travel in
 * the arguments bundle from newInstance and are read in onAttach, which also creates the
 * MonthDemandCall with this fragment as its listener. lazyLoad, onVisible, markInitialized and
 * setFactoryId can each start a query. dataPending records that a query is still owed: initData,
 * onFailure and a deferred setFactoryId set it, and every sent query clears it.
 * onMonthDemandStarted resets the fields and shows a loading view, and the success and failure
 * callbacks hide that view.
 */
package install.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.MonthDemandResponse;

import app.api.MonthDemandCall;
import app.api.MonthDemandListener;
import app.ids.AppSession;
import app.energy.client.main.LayoutIds;
import app.ids.ResourceIds;
import app.base.BaseContentFragment;
import app.util.LogFacade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MonthDemandFragment extends BaseContentFragment implements MonthDemandListener {

    public int month;
    public TextView maxDemandTimeView;
    public TextView maxDemandValueView;
    public TextView planDemandView;
    public TextView monthPowerFactorView;
    public TextView powerFactorView;
    public int year;
    public String factoryId;
    public MonthDemandCall    presenter;
    public boolean dataPending;
    /**
     * Tracks whether the fragment sits between onResume and onPause, so onVisible only queries
     * while it is resumed.
     */
    public boolean resumed;

    /**
     * The bundle is the only carrier of year and month, and onAttach reads them under these keys,
     * so the fragment must be built here or given the same keys.
     */
    public static MonthDemandFragment newInstance(int year, int month) {

        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);

        MonthDemandFragment fragment = new MonthDemandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // No query is possible without a factory; until setFactoryId runs, dataPending stays as
        // initData left it.
        if (factoryId != null) {
            dataPending = false;
            presenter.queryMonthDemand
                    (AppSession.getInstance().getUserId(), factoryId, year, month);
        }
    }

    @Override
    public void onVisible() {
        // Queries only while resumed with a known factory, and only if a query is owed or the
        // month is the current one. The current month therefore reloads each time it becomes
        // visible, while other months load once unless a failure sets dataPending again.
        if(resumed && factoryId != null && (dataPending || isCurrentMonth())) {
            dataPending = false;
            presenter.queryMonthDemand
                    (AppSession.getInstance().getUserId(), factoryId, year, month);
        }
    }

    @Override
    public void markInitialized(Object... array) {
        super.markInitialized(array);
        // After the base initialization, a query is sent only when the inherited dispatched flag
        // is set.
        if (dispatched) {
            dataPending = false;
            presenter.queryMonthDemand
                    (AppSession.getInstance().getUserId(), factoryId, year, month);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_install_month_demand;
    }

    @Override
    public void initViews(View parentView) {
        maxDemandTimeView = (TextView) parentView.findViewById(ResourceIds.text_install_monitor_max_demand_time);
        maxDemandValueView = (TextView) parentView.findViewById(ResourceIds.text_install_monitor_max_demand_value);
        planDemandView = (TextView) parentView.findViewById(ResourceIds.text_install_monitor_plan_demand);
        monthPowerFactorView = (TextView) parentView.findViewById(ResourceIds.text_install_monitor_month_power_factor_value);
        powerFactorView = (TextView) parentView.findViewById(ResourceIds.text_install_monitor_value_of_power_factor_value);
    }

    @Override
    public void initData() {
        dataPending = true;
    }

    @Override
    public void initListeners() {
    }

    /**
     * Compares only the month, not the year. Calendar.MONTH is zero-based, hence the +1: in March
     * it gives 2, so a fragment with month 3 counts as current in any year.
     */
    public final boolean isCurrentMonth() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.MONTH) + 1 == month;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
        // Queries at once when the fragment is attached and visible to the user; otherwise it
        // marks the query as owed for onVisible or lazyLoad to send.
        if (isAdded() && getUserVisibleHint()) {
            dataPending = false;
            presenter.queryMonthDemand
                    (AppSession.getInstance().getUserId(), this.factoryId, year, month);
        } else {
            dataPending = true;
        }
    }

    @Override
    public void onFailure(ProtocolException ex) {
        hideLoading();
        LogFacade.errorWithTag("respError", ex.getMessage());
        // Marks the query as owed again so the next visible, resumed moment retries it.
        dataPending = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        year = getArguments().getInt("year");
        month = getArguments().getInt("month");

        // The presenter is built here so it exists before any query path runs; onDetach calls
        // notifyCallback on this same instance.
        presenter = new MonthDemandCall(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.notifyCallback();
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
    public void onInvisible() {

    }

    @Override
    public void onSuccess(MonthDemandResponse demand) {
        hideLoading();

        // Parses the server time with this pattern, and the Calendar step below rebuilds it with
        // two-digit month, day, hour and minute.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        if (demand != null) {
            // 最大需量发生时间
            Calendar c = Calendar.getInstance();
            try {
                // A null time becomes "", which cannot be parsed, so the catch branch shows
                // "--:--" instead of a time.
                c.setTime(format.parse(demand.getMaxDemandTime() == null ? "" : demand.getMaxDemandTime()));
                String maxTime = String.format(Locale.getDefault(), "%d-%02d-%02d %02d:%02d",
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH) + 1,
                        c.get(Calendar.DAY_OF_MONTH),
                        c.get(Calendar.HOUR_OF_DAY),
                        c.get(Calendar.MINUTE)
                );
                maxDemandTimeView.setText(maxTime);
            } catch (ParseException e) {
                e.printStackTrace();
                maxDemandTimeView.setText("--:--");
            }
            // 最大需量
            maxDemandValueView.setText(demand.getMaxDemand() == null ? "--" :
                    String.format(Locale.getDefault(), "%.02f", demand.getMaxDemand().floatValue()));
            // 计划需量
            planDemandView.setText(demand.getPlanDemand() == null ? "--" :
                    String.format(Locale.getDefault(), "%.02f", demand.getPlanDemand().floatValue()));
            // 当月功率因数
            monthPowerFactorView.setText(demand.getMonthPowerFactory() == null ? "--" :
                    String.format(Locale.getDefault(), "%.02f", demand.getMonthPowerFactory().floatValue()));
            // 考核功率因数
            powerFactorView.setText(demand.getApprovedPowerFactory() == null ? "--" :
                    String.format(Locale.getDefault(), "%.02f", demand.getApprovedPowerFactory().floatValue()));
        }
    }

    @Override
    public void onMonthDemandStarted() {
        // Clears every field to dashes before the response arrives, so stale figures from another
        // factory or month are not left showing.
        showBlockingLoading();

        maxDemandTimeView.setText("--:--");
        maxDemandValueView.setText("--");
        planDemandView.setText("--");
        monthPowerFactorView.setText("--");
        powerFactorView.setText("--");
    }
}
