/*
 * Shows the load figures of the current project one measure point at a time, with arrows to step
 * between points and a picker to narrow the figures to one device of the point. Becoming visible
 * or receiving new values asks for the measure points, and their arrival shows the first point.
 * Each point's load, device list and device load is fetched once through a request object and then
 * served from an in-memory map. The callbacks learn which key a response belongs to from pending
 * fields set just before each request, and display a result only if its point or device is still
 * the selected one.
 */
package app.home.userload;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceInfoResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoadInfoResponse;
import com.garbemex.smarterenergy.protocols.bean.response.MeasurePointInfoResponse;

import app.api.DeviceInfoListener;
import app.api.DeviceInfoRequest;
import app.api.LoadInfoByDeviceListener;
import app.api.LoadInfoByDeviceTask;
import app.api.LoadInfoListener;
import app.api.LoadInfoRequest;
import app.api.MeasurePointListener;
import app.api.MeasurePointRequest;
import app.ids.AppSession;
import app.ids.ColorRes2;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseContentFragment;
import app.listener.NumberPairListener;
import app.ui.dialog.DeviceInfoPointerDialog;
import app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 首页---用户版---总负荷
 */

public class UserLoadFragment extends BaseContentFragment implements MeasurePointListener, DeviceInfoListener,
        LoadInfoByDeviceListener, LoadInfoListener, NumberPairListener {
    //展示总负荷的的面板
    private View loadContentLayout;
    /**
     * Strip that names either the point summary or the chosen device; tapping it opens the device
     * picker. It is hidden while measure points load and when there are none.
     */
    private View deviceInfoLayout;
    /**
     * Shown only while a device is selected; showMeasurePoint hides it again.
     */
    private View loadRateContainer;
    private TextView deviceInfoTitle;
    private TextView deviceInfoText;
    private TextView monthLoadValue;
    private TextView yearLoadValue;
    private TextView biggestLoadValue;
    private TextView powerFactorValue;
    private TextView loadRateValue;
    /**
     * Their selected state is cleared at the first and last measure point.
     */
    private ImageButton leftButton;
    private ImageButton rightButton;

    /**
     * All four are built in onAttach with this fragment as listener, and every loading path goes
     * through them.
     */
    private MeasurePointRequest loadPresenter;
    private DeviceInfoRequest devicePresenter;
    private LoadInfoRequest loadDataPresenter;
    private LoadInfoByDeviceTask deviceLoadPresenter;
    /**
     * Fixed once in initData, so every load request asks for that same year and month.
     */
    private Number year, month;
    /**
     * Index into measurePoints; only showMeasurePoint changes it, and only after a bounds check.
     */
    private int selectedIndex;
    private List<MeasurePointInfoResponse> measurePoints;
    /**
     * Device lists keyed by measure point name. Nothing in this class removes entries, so a list
     * is fetched at most once per successful request for the fragment's lifetime.
     */
    private Map<String, List<DeviceInfoResponse>> devicesByMeasurePoint = new Hashtable<>();
    /**
     * One cache for both kinds of load: keys are measure point names for point totals and device
     * ids turned into strings for device loads.
     */
    private Map<String, LoadInfoResponse> loadsByKey = new Hashtable<>();
    /**
     * Null while the point summary is shown; otherwise the device whose figures are on screen,
     * also passed to the picker as its preselection.
     */
    private DeviceInfoResponse selectedDevice;
    /**
     * Each pending field holds the key of the latest request of its kind, because the responses do
     * not say which point or device they answer.
     */
    private String pendingDevicePoint;
    private String pendingLoadPoint;
    private String pendingDeviceKey;

    public static UserLoadFragment newInstance() {
        return new UserLoadFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_home_page_user_total_load;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        Calendar instance = Calendar.getInstance();
        year = instance.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so March yields 2 and is stored as 3.
        month = instance.get(Calendar.MONTH) + 1;
    }

    @Override
    public void initViews(View view) {
        deviceInfoTitle = view.findViewById(ResourceIds.text_device_info_title);
        deviceInfoText = view.findViewById(ResourceIds.text_device_info);
        monthLoadValue = view.findViewById(ResourceIds.text_homepage_user_version_current_month_load_value);
        yearLoadValue = view.findViewById(ResourceIds.text_homepage_user_version_current_year_load_value);
        biggestLoadValue = view.findViewById(ResourceIds.text_homepage_user_version_current_biggest_load_value);
        powerFactorValue = view.findViewById(ResourceIds.text_homepage_user_version_power_factor_curve_value);
        loadRateValue = view.findViewById(ResourceIds.text_homepage_user_version_load_rate_value);
        leftButton = view.findViewById(ResourceIds.image_left_direction);
        rightButton = view.findViewById(ResourceIds.image_right_direction);
        loadContentLayout = view.findViewById(ResourceIds.layout_home_user_load_content);
        loadRateContainer = view.findViewById(ResourceIds.text_homepage_user_version_load_rate_container);
        deviceInfoLayout = view.findViewById(ResourceIds.layout_device_info);
        // These placeholders pass 40 and 20 as sizes directly, while showLoad first converts 16sp
        // and 8sp to pixels.
        monthLoadValue.setText(FormatUtils.buildTwoStyleText("--", 40, ContextCompat.getColor(context, ColorRes2.secondary_text), getResources().getString(StringRes.elc_use_unit), 20, ContextCompat.getColor(context, ColorRes2.secondary_text)));
        yearLoadValue.setText(FormatUtils.buildTwoStyleText("--", 40, ContextCompat.getColor(context, ColorRes2.secondary_text), getResources().getString(StringRes.elc_use_unit), 20, ContextCompat.getColor(context, ColorRes2.secondary_text)));
        biggestLoadValue.setText(FormatUtils.buildTwoStyleText("--", 40, ContextCompat.getColor(context, ColorRes2.secondary_text), getResources().getString(StringRes.elc_use_unit), 20, ContextCompat.getColor(context, ColorRes2.secondary_text)));
        powerFactorValue.setText("-");
        loadRateValue.setText("-");
    }

    @Override
    public void initListeners() {

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showMeasurePoint ignores an out-of-range index, so tapping left on the first
                // point or right on the last does nothing.
                showMeasurePoint(selectedIndex - 1);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMeasurePoint(selectedIndex + 1);
            }
        });
        deviceInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the cached list when the current point has one; otherwise the result
                // arrives later in onDeviceInfoLoaded, which opens the picker.
                if (hasCachedDevices()) {
                    applyDevices(devicesByMeasurePoint.get(measurePoints.get(selectedIndex).getMeasurePoint()));
                } else {
                    // Must be set before the request, since onDeviceInfoLoaded files the list
                    // under this value.
                    pendingDevicePoint = measurePoints.get(selectedIndex).getMeasurePoint();
                    devicePresenter.loadDeviceInfo(measurePoints.get(selectedIndex).getTariffinfoId(), 1);
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadPresenter = new MeasurePointRequest(hostApp, this, this);
        devicePresenter = new DeviceInfoRequest(hostApp, this, this);
        loadDataPresenter = new LoadInfoRequest(hostApp, this, this);
        deviceLoadPresenter = new LoadInfoByDeviceTask(hostApp, this, this);
    }

    private boolean hasCachedDevices() {
        if (measurePoints != null && selectedIndex < measurePoints.size()) {
            // Looks up the same name that onDeviceInfoLoaded stores the list under.
            return devicesByMeasurePoint.containsKey(String.valueOf(measurePoints.get(selectedIndex).getMeasurePoint()));
        } else {
            return false;
        }
    }

    private void applyDevices(List<DeviceInfoResponse> devices) {
        if (devices == null || devices.isEmpty()) {
            showToastResource(StringRes.no_device);
            return;
        }
        // The first device is preselected only when none is chosen; showMeasurePoint clears the
        // choice, so each newly shown point starts again from its first device.
        if (selectedDevice == null) {
            this.selectedDevice = devices.get(0);
        }
        List<DeviceInfoResponse> dataList = new ArrayList<>();
        // A synthetic entry with id 0 and the point_summary text is placed first so the user can
        // go back to the point totals.
        dataList.add(new DeviceInfoResponse(0, getString(StringRes.point_summary)));
        dataList.addAll(devices);
        new DeviceInfoPointerDialog(context, dataList, new DeviceInfoPointerDialog.DeviceSelectListener() {
            @Override
            public void onSelect(DeviceInfoResponse device) {
                // The summary entry is recognised by its name, not its id; choosing it re-shows
                // the current point, which restores the summary labels and clears selectedDevice.
                if (getString(StringRes.point_summary).equals(device.getDeviceName())) {
                    showMeasurePoint(selectedIndex);
                } else {
                    deviceInfoLayout.setVisibility(View.VISIBLE);
                    loadRateContainer.setVisibility(View.VISIBLE);
                    // The title now carries the point name and the text the device name, the
                    // reverse of the summary layout.
                    deviceInfoTitle.setText(measurePoints.get(selectedIndex).getMeasurePoint());
                    deviceInfoText.setText(device.getDeviceName());
                    selectedDevice = device;
                    // Device loads are cached under the device id as a string; on a miss
                    // pendingDeviceKey is set first so onDeviceLoadInfoLoaded can file the
                    // response.
                    if (loadsByKey.containsKey(String.valueOf(selectedDevice.getDeviceId()))) {
                        showLoad(loadsByKey.get(String.valueOf(selectedDevice.getDeviceId())));
                    } else {
                        pendingDeviceKey = String.valueOf(device.getDeviceId());
                        deviceLoadPresenter.requestLoadInfoByDevice(device.getDeviceId(), year, month);
                    }
                }
            }
        }, selectedDevice).show();
    }

    /**
     * 显示计量点
     */
    private void showMeasurePoint(int index) {
        // Guards both the arrow buttons and a call before measure points have arrived.
        if (index < 0 || measurePoints == null || index >= measurePoints.size())
            return;
        loadContentLayout.setVisibility(View.VISIBLE);
        selectedIndex = index;
        loadRateContainer.setVisibility(View.GONE);
        deviceInfoTitle.setText(getString(StringRes.point_summary));
        deviceInfoText.setText(measurePoints.get(selectedIndex).getMeasurePoint());

        // A cached point load is shown at once; otherwise the request's result comes back through
        // onLoadInfoLoaded.
        if (loadsByKey.containsKey(measurePoints.get(selectedIndex).getMeasurePoint())) {
            showLoad(loadsByKey.get(measurePoints.get(selectedIndex).getMeasurePoint()));
        } else {
            pendingLoadPoint = measurePoints.get(selectedIndex).getMeasurePoint();
            loadDataPresenter.load(measurePoints.get(selectedIndex).getTariffinfoId(), measurePoints.get(selectedIndex).getMeasurePoint(), year, month);
        }

        // Both arrows are marked selected and then cleared at the ends; with a single point both
        // end up unselected.
        leftButton.setSelected(true);
        rightButton.setSelected(true);
        if (selectedIndex == 0)
            leftButton.setSelected(false);
        if (selectedIndex == measurePoints.size() - 1)
            rightButton.setSelected(false);

        selectedDevice = null;
    }

    private void showLoad(LoadInfoResponse info) {
        // A null value changes nothing. onLoadInfoStart and the cancel callbacks therefore leave the
        // previous figures on screen.
        if (info == null)
            return;
        // Values are drawn at 16sp and their units at 8sp, converted to pixels for the styled
        // text.
        final int bigTextSize = DisplayUtil.spToPx(context, 16);
        final int smallTextSize = DisplayUtil.spToPx(context, 8);

        // A missing month maximum shows the placeholder even when today's maximum is present.
        if (info.getMonthMaxLoad() == null) {
            monthLoadValue.setText(FormatUtils.buildTwoStyleText("--", bigTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text), getResources().getString(StringRes.elc_use_unit), smallTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text)));
        } else {
            // The month figure is the larger of the month and today maxima, for example month 120
            // and today 150 shows 150. Element 0 of the split is the number in large text, element
            // 1 the unit prefix, which gets the base unit appended and is drawn small.
            monthLoadValue.setText(FormatUtils.buildTwoStyleText(FormatUtils.splitValueAndUnit(context, pickLarger(info.getMonthMaxLoad(), info.getTodayMaxLoad()))[0], bigTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text), FormatUtils.splitValueAndUnit(context, pickLarger(info.getMonthMaxLoad(), info.getTodayMaxLoad()))[1] + getResources().getString(StringRes.elc_use_base_unit), smallTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text)));
        }
        if (info.getYearMaxLoad() == null) {
            yearLoadValue.setText(FormatUtils.buildTwoStyleText("--", bigTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text), getResources().getString(StringRes.elc_use_unit), smallTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text)));
        } else {
            // Same rule as the month figure, taking the larger of the year and today maxima.
            yearLoadValue.setText(FormatUtils.buildTwoStyleText(FormatUtils.splitValueAndUnit(context, pickLarger(info.getYearMaxLoad(), info.getTodayMaxLoad()))[0], bigTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text), FormatUtils.splitValueAndUnit(context, pickLarger(info.getYearMaxLoad(), info.getTodayMaxLoad()))[1] + getResources().getString(StringRes.elc_use_base_unit), smallTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text)));
        }
        if (info.getHistoryMaxLoad() == null) {
            biggestLoadValue.setText(FormatUtils.buildTwoStyleText("--", bigTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text), getResources().getString(StringRes.elc_use_unit), smallTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text)));
        } else {
            biggestLoadValue.setText(FormatUtils.buildTwoStyleText(FormatUtils.splitValueAndUnit(context, info.getHistoryMaxLoad())[0], bigTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text), FormatUtils.splitValueAndUnit(context, info.getHistoryMaxLoad())[1] + getResources().getString(StringRes.elc_use_base_unit), smallTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text)));
        }
        // Today's maximum replaces the historical one when it is higher, compared as floats, so
        // the figure never shows less than today's peak.
        if (info.getTodayMaxLoad() != null && info.getHistoryMaxLoad() != null && info.getTodayMaxLoad().floatValue() > info.getHistoryMaxLoad().floatValue()) {
            biggestLoadValue.setText(FormatUtils.buildTwoStyleText(FormatUtils.splitValueAndUnit(context, info.getTodayMaxLoad())[0], bigTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text), FormatUtils.splitValueAndUnit(context, info.getTodayMaxLoad())[1] + getResources().getString(StringRes.elc_use_base_unit), smallTextSize, ContextCompat.getColor(context, ColorRes2.secondary_text)));
        }
        if (info.getPowerFactor() == null) {
            powerFactorValue.setText("-");
        } else {
            // The value goes through String.valueOf and parseFloatOrZero and is then printed with
            // two decimals in the default locale, so 0.9 becomes 0.90.
            powerFactorValue.setText(String.format(Locale.getDefault(), "%.02f", FormatUtils.parseFloatOrZero(String.valueOf(info.getPowerFactor()))));
        }
        if (info.getLoadRate() == null) {
            loadRateValue.setText("-");
        } else {
            // The load rate is shown exactly as its string form, without rounding.
            loadRateValue.setText(String.valueOf(info.getLoadRate()));
        }
    }


    @Override
    public void onLoadInfoStart() {
        showBlockingLoading();
        showLoad(null);
    }

    @Override
    public void lazyLoad() {
        // Needs both the initialized flag and a current project, then asks for measure points by
        // user id and project id.
        if (initialized && AppSession.getInstance().getCurrentProject() != null) {
            onValuesChanged(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Each of the four request objects made in onAttach gets notifyCallback when the fragment
        // detaches.
        loadPresenter.notifyCallback();
        devicePresenter.notifyCallback();
        loadDataPresenter.notifyCallback();
        deviceLoadPresenter.notifyCallback();
    }

    @Override
    public void onVisible() {
        if (initialized && AppSession.getInstance().getCurrentProject() != null) {
            onValuesChanged(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId());
        }
    }

    @Override
    public void onValuesChanged(Number number1, Number number2) {
        // When the fragment is not yet added, nothing is requested; only the flag is set so a
        // later lazyLoad or onVisible can load.
        if (isAdded()) {
            loadPresenter.loadMeasurePoints(number1, number2);
        } else {
            initialized = true;
        }
    }

    /**
     * Hiding the fragment stops nothing; onVisible reloads the measure points when it shows again.
     */
    @Override
    public void onInvisible() {

    }

    @Override
    public void onMeasurePointLoaded(List<MeasurePointInfoResponse> result) {
        hideLoading();
        // An empty result keeps any earlier measurePoints and selectedIndex but hides the strip;
        // the load panel stays hidden from onMeasurePointStarted.
        if (!result.isEmpty()) {
            measurePoints = result;
            showMeasurePoint(0);
            deviceInfoLayout.setVisibility(View.VISIBLE);
        } else {
            deviceInfoLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDeviceInfoLoaded(List<DeviceInfoResponse> result) {
        hideLoading();
        // The list is stored under the measure point it was requested for, and the picker opens only
        // if that point is still selected.
        devicesByMeasurePoint.put(pendingDevicePoint, result);
        if (pendingDevicePoint.equals(measurePoints.get(selectedIndex).getMeasurePoint()))
            applyDevices(result);
    }

    @Override
    public void onLoadInfoLoaded(LoadInfoResponse result) {
        hideLoading();
        // The load is cached under the measure point it was requested for, and shown only if that
        // point is still selected.
        loadsByKey.put(String.valueOf(pendingLoadPoint), result);
        if (pendingLoadPoint.equals(measurePoints.get(selectedIndex).getMeasurePoint()))
            showLoad(result);
    }

    @Override
    public void onDeviceLoadInfoLoaded(LoadInfoResponse result) {
        hideLoading();
        // The device load is cached under the device it was requested for, and shown only if that
        // device is still selected.
        loadsByKey.put(pendingDeviceKey, result);
        if (selectedDevice != null && pendingDeviceKey.equals(String.valueOf(selectedDevice.getDeviceId())))
            showLoad(result);
    }

    @Override
    public void onError(ProtocolException err) {
        // No error path caches anything, so selecting the same point or device again sends a new
        // request.
        hideLoading();
    }

    @Override
    public void onDeviceInfoError(ProtocolException err) {
        hideLoading();
    }

    @Override
    public void onMeasurePointError(ProtocolException error) {
        hideLoading();
    }

    @Override
    public void onDeviceLoadInfoError(ProtocolException err) {
        hideLoading();
    }

    @Override
    public void onDeviceInfoStarted() {
        showBlockingLoading();
    }

    @Override
    public void onMeasurePointStarted() {
        // Both panels stay hidden until onMeasurePointLoaded and showMeasurePoint reveal them.
        showLoad(null);
        showBlockingLoading();
        deviceInfoLayout.setVisibility(View.INVISIBLE);
        loadContentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDeviceLoadInfoStarted() {
        // Starting a device load shows the blocking indicator; the old figures stay until the
        // response replaces them.
        showLoad(null);
        showBlockingLoading();
    }

    // Returns the larger of the two values; if one is null, the other is returned.
    private Number pickLarger(Number number1, Number nunber2) {
        if (number1 == null) {
            return nunber2;
        } else if (nunber2 == null) {
            return number1;
        }
        // Compares as floats, for example 3.2 and 5 returns 5; on a tie the second argument is
        // returned.
        return number1.floatValue() > nunber2.floatValue() ? number1 : nunber2;
    }
}
