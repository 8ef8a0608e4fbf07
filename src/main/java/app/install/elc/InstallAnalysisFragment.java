/*
 * Shows an installation's yearly cost analysis for one factory and measure point: a twelve-month
 * stacked bar chart of basic, peak, flat and valley values, plus a three-page pager of monthly fee
 * pages. On first setup the selection comes from preferences. If any stored piece is missing, it
 * comes from a default-company request whose result is written back to those preferences. The
 * selected measure point is put into the app session before any request, because both the yearly
 * request and the month pages read it from there. Picking another factory in the selection
 * activity comes back through onActivityResult, which refreshes the chart and every month page.
 */
package app.install.elc;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.install.regionswitch.InstallFactorySelectActivity;
import com.garbemex.smarterenergy.allpublic.widget.AlarmImageView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DefaultCompanyAndMeasurePointResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;
import com.garbemex.smarterenergy.protocols.bean.response.YearDifTarifResponse;

import app.api.DefaultCompanyPointRequest;
import app.api.DefaultCompanyListener;
import app.api.YearDifTarifListener;
import app.api.YearDifTarifTask;
import app.base.BaseActivityFragment;
import app.callback.StatusCallback;
import app.chart.view.BarChartHelper;
import app.chart.view.BarDataSetBuilder;
import app.scada.ui.SimplePagerAdapter;
import app.util.LogFacade;
import app.util.PreferenceUtil;
import app.ids.ArrayRes;
import app.ids.ColorRes2;
import app.ids.ResourceIds;
import app.ids.LayoutRes2;
import app.ids.StringRes;
import app.ids.AppSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class InstallAnalysisFragment extends BaseActivityFragment implements YearDifTarifListener, DefaultCompanyListener {

    /**
     * Host activity seen as a status callback, set in onAttach; getState supplies the alarm count,
     * and onSuccess is called after a selection is loaded or changed.
     */
    public StatusCallback mainAction;
    public ImageView dragImage;
    public ImageView projectChooseImage;
    public BarChart barChart;

    public TextView mainTitleText;
    public TextView subTitleText;

    public AlarmImageView alarmView;
    /**
     * 上上月
     */
    public TextView prePreMonthText;
    /**
     * 上月
     */
    public TextView preMonthText;
    /**
     * 當前月份
     */
    public TextView currentMonthText;

    public ViewPager monthPager;
    /**
     * Measure point name last taken from preferences or from the default-company response;
     * requests use the session copy, not this field.
     */
    public String measurePointName;

    public DefaultCompanyPointRequest defaultInfoPresenter;
    public YearDifTarifTask analysisPresenter;
    /**
     * Three month pages ordered oldest first, so index 2 is the current month; the tab texts and
     * pager positions in initData rely on this order.
     */
    public List<Fragment> monthFragments;

    /**
     * Static accessors that let the anonymous listeners in initData reach this fragment's
     * inherited host references and its views.
     */
    public static Activity getHostActivity(InstallAnalysisFragment outer) {
        return outer.activity;
    }

    public static Fragment getHostFragment(InstallAnalysisFragment outer) {
        return outer.self;
    }

    public static TextView getPrePreMonthText(InstallAnalysisFragment outer) {
        return outer.prePreMonthText;
    }

    public static TextView getPreMonthText(InstallAnalysisFragment outer) {
        return outer.preMonthText;
    }

    public static TextView getCurrentMonthText(InstallAnalysisFragment outer) {
        return outer.currentMonthText;
    }

    public static ViewPager getMonthPager(InstallAnalysisFragment outer) {
        return outer.monthPager;
    }

    public static InstallAnalysisFragment newInstance() {
        InstallAnalysisFragment fragment = new InstallAnalysisFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_install_elc;
    }

    @Override
    public void initListeners() {

        // If any of the three stored values is unset (a factory id of -1 or a null name), the
        // fragment asks the server for a default selection instead of using a partial one.
        if (PreferenceUtil.getInt(context, "install_select_factory_id") == -1 || PreferenceUtil.getString(context, "install_select_factory_name") == null || PreferenceUtil.getString(context, "install_select_measure_pointer_name") == null) {
            defaultInfoPresenter.load(AppSession.getInstance().getProjectId());
        } else {
            String factoryName = PreferenceUtil.getString(context, "install_select_factory_name");
            measurePointName = PreferenceUtil.getString(context, "install_select_measure_pointer_name");
            mainTitleText.setText(factoryName == null ? "--" : factoryName);
            subTitleText.setText(measurePointName == null ? "--" : measurePointName);
            // Without a stored measure point name, no yearly request is made here.
            if (measurePointName != null) {
                AppSession.getInstance().setMeasurePointName(measurePointName);
                saveSelectedProject();
                analysisPresenter.requestYearDifTarif(AppSession.getInstance().getProjectId(), AppSession.getInstance().getMeasurePointName(), Calendar.getInstance().get(Calendar.YEAR));
            }
        }
        monthFragments = createMonthFragments();

        FragmentManager fm = ((MobileBaseActivity) context).getFragmentManager();
        SimplePagerAdapter adapter = new SimplePagerAdapter(fm, monthFragments);
        monthPager.setAdapter(adapter);
        // Selects index 2, the current month, since createMonthFragments puts the oldest month
        // first.
        monthPager.setCurrentItem(2);

        List<String> months = getMonthCapitals();
        Calendar calendar = Calendar.getInstance();

        // Calendar.MONTH is 0-based and indexes straight into the twelve names. Stepping back with
        // add wraps into the previous year, so in January the two earlier labels are the last two
        // entries, 11 and 10.
        currentMonthText.setText(months.get(calendar.get(Calendar.MONTH)));
        calendar.add(Calendar.MONTH, -1);
        preMonthText.setText(months.get(calendar.get(Calendar.MONTH)));
        calendar.add(Calendar.MONTH, -1);
        prePreMonthText.setText(months.get(calendar.get(Calendar.MONTH)));
        currentMonthText.setSelected(true);

        // Cleared here and set by onDefaultCompanyError, so the next time the fragment is shown after a failure
        // it reloads everything once.
        initialized = false;
    }

    @Override
    public void initData() {
        dragImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        projectChooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 152 is the one onActivityResult checks to pick up the new
                // selection.
                InstallFactorySelectActivity.startForResult(getHostActivity(InstallAnalysisFragment.this), getHostFragment(InstallAnalysisFragment.this), 152);
            }
        });

        // Each tab marks itself selected, clears the other two and moves the pager to its page: 0
        // for two months ago, 1 for last month, 2 for the current month.
        prePreMonthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPrePreMonthText(InstallAnalysisFragment.this).setSelected(true);
                getPreMonthText(InstallAnalysisFragment.this).setSelected(false);
                getCurrentMonthText(InstallAnalysisFragment.this).setSelected(false);
                getMonthPager(InstallAnalysisFragment.this).setCurrentItem(0);
            }
        });
        preMonthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPrePreMonthText(InstallAnalysisFragment.this).setSelected(false);
                getPreMonthText(InstallAnalysisFragment.this).setSelected(true);
                getCurrentMonthText(InstallAnalysisFragment.this).setSelected(false);
                getMonthPager(InstallAnalysisFragment.this).setCurrentItem(1);
            }
        });
        currentMonthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPrePreMonthText(InstallAnalysisFragment.this).setSelected(false);
                getPreMonthText(InstallAnalysisFragment.this).setSelected(false);
                getCurrentMonthText(InstallAnalysisFragment.this).setSelected(true);
                getMonthPager(InstallAnalysisFragment.this).setCurrentItem(2);
            }
        });
        // Keeps the three tab texts in step when the user swipes the pager instead of tapping a
        // tab; any position other than 0 or 1 selects the current-month tab.
        monthPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    getPrePreMonthText(InstallAnalysisFragment.this).setSelected(true);
                    getPreMonthText(InstallAnalysisFragment.this).setSelected(false);
                    getCurrentMonthText(InstallAnalysisFragment.this).setSelected(false);
                } else if (position == 1) {
                    getPrePreMonthText(InstallAnalysisFragment.this).setSelected(false);
                    getPreMonthText(InstallAnalysisFragment.this).setSelected(true);
                    getCurrentMonthText(InstallAnalysisFragment.this).setSelected(false);
                } else {
                    getPrePreMonthText(InstallAnalysisFragment.this).setSelected(false);
                    getPreMonthText(InstallAnalysisFragment.this).setSelected(false);
                    getCurrentMonthText(InstallAnalysisFragment.this).setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView(View rootView) {
        dragImage = (ImageView) rootView.findViewById(ResourceIds.image_install_elc_analysis_drag);
        projectChooseImage = (ImageView) rootView.findViewById(ResourceIds.image_project_choose);
        alarmView = (AlarmImageView) rootView.findViewById(ResourceIds.alarm_view_install_elc_analysis);
        mainTitleText = (TextView) rootView.findViewById(ResourceIds.text_install_monitor_main_title);
        subTitleText = (TextView) rootView.findViewById(ResourceIds.text_install_monitor_sub_title);
        // mainAction is already set here, because onAttach runs before the view is built.
        alarmView.setAlarmNumber(mainAction.getState());

        barChart = (BarChart) rootView.findViewById(ResourceIds.bar_install_elc_analysis);
        barChart.setNoDataText(getString(StringRes.empty));
        preMonthText = (TextView) rootView.findViewById(ResourceIds.text_install_elc_analysis_pre_month);
        prePreMonthText = (TextView) rootView.findViewById(ResourceIds.text_install_elc_analysis_pre_pre_month);
        currentMonthText = (TextView) rootView.findViewById(ResourceIds.text_install_elc_analysis_current_month);
        monthPager = (ViewPager) rootView.findViewById(ResourceIds.page_install_elc_analysis_month);
        // With only three pages, a limit of 3 keeps every month page alive while the user switches
        // between them.
        monthPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onError(ProtocolException e) {
        // On a failed yearly request the chart stays as it was cleared by onYearDifTarifStarted.
        hideLoading();
        LogFacade.errorWithTag("respError", e.getMessage());
    }

    @Override
    public void onYearDifTarifLoaded(List<YearDifTarifResponse> response) {
        hideLoading();
        // A null result means the response was null or empty, and the chart is then cleared so it
        // shows its no-data text.
        BarData barData = buildBarData(response);
        if (barData != null) {
            BarChartHelper helper = new BarChartHelper(context, barChart);
            // The left axis starts at 0 and shows one decimal; the marker and touch are turned
            // off, so the chart only displays.
            helper.setLeftAxisFormatter(valueFormatter);
            helper.setLeftAxisMin(0);
            helper.setMarkerView(null);
            helper.setTouchEnabled(false);
            helper.setBarData(barData, 12f);
        } else {
            barChart.clear();
        }
    }
    @Override
    public void onDefaultCompanyStart() {
        showBlockingLoading();
    }

    /**
     * Builds twelve month labels and one stacked entry for each matched record. The records are
     * walked with a single index, so they must be in ascending month order. A record is taken only
     * when the loop reaches the month it parses to, and a record whose month text is null or
     * unparseable is skipped. For example, records for March and May become entries at x indexes 2
     * and 4, and the other ten months get no bar. Only the month of the parsed date is compared,
     * never its year.
     */
    public final BarData buildBarData(List<YearDifTarifResponse> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }

        List<String> xValues = new ArrayList<>();
        List<BarEntry> yValues = new ArrayList<>();

        Locale locale = Locale.getDefault();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMM", locale);
        // 处理X值和数据
        int dataIndex = 0;
        int max = 12;
        for (int i = 0; i < max; i++) {
            // Labels are the two-digit month number, 01 to 12, followed by the localized month
            // suffix.
            xValues.add(String.format(Locale.getDefault(), "%02d", i + 1) + context.getString(StringRes.date_month));
            if (dataIndex < data.size()) {
                YearDifTarifResponse resp = data.get(dataIndex);
                try {
                    Calendar c = Calendar.getInstance();
                    // A null month is parsed as an empty string, which throws ParseException and
                    // so goes to the skip branch below.
                    c.setTime(fmt.parse(resp.getMonth() != null ? resp.getMonth() : ""));
                    if (i == c.get(Calendar.MONTH)) {
                        dataIndex++;
                        // 单位: 万元
                        float[] yArr = new float[]{
                                resp.getBasicValue() == null ? 0f : resp.getBasicValue().floatValue() / 10000,
                                resp.getPeakValue() == null ? 0f : resp.getPeakValue().floatValue() / 10000,
                                resp.getFlatValue() == null ? 0f : resp.getFlatValue().floatValue() / 10000,
                                resp.getValleyValue() == null ? 0f : resp.getValleyValue().floatValue() / 10000
                        };

                        // The stack order is basic, peak, flat, valley, with each part divided by
                        // 10000 and a null part counted as 0; a peak value of 25000 is stacked as
                        // 2.5.
                        BarEntry barEntry = new BarEntry(yArr, i);
                        yValues.add(barEntry);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // The unparseable record is consumed so that it cannot hold back the months
                    // after it.
                    dataIndex++;
                }
            }
        }

        BarDataSetBuilder builder = new BarDataSetBuilder(yValues, "");
        // The four colours and the stack labels follow the same order as the values in each
        // entry's array.
        builder.setColors(new int[]{
                ContextCompat.getColor(context, ColorRes2.install_tip_color),
                ContextCompat.getColor(context, ColorRes2.install_peak_color),
                ContextCompat.getColor(context, ColorRes2.install_flat_color),
                ContextCompat.getColor(context, ColorRes2.install_valley_color)
        });
        builder.setStackLabels(new String[]{
                context.getString(StringRes.base_electric_charge),
                context.getString(StringRes.peak),
                context.getString(StringRes.flat),
                context.getString(StringRes.valley),
        });
        builder.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format(Locale.getDefault(), "%.01f", value);
            }
        });
        // Bar values are not drawn, so the formatter above does not appear on the chart.
        builder.setDrawValues(false);

        builder.setBarSpace(50);
        BarDataSet dataSet = builder.getDataSet();
        List<IBarDataSet> dataSetList = new ArrayList<>();
        dataSetList.add(dataSet);

        return new BarData(xValues, dataSetList);
    }

    @Override
    public void onDefaultCompanyError(ProtocolException e) {
        hideLoading();
        LogFacade.errorWithTag("respError", e.getMessage());
        initialized = true;
    }

    /**
     * Builds pages for the current month and the two before it, with 1-based months and the year
     * following any wrap, then adds them oldest first. In January of year Y the list is (Y-1, 11),
     * (Y-1, 12), (Y, 1).
     */
    public final List<Fragment> createMonthFragments() {
        List<Fragment> monthFragments = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        MonthDemandFeeFragment month1 = MonthDemandFeeFragment.newInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        calendar.add(Calendar.MONTH, -1);
        MonthDemandFeeFragment month2 = MonthDemandFeeFragment.newInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        calendar.add(Calendar.MONTH, -1);
        MonthDemandFeeFragment month3 = MonthDemandFeeFragment.newInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        monthFragments.add(month3);
        monthFragments.add(month2);
        monthFragments.add(month1);
        return monthFragments;
    }

    /**
     * Reads the twelve month names used as tab texts, indexed 0 to 11 like Calendar.MONTH. A
     * resource with any other count throws NullPointerException before the list is filled;
     * otherwise the TypedArray is recycled after copying.
     */
    public final List<String> getMonthCapitals() {
        TypedArray array = getResources().obtainTypedArray(ArrayRes.month_capital);
        List<String> months = new ArrayList<>(12);
        if (array.length() != 12) {
            throw new NullPointerException("month_capital size should 12");
        }
        for (int i = 0; i < array.length(); i++) {
            months.add(array.getString(i));
        }

        array.recycle();
        return months;
    }

    /**
     * Left-axis labels use Locale.US, so the decimal separator is always a point whatever the
     * device locale.
     */
    public YAxisValueFormatter valueFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return String.format(Locale.US, "%.01f", value);
        }
    };

    /**
     * Re-requests the yearly chart for the session's project and measure point. It then asks each
     * month page to load now if it is visible, or to mark itself for reload. monthFragments must
     * already exist, so this must not run before initListeners.
     */
    public final void refreshAllMonths() {

        analysisPresenter.requestYearDifTarif(AppSession.getInstance().getProjectId(), AppSession.getInstance().getMeasurePointName(), Calendar.getInstance().get(Calendar.YEAR));
        for (Fragment f : monthFragments) {
            ((MonthDemandFeeFragment) f).loadDataIfVisible();
        }
    }

    @Override
    public void onYearDifTarifStarted() {
        showBlockingLoading();
        // Clears the chart before new data arrives, so the previous selection's bars are not shown
        // while loading.
        barChart.clear();
    }

    /**
     * Puts into the session, as the current project, a bean holding only the stored factory id;
     * the bean's other fields stay unset.
     */
    public final void saveSelectedProject() {
        UserProjectResponse.ProjectsBean bean = new UserProjectResponse.ProjectsBean();
        bean.setProjectId(PreferenceUtil.getInt(context, "install_select_factory_id"));
        AppSession.getInstance().setCurrentProject(bean);
    }

    public void refreshAlarmNumber() {
        // Skips the update while the fragment is detached or hidden, or before the view and host
        // are set.
        if (isAdded() && isVisible() && alarmView != null && mainAction!= null) {
            alarmView.setAlarmNumber(mainAction.getState());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 152 matches the request code used by the project-choose click; any other code, or a
        // result that is not OK, leaves the screen unchanged.
        if (requestCode == 152) {
            if (resultCode == Activity.RESULT_OK) {
                String point = PreferenceUtil.getString(context, "install_select_measure_pointer_name");
                String factory = PreferenceUtil.getString(context, "install_select_factory_name");
                mainTitleText.setText(factory == null ? "" : factory);
                subTitleText.setText(point);
                // The session measure point must be updated before refreshAllMonths, because the
                // yearly and monthly requests read it from the session.
                AppSession.getInstance().setMeasurePointName(point);
                refreshAllMonths();
                saveSelectedProject();
                mainAction.onSuccess();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a StatusCallback fails here with a ClassCastException carrying
            // its own message. Both presenters get this fragment as their listener, so their
            // results come back through the callbacks of this class.
            mainAction = (StatusCallback) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException("The Activity must implements IMainAction interface ...");
        }
        defaultInfoPresenter = new DefaultCompanyPointRequest(hostApp, this, this);
        analysisPresenter = new YearDifTarifTask(hostApp, this, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        defaultInfoPresenter.notifyCallback();
        analysisPresenter.notifyCallback();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is cleared before refreshing, so one failure causes only one reload; the alarm
        // count is refreshed on every show.
        if (!hidden && initialized) {
            initialized = false;
            refreshAllMonths();
        }
        if (!hidden && alarmView != null) {
            alarmView.setAlarmNumber(mainAction.getState());
        }
    }

    @Override
    public void onDefaultCompanyLoaded(DefaultCompanyAndMeasurePointResponse response) {
        hideLoading();
        if (response != null) {
            // Each non-null field is stored under the same preference keys that initListeners
            // checks, so a later start can skip this request once all three are saved. The measure
            // point id is used as the measure point name, and the yearly chart is requested only
            // when that id is present.
            if (response.getMeasurePointId() != null) {
                PreferenceUtil.putString(context, "install_select_measure_pointer_name", response.getMeasurePointId());
                subTitleText.setText(response.getMeasurePointId());
                measurePointName = response.getMeasurePointId();
                AppSession.getInstance().setMeasurePointName(measurePointName);
                analysisPresenter.requestYearDifTarif(AppSession.getInstance().getProjectId(), AppSession.getInstance().getMeasurePointName(), Calendar.getInstance().get(Calendar.YEAR));
            }
            if (response.getFactoryId() != null) {
                PreferenceUtil.putInt(context, "install_select_factory_id", response.getFactoryId().intValue());
                saveSelectedProject();
            }
            if (response.getDisplayName() != null) {
                PreferenceUtil.putString(context, "install_select_factory_name", response.getDisplayName());
                mainTitleText.setText(response.getDisplayName());
            }
            // onSuccess runs for any non-null response, even one whose fields are all null.
            mainAction.onSuccess();
        }
    }
}
