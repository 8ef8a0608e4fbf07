/*
 * Shows day and month electricity figures plus the alarm state for one factory, taken from a
 * single LoadForeWarningPowerApi request. The hosting activity must implement WarnHost: onAttach
 * keeps it, lazyLoad sends its factory id and start date, and showPowerData reads its manager
 * name. The start callback shows a loading dialog and the success and error callbacks dismiss it.
 * A non-null result fills the region, the alarm text and two groups of six views.
 */
package app.customer.warn;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadForeWarningPowerBean;

import app.api.LoadForeWarningPowerApi;
import app.api.LoadForeWarningPowerListener;
import app.base.BaseContentFragment;
import app.ids.ColorRes2;
import app.ids.DrawableRes;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.util.DateUtils;
import app.util.ViewUtils;

import java.util.Calendar;

public class WarnDetailFragment extends BaseContentFragment implements LoadForeWarningPowerListener {
    /**
     * Set in onAttach only when the activity implements WarnHost; lazyLoad and showPowerData need
     * it set.
     */
    private WarnHost host;
    private LoadForeWarningPowerApi presenter;

    /**
     * Region and alarm state come first; the next six fields make up the day group.
     */
    private TextView belongAreaView;
    private TextView alarmTextView;
    private TextView dayTrendView;
    private TextView curDayView;
    private TextView managerDayView;
    private TextView lastDayUseView;
    private TextView lastMonthDayAverageView;
    private TextView currentMonthUseView;

    /**
     * Month group, filled in the same order as the day group.
     */
    private TextView monthTrendView;
    private TextView curMonthView;
    private TextView managerMonthView;
    private TextView currentYearUseView;
    private TextView lastMonthUseView;
    private TextView lastYearMonthAverageView;

    public static WarnDetailFragment newInstance() {
        return new WarnDetailFragment();
    }

    @Override
    public void lazyLoad() {
        if (initialized) {
            initialized = false;
        }
        // Every lazy load sends a fresh request; presenter comes from initData, so that must have
        // run first.
        presenter.requestLoadForeWarningPower(host.getFactoryId(), host.getStartDate());
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {
        if (isLoadingMore()) {
            initialized = false;
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_use_electric_detail;
    }

    @Override
    public void initData() {
        presenter = new LoadForeWarningPowerApi(hostApp, this, this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews(View createdView) {
        belongAreaView = createdView.findViewById(ResourceIds.text_belong_area);
        alarmTextView = createdView.findViewById(ResourceIds.text_alarm_text);

        dayTrendView = createdView.findViewById(ResourceIds.text_day_use_electric_trend);
        curDayView = createdView.findViewById(ResourceIds.text_cur_day);
        managerDayView = createdView.findViewById(ResourceIds.text_customer_manager_day);
        lastDayUseView = createdView.findViewById(ResourceIds.text_last_day_use);
        lastMonthDayAverageView = createdView.findViewById(ResourceIds.text_last_month_day_average_use);
        currentMonthUseView = createdView.findViewById(ResourceIds.text_current_month_use);

        monthTrendView = createdView.findViewById(ResourceIds.text_month_use_electric_trend);
        curMonthView = createdView.findViewById(ResourceIds.text_cur_month);
        managerMonthView = createdView.findViewById(ResourceIds.text_customer_manager_month);
        lastMonthUseView = createdView.findViewById(ResourceIds.text_last_month_use);
        lastYearMonthAverageView = createdView.findViewById(ResourceIds.text_last_year_month_average_use);
        currentYearUseView = createdView.findViewById(ResourceIds.text_current_year_use);
    }

    /**
     * The loading dialog is dismissed even when data is null; the views then keep their previous
     * or layout text.
     */
    @Override
    public void onSuccess(LoadForeWarningPowerBean data) {
        dismissLoadingDialog();
        if (data != null) {
            showPowerData(data);
        }
    }

    @Override
    public void onError(ProtocolException error) {
        dismissLoadingDialog();
    }

    @Override
    public void onForeWarningPowerStarted() {
        showLoading();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof WarnHost) {
            host = (WarnHost) activity;
        }
    }

    private void showPowerData(LoadForeWarningPowerBean data) {
        // 显示所属区域和告警状态
        belongAreaView.setText(data.getRegionName());
        showAlarmStatus(data);
        // 显示日用电数据
        ViewUtils.highlightText(dayTrendView, data.getLastDayRatio(), "%", 28);
        // The date label comes from the device clock at render time, not from the response or the
        // host's start date.
        curDayView.setText(DateUtils.formatDay(Calendar.getInstance()));
        // The manager name comes from the host activity, not the response.
        managerDayView.setText(getString(StringRes.format_customer_manager, host.getManagerName()));
        lastDayUseView.setText(FormatUtils.formatDoubleOneDecimal(data.getLastDayPower()));
        lastMonthDayAverageView.setText(FormatUtils.formatDoubleOneDecimal(data.getLastMonthAvgPower()));
        currentMonthUseView.setText(FormatUtils.formatDoubleOneDecimal(data.getThisMonthPower()));

        // 显示月用电数据
        ViewUtils.highlightText(monthTrendView, data.getLastMonthRatio(), "%", 28);
        // As with the day label, this shows the current month per the device clock.
        curMonthView.setText(DateUtils.formatMonth(Calendar.getInstance()));
        managerMonthView.setText(getString(StringRes.format_customer_manager, host.getManagerName()));
        lastMonthUseView.setText(FormatUtils.formatDoubleOneDecimal(data.getLastMonthPower()));
        lastYearMonthAverageView.setText(FormatUtils.formatDoubleOneDecimal(data.getMonthAvgPower()));
        currentYearUseView.setText(FormatUtils.formatDoubleOneDecimal(data.getThisYearPower()));
    }

    /**
     * Only codes "4" (red) and "3" (orange) change the view. The red branch also sets a 4 pixel
     * gap between circle and text, which the orange branch leaves as it was. Any other status
     * keeps the view's existing text, color and drawable.
     */
    private void showAlarmStatus(LoadForeWarningPowerBean data) {
        Drawable alarmIcon = null;
        if (TextUtils.equals(data.getWarnStatus(), "4")) { // 红色告警
            alarmIcon = ContextCompat.getDrawable(context, DrawableRes.shape_red_circle);
            // The circle goes on the left side, sized by its intrinsic bounds.
            alarmTextView.setCompoundDrawablesWithIntrinsicBounds(alarmIcon, null, null, null);
            alarmTextView.setCompoundDrawablePadding(4);
            alarmTextView.setText(StringRes.red_alarm);
            alarmTextView.setTextColor(ContextCompat.getColor(context, ColorRes2.alarm_red));

        } else if (TextUtils.equals(data.getWarnStatus(), "3")) { // 橙色告警
            alarmIcon = ContextCompat.getDrawable(context, DrawableRes.shape_orange_circle);
            alarmTextView.setCompoundDrawablesWithIntrinsicBounds(alarmIcon, null, null, null);
            alarmTextView.setText(StringRes.orange_alarm);
            alarmTextView.setTextColor(ContextCompat.getColor(context, ColorRes2.alarm_orange));
        }
    }

    private boolean isLoadingMore() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if initData never ran, so notifyCallback is only called on one that
        // exists.
        if (presenter != null) {
            presenter.notifyCallback();
        }
    }
}
