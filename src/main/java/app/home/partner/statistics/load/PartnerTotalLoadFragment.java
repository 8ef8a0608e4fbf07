/*
 * Draws one load curve per graph returned for the selected project on a line chart, with a colored
 * label strip and a unit caption. A request starts in onValuesChanged, which the session-driven
 * hooks lazyLoad and onVisible also call. The presenter created in onAttach then calls
 * onTotalLoadStarted, followed by onSuccess or onError. onSuccess makes two passes over the
 * points. The first gathers every graph's reading per time slot so the marker can show all curves
 * at once. The second places each graph's points on the slot axis. If the fragment is not yet
 * added, the initialized flag stores the request so that lazyLoad or onVisible can replay it.
 */
package app.home.partner.statistics.load;

import android.app.Activity;
import android.app.Fragment;
import android.util.SparseArray;
import android.view.View;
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
import com.garbemex.smarterenergy.protocols.bean.response.MeasurePointInfoResponse;
import com.garbemex.smarterenergy.protocols.bean.response.TotalLoadResponse;

import app.ids.AppSession;
import app.R;
import app.base.BaseContentFragment;
import app.scada.ui.TimeSlotUtils;
import app.chart.view.ChartEntryData;
import app.chart.view.LineChartConfigurator;
import app.chart.view.LineChartUtils;
import app.chart.view.LineDataSetBuilder;
import app.chart.view.LineMarkerView;
import app.listener.NumberPairListener;
import app.home.partner.statistics.StatisticsFragment;
import app.api.FactoryLoadGraphTask;
import app.api.TotalLoadListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 工程商或者项目管理员主页的统计tab
 *
 */
public class PartnerTotalLoadFragment extends BaseContentFragment implements TotalLoadListener, NumberPairListener {

    public LineChart totalLoadChart;

    public LineChartLabelView labelView;

    public TextView unitText;

    /**
     * Created in onAttach and told to notifyCallback in onDetach, so requests only go out between
     * those two calls.
     */
    public FactoryLoadGraphTask presenter;

    /**
     * Formats axis values with two decimals under Locale.US, so the separator is a dot on any
     * device: 3.14159 becomes "3.14".
     */
    public YAxisValueFormatter valueFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float v, YAxis yAxis) {
            return String.format(Locale.US, "%.02f",v);
        }
    };

    public static PartnerTotalLoadFragment newInstance() {
        return new PartnerTotalLoadFragment();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void lazyLoad() {
        // Replays the load with the session's user and project ids when initialized is set and a
        // project is selected. onValuesChanged sets the flag when it is called before the fragment
        // is added.
        if (initialized && AppSession.getInstance().getCurrentProject() != null){
            onValuesChanged(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId());
        }
    }

    @Override
    public void onVisible() {
        // Same replay as lazyLoad, run each time the fragment becomes visible.
        if (initialized && AppSession.getInstance().getCurrentProject() != null){
            onValuesChanged(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId());
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page_partner_total_load;
    }

    @Override
    public void initViews(View root) {
        totalLoadChart = (LineChart)root.findViewById(R.id.line_total_load);
        // With no data set, the chart shows the empty string resource instead of the library's
        // default text.
        totalLoadChart.setNoDataText(getString(R.string.empty));

        labelView = (LineChartLabelView)root.findViewById(R.id.label_line_chart_total_load);
        unitText = (TextView)root.findViewById(R.id.text_unit);
    }

    public final String getTariffInfoId() {
        // Looks up the fragment in the activity's detail container. Only a StatisticsFragment with
        // a selected measure point that has a tariff info id yields a value; every other case
        // returns null.
        Fragment fragment = getActivity().getFragmentManager().findFragmentById(R.id.layout_partner_partner_home_page_detail);
        String result = null;
        if(fragment instanceof StatisticsFragment){
            MeasurePointInfoResponse responses = ((StatisticsFragment)fragment).getSelectedMeasurePoint();
            if(null != responses && responses.getTariffinfoId()!=null){
                result = String.valueOf(responses.getTariffinfoId());
            }
        }
        return result;
    }

    /**
     * Reads value as a yyyyMMdd number and formats it as year, month and day with the
     * format_time_value string.
     */
    public final String formatDate(Number value) {
        Calendar calendar = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time, so the label shows today's
            // date.
            calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(value)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.MONTH is zero-based, hence the +1.
        return context.getString(R.string.format_time_value, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValuesChanged(Number userId, Number projectId) {
        // Before the fragment is added, nothing is requested; the flag lets lazyLoad or onVisible
        // send the request later.
        if (isAdded()) {
            presenter.requestTotalLoad(projectId, getTariffInfoId());
        } else {
            initialized = true;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        presenter = new FactoryLoadGraphTask(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.notifyCallback();
    }

    @Override
    public void onSuccess(TotalLoadResponse result) {
        hideLoading();
        // A null result, a null graph list or an empty graph list all lead to the empty branch
        // below.
        if(null!= result && null!=result.getGraphs() && result.getGraphs().size()>0) {
            List<String> labels = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            List<ILineDataSet> dataSets = new ArrayList<>();
            // One x-axis label per slot of getTimeSpace minutes; an entry's x index j maps to
            // minute j*timeSpace of the day.
            List<String> xlabels = TimeSlotUtils.buildTimeSlots(result.getTimeSpace());
            Locale locale = Locale.getDefault();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", locale);
            // Maps a slot index to an array holding one reading per graph, in graph order.
            SparseArray<Float[]> valueMap = new SparseArray<>();
            for (int i=0; i<result.getGraphs().size(); i++) {
                TotalLoadResponse.GraphsBean item = result.getGraphs().get(i);
                if (item != null && item.getValues() != null && !item.getValues().isEmpty()) {
                    for (int x=0; x<item.getValues().size();x++) {
                        CurvePointerResponse point = item.getValues().get(x);
                        if (point != null && point.getTime() != null) {
                            try {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(sdf.parse(point.getTime() == null ? "" : point.getTime()));
                                // Minutes since midnight: a point at 10:30 gives 630. With a
                                // 15-minute spacing that is slot 42; a point at 10:32 gives 632,
                                // is not a multiple of 15, and is ignored.
                                int timeOffset = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                                if (timeOffset % result.getTimeSpace() == 0){
                                    int index = timeOffset / result.getTimeSpace();
                                    Float[] value = valueMap.get(index);
                                    if (value == null) {
                                        // Sized to the graph count, so graphs with no point at
                                        // this slot leave a null cell.
                                        value = new Float[result.getGraphs().size()];
                                    }
                                    value[i] = point.getValue();
                                    valueMap.put(index, value);
                                }
                            } catch (ParseException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }
            }
            List<Integer> viewColorIds = new ArrayList<>();
            // Colors are chosen by graph index, the same index used for the line colors below, so
            // the marker's colors match the curves.
            for (int i=0; i<result.getGraphs().size(); i++) {
                viewColorIds.add(TimeSlotUtils.getCurveLineColor(i));
            }
            for (int i=0; i<result.getGraphs().size(); i++) {
                TotalLoadResponse.GraphsBean item = result.getGraphs().get(i);
                // Each curve is labelled with its graph's date.
                String label = formatDate(item.getDate());
                List<Entry> entries = new ArrayList<>();
                // j walks the x-axis time slots, x walks the graph's points; a point is only consumed once its slot is reached
                for (int j=0, x=0; j<xlabels.size(); j++) {
                    // Once a graph's points run out, or it has none, the remaining slots get no
                    // entry for it.
                    if (item.getValues() != null && x < item.getValues().size()) {
                        CurvePointerResponse point = item.getValues().get(x);
                        try {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(sdf.parse(point.getTime() == null ? "" : point.getTime()));
                            int timeOffset = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                            // An off-grid point is skipped, and j is stepped back so the same slot
                            // is tried against the next point.
                            if (timeOffset % result.getTimeSpace() != 0) {
                                x++;
                                j--;
                                continue;
                            }
                            // If the point belongs to a later slot, slot j stays empty and x is
                            // kept. Points therefore have to arrive in ascending time order; a
                            // point whose slot has already passed is never consumed.
                            if (j*result.getTimeSpace() == timeOffset) {
                                float time = point.getValue();
                                // Attaches every graph's reading at this slot, the kW unit and the
                                // spacing, which the marker uses to show all curves together.
                                Float[] value = valueMap.get(j);
                                entries.add(
                                        new Entry(
                                                time,
                                                j,
                                                new ChartEntryData(value,
                                                        viewColorIds,
                                                        "kW",
                                                        result.getTimeSpace())));
                                x++;
                            }
                        } catch (ParseException exception) {
                            exception.printStackTrace();
                            // A point with an unparseable or null time (null is parsed as "") is
                            // dropped.
                            x++;
                        }
                    }
                }
                // The color index matches viewColorIds, so the line, the label strip and the
                // marker agree.
                int color = ContextCompat.getColor(context, TimeSlotUtils.getCurveLineColor(i));
                LineDataSetBuilder builder = new LineDataSetBuilder(entries, label, color);
                builder.withCircleRadius(0.75f);
                dataSets.add(builder.getDataSet());
                labels.add(label);
                colors.add(ContextCompat.getColor(context, TimeSlotUtils.getCurveLineColor(i)));
            }
            LineChartConfigurator configurator = new LineChartConfigurator(context, totalLoadChart);
            configurator.setValueFormatter(valueFormatter);
            // The built-in legend is off because labelView shows the same labels and colors.
            configurator.setLegendEnabled(false);
            configurator.setMarkerView(new LineMarkerView(context));
            configurator.setLabelSpacing(4);
            configurator.setAutoMinValue(LineChartUtils.isAxisMinAdjusted(dataSets, totalLoadChart));
            configurator.setData(new LineData(xlabels, dataSets));
            labelView.setLabels(labels, colors);
            unitText.setVisibility(View.VISIBLE);
        } else {
            // With no graphs, the chart is cleared and the unit is hidden; INVISIBLE keeps its
            // layout space.
            totalLoadChart.clear();
            unitText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(ProtocolException exception) {
        // Only the loading state is ended; the chart keeps whatever it last showed.
        hideLoading();
    }

    @Override
    public void onTotalLoadStarted() {
        // The blocking indicator stays until onSuccess or onError calls hideLoading.
        showBlockingLoading();
    }

}
