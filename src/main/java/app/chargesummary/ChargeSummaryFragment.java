/*
 * Loads and shows one month's charges for the measure point chosen in the host, feeding the
 * results into the three-row ChargeSummaryAdapter. Tapping the date opens a month picker and
 * tapping the room label opens a measure-point picker; both hand the choice back to the host
 * through callback. loadDetailData clears the adapter and fires three requests, and each result
 * callback dismisses the loading indicator and passes its data to the matching adapter setter.
 * Reloads are gated by the inherited initialized and dispatched flags: refreshData only sets
 * initialized while dispatched is false, and onVisible then performs the load.
 */
package app.chargesummary;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analysis.base.AnalysisBaseFragment;
import app.api.DayEnergyCallback;
import app.api.DayEnergyFeeRequest;
import app.api.LoadTotalElecListener;
import app.api.MonthEnergyFeeTask;
import app.api.MonthEnergyListener;
import app.api.TotalElecRequest;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.ui.dialog.MonthPickerDialog;
import app.ui.dialog.PointerDialog;
import app.util.DateUtils;

import com.garbemex.smarterenergy.allpublic.pelviria.detail.ElcDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;
import com.garbemex.smarterenergy.protocols.bean.response.LoadTotalElecDataResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ChargeSummaryFragment extends AnalysisBaseFragment implements
        MonthEnergyListener, DayEnergyCallback, LoadTotalElecListener {
    public TextView timeView;
    public TextView roomView;
    public ChargeSummaryAdapter adapter;

    /**
     * Request objects are created in onAttach with this fragment as both listener arguments;
     * onDetach calls notifyCallback on each of them.
     */
    public MonthEnergyFeeTask totalElecPresenter;
    public DayEnergyFeeRequest energyListPresenter;
    public TotalElecRequest tariffPresenter;
    /**
     * Forwards the point picked in PointerDialog to the host; the fragment itself starts no reload
     * here.
     */
    public PointerDialog.OnPointerSelectListener regionCallback =
            new PointerDialog.OnPointerSelectListener() {
                @Override
                public void onPointerSelected(RegionFactoryResponse measurePoint) {
                    callback.setSelectedPoint(measurePoint);
                }
            };

    public static ChargeSummaryFragment newInstance() {
        return new ChargeSummaryFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_sum_charge;
    }

    @Override
    public void initData() {
        setDateText(getString(StringRes.format_time_day, callback.getYear(),
                callback.getMonth(), callback.getDay()));
    }

    @Override
    public void initViews(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(ResourceIds.recycler_sum_charge);
        timeView = rootView.findViewById(ResourceIds.text_time);
        roomView = rootView.findViewById(ResourceIds.text_room_num);
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MonthPickerDialog(context, new MonthPickerDialog.MonthListener() {
                    @Override
                    public void onMonthSelected(int year, int month) {
                        // Only a year and a month are picked here, so -1 is passed as the day
                        // argument.
                        callback.onDateChanged(year, month, -1);
                    }

                    @Override
                    public void onDismiss() {

                    }
                }, callback.getYear(), callback.getMonth()).show();
            }
        });
        roomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when the host has at least one point; otherwise a toast
                // reports the empty list.
                if (callback.getPoints() != null
                        && callback.getPoints().size() > 0) {
                    new PointerDialog(context,
                            callback.getPoints(), regionCallback,
                            callback.getSelectedPoint()).show();
                } else {
                    showToastResource(StringRes.no_door_list);
                }
            }
        });
        // The adapter exists only from here on; showTotalElecData checks it for null before use.
        recyclerView.setAdapter(adapter = new ChargeSummaryAdapter());
        adapter.setOnEnergyClickListener(new ChargeSummaryAdapter.OnEnergyClickListener() {
            @Override
            public void onEnergyClick(EnergyBean energyBean) {
                try {
                    // The pattern is year-month, and DateFormat.parse reads from the start of the
                    // string and ignores trailing text, so a full year-month-day time also parses.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(simpleDateFormat.parse(energyBean.getTime()));
                    String measurePoint = null;
                    if (callback.getSelectedPoint() != null) {
                        measurePoint = callback.getSelectedPoint().getMeasurePoint();
                    }
                    // Calendar.MONTH is zero-based, hence the +1 to pass a month from 1 to 12.
                    // measurePoint stays null when no point is selected, and a parse failure only
                    // logs, so nothing is opened.
                    ElcDetailActivity.startCharge(context,
                            getString(StringRes.elc_total_prices), 0, measurePoint,
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // one placeholder item per row: summary, pie chart, bar chart
        adapter.setItems(Arrays.asList(new Object[]{1, 2, 3}));
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onLoadTotalElecStart() {
        showLoading();
    }

    @Override
    public void onMonthEnergyFeeStarted() {
        showLoading();
    }

    @Override
    public void onVisible() {
        // Does nothing unless initialized is set, for example by refreshData. After loading or
        // showing the toast, the flag is cleared so later visibility changes do not reload again.
        if (!initialized) {
            return;
        }
        if (callback.getSelectedPoint() != null) {
            loadDetailData();
        } else {
            showToastResource(StringRes.no_door_list);
        }
        initialized = false;
    }

    @Override
    public void lazyLoad() {
        // Loads only when a point is selected, and only then clears the flag, so a later onVisible
        // can still report the missing point.
        if (callback.getSelectedPoint() != null) {
            loadDetailData();
            initialized = false;
        }
    }

    @Override
    public void refreshData() {
        // While dispatched is false, the reload is deferred by setting initialized, which
        // onVisible checks.
        if (!dispatched) {
            // data should be refreshed
            initialized = true;
            return;
        }
        // Clearing first means that if no point is selected the rows show placeholders instead of
        // data for an earlier point.
        clearData();
        if (callback.getSelectedPoint() != null) {
            loadDetailData();
        } else {
            showToastResource(StringRes.no_door_list);
        }
    }

    @Override
    public void setDateText(String dateText) {
        if (timeView != null) {
            timeView.setText(DateUtils.truncate(dateText, 7));
        }
    }

    @Override
    public void setMeasurePointText(String measurePointText) {
        if (roomView != null) {
            roomView.setText(measurePointText);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        totalElecPresenter = new MonthEnergyFeeTask(hostApp, this, this);
        energyListPresenter = new DayEnergyFeeRequest(hostApp, this, this);
        tariffPresenter = new TotalElecRequest(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        totalElecPresenter.notifyCallback();
        energyListPresenter.notifyCallback();
        tariffPresenter.notifyCallback();
    }

    public final void loadDetailData() {
        // Resets all three rows first, so results from an earlier month or point never mix with
        // the new ones.
        clearData();
        // Three independent requests for the selected point and the host's year and month. The
        // month request passes the same year and month as both range start and end.
        tariffPresenter.load(callback.getSelectedPoint().getTariffInfoId(),
                callback.getYear(), callback.getMonth());
        totalElecPresenter.requestMonthEnergyFee(AppSession.getInstance().getUserId(),
                AppSession.getInstance().getCurrentProject().getProjectId(), callback.getSelectedPoint().getMeasurePoint(),
                null, callback.getYear(), callback.getMonth(), callback.getYear(), callback.getMonth());
        energyListPresenter.sendDayEnergyFee(AppSession.getInstance().getUserId(),
                AppSession.getInstance().getCurrentProject().getProjectId(), callback.getSelectedPoint().getMeasurePoint(), null,
                callback.getYear(), callback.getMonth());
    }

    public final void clearData() {
        // Each setter refreshes the whole adapter, so clearing triggers three full rebinds.
        adapter.setEnergyBean(null);
        adapter.setEnergyBeans(null);
        adapter.setLoadResponse(null);
    }

    @Override
    public void onDayEnergyFeeStarted() {
        showLoading();
    }

    public final void showTotalElecData(LoadTotalElecDataResponse response) {
        if (adapter != null) {
            adapter.setLoadResponse(response);
        }
    }

    @Override
    public void onLoadTotalElecLoaded(LoadTotalElecDataResponse response) {
        dismissLoadingDialog();
        showTotalElecData(response);
    }

    @Override
    public void onError(ProtocolException e) {
        // Failures only dismiss the loading indicator, so the rows keep the placeholders set by
        // clearData.
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(ProtocolException e) {
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(List<EnergyBean> energyBeans) {
        dismissLoadingDialog();
        // Only the first record is used, for the breakdown row. A null or empty list leaves that
        // row as it was, which after loadDetailData is the reset state.
        if (energyBeans != null && !energyBeans.isEmpty()) {
            adapter.setEnergyBean(energyBeans.get(0));
        }
    }

    @Override
    public void onDayEnergyLoaded(List<EnergyBean> energyBeans) {
        dismissLoadingDialog();
        // An empty list is still passed on and gives a chart with no bars; only null is reported
        // as an error.
        if (energyBeans != null) {
            adapter.setEnergyBeans(energyBeans);
        } else {
            showToastResource(StringRes.get_elc_detail_info_error);
        }
    }

    @Override
    public void onDayEnergyFailed(ProtocolException e) {
        dismissLoadingDialog();
    }
}
