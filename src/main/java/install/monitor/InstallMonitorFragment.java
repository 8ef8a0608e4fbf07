/*
 * Runs the monitor screen for one measure point: today's load curve, the current, max and min
 * readings, and three month pages covering the two previous months and the current one. On start
 * it restores the chosen factory and measure point from preferences, or asks the server for the
 * default ones. That path, and a result from the selection screen, both put the point on the month
 * pages and the session and then start a one-minute refresh timer. Each timer tick posts a
 * day-demand request to the UI thread; its response fills the readings and redraws the chart. The
 * `loading` flag links timer start to the demand callbacks, so the first response after attach or
 * after each timer start shows a blocking indicator and clears old values. The host activity must
 * implement StatusCallback, which gives the alarm count and receives success notices.
 */
package install.monitor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.install.regionswitch.InstallFactorySelectActivity;
import com.garbemex.smarterenergy.allpublic.widget.AlarmImageView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DayDemandResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DefaultCompanyAndMeasurePointResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import app.api.DayDemandCallback;
import app.api.DayDemandLoadRequest;
import app.api.DefaultCompanyListener;
import app.api.DefaultCompanyPointRequest;
import app.base.BaseActivityFragment;
import app.chart.view.LimitLineBuilder;
import app.chart.view.LineChartConfigurator;
import app.chart.view.LineDataSetBuilder;
import app.ids.AppSession;
import app.ids.ArrayRes;
import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.SimplePagerAdapter;
import app.util.LogFacade;
import app.util.PreferenceUtil;
import app.callback.StatusCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 监控页面
 */

public class InstallMonitorFragment extends BaseActivityFragment
        implements DayDemandCallback, DefaultCompanyListener {

    public View titleLayout;
    public ImageView drawerButton;
    public TextView mainTitle;
    public TextView subTitle;
    public ImageView projectChooseButton;
    public AlarmImageView alarmBell;

    /**
     * Set up in onAttach, so it exists before initData and the timer use it.
     */
    public DayDemandLoadRequest demandPresenter;
    /**
     * The host activity, cast in onAttach; it supplies the alarm number and gets onSuccess/onError
     * calls.
     */
    public StatusCallback mainAction;
    public LineChart chart;
    public TextView prePreMonthText;
    public TextView preMonthText;
    public TextView currentMonthText;
    public ViewPager monthPager;
    /**
     * Exactly three MonthDemandFragment pages in the order two months ago, last month, current
     * month, so pager positions 0, 1 and 2 match the three month labels.
     */
    public List<Fragment> monthPages;

    /**
     * The measure point whose data is loaded. It stays null until it is restored from preferences,
     * loaded from the server or returned by the selection screen.
     */
    public String measurePointName;

    public TextView todayLoadCurrentTime;
    public TextView todayLoadCurrentValue;
    public TextView todayLoadMaxTime;
    public TextView todayLoadMaxValue;
    public TextView todayLoadMinTime;

    public TextView todayLoadMinValue;

    public DefaultCompanyPointRequest factoryPresenter;
    /**
     * True until the first demand response after onAttach or startRefreshTimer. While it is true,
     * start clears the display and shows a blocking loader, and load or fail hides it; later
     * periodic refreshes update the display silently.
     */
    public boolean loading;

    /**
     * At most one executor is live: startRefreshTimer shuts down the old one before it makes a new
     * one, and onDetach shuts it down.
     */
    public ScheduledThreadPoolExecutor refreshExecutor;
    public YAxisValueFormatter yAxisFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            // Locale.US keeps a '.' decimal separator on the y axis whatever the device locale,
            // for example 12.5 becomes "12.50".
            return String.format(Locale.US, "%.02f", value);
        }
    };

    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the executor's worker thread, so the request is posted to the UI thread; it
            // always asks for the current day at the time of the tick.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    demandPresenter.sendDayDemandForCalendar(
                            AppSession.getInstance().getUserId(),
                            measurePointName,
                            Calendar.getInstance());
                }
            });
        }
    };

    public static InstallMonitorFragment newInstance() {
        return new InstallMonitorFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_install_monitor;
    }

    @Override
    public void initView(View rootView) {
        drawerButton = (ImageView) rootView.findViewById(ResourceIds.image_install_monitor_drawer);
        projectChooseButton = (ImageView) rootView.findViewById(ResourceIds.image_project_choose);
        titleLayout = rootView.findViewById(ResourceIds.layout_install_monitor_title);
        mainTitle = (TextView) rootView.findViewById(ResourceIds.text_install_monitor_main_title);
        subTitle = (TextView) rootView.findViewById(ResourceIds.text_install_monitor_sub_title);
        alarmBell = (AlarmImageView) rootView.findViewById(ResourceIds.bell_install_monitor);
        // Shows the host's current alarm count as soon as the view is bound.
        alarmBell.setAlarmNumber(mainAction.getState());
        chart = (LineChart) rootView.findViewById(ResourceIds.line_install_monitor);
        chart.setNoDataText(getString(StringRes.empty));
        prePreMonthText = (TextView) rootView.findViewById(ResourceIds.text_install_monitor_pre_pre_month);
        preMonthText = (TextView) rootView.findViewById(ResourceIds.text_install_monitor_pre_month);
        currentMonthText = (TextView) rootView.findViewById(ResourceIds.text_install_monitor_current_month);
        monthPager = (ViewPager) rootView.findViewById(ResourceIds.pager_install_month_demand);
        // A limit of 3 keeps all three month pages alive, so switching pages does not rebuild
        // them.
        monthPager.setOffscreenPageLimit(3);
        todayLoadCurrentTime = (TextView) rootView.findViewById(ResourceIds.text_install_monitor_today_load_current_time);
        todayLoadCurrentValue = (TextView) rootView.findViewById(ResourceIds.text_install_monitor_today_load_current_value);
        todayLoadMaxTime = (TextView) rootView.findViewById(ResourceIds.text_install_monitor_today_load_max_time);
        todayLoadMaxValue = (TextView) rootView.findViewById(ResourceIds.text_install_monitor_today_load_max_value);
        todayLoadMinTime = (TextView) rootView.findViewById(ResourceIds.text_install_monitor_today_load_min_time);
        todayLoadMinValue = (TextView) rootView.findViewById(ResourceIds.text_install_monitor_today_load_min_value);
    }

    @Override
    public void initListeners() {
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        projectChooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code here must match the one checked in onActivityResult, or the
                // selection result is ignored.
                InstallFactorySelectActivity.startForResult(activity, self, 152);
            }
        });

        alarmBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainAction.onError();
            }
        });

        prePreMonthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each month label selects itself, clears the other two, and moves the pager to
                // its page index.
                prePreMonthText.setSelected(true);
                preMonthText.setSelected(false);
                currentMonthText.setSelected(false);
                monthPager.setCurrentItem(0);
            }
        });

        preMonthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prePreMonthText.setSelected(false);
                preMonthText.setSelected(true);
                currentMonthText.setSelected(false);
                monthPager.setCurrentItem(1);
            }
        });

        currentMonthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prePreMonthText.setSelected(false);
                preMonthText.setSelected(false);
                currentMonthText.setSelected(true);
                monthPager.setCurrentItem(2);
            }
        });

        monthPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label highlight in step when the user swipes. Any position other than
                // 0 or 1 is treated as the current month.
                if (position == 0) {
                    prePreMonthText.setSelected(true);
                    preMonthText.setSelected(false);
                    currentMonthText.setSelected(false);
                } else if (position == 1) {
                    prePreMonthText.setSelected(false);
                    preMonthText.setSelected(true);
                    currentMonthText.setSelected(false);
                } else {
                    prePreMonthText.setSelected(false);
                    preMonthText.setSelected(false);
                    currentMonthText.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        // The pages must exist before any measure point is pushed to them by
        // setMeasurePointForFragments.
        monthPages = createMonthFragments();
        SimplePagerAdapter adapter = new SimplePagerAdapter(((MobileBaseActivity) context).getFragmentManager(), monthPages);
        monthPager.setAdapter(adapter);
        monthPager.setOffscreenPageLimit(3);
        List<String> monthNames = getMonthNames();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so it indexes the 12 names directly; the tags store a
        // one-based month, for example March is index 2 and tag 3.
        currentMonthText.setText(monthNames.get(calendar.get(Calendar.MONTH)));
        currentMonthText.setTag(ResourceIds.tag_key_year, calendar.get(Calendar.YEAR));
        currentMonthText.setTag(ResourceIds.tag_key_month, calendar.get(Calendar.MONTH) + 1);
        // Stepping back one month at a time also crosses year boundaries: from January the labels
        // become December and November.
        calendar.add(Calendar.MONTH, -1);
        preMonthText.setText(monthNames.get(calendar.get(Calendar.MONTH)));
        calendar.add(Calendar.MONTH, -1);
        prePreMonthText.setText(monthNames.get(calendar.get(Calendar.MONTH)));
        // The pager starts on the current month, which is the last page.
        monthPager.setCurrentItem(2);
        currentMonthText.setSelected(true);

        // A saved selection needs a factory id other than -1 and both names. Without all three,
        // the default factory and point are fetched from the server, and onDefaultCompanyLoaded
        // continues the setup.
        if (PreferenceUtil.getInt(context, "install_select_factory_id") != -1
                && PreferenceUtil.getString(context, "install_select_factory_name") != null
                && PreferenceUtil.getString(context, "install_select_measure_pointer_name") != null) {
            String factoryName = PreferenceUtil.getString(context, "install_select_factory_name");
            this.measurePointName = PreferenceUtil.getString(context, "install_select_measure_pointer_name");
            mainTitle.setText(factoryName == null ? "--" : factoryName);
            subTitle.setText(this.measurePointName == null ? "--" : this.measurePointName);
            if (this.measurePointName != null) {
                setMeasurePointForFragments(this.measurePointName);
                AppSession.getInstance().setMeasurePointName(this.measurePointName);
                // This runs after the point is set, so the session holds both the point and the
                // project id before the timer's first immediate request.
                saveSelectedProject();
                startRefreshTimer();
            }
        } else {
            factoryPresenter.load(AppSession.getInstance().getUserId());
        }
    }

    @Override
    public void onDefaultCompanyLoaded(DefaultCompanyAndMeasurePointResponse defaultCompany) {
        hideLoading();
        // Each field is stored and shown only if present. The refresh timer starts only when the
        // response has a measure point id, because every demand request needs one.
        if (defaultCompany != null) {
            if (defaultCompany.getMeasurePointId() != null) {
                PreferenceUtil.putString(context, "install_select_measure_pointer_name",
                        defaultCompany.getMeasurePointId());
                subTitle.setText(defaultCompany.getMeasurePointId());
                measurePointName = defaultCompany.getMeasurePointId();
                setMeasurePointForFragments(measurePointName);
                AppSession.getInstance().setMeasurePointName(measurePointName);
                startRefreshTimer();
            }
            if (defaultCompany.getFactoryId() != null) {
                PreferenceUtil.putInt(context, "install_select_factory_id",
                        defaultCompany.getFactoryId().intValue());
                // saveSelectedProject reads the factory id back from preferences, so it has to
                // follow the putInt above.
                saveSelectedProject();
            }

            if (defaultCompany.getDisplayName() != null) {
                PreferenceUtil.putString(context, "install_select_factory_name",
                        defaultCompany.getDisplayName());
                mainTitle.setText(defaultCompany.getDisplayName());
            }

            // 通知主界面, 加载成功
            mainAction.onSuccess();
        }
    }

    @Override
    public void onDefaultCompanyError(ProtocolException e) {
        hideLoading();
        // On failure the titles keep their earlier text and no timer is started.
        LogFacade.errorWithTag("respError", e.getMessage());
    }

    @Override
    public void onDefaultCompanyStart() {
        showBlockingLoading();
    }

    @Override
    public void onDayDemandFailed(ProtocolException e) {
        // Only the first response clears the loading state; later failures are just logged.
        if (loading) {
            loading = false;
            hideLoading();
        }

        LogFacade.errorWithTag("respError", e.getMessage());
    }

    @Override
    public void onDayDemandStarted() {
        // During silent periodic refreshes the old curve and readings stay on screen until new
        // data arrives.
        if (loading) {
            showBlockingLoading();
            chart.clear();
            todayLoadCurrentTime.setText("--:--");
            todayLoadCurrentValue.setText("--");
            todayLoadMaxValue.setText("--");
            todayLoadMaxTime.setText("--:--");
            todayLoadMaxValue.setText("--");
            todayLoadMinTime.setText("--:--");
            todayLoadMinValue.setText("--");
        }
    }

    /**
     * The current and previous months are made first while the calendar steps back, then the list
     * is filled oldest first, giving the order two months ago, last month, current month.
     */
    public final List<Fragment> createMonthFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        MonthDemandFragment current = MonthDemandFragment.newInstance(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1);
        calendar.add(Calendar.MONTH, -1);
        MonthDemandFragment pre = MonthDemandFragment.newInstance(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1);
        calendar.add(Calendar.MONTH, -1);

        fragmentList.add(MonthDemandFragment.newInstance(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1));
        fragmentList.add(pre);
        fragmentList.add(current);

        return fragmentList;
    }

    /**
     * Reads the month name array in calendar order; it must hold exactly 12 entries, or an
     * exception is thrown before any name is read.
     */
    public final List<String> getMonthNames() {
        TypedArray monthNames = getResources().obtainTypedArray(ArrayRes.month_capital);
        List<String> names = new ArrayList<>(12);
        if (monthNames.length() != 12) {
            throw new NullPointerException("month_capital size should 12");
        }
        for (int i = 0; i < monthNames.length(); i++) {
            names.add(monthNames.getString(i));
        }
        // The TypedArray is recycled once its strings have been copied into the list.
        monthNames.recycle();

        return names;
    }


    @Override
    public void onDayDemandLoaded(DayDemandResponse demandResponse) {
        if (loading) {
            loading = false;
            hideLoading();
        }

        // The readings are filled before the chart is drawn; each method handles a null response
        // on its own.
        showTodayLoad(demandResponse);
        drawDemandChart(demandResponse);
    }

    /**
     * Every page must be a MonthDemandFragment, or the cast throws.
     */
    public final void setMeasurePointForFragments(String MeasurePointName) {
        for (Fragment fragment : monthPages) {
            ((MonthDemandFragment) fragment).setFactoryId(MeasurePointName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 152 && resultCode == Activity.RESULT_OK) {
            // The selection screen has already written its choice to preferences, so the new point
            // and factory name are read from there instead of from the intent.
            String pointerName = PreferenceUtil.getString(context, "install_select_measure_pointer_name");
            String factoryName = PreferenceUtil.getString(context, "install_select_factory_name");
            // A missing factory name shows as an empty title here, while initData shows "--".
            mainTitle.setText(factoryName == null ? "" : factoryName);
            subTitle.setText(pointerName);
            measurePointName = pointerName;
            setMeasurePointForFragments(pointerName);
            AppSession.getInstance().setMeasurePointName(measurePointName);
            saveSelectedProject();
            mainAction.onSuccess();
            // Restarting the timer sets loading again, so the chart for the new point loads with
            // the blocking indicator.
            startRefreshTimer();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Throws at attach time if the host does not implement StatusCallback, before any
            // listener or callback can use mainAction.
            mainAction = (StatusCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implements IMainAction interface ...");
        }

        demandPresenter = new DayDemandLoadRequest(hostApp, this, this);
        factoryPresenter = new DefaultCompanyPointRequest(hostApp, this, this);
        // Makes the first demand response show the blocking loader.
        loading = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        demandPresenter.notifyCallback();
        factoryPresenter.notifyCallback();
        if (refreshExecutor != null) {
            // Stops further ticks, so no refresh runs against a detached fragment.
            refreshExecutor.shutdown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the bell is refreshed, because the alarm count
        // may have changed while it was hidden.
        if (!hidden && alarmBell != null) {
            alarmBell.setAlarmNumber(mainAction.getState());
        }
    }

    /**
     * Builds a full-day x axis at the response's interval and places each graph point on the step
     * that matches its time. It then sets the baseline limit line, a marker that turns indices
     * back into times, and labels every two hours.
     */
    public final void drawDemandChart(DayDemandResponse response) {
        if (response == null) {
            return;
        }

        List<DayDemandResponse.GraphBean> dataList = response.getGraph();

        if (dataList == null) {
            return;
        }

        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        List<String> labels = new ArrayList<>();
        List<Entry> values = new ArrayList<>();
        // 时间间隔
        int interval = response.getInterval() == null ? 1 : response.getInterval().intValue();
        // 按间隔遍历全天分钟数, 与数据点时间对齐
        for (int i = 0, j = 0; i <= 24 * 60; i += interval) {
            // Each label is the hour of its step, for example minute 75 is "1".
            labels.add(String.format(Locale.getDefault(), "%d", i / 60));

            // j only moves forward across all steps, so the points must arrive in ascending time
            // order. A point earlier than the current step is consumed without being plotted, and
            // a later point is left for its own step. With interval 15, a point at 00:15 is
            // plotted at index 1, while one at 00:07 is skipped at step 15.
            while (j < response.getGraph().size()) {
                DayDemandResponse.GraphBean dataBean = response.getGraph().get(j);
                try {
                    Calendar cal = Calendar.getInstance();
                    // A null time becomes an empty string, which fails to parse; the catch then
                    // skips that point.
                    cal.setTime(format.parse(dataBean.getTime() != null ? dataBean.getTime() : ""));
                    int minute = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
                    // A point is used only if its time falls exactly on this step. A point whose
                    // time is already past is skipped, and a later point waits for its step.
                    if (minute > i) {
                        break;
                    }
                    j++;
                    if (i == minute) {
                        // A point with no value still takes its step but adds no entry, which
                        // leaves a gap in the line.
                        if (dataBean.getValue() != null) {
                            // The x index is the step number, so InstallMarkerView can rebuild the
                            // time as index times interval.
                            values.add(new Entry(dataBean.getValue().floatValue(), i / interval));
                        }
                        break;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // Advancing past an unparseable point stops the while loop from retrying it
                    // forever.
                    j++;
                }
            }
        }

        LineDataSetBuilder builder = new LineDataSetBuilder(values, "", ContextCompat.getColor(context, ColorRes2.install_monitor_chart_line));
        builder.withCircleRadius(0.75f);
        LineDataSet dataSet = builder.getDataSet();
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        LineData lineData = new LineData(labels, dataSets);

        // A missing baseline draws the limit line at 0.
        LimitLineBuilder limitBuilder = new LimitLineBuilder(response.getDemandBaseLine() == null ? 0.0f : response.getDemandBaseLine().floatValue(),
                context.getString(StringRes.base_line));
        limitBuilder.withColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
        limitBuilder.withTextSize(10f);
        LimitLine limitLine = limitBuilder.getLimitLine();

        LineChartConfigurator configurator = new LineChartConfigurator(context, chart);
        configurator.setValueFormatter(yAxisFormatter);
        configurator.setLegendEnabled(false);
        configurator.setLimitLine(limitLine);
        configurator.setZoomEnabled(false);
        // It gets the same interval that was used to make the x indices.
        configurator.setMarkerView(new InstallMarkerView(getActivity(), interval));
        // It skips enough labels to show one every two hours: with interval 15 it skips 7 and
        // shows every 8th.
        configurator.setLabelsToSkip(2 * 60 / interval - 1);
        // The visible range is the whole day's label count, so the full day fits without zoom.
        configurator.setDataWithRange(lineData, labels.size());
    }

    public final void showTodayLoad(DayDemandResponse response) {
        if (response != null) {
            // Load times come as "yyyy-MM-dd HH:mm", and only hour and minute are shown. A null or
            // malformed time shows "--:--", and a null load shows "--".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(response.getCurLoadTime() == null ? "" : response.getCurLoadTime()));
                todayLoadCurrentTime.setText(
                        String.format(Locale.getDefault(), "%02d:%02d",
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE)));
            } catch (ParseException e) {
                e.printStackTrace();
                todayLoadCurrentTime.setText("--:--");
            }
            todayLoadCurrentValue.setText(response.getCurLoad() == null ? "--" :
                    String.format(Locale.getDefault(), "%.02f", response.getCurLoad().floatValue()));

            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(response.getMaxLoadTime() == null ? "" : response.getMaxLoadTime()));
                todayLoadMaxTime.setText(
                        String.format(Locale.getDefault(), "%02d:%02d",
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE)));
            } catch (ParseException e) {
                e.printStackTrace();
                todayLoadMaxTime.setText("--:--");
            }
            todayLoadMaxValue.setText(response.getMaxLoad() == null ? "--" :
                    String.format(Locale.getDefault(), "%.02f", response.getMaxLoad().floatValue()));
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(response.getMinLoadTime() == null ? "" : response.getMinLoadTime()));
                todayLoadMinTime.setText(
                        String.format(Locale.getDefault(), "%02d:%02d",
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE)));
            } catch (ParseException e) {
                e.printStackTrace();
                todayLoadMinTime.setText("--:--");
            }
            todayLoadMinValue.setText(response.getMinLoad() == null ? "--" :
                    String.format(Locale.getDefault(), "%.02f", response.getMinLoad().floatValue()));
        } else {
            todayLoadCurrentTime.setText("--:--");
            todayLoadCurrentValue.setText("--");
            todayLoadMaxTime.setText("--:--");
            todayLoadMaxValue.setText("--");
            todayLoadMinTime.setText("--:--");
            todayLoadMinValue.setText("--");
        }
    }

    /**
     * Builds a project that holds only the factory id read from preferences, so the id must be
     * stored before this call.
     */
    public final void saveSelectedProject() {
        UserProjectResponse.ProjectsBean project =
                new UserProjectResponse.ProjectsBean();
        project.setProjectId(PreferenceUtil.getInt(context, "install_select_factory_id"));
        AppSession.getInstance().setCurrentProject(project);
    }

    public final void startRefreshTimer() {
        // Set before scheduling, so the first response of the new timer clears the display and
        // shows the loader.
        loading = true;
        if (refreshExecutor != null) {
            refreshExecutor.shutdown();
        }
        refreshExecutor = new ScheduledThreadPoolExecutor(1);
        // The zero initial delay fires a request at once, then once every minute after that.
        refreshExecutor.scheduleAtFixedRate(refreshTask, 0, 1L, TimeUnit.MINUTES);
    }

    public void refreshAlarmNumber() {
        // It runs only while the fragment is attached, visible and bound to a host; otherwise the
        // call does nothing.
        if (isAdded() && isVisible() && alarmBell != null && mainAction != null) {
            alarmBell.setAlarmNumber(mainAction.getState());
        }
    }
}
