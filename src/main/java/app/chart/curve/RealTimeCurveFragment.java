/*
 * Shows a day of per-point readings for the device chosen in the host as a line chart, a custom
 * legend and a min/max detail list. Loading runs in two steps: refresh asks PointTypeListRequest
 * for the device's point types, and onPointTypeListLoaded picks one and calls loadPointData.
 * PointDataTask then delivers readings to onPointDataLoaded, which sets the unit labels, fills
 * CurveDetailAdapter and calls drawCurves. Failures from either request go to handlers that reset
 * the view. Device, date and monitor type come from the MonitorHost given to setQueryParams, which
 * must happen before initViews. The last loaded device and date are remembered so onVisible
 * reloads only after they change.
 */
package app.chart.curve;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.garbemex.smarterenergy.allpublic.widget.multilLineLabel.MultiLineChartLabelView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.GetPointDataResponse;
import com.garbemex.smarterenergy.protocols.bean.response.GetPointTypeListByDeviceResponse;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import app.ids.AppSession;
import app.client.mobile.main.R;
import app.alarm.AlarmRefreshable;
import app.base.BaseContentFragment;
import app.monitor.MonitorHost;
import app.scada.ui.TimeSlotUtils;
import app.chart.view.ChartEntryData;
import app.chart.view.LineChartConfigurator;
import app.chart.view.LineDataSetBuilder;
import app.chart.view.LineMarkerView;
import app.ui.dialog.PointerSelectDialog;
import app.api.PointDataListener;
import app.api.PointDataTask;
import app.api.PointTypeListListener;
import app.api.PointTypeListRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 实时曲线
 */
public class RealTimeCurveFragment extends BaseContentFragment implements AlarmRefreshable, PointTypeListListener, PointDataListener {

    public MultiLineChartLabelView labelView;

    public PointTypeListRequest deviceDataPresenter;

    /**
     * Latest type list from the first request. It is null after a failed request, and then the
     * picker only shows a toast.
     */
    public List<GetPointTypeListByDeviceResponse> pointTypeList;

    /**
     * Kept across reloads so matchPointType can reselect the same type by its description.
     */
    public GetPointTypeListByDeviceResponse selectedPointType;

    public TextView pointTypeText;

    public static RealTimeCurveFragment newInstance() {
        return new RealTimeCurveFragment();
    }

    /**
     * Read on every request and already in initViews, so it must be set through setQueryParams
     * before views are built.
     */
    public MonitorHost queryParams;

    public LineChart curveChart;

    public PointDataTask pointDataPresenter;

    public CurveDetailAdapter detailAdapter;

    public View pointTypeLayout;
    public View curveHeaderLayout;

    public TextView unitText1;

    public TextView unitText2;

    /**
     * Device and date text of the last point-data load, compared against the host by
     * isQueryChanged. The device is compared by reference.
     */
    public ProjectPointerResponseV2.DevicesBean lastDevice;
    public String lastQueryKey;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_real_time_curve;
    }

    @Override
    public void lazyLoad() {
        if (initialized) {
            initialized = false;
        }
        // lazyLoad always triggers refresh, whatever the flag held.
        refresh();
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onVisible() {
        // Reloads only when the host's device or date differs from the last loaded one, so simply
        // revisiting the page keeps the current chart.
        if (isQueryChanged()) {
            refresh();

            initialized = false;
        }
    }

    @Override
    public void initData() {
        // Both request objects report back to this fragment through its listener methods.
        deviceDataPresenter = new PointTypeListRequest(this.hostApp, this, this);

        pointDataPresenter = new PointDataTask(this.hostApp, this, this);

    }

    @Override
    public void onPointTypeListStarted() {
        showLoading();
    }


    @Override
    public void initViews(@NonNull  View rootView) {
        unitText1 = rootView.findViewById(R.id.text_unit1);
        unitText2 = rootView.findViewById(R.id.text_unit2);
        pointTypeText = rootView.findViewById(R.id.text_point_type_choose);
        pointTypeLayout = rootView.findViewById(R.id.layout_point_type_choose);
        curveHeaderLayout = rootView.findViewById(R.id.layout_curve_detail_header);
        labelView = (MultiLineChartLabelView) rootView.findViewById(R.id.label_multiline_chart_load);
        curveChart = rootView.findViewById(R.id.line_chart_curve);
        curveChart.setNoDataText(getString(R.string.empty));
        RecyclerView detailList = rootView.findViewById(R.id.recycler_curve_detail);
        detailList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.shape_horizontal_divider);
        // getDrawable may return null; in that case the decoration keeps its default divider.
        if (dividerDrawable != null) {
            decoration.setDrawable(dividerDrawable);
        }
        detailList.addItemDecoration(decoration);
        detailAdapter = new CurveDetailAdapter();
        detailList.setAdapter(detailAdapter);

        // 类型3不展示点位选择，直接展示第二个单位
        pointTypeLayout.setVisibility(queryParams.getMonitorType() != 3 ? View.VISIBLE : View.GONE);
        unitText2.setVisibility(queryParams.getMonitorType() != 3 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void initListeners() {
        pointTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is null after a failed type request and empty when the device has no
                // point types.
                if (pointTypeList == null || pointTypeList.isEmpty()) {
                    showToastResource(R.string.tip_point_type_list_is_empty);
                } else {
                    new PointerSelectDialog(context, pointTypeList, new PointerSelectDialog.PointerConfirmListener() {
                        @Override
                        public void onPointerConfirmed(GetPointTypeListByDeviceResponse chosen) {
                            // The choice is kept for later reloads, and a new point-data request
                            // starts at once.
                            selectedPointType = chosen;
                            setPointTypeText(selectedPointType.getDesc());
                            loadPointData();
                        }
                    }, selectedPointType).show();
                }
            }
        });
    }

    @Override
    public void onError(ProtocolException e) {
        dismissLoadingDialog();
        resetCurveView();
    }

    /**
     * Precondition: the list is non-empty, which both callers check first. Matching is by
     * description text, so a type with the same label on a newly chosen device stays selected.
     */
    public final GetPointTypeListByDeviceResponse matchPointType(@NonNull List<GetPointTypeListByDeviceResponse> pointTypeList) {
        if (selectedPointType == null) {
            return pointTypeList.get(0);
        }

        for (GetPointTypeListByDeviceResponse curType : pointTypeList) {
            if (TextUtils.equals(curType.getDesc(), selectedPointType.getDesc())) {
                return curType;
            }
        }

        // 未能匹配到时，使用默认选项(即第一条数据)
        return pointTypeList.get(0);
    }

    /**
     * True if any point's type id lies in 150–153 inclusive. A null list or null ids count as not
     * special.
     */
    public final boolean hasSpecialPointType(List<GetPointDataResponse> pointDataList) {
        if (pointDataList != null) {
            for (GetPointDataResponse curPoint : pointDataList) {
                // 特殊点位：点位类型150~153
                if (curPoint.getPointTypeId() != null && curPoint.getPointTypeId() >= 150 && curPoint.getPointTypeId() <= 153) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True for monitor type 3 or when a special point is present. drawCurves uses the result to
     * enable the right axis.
     */
    public final boolean shouldShowMultiLine(List<GetPointDataResponse> pointDataList) {
        boolean show = false;
        if (queryParams.getMonitorType() == 3) {
            show = true;
        }

        if (hasSpecialPointType(pointDataList)) {
            show = true;
        }

        return show;
    }

    /**
     * 请求点位数据
     */
    public final void loadPointData() {
        // 未选定单位时不允许请求
        if (AppSession.getInstance().getCurrentProject() == null) {
            // Each missing input clears the chart instead of sending a request.
            resetCurveView();
            return;
        }

        // 未选定设备时不允许请求
        if (queryParams.getSelectedDevice() == null) {
            resetCurveView();
            return;
        }

        // 未选定点位时不允许请求
        if (selectedPointType == null) {
            resetCurveView();
            return;
        }

        // 公共入参
        Long deviceId = queryParams.getSelectedDevice().getDeviceId() != null ? Long.valueOf(queryParams.getSelectedDevice().getDeviceId().longValue()) : null;
        // The same date text is stored as lastQueryKey when the data arrives.
        String dateText = queryParams.getDateText();
        List<Integer> pointTypeIds = new ArrayList<>();
        List<Long> pointIds = new ArrayList<>();

        // 类型3：所有点位类型的点位
        if (queryParams.getMonitorType() == 3) {
            // For type 3, every loaded type contributes, so the chart covers all points whatever
            // the selection; null types or details are skipped. Each detail always adds its type
            // id but adds its point id only when present, so the two lists can differ in length.
            for (GetPointTypeListByDeviceResponse curType : pointTypeList) {
                if (curType == null || curType.getDetail() == null) {
                    continue;
                }

                for (GetPointTypeListByDeviceResponse.DetailBean curDetail : curType.getDetail()) {
                    pointTypeIds.add(curDetail.getPointTypeId());
                    if (curDetail.getPointId() != null) {
                        pointIds.add(curDetail.getPointId());
                    }
                }
            }
        }
        // 其他：选定点位类型的点位
        else {
            if (selectedPointType != null && selectedPointType.getDetail() != null) {
                for (GetPointTypeListByDeviceResponse.DetailBean curDetail : selectedPointType.getDetail()) {
                    pointTypeIds.add(curDetail.getPointTypeId());
                    if (curDetail.getPointId() != null) {
                        pointIds.add(curDetail.getPointId());
                    }
                }
            }
        }

        // The result arrives in onPointDataLoaded, or in onError on failure.
        pointDataPresenter.requestPointData(queryParams.getMonitorType(), deviceId, dateText, pointTypeIds, pointIds);
    }

    public final boolean isQueryChanged() {
        // Before any load both stored values are null, so any selected device makes this true. A
        // different device object with the same id also counts as a change.
        return lastDevice != queryParams.getSelectedDevice() || !TextUtils.equals(lastQueryKey, queryParams.getDateText());
    }

    @Override
    public void refresh() {
        // deviceDataPresenter stays null until initData runs, so an early call only clears the
        // view.
        if (queryParams.getSelectedDevice() == null || deviceDataPresenter == null) {
            resetCurveView();
        } else {
            // Starts the two-step chain; onPointTypeListStarted shows the loading indicator.
            deviceDataPresenter.load(queryParams.getMonitorType(), queryParams.getSelectedDevice().getDeviceId(), queryParams.getSelectedDevice().getDeviceType());
        }
    }

    /**
     * Clears the chart, detail rows and legend, and hides both unit labels while leaving "-" as
     * their text.
     */
    public final void resetCurveView() {
        curveChart.clear();
        detailAdapter.setItems(null);
        unitText1.setText(getString(R.string.format_unit, "-"));
        unitText2.setText(getString(R.string.format_unit, "-"));
        labelView.clear();
        unitText1.setVisibility(View.INVISIBLE);
        unitText2.setVisibility(View.INVISIBLE);
    }

    public final List<CurveDetailAdapter.DetailItem> buildDetailItems(List<GetPointDataResponse> pointDataList) {
        List<CurveDetailAdapter.DetailItem> details = new ArrayList<>();

        if (pointDataList != null) {
            for (GetPointDataResponse curPoint : pointDataList) {
                Double maxValue = null;
                String maxTime = null;
                Double minValue = null;
                String minTime = null;

                // 比较最大值、最小值和对应时间
                if (curPoint.getData() != null) {
                    for (GetPointDataResponse.DataBean curPointData : curPoint.getData()) {
                        try {
                            double curVal = Double.parseDouble(curPointData.getValue());

                            // maxValue keeps the smallest reading and minValue the largest; the
                            // adapter shows them crosswise. Example: readings 3, 7, 5 give
                            // maxValue 3 and minValue 7. Because the comparisons are strict, ties
                            // keep the earliest time.
                            if (maxValue == null || maxValue > curVal) {
                                maxValue = curVal;
                                maxTime = String.valueOf(curPointData.getTime());
                            }

                            if (minValue == null || minValue < curVal) {
                                minValue = curVal;
                                minTime = String.valueOf(curPointData.getTime());
                            }
                        } catch (NumberFormatException | NullPointerException e) {
                            // A null or non-numeric value skips only that reading. A point with no
                            // usable reading still yields an item, with null values and times.
                            e.printStackTrace();
                        }
                    }
                }

                // One row per point, in response order, even when the point's data is empty.
                CurveDetailAdapter.DetailItem detailItem = new CurveDetailAdapter.DetailItem();
                detailItem.setMaxValue(maxValue);
                detailItem.setMaxTime(maxTime);
                detailItem.setMinValue(minValue);
                detailItem.setMinTime(minTime);
                detailItem.setUnit(curPoint.getUnit());
                detailItem.setName(curPoint.getPointTypeDesc());

                details.add(detailItem);
            }
        }

        return details;
    }

    public void setQueryParams(MonitorHost queryParams) {
        this.queryParams = queryParams;
    }

    public final void setPointTypeText(String pointTypeName) {
        // Guards calls made before initViews has found the view.
        if (pointTypeText != null) {
            pointTypeText.setText(pointTypeName);
        }
    }

    @Override
    public void onPointTypeListError(ProtocolException e) {
        dismissLoadingDialog();

        // Clearing the selection makes the next successful list default to its first type.
        pointTypeList = null;
        selectedPointType = null;
        setPointTypeText(null);
        resetCurveView();
    }

    /**
     * 绘制曲线
     *
     * @param pointDataList 点位数据集合
     */
    public void drawCurves(LineChart lineChart, List<GetPointDataResponse> pointDataList, String unit, boolean isShowRightAxies) {

        // A null or empty list clears the view instead of drawing.
        if (pointDataList != null && pointDataList.size() > 0) {
            List<String> pointNames = new ArrayList<>();
            List<Boolean> checkStates = new ArrayList<>();
            List<Integer> colorInts = new ArrayList<>();
            final ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            // The X labels are the day's slots at a 5-minute step. Slot j stands for minute j*5
            // after midnight, which the index math below relies on.
            final List<String> xValues = TimeSlotUtils.buildTimeSlotsForDate(queryParams.getYear(), queryParams.getMonth(), queryParams.getDay(), 5);

            // 规范日期格式
            Locale localeCN = Locale.getDefault();
            String datePattern = "yyyyMMddHHmm";
            SimpleDateFormat datePattern_1 = new SimpleDateFormat(datePattern, localeCN);

            // 按时刻汇总所有点位的数值，供tooltips展示

            SparseArray<Float[]> timePointValues = new SparseArray<>();
            // The first pass builds, per slot, an array with one value per series, indexed like
            // pointDataList, so each entry can carry every series' value at that slot. Example: a
            // time ending in 1035 gives 635 minutes, a multiple of 5, so slot 127. Times off the
            // 5-minute grid are ignored, and series without a value at a slot leave null there.
            for (int i = 0; i < pointDataList.size(); i++) {
                GetPointDataResponse pointData = pointDataList.get(i);
                // 检查有效数据
                if (pointData != null && pointData.getData() != null && !pointData.getData().isEmpty()) {
                    // 读取数据列表数据
                    for (int j = 0; j < pointData.getData().size(); j++) {
                        GetPointDataResponse.DataBean curDataBean = pointData.getData().get(j);
                        // 计算时间
                        if (curDataBean != null && curDataBean.getTime() != null) {
                            try {
                                Calendar calendar = Calendar.getInstance();
                                Date date = datePattern_1.parse(curDataBean.getTime() != null ? curDataBean.getTime() : "");
                                calendar.setTime(date);

                                int duration = calendar.get(Calendar.HOUR_OF_DAY) * (60) + calendar.get(Calendar.MINUTE);
                                if (duration % 5 == 0) {
                                    int timePointIdx = duration / 5;

                                    // The array is stored only after a value is written. Slots
                                    // where no series has a value therefore stay absent from the
                                    // map.
                                    Float[] timeValuesArry = timePointValues.get(timePointIdx);
                                    if (timeValuesArry == null) {
                                        timeValuesArry = new Float[pointDataList.size()];
                                    }

                                    // 赋值
                                    if (curDataBean.getValue() != null) {
                                        // A value that does not parse throws before the put, so it
                                        // leaves the slot unchanged.
                                        timeValuesArry[i] = Float.parseFloat(curDataBean.getValue());
                                        timePointValues.put(timePointIdx, timeValuesArry);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // 曲线图颜色
            List<Integer> lineColorIntList = new ArrayList<>();
            // Colors follow list position, so lines, legend and entry data agree by index.
            for (int i = 0; i < pointDataList.size(); i++) {
                lineColorIntList.add(TimeSlotUtils.getCurveLineColorWithSpecial(i));
            }

            for (int i = 0; i < pointDataList.size(); i++) {
                GetPointDataResponse pointData = pointDataList.get(i);

                ArrayList<Entry> yValues = new ArrayList<Entry>();

                // Walks the series' readings in step with the slots. A reading is used only when
                // its minute count equals j*5; otherwise the same reading is tried against the
                // next slot. Example: a first reading at 00:10 skips slots 0 and 1 and lands on
                // slot 2.
                int pointIdx = 0; // 数据点索引
                for (int j = 0; j < xValues.size(); j++) {
                    // 检查有效数据
                    if (pointData.getData() == null || pointIdx >= pointData.getData().size()) {
                        pointIdx++;
                        continue;
                    }

                    GetPointDataResponse.DataBean curDataBean = pointData.getData().get(pointIdx);

                    // 有数据时，需要校正时间
                    try {
                        Calendar calendar = Calendar.getInstance();
                        Date date = datePattern_1.parse(curDataBean.getTime() != null ? curDataBean.getTime() : "");
                        calendar.setTime(date);

                        int duration = calendar.get(Calendar.HOUR_OF_DAY) * (60) + calendar.get(Calendar.MINUTE);
                        // A reading off the 5-minute grid is dropped, and the loop moves on to
                        // both the next reading and the next slot.
                        if (duration % 5 != 0) {
                            pointIdx++;
                            continue;
                        } else {
                            // 校正后，如果时间和实际X轴在该点上不同的话，就在下一个X轴位置再比较
                            if (j * 5 != duration) {
                                continue;
                            }
                        }

                        // value
                        float curVal = Float.parseFloat(curDataBean.getValue());

                        // 当前点的所有曲线图数据
                        Float[] curAllVal = timePointValues.get(j);

                        // Each entry carries every series' value at this slot, together with the
                        // color list and unit.
                        ChartEntryData chartEntryData = new ChartEntryData(curAllVal, lineColorIntList, unit, 5);

                        // The entry's x is the slot index j, so slots without readings leave gaps
                        // in the line.
                        yValues.add(new Entry(curVal, j, chartEntryData));

                        pointIdx++;
                    } catch (ParseException | NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                        // A bad reading is skipped, and the walk continues with the next one.
                        pointIdx++;
                    }
                }

                // 生成曲线
                int curColorInt = TimeSlotUtils.getCurveLineColorWithSpecial(i);
                String curLineDataSetName = pointData.getPointTypeDesc();
                Integer curColor = ContextCompat.getColor(context, curColorInt);
                LineDataSetBuilder dataSetBuilder = new LineDataSetBuilder(yValues, curLineDataSetName, curColor);
                dataSetBuilder.withCircleRadius(0.75f);
                BaseDataSet curveDataSet = dataSetBuilder.getDataSet();

                // 判断曲线是否使用右侧坐标轴
                if (pointData.getPointTypeId() != null && pointData.getPointTypeId() == (51002)) {
                    curveDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                }

                if (pointData.getPointTypeId() != null && pointData.getPointTypeId() == 152) {
                    curveDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                }

                if (pointData.getPointTypeId() != null && pointData.getPointTypeId() == 153) {
                    curveDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                }

                dataSets.add((ILineDataSet) curveDataSet);
            }

            // 写入
            for (int i = 0; i < dataSets.size(); i++) {
                // dataSets holds exactly one set per series, so index i lines up with
                // pointDataList.
                pointNames.add(pointDataList.get(i).getPointTypeDesc());
                colorInts.add(ContextCompat.getColor(context, TimeSlotUtils.getCurveLineColorWithSpecial(i)));

                // 多点位时，只显示前1半
                boolean visible = true;
                // With more than two series, only the first half starts visible. Example: 5 series
                // give 5/2 = 2, so indices 0 and 1 show and 2–4 are hidden. With one or two
                // series, all are shown.
                if (pointDataList.size() > 2) {
                    if (i >= pointDataList.size() / 2) {
                        visible = false;
                    }
                }

                checkStates.add(visible);
                // The same flags go to the legend, so its check states match the lines.
                dataSets.get(i).setVisible(visible);
            }

            // 曲线式样配置
            LineChartConfigurator configurator = new LineChartConfigurator(context, lineChart);
            // Y labels use valueFormatter's two-decimal format.
            configurator.setValueFormatter(valueFormatter);
            configurator.setLegendEnabled(false); // 标签自定义，此处不显示
            configurator.setMarkerView(new LineMarkerView(context)); // 添加快捷查看器
            configurator.setLabelSpacing(4);


            // 是否显示右侧坐标轴
            configurator.setRightAxisEnabled(isShowRightAxies);

            // 更新数据源
            LineData data = new LineData(xValues, dataSets);
            configurator.setData(data);

            // 设置标签组件效果
            labelView.setData(pointNames, colorInts, checkStates);
            // Each draw installs a new listener bound to this draw's dataSets list.
            labelView.setOnLabelCheckChangeListener(new MultiLineChartLabelView.CheckChangeListener() {
                @Override
                public boolean onCheckChanged(int pointIndexInCollection, boolean checked) {
                    // The index comes from the legend, which was filled in the same order as
                    // dataSets.
                    dataSets.get(pointIndexInCollection).setVisible(checked);

                    // 更新操作同步到MakerView
                    MarkerView marker = lineChart.getMarkerView();
                    if (marker instanceof LineMarkerView) {
                        LineMarkerView markerView = (LineMarkerView) marker;
                        // 被过滤点位集合
                        Set<Integer> lineStates = new HashSet<>();
                        // The marker receives the full set of hidden series indexes, rebuilt on
                        // every toggle.
                        for (int i = 0; i < dataSets.size(); i++) {
                            ILineDataSet curDataSet = dataSets.get(i);
                            if (!curDataSet.isVisible()) {
                                lineStates.add(i);
                            }
                        }
                        markerView.setLineState(lineStates);
                    }

                    // 刷新
                    lineChart.invalidate();

                    return true;
                }
            });
        } else {
            resetCurveView();
        }
    }

    /**
     * y轴值格式化器
     */
    public YAxisValueFormatter valueFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            // Example: 3.14159 becomes "3.14"; Locale.US keeps a dot as the decimal separator.
            return String.format(Locale.US, "%.02f", value);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each request object is notified only if initData created it.
        if (deviceDataPresenter != null) {
            deviceDataPresenter.notifyCallback();
        }

        if (pointDataPresenter != null) {
            pointDataPresenter.notifyCallback();
        }
    }

    @Override
    public void onPointDataStart() {
    }

    @Override
    public void onPointTypeListLoaded(List<GetPointTypeListByDeviceResponse> list) {
        // 点位类型及点位名称
        this.pointTypeList = list;

        // A null or empty list ends loading here, because no point-data request follows.
        if (this.pointTypeList == null || this.pointTypeList.isEmpty()) {
            dismissLoadingDialog();

            setPointTypeText(null);
            resetCurveView();
        } else {
            // 按当前选定的点位类型匹配，默认第一个
            selectedPointType = matchPointType(this.pointTypeList);
            // matchPointType keeps the earlier choice when its description is still offered, and
            // otherwise picks the first type.
            setPointTypeText(selectedPointType.getDesc());
            loadPointData();
        }
    }

    @Override
    public void onPointDataLoaded(List<GetPointDataResponse> list) {
        dismissLoadingDialog();

        // Recorded even for an empty result, so onVisible does not reload the same device and
        // date.
        lastDevice = queryParams.getSelectedDevice();
        lastQueryKey = queryParams.getDateText();

        if (list == null || list.isEmpty()) {
            resetCurveView();
        } else {
            // Default: the first series' unit goes on the first label, and the second label is
            // hidden.
            unitText1.setVisibility(View.VISIBLE);
            unitText1.setText(getString(R.string.format_unit, list.get(0).getUnit()));
            unitText2.setVisibility(View.INVISIBLE);

            // 类型3时读取第二个单位
            if (queryParams.getMonitorType() == 3 && list.size() > 1) {
                // Monitor type 3 also shows the second series' unit on the second label.
                unitText2.setVisibility(View.VISIBLE);
                unitText2.setText(getString(R.string.format_unit, list.get(1).getUnit()));
            }

            // 是否有特殊点位
            boolean hasSpecialPoint = hasSpecialPointType(list);

            if (hasSpecialPoint) {
                for (GetPointDataResponse curDataResponse : list) {
                    // With special points, types 150 and 151 set the first unit label and every
                    // other series sets the second. Later series overwrite earlier ones on the
                    // same label.
                    if (curDataResponse.getPointTypeId() != null && (curDataResponse.getPointTypeId() == 150 || curDataResponse.getPointTypeId() == 151)) {
                        unitText1.setVisibility(View.VISIBLE);
                        unitText1.setText(getString(R.string.format_unit, curDataResponse.getUnit()));
                    } else {
                        unitText2.setVisibility(View.VISIBLE);
                        unitText2.setText(getString(R.string.format_unit, curDataResponse.getUnit()));
                    }
                }
            }

            if (hasSpecialPoint) {
                // Special points hide the detail list and its header; otherwise one row per series
                // is shown.
                detailAdapter.setItems(null);
                curveHeaderLayout.setVisibility(View.GONE);
            } else {
                detailAdapter.setItems(buildDetailItems(list));
                curveHeaderLayout.setVisibility(View.VISIBLE);
            }

            // 绘图
            drawCurves(curveChart,
                    list,
                    list.get(0).getUnit(),
                    shouldShowMultiLine(list));
        }
    }
}
