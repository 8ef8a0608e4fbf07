/*
 * Shared base for the curve pages: it asks DeviceCurveApi for one device's curve on one date and
 * draws the returned curves on a LineChart. The date, device list and selected device all come
 * from a CurveCallback bound through setSelector, which must happen before any load or update
 * method runs. loadCurve, updateDeviceName and updateDateText decide whether to clear the chart or
 * call requestData. The API callbacks then clear the chart and show loading on start, and on
 * success pass the data to the subclass's setChartData, which can use drawCurve to place every
 * curve on a common time axis.
 */
package app.curve;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.garbemex.smarterenergy.allpublic.widget.LineChartLabelView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CurvePointerResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceCurveResponse;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import app.ids.AppSession;
import app.ids.StringRes;
import app.base.BaseContentFragment;
import app.curve.electric.CurveCallback;
import app.curve.electric.ElectricCurveFragment;
import app.curve.voltage.VoltageCurveFragment;
import app.scada.ui.TimeSlotUtils;
import app.chart.view.ChartEntryData;
import app.chart.view.LineChartConfigurator;
import app.chart.view.LineChartUtils;
import app.chart.view.LineDataSetBuilder;
import app.chart.view.LineMarkerView;
import app.api.DeviceCurveApi;
import app.api.DeviceCurveListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 用途: 曲线界面顶层父类
 * 说明: 负责曲线界面的交互
 * <p/>
 */

public abstract class BaseCurveFragment extends BaseContentFragment implements DeviceCurveListener {
    public TextView deviceNameText;
    public TextView dateText;
    public CurveCallback dataSelector;
    /**
     * Date of the last request made by loadCurve. It is compared with the selector's date so that
     * an unchanged date and device send no new request.
     */
    public int year;
    public int month;
    public int day;

    public DeviceCurveApi curvePresenter;
    /**
     * Device of the last request or load. loadCurve compares it by reference, not by equals.
     */
    public ProjectPointerResponseV2.DevicesBean device; //local store

    /**
     * Labels y-axis values with two decimals, so 3.14159 becomes "3.14". Locale.US keeps a point
     * as the decimal separator whatever the device language.
     */
    public YAxisValueFormatter yAxisFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return String.format(Locale.US, "%.02f", value);
        }
    };

    /**
     * Passed as the chart type argument of each requestDeviceCurve call, so each subclass asks for
     * its own kind of curve.
     */
    public abstract int getChartType();

    public abstract void clearChart();

    public abstract void setChartData(List<DeviceCurveResponse.GraphsBean> data);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This fragment is passed in so the onDeviceCurve* callbacks below receive the request's
        // progress and result. requestData needs this object, so no request can be made before
        // attach.
        curvePresenter = new DeviceCurveApi(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        curvePresenter.notifyCallback();
    }

    @Override
    public void onDeviceCurveLoaded(List<DeviceCurveResponse.GraphsBean> data) {
        dismissLoadingDialog();

        // Records the selector's device at the moment the result arrives, so the next loadCurve
        // treats that device as already drawn.
        device = dataSelector.getSelectedDevice();
        setChartData(data);
    }

    @Override
    public void onDeviceCurveError(ProtocolException e) {
        // Only the loading dialog is dismissed. The chart stays as onDeviceCurveStarted left it,
        // already cleared.
        dismissLoadingDialog();
    }

    @Override
    public void onDeviceCurveStarted() {
        clearChart();
        showLoading();
    }

    public void requestData(Number uid, Number deviceId, int year, int month, int day) {
        // The project id is read from AppSession's current project, which would throw a
        // NullPointerException if there were none. Each caller in this class checks for a current
        // project first.
        curvePresenter.requestDeviceCurve(uid, deviceId, AppSession.getInstance().getCurrentProject().getProjectId(),
                getChartType(), year, month, day);
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    public List<ProjectPointerResponseV2> getProjectList() {
        return dataSelector.getDeviceList();
    }

    public void loadCurve(boolean requireCleanSelection) {
        // This branch and the next both reset the view and ask the selector to clearSelection
        // instead of requesting a curve.
        if (requireCleanSelection) {
            clearChart();
            dataSelector.clearSelection();
            deviceNameText.setText("");
            return;
        }

        if (getProjectList() == null) {
            clearChart();
            dataSelector.clearSelection();
            deviceNameText.setText("");
            return;
        }

        // A request is sent only when the selection or date differs from the cached one. For
        // example, the same device with the day changing from 5 to 6 sends one request and caches
        // day 6; a second call with nothing changed does nothing.
        if (AppSession.getInstance().getCurrentProject() != null && dataSelector.getSelectedDevice() != null) {
            // check if request is necessary
            if (device == null || day != dataSelector.getDay() || month != dataSelector.getMonth()
                    || year != dataSelector.getYear() || device != dataSelector.getSelectedDevice()) {
                device = dataSelector.getSelectedDevice();
                this.year = dataSelector.getYear();
                this.month = dataSelector.getMonth();
                this.day = dataSelector.getDay();

                requestData(AppSession.getInstance().getUserId(),
                        dataSelector.getSelectedDevice().getDeviceId(),
                        this.year, this.month, this.day);
            }
        } else {
            // Without a current project or a selected device there is nothing to request.
            clearChart();
        }
    }

    /**
     * Runs when the selector's device changes. Unlike loadCurve, it requests whenever the
     * inherited dispatched flag is set, with no comparison against the cached device or date, and
     * it does not update those cached fields.
     */
    public void updateDeviceName() {
        if (dataSelector.getSelectedDevice() == null) {
            deviceNameText.setText("");
            clearChart();
        } else {
            deviceNameText.setText(dataSelector.getSelectedDevice().getDeviceName());
            if (dispatched) {
                if (AppSession.getInstance().getCurrentProject() != null && dataSelector.getSelectedDevice() != null) {
                    requestData(AppSession.getInstance().getUserId(), dataSelector.getSelectedDevice().getDeviceId(),
                            dataSelector.getYear(), dataSelector.getMonth(), dataSelector.getDay());
                } else {
                    clearChart();
                }
            }
        }
    }

    /**
     * Runs after the selector's date changes. It refreshes the date label and, once dispatched,
     * either resets through loadCurve(true) when there is no device list or requests the new date
     * directly. Before dispatch, with a list present, it only sets the inherited initialized flag.
     */
    public void updateDateText() {
        if (dataSelector == null) {
            return;
        }

        dateText.setText(context.getString(StringRes.format_time_day, dataSelector.getYear(),
                dataSelector.getMonth(), dataSelector.getDay()));

        if (dataSelector.getDeviceList() == null) {
            if (dispatched) {
                loadCurve(true);
            }
        } else {
            if (dispatched) {
                if (AppSession.getInstance().getCurrentProject() != null && dataSelector.getSelectedDevice() != null) {
                    requestData(AppSession.getInstance().getUserId(), dataSelector.getSelectedDevice().getDeviceId(),
                            dataSelector.getYear(), dataSelector.getMonth(), dataSelector.getDay());
                } else {
                    clearChart();
                }
            } else {
                initialized = true;
            }
        }
    }

    public void setSelector(CurveCallback dataSelector) {
        this.dataSelector = dataSelector;
    }

    public void drawCurve(LineChart chart, LineChartLabelView label,
                          List<DeviceCurveResponse.GraphsBean> data, String unit) {

        // Null or empty data clears the chart instead of drawing.
        if (data == null || data.size() <= 0) {
            clearChart();
            return;
        }

        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<ILineDataSet> dataSets = new ArrayList<>();

        // 按所选日期和时间间隔生成横轴时间点
        int year = dataSelector.getYear();
        int month = dataSelector.getMonth();
        int day = dataSelector.getDay();
        // Entries use the slot number, minute of day ÷ interval, as their x index, so slot i
        // stands for minute i × interval. The first curve's getTimeSpace sets the interval for the
        // whole axis.
        List<String> slots = TimeSlotUtils.buildTimeSlotsForDate(year, month, day,
                data.get(0).getTimeSpace().intValue());

        // 拉伸汇总数据集, 最终用于曲线图的绘制
        Locale locale = Locale.getDefault();
        // Only the hour and minute of each parsed time are used. The date part is parsed but
        // ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", locale);
        // Maps a slot number to an array holding one value per curve index, so each slot's array
        // lists what every curve shows at that time.
        SparseArray<Float[]> chartSparseData = new SparseArray<>();
        for (int index = 0; index < data.size(); index++) {
            // 获取各个子曲线的曲线数据
            DeviceCurveResponse.GraphsBean devicePointer = data.get(index);
            if (devicePointer == null
                    || devicePointer.getDatas() == null
                    || devicePointer.getDatas().isEmpty()) {
                continue;
            }

            for (int i = 0; i < devicePointer.getDatas().size(); i++) {
                // 直接把曲线日期时间转换为一天的分钟数, 寻找在汇总时间中的位置
                CurvePointerResponse valuePointer = devicePointer.getDatas().get(i);
                if (valuePointer == null || valuePointer.getTime() == null) {
                    continue;
                }

                try {
                    Calendar c = Calendar.getInstance();
                    String time = valuePointer.getTime() == null ? "" : valuePointer.getTime();
                    c.setTime(sdf.parse(time));

                    // Example: interval 15 and time 10:30 give minute 630, which divides by 15, so
                    // the value goes into slot 42. A time of 10:37 is not on the interval and is
                    // dropped.
                    int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
                    if (minute % devicePointer.getTimeSpace().intValue() == 0) {
                        int position = minute / devicePointer.getTimeSpace().intValue();
                        Float[] tempArray = chartSparseData.get(position);
                        if (tempArray == null) {
                            // Sized by the curve count. A curve with no value at this slot leaves
                            // null in its position.
                            tempArray = new Float[data.size()];
                        }

                        tempArray[index] = valuePointer.getValue();
                        chartSparseData.put(position, tempArray);
                    }
                } catch (ParseException e) {
                    // A time that fails to parse only loses that one point.
                    e.printStackTrace();
                }
            }
        }

        // 各条曲线的颜色, 电流和电压曲线使用特殊配色
        List<Integer> dataColors = new ArrayList<>();
        for (int index = 0; index < data.size(); index++) {
            // Colours are chosen by curve index, so a given index gets the same colour here and in
            // the loop below. Electric and voltage pages use the special palette.
            if (this instanceof ElectricCurveFragment || this instanceof VoltageCurveFragment) {
                dataColors.add(TimeSlotUtils.getCurveLineColorWithSpecial(index));
            } else {
                dataColors.add(TimeSlotUtils.getCurveLineColor(index));
            }
        }

        for (int index = 0; index < data.size(); index++) {
            DeviceCurveResponse.GraphsBean locale_curve_data = data.get(index);

            ArrayList<Entry> dataPoints = new ArrayList<>();
            // Steps through the slots with number and through this curve's points with j together,
            // which relies on the points being in ascending time order. Example with interval 15
            // and points 00:00, 00:07, 00:30: slot 0 takes 00:00; 00:07 is skipped while slot 1
            // stays current; 00:30 is held while slot 1 passes empty and lands in slot 2; then the
            // points run out.
            for (int number = 0, j = 0; number < slots.size(); number++) {
                // 页面显示数据使用曲线图数据集
                if (locale_curve_data.getDatas() == null || j >= locale_curve_data.getDatas().size()) {
                    // Once this curve's points run out, the remaining slots get no entries.
                    break;
                }

                float yValue;
                CurvePointerResponse pointer = locale_curve_data.getDatas().get(j);
                try {
                    Calendar calendar = Calendar.getInstance();
                    // A null time becomes an empty string, which fails to parse. After the catch,
                    // both j and number advance.
                    String timeField = pointer.getTime() == null ? "" : pointer.getTime();
                    calendar.setTime(sdf.parse(timeField));

                    int targetMinute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                    // 不在时间间隔上的数据点直接跳过
                    // A point off the interval or at a slot already passed is skipped without
                    // using up the current slot.
                    if (targetMinute % locale_curve_data.getTimeSpace().intValue() != 0
                            || targetMinute < number * locale_curve_data.getTimeSpace().intValue()) {
                        j++;
                        number--;
                        continue;
                    }
                    // 数据点尚未到达当前时间点时, 保留该数据点与下一个时间点比较
                    if (number * locale_curve_data.getTimeSpace().intValue() != targetMinute) {
                        continue;
                    }
                    // Here number × interval equals the point's minute, so number is the same key
                    // the sparse array was filled with.
                    Float[] slotValues = chartSparseData.get(number);
                    yValue = pointer.getValue();
                    ChartEntryData dataEntry = new ChartEntryData(slotValues, dataColors, unit,
                            locale_curve_data.getTimeSpace().intValue());
                    // Uses this chart library's Entry(value, xIndex, data): the slot number
                    // becomes the x index, and dataEntry travels with the point for the marker
                    // view.
                    dataPoints.add(new Entry(yValue, number, dataEntry));
                } catch (ParseException e) {
                    // 日期字段解析不成功的兼容
                    e.printStackTrace();
                }
                // Also reached after a parse failure, so an unreadable point is consumed together
                // with its slot.
                j++;
            }

            int colorKey;
            if (this instanceof ElectricCurveFragment || this instanceof VoltageCurveFragment) {
                colorKey = TimeSlotUtils.getCurveLineColorWithSpecial(index);
            } else {
                colorKey = TimeSlotUtils.getCurveLineColor(index);
            }

            String cLabel = locale_curve_data.getPointName();
            // colorKey is a colour resource id, resolved here to an actual colour value.
            int screenColor = ContextCompat.getColor(context, colorKey);

            LineDataSetBuilder dataSetBuilder = new LineDataSetBuilder(dataPoints, cLabel, screenColor);
            dataSetBuilder.withCircleRadius(0.75f);

            dataSets.add(dataSetBuilder.getDataSet());
            labels.add(locale_curve_data.getPointName());
            colors.add(ContextCompat.getColor(context, colorKey));
        }

        LineChartConfigurator configurator = new LineChartConfigurator(context, chart);
        configurator.setValueFormatter(yAxisFormatter);
        configurator.setLegendEnabled(false);
        configurator.setMarkerView(new LineMarkerView(context));
        configurator.setLabelSpacing(4);
        configurator.setAutoMinValue(LineChartUtils.isAxisMinAdjusted(dataSets, chart));

        // slots supplies the x-axis labels, one for each slot index used above.
        LineData lineData = new LineData(slots, dataSets);
        configurator.setData(lineData);
        // Names and colours are added in data-set order, so each label lines up with its line.
        label.setLabels(labels, colors);
    }
}
