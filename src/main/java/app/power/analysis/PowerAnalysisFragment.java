/*
 * Shows load-factor analysis for the selected measuring point as an expandable list: a load curve
 * for one chosen device, an average group, one group per device with its top entries, and advice.
 * The three API objects created in onAttach report back here, and each result is stored and fed
 * into a full rebuild through refreshCharts. requestTariffData is the single fetch path. It
 * reloads devices only when the point's tariff id differs from tariffInfoId, and
 * onStaticInfoLoaded then picks the first device and queries its curve.
 */
package app.power.analysis;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.FactorByDeviceBean;
import com.garbemex.smarterenergy.protocols.bean.response.FactoryTopBean;
import com.garbemex.smarterenergy.protocols.bean.response.LoadFactorCurveResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoadFactorListByDeviceResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import app.api.LoadFactorCurveCall;
import app.api.LoadFactorCurveListener;
import app.api.LoadFactorDeviceListApi;
import app.api.LoadFactorListApi;
import app.api.LoadFactorListCallback;
import app.api.StaticInfoListener;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.page.TabPageFragment;
import app.ui.dialog.DayPickerDialog;
import app.ui.dialog.MonitorPointerDialog;
import app.ui.dialog.MonthPickerDialog;
import app.ui.dialog.PointerDialog;
import app.ui.expandable.ExpandableGroup;
import app.ui.expandable.ExpandableNode;
import app.util.ListUtils;
import app.util.Converter;
import app.util.DateUtils;
import analysis.base.AnalysisBaseFragment;
import factor.adapter.FactorAdapter;
import factor.adapter.item.AdviceItem;
import factor.adapter.item.AverageFactorItem;
import factor.adapter.item.DeviceFactorItem;
import factor.adapter.item.LoadCurveItem;
import factor.adapter.item.TopFactorItem;

import java.util.ArrayList;
import java.util.List;

public class PowerAnalysisFragment extends AnalysisBaseFragment implements TabPageFragment, StaticInfoListener, LoadFactorCurveListener, LoadFactorListCallback {

    /**
     * Null until the matching response arrives and again after resetData; buildFactorList still
     * builds its groups when these are null.
     */
    public LoadFactorCurveResponse curveResponse;
    public LoadFactorListByDeviceResponse listResponse;
    /**
     * Holds either "month" or "day". It is sent with every curve and list query and is read by
     * isMonthMode. Its default matches the month button checked in initViews.
     */
    public String dateType = "month";
    /**
     * Tariff id whose device list is currently loaded. requestTariffData compares against it to
     * decide whether devices must be reloaded.
     */
    public String tariffInfoId;

    public TextView timeView;
    public TextView roomView;
    public RadioGroup dateTypeGroup;
    public TextView deviceView;
    public List<StaticInfoResponse> devices;
    public StaticInfoResponse selectedDevice;
    public FactorAdapter factorAdapter;

    public LoadFactorDeviceListApi tariffPresenter;
    public LoadFactorCurveCall factorPresenter;
    public LoadFactorListApi curvePresenter;

    public static PowerAnalysisFragment newInstance() {
        return new PowerAnalysisFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_power_analysis;
    }

    @Override
    public void initData() {
        // Needs factorAdapter and dateTypeGroup from initViews. Before any response arrives, this
        // shows the curve, average and advice groups built from null data.
        factorAdapter.updateItems(buildFactorList());
        setDateText(getString(StringRes.format_time_day, callback.getYear(), callback.getMonth(), callback.getDay()));
    }

    public final void setTextSafely(TextView view, String value) {
        if (view != null) view.setText(value);
    }

    @Override
    public void initListeners() {
        dateTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than the month one counts as day mode.
                dateType = checkedId == ResourceIds.radio_button_month ? "month" : "day";
                // Re-sends the current date unchanged, so the callback's date-change handling runs
                // with the new dateType.
                callback.onDateChanged(callback.getYear(), callback.getMonth(), callback.getDay());
            }
        });
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateTypeGroup.getCheckedRadioButtonId() == ResourceIds.radio_button_month) {
                    new MonthPickerDialog(context, new MonthPickerDialog.MonthListener() {
                        @Override
                        public void onMonthSelected(int year, int month) {
                            // A month has no day, so -1 is passed in its place.
                            callback.onDateChanged(year, month, -1);
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }, callback.getYear(), callback.getMonth()).show();
                } else {
                    new DayPickerDialog(context, new DayPickerDialog.DayListener() {
                        @Override
                        public void onDaySelected(int year, int month, int day) {
                            callback.onDateChanged(year, month, day);
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }, callback.getYear(), callback.getMonth(), callback.getDay()).show();
                }
            }
        });
        roomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the point picker only when points exist; the picked point goes to
                // regionCallback.
                if (callback.getPoints() != null && callback.getPoints().size() > 0) {
                    new PointerDialog(context, callback.getPoints(), regionCallback, callback.getSelectedPoint()).show();
                } else {
                    showToastResource(StringRes.no_door_list);
                }
            }
        });

        deviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no devices are loaded, the tap does nothing.
                if (!ListUtils.isEmpty(devices)) {
                    new MonitorPointerDialog<StaticInfoResponse>(context, devices, new MonitorPointerDialog.PointerSelectListener<StaticInfoResponse>() {
                        @Override
                        public void onSelect(StaticInfoResponse staticInfoResponse) {
                            selectedDevice = staticInfoResponse;
                            setTextSafely(deviceView, selectedDevice.getDesc());
                            // Changing the device re-queries only the curve. The list request
                            // takes no device id, so it is not sent again.
                            factorPresenter.queryLoadFactorCurve(
                                    callback.getSelectedPoint().getTariffInfoId(),
                                    callback.getYear(), callback.getMonth(), callback.getDay(),
                                    dateType, selectedDevice.getId()
                            );
                        }
                    }, selectedDevice).show();
                }
            }
        });
    }

    @Override
    public void initViews(View view) {
        timeView = view.findViewById(ResourceIds.text_time);
        roomView = view.findViewById(ResourceIds.text_room_num);
        deviceView = view.findViewById(ResourceIds.text_device);
        dateTypeGroup = view.findViewById(ResourceIds.radio_group_date_type);
        // Starts in month mode, matching the default of dateType.
        dateTypeGroup.check(ResourceIds.radio_button_month);
        RecyclerView recyclerView = view.findViewById(ResourceIds.recycler);
        // The adapter starts with no groups and is filled by initData and refreshCharts.
        recyclerView.setAdapter(factorAdapter = new FactorAdapter(context, new ArrayList<ExpandableGroup>()));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tariffPresenter = new LoadFactorDeviceListApi(hostApp, this, this);
        factorPresenter = new LoadFactorCurveCall(hostApp, this, this);
        curvePresenter = new LoadFactorListApi(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        tariffPresenter.notifyCallback();
        factorPresenter.notifyCallback();
        curvePresenter.notifyCallback();
    }

    @Override
    public void lazyLoad() {
        // Without a selected point nothing loads, and initialized is left unchanged.
        if (callback.getSelectedPoint() != null) {
            requestTariffData();
            // Clearing initialized means onVisible will not fetch again until the flag is set
            // anew.
            initialized = false;
        }
    }

    @Override
    public void refreshData() {
        // When not yet dispatched, the refresh is deferred by setting initialized, which onVisible
        // later consumes.
        if (dispatched) {
            if (callback.getSelectedPoint() != null) {
                requestTariffData();
            } else {
                showToastResource(StringRes.no_door_list);
            }
        } else initialized = true;
    }

    /**
     * 请求负荷因数
     */
    public final void requestTariffData() {
        // Requires a non-null selected point; every caller checks this first. For example, once
        // point A has loaded, tariffInfoId holds A's id. Picking point B with another id resets
        // and reloads devices, while a date change on A only re-queries the curve for the selected
        // device.
        if (!TextUtils.equals(callback.getSelectedPoint().getTariffInfoId(), tariffInfoId)) {
            // 重置数据
            resetData();
            tariffPresenter.requestLoadFactorDevices(callback.getSelectedPoint().getTariffInfoId());
        } else {
            // Returning here also skips the list request below.
            if (selectedDevice == null) return;
            factorPresenter.queryLoadFactorCurve(
                    callback.getSelectedPoint().getTariffInfoId(),
                    callback.getYear(), callback.getMonth(), callback.getDay(),
                    dateType, selectedDevice.getId()
            );
        }

        // Sent in both branches, so the list reloads with the current date and mode on every
        // fetch.
        curvePresenter.requestLoadFactorList(
                callback.getSelectedPoint().getTariffInfoId(),
                callback.getYear(), callback.getMonth(), callback.getDay(),
                dateType
        );
    }

    public final void resetData() {
        curveResponse = null;
        listResponse = null;
        // Rebuilding at once removes the previous point's data from the screen while the new
        // requests run.
        refreshCharts();
    }

    /**
     * 刷新图表
     */
    public final void refreshCharts() {
        factorAdapter.updateItems(buildFactorList());
    }

    public final List<ExpandableGroup> buildFactorList() {
        final List<ExpandableGroup> factors = new ArrayList<>();
        LoadCurveItem curveItem = new LoadCurveItem(curveResponse);
        // Mode is read from the radio group rather than dateType; the checked-change listener
        // keeps the two equal.
        curveItem.setTimeType(
                dateTypeGroup.getCheckedRadioButtonId() == ResourceIds.radio_button_month ? "month" : "day"
        );
        curveItem.setYear(callback.getYear());
        curveItem.setMonth(callback.getMonth());
        curveItem.setDay(callback.getDay());
        factors.add(curveItem);
        // 各设备负荷因数
        factors.add(new AverageFactorItem(listResponse));
        if (listResponse != null && listResponse.getFactorByDeviceList() != null) { // 设备运行因数列表
            // Each device becomes one group whose children are its top-factor entries, mapped to
            // TopFactorItem.
            for (final FactorByDeviceBean bean : listResponse.getFactorByDeviceList()) {
                List<ExpandableNode> children = ListUtils.map(bean.getFactorTopList(), new Converter<FactoryTopBean, ExpandableNode>() {
                    @Override
                    public ExpandableNode apply(FactoryTopBean factoryTopBean) {
                        return new TopFactorItem(factoryTopBean);
                    }
                });
                factors.add(new DeviceFactorItem(children, bean));
            }
        }
        // The advice group always comes last and carries null advice when there is no list
        // response.
        factors.add(new AdviceItem(listResponse != null ? listResponse.getAdvise() : null));
        return factors;
    }

    @Override
    public void setDateText(String dateText) {
        // Passes a length of 7 in month mode and 10 in day mode to DateUtils.truncate.
        if (timeView != null)
            timeView.setText(DateUtils.truncate(dateText, isMonthMode() ? 7 : 10));
    }

    @Override
    public void setMeasurePointText(String measurePointDesc) {
        if (roomView != null)
            roomView.setText(measurePointDesc);
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {
        // Fetches once per pending refresh, then clears the flag.
        if (initialized) {
            if (callback.getSelectedPoint() != null) {
                requestTariffData();
            } else {
                showToastResource(StringRes.no_device_list);
            }
            initialized = false;
        }
    }

    @Override
    public void onStaticInfoLoaded(List<StaticInfoResponse> result) {
        hideLoading();
        // Stored even when empty, so the device picker stays closed after an empty result.
        devices = result;
        if (!ListUtils.isEmpty(result)) {
            // The first device is selected by default. tariffInfoId is recorded only when devices
            // exist, so an empty result clears the id and the next request resets again.
            selectedDevice = devices.get(0);
            setTextSafely(deviceView, selectedDevice.getDesc());

            tariffInfoId = callback.getSelectedPoint().getTariffInfoId();
            // Queries the curve for the default device; requestTariffData has already sent the
            // list request.
            factorPresenter.queryLoadFactorCurve(
                    callback.getSelectedPoint().getTariffInfoId(),
                    callback.getYear(), callback.getMonth(), callback.getDay(),
                    dateType, selectedDevice.getId()
            );
        } else {
            // An empty result clears the selection and the id, so requestTariffData later reloads
            // the devices for whichever point is selected.
            selectedDevice = null;
            tariffInfoId = null;
        }
    }

    @Override
    public void onStaticInfoStarted() {
        // Each request shows the blocking loader when it starts and hides it on success or
        // failure.
        showBlockingLoading();
    }

    public final boolean isMonthMode() {
        return TextUtils.equals("month", dateType);
    }

    @Override
    public void onLoadFactorLoaded(LoadFactorCurveResponse response) {
        hideLoading();
        // The new curve replaces the old one, and every group is rebuilt, not only the curve item.
        curveResponse = response;
        refreshCharts();
    }

    @Override
    public void onLoadFactorStarted() {
        showBlockingLoading();
    }

    public PointerDialog.OnPointerSelectListener regionCallback = new PointerDialog.OnPointerSelectListener() {
        @Override
        public void onPointerSelected(RegionFactoryResponse regionFactoryResponse) {
            // Only hands the picked point to the callback; no request is sent here.
            callback.setSelectedPoint(regionFactoryResponse);
        }
    };

    @Override
    public void onStaticInfoFailed(ProtocolException e) {
        // On failure, devices, the selection and tariffInfoId keep their previous values.
        hideLoading();
    }

    @Override
    public void onLoadFactorListLoaded(LoadFactorListByDeviceResponse response) {
        hideLoading();
        // Replaces the list data; the curve item is rebuilt too, from the stored curveResponse.
        listResponse = response;
        refreshCharts();
    }

    @Override
    public void onLoadFactorListStarted() {
        showBlockingLoading();
    }

    @Override
    public void onLoadFactorListError(ProtocolException e) {
        // On failure, listResponse keeps its previous data.
        hideLoading();
    }

    @Override
    public void onLoadFactorFailed(ProtocolException e) {
        hideLoading();
    }
}
