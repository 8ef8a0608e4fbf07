/*
 * Hosts four analysis pages in a pager, one tab each, and keeps the state they share: the date
 * (today by default, with a 1-based month), the list of measure points and the selected point.
 * Points come from projectLoader. A query started by initData, by a project change or by a reshow
 * first clears the selection through onRegionFactoryStarted. onRegionFactoryLoaded then selects
 * the first point and asks every AnalysisBaseFragment page to refresh. Pages reach this state
 * through the AnalysisHost callback that attachChildCallbacks gives them, and the label setters
 * send text to every such page. onAttach has to run before initData, because it reads the starting
 * tab and builds projectLoader.
 */
package analysis.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.widget.NoScrollerViewPager;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import app.ids.AppSession;
import app.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseActivityFragment;
import app.energy.dynamicanalysis.DynamicAnalysisFragment;
import app.power.analysis.PowerAnalysisFragment;
import app.energy.strategy.EnergyStrategyFragment;
import app.chargesummary.ChargeSummaryFragment;
import app.elc.meterreading.MeterReadingFragment;
import app.elc.report.ReportAnalysisFragment;
import app.page.TabPageFragment;
import app.project.picker.ProjectPopup;
import app.ui.adapter.FragmentListPagerAdapter;
import app.ui.dialog.ProjectPointerDialog;
import app.ui.filter.SearchItem;
import app.api.RegionFactoryCall;
import app.api.RegionFactoryListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChargeAnalysisFragment extends BaseActivityFragment implements AnalysisHost, RegionFactoryListener {
  private TextView titleText;

  private ImageView backButton;
  private ImageView alarmButton;
  private ImageView projectButton;

  private NoScrollerViewPager pager;

  private TextView sumTab;
  private TextView dynamicTab;
  private TextView strategyTab;
  private TextView powerTab;

  private List<Fragment> fragments;

  private RegionFactoryCall projectLoader;

  private final ProjectPointerResponseV2 projectPointer = new ProjectPointerResponseV2();

  /**
   * Starting tab index from the "selectTab" argument. It is 0 when the argument is absent, and a
   * value outside 0 to 3 leaves every tab unselected at start.
   */
  private int selectedTab;

  /**
   * Null until a query loads, and set back to null when the next query starts; pages read it
   * through getPoints.
   */
  private List<RegionFactoryResponse> points;

  /**
   * Date shared with the pages. month runs 1 to 12 because initData adds one to Calendar's 0-based
   * month, so January reads 1.
   */
  private int year;
  private int month;
  private int day;

  private RegionFactoryResponse selectedPoint;

  /**
   * defTab is stored in the arguments under "selectTab", and readArguments reads it back in
   * onAttach. Fragment arguments survive re-creation by the system, which a constructor field
   * would not.
   */
  public static ChargeAnalysisFragment newInstance(int defTab) {
    ChargeAnalysisFragment fragment = new ChargeAnalysisFragment();
    Bundle arguments = new Bundle();
    arguments.putInt("selectTab", defTab);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return LayoutRes.fragment_elc_charge_analysis;
  }

  @Override
  public int getYear() {
    return year;
  }

  @Override
  public void initData() {
    projectPointer.setRoomId(Integer.MAX_VALUE);
    projectPointer.setEnableCheck(true);

    ProjectPointerDialog dialog = new ProjectPointerDialog(context);

    Calendar now = Calendar.getInstance();
    year = now.get(Calendar.YEAR);
    month = now.get(Calendar.MONTH) + 1;
    day = now.get(Calendar.DAY_OF_MONTH);

    // The pages are built before the adapter and before attachChildCallbacks, since both iterate
    // this list; the order here sets tab indexes 0 to 3.
    fragments = createFragments();
    // 设置ViewPager适配器
    FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
    pager.setAdapter(pagerAdapter);

    // 重要的: 给各个FRAGMENT设置回调
    attachChildCallbacks();

    // 选中默认标签
    if (selectedTab == 0) {
      // performClick runs the tab's click listener, so selection, alarm visibility and the pager
      // page take the same path as a user tap.
      sumTab.performClick();
    } else if (selectedTab == 1) {
      dynamicTab.performClick();
    } else if (selectedTab == 2) {
      strategyTab.performClick();
    } else if (selectedTab == 3) {
      powerTab.performClick();
    }

    // 更新工程与数据
    if (AppSession.getInstance().getCurrentProject() != null) {
      // Results come back through this fragment's RegionFactoryListener methods, because
      // projectLoader was built in onAttach with this fragment.
      projectLoader.queryRegionFactory(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(), 5);
      // Clearing initialized stops onHiddenChanged from reloading again right after this query.
      initialized = false;
    }

    updateTitle();
  }

  @Override
  public void initListeners() {
    // Each tab listener selects only its own tab, hides the alarm button and shows the page at
    // that tab's index in fragments.
    sumTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sumTab.setSelected(true);
        dynamicTab.setSelected(false);
        strategyTab.setSelected(false);
        powerTab.setSelected(false);

        alarmButton.setVisibility(View.GONE);

        pager.setCurrentItem(0, false);
      }
    });

    dynamicTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sumTab.setSelected(false);
        dynamicTab.setSelected(true);
        strategyTab.setSelected(false);
        powerTab.setSelected(false);

        alarmButton.setVisibility(View.GONE);

        pager.setCurrentItem(1, false);
      }
    });

    strategyTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sumTab.setSelected(false);
        dynamicTab.setSelected(false);
        strategyTab.setSelected(true);
        powerTab.setSelected(false);

        alarmButton.setVisibility(View.GONE);

        pager.setCurrentItem(2, false);
      }
    });

    powerTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sumTab.setSelected(false);
        dynamicTab.setSelected(false);
        strategyTab.setSelected(false);
        powerTab.setSelected(true);

        alarmButton.setVisibility(View.GONE);

        pager.setCurrentItem(3, false);
      }
    });

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });

    projectButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Runs after the user picks a project. The title is updated either way (cleared when there
        // is no project), but data reloads only when a current project exists.
        ProjectPopup.OnProjectSelectListener listener = new ProjectPopup.OnProjectSelectListener() {
          @Override
          public void onProjectSelected(SearchItem item) {
            updateTitle();

            if (AppSession.getInstance().getCurrentProject() != null) {
              reloadData();

              initialized = false;
            }
          }
        };

        // A null or empty project list shows a toast instead of opening the popup.
        if (AppSession.getInstance().getProjectList() == null || AppSession.getInstance().getProjectList().isEmpty()) {
          showToastResource(StringRes.no_project_list);
        } else {
          ProjectPopup popup = new ProjectPopup(getActivity(), AppSession.getInstance().getCurrentProject(), AppSession.getInstance().getUserProjects(), 2, listener);
          popup.showBelow(projectButton);
        }
      }
    });

    alarmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only a ReportAnalysisFragment, and only while page 4 is current, reloads its report
        // here.
        for (int i = 0; i < fragments.size(); i++) {
          Fragment fragment = fragments.get(i);
          if (fragment instanceof ReportAnalysisFragment && pager.getCurrentItem() == 4) {
            ((ReportAnalysisFragment) fragment).reloadReport();
          }
        }
      }
    });
  }

  @Override
  public void initView(View rootView) {
    titleText = rootView.findViewById(ResourceIds.text_title_bar_title);
    backButton = rootView.findViewById(ResourceIds.image_title_bar_back);
    alarmButton = rootView.findViewById(ResourceIds.bell_partner_partner_monitor_alarm);
    projectButton = rootView.findViewById(ResourceIds.image_project_choose);

    sumTab = rootView.findViewById(ResourceIds.text_elc_charge_analysis_sum_electric);
    dynamicTab = rootView.findViewById(ResourceIds.text_elc_charge_analysis_dynamic_analysis);
    strategyTab = rootView.findViewById(ResourceIds.text_elc_charge_analysis_energy_strategy);
    powerTab = rootView.findViewById(ResourceIds.text_elc_charge_analysis_power_analysis);

    pager = rootView.findViewById(ResourceIds.pager_elc_charge_analysis_fragment);
    pager.setOffscreenPageLimit(4);
  }

  @Override
  public int getMonth() {
    return month;
  }

  @Override
  public int getDay() {
    return day;
  }

  @Override
  public void onRegionFactoryFailed(Number reqId, ProtocolException error) {
    // A failed query only hides the loading dialog; points and selectedPoint stay null as
    // onRegionFactoryStarted left them.
    dismissLoadingDialog();
  }

  @Override
  public void onRegionFactoryLoaded(Number reqId, List<RegionFactoryResponse> data) {
    dismissLoadingDialog();

    // On a null or empty result selectedPoint stays null, yet the pages are still refreshed below,
    // so they get a refresh with no point selected.
    points = data;
    if (points == null || points.isEmpty()) {
      showToastResource(StringRes.pointer_monitor_empty);
    } else {
      // The first point becomes the default selection, replacing whatever was picked before the
      // query.
      selectedPoint = points.get(0);

      setMeasurePointText(selectedPoint.getMeasurePoint());
    }

    refreshChildren();
  }

  @Override
  public RegionFactoryResponse getSelectedPoint() {
    return selectedPoint;
  }

  @Override
  public void setSelectedPoint(RegionFactoryResponse point) {
    // The label and field are set before the refresh, so every page reads the new point through
    // getSelectedPoint.
    setMeasurePointText(point.getMeasurePoint());
    selectedPoint = point;

    refreshChildren();
  }

  @Override
  public void onRegionFactoryStarted() {
    showLoading();

    // Because of this clearing, getSelectedPoint and getPoints return null while loading, and
    // onDateChanged skips its refresh in that time.
    selectedPoint = null;
    points = null;

    setMeasurePointText("");
  }

  @Override
  public void onDateChanged(int year, int month, int day) {
    this.year = year;
    this.month = month;
    // A zero or negative day keeps the old day (a month-only picker), and the label shows the day
    // kept.
    if (day > 0) {
      this.day = day;
    }
    setDateText(getString(StringRes.format_time_day, year, month, this.day));

    // Pages refresh only once a point is selected; before that, only the date label changes.
    if (selectedPoint != null) {
      refreshChildren();
    }
  }

  @Override
  public List<RegionFactoryResponse> getPoints() {
    return points;
  }

  private List<Fragment> createFragments() {
    List<Fragment> fragments = new ArrayList<>();
    // Add order fixes the pager index, and each tab listener's setCurrentItem index relies on it.
    fragments.add(ChargeSummaryFragment.newInstance());
    fragments.add(DynamicAnalysisFragment.newInstance());
    fragments.add(EnergyStrategyFragment.newInstance());
    fragments.add(PowerAnalysisFragment.newInstance());

    return fragments;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    readArguments();

    // Built on attach so that initData and the reload paths can use it.
    projectLoader = new RegionFactoryCall(hostApp, this, this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    projectLoader.notifyCallback();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    // Reloads only when the fragment becomes shown while initialized is true. Each reload clears
    // initialized, so a second show does nothing until the flag is set again.
    if (hidden || !initialized) {
      return;
    }
    reloadData();
  }

  private void refreshChildren() {
    // Only AnalysisBaseFragment pages are told to refresh; they read the date and point back
    // through AnalysisHost.
    for (int i = 0; i < fragments.size(); i++) {
      Fragment fragment = fragments.get(i);
      if (fragment instanceof AnalysisBaseFragment) {
        ((AnalysisBaseFragment) fragment).refreshData();
      }
    }
  }

  private void readArguments() {
    // With no arguments or no "selectTab" key, selectedTab keeps 0, which is the summary tab.
    if (getArguments() != null) {
      Bundle args = getArguments();
      if (args.containsKey("selectTab")) {
        selectedTab = args.getInt("selectTab");
      }
    }
  }

  private void reloadData() {
    // The label is cleared even when there is no current project and nothing gets reloaded.
    setMeasurePointText("");

    // 更新工程与数据
    if (AppSession.getInstance().getCurrentProject() != null) {
      projectLoader.queryRegionFactory(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId(), 5);

      refreshChildPages();

      initialized = false;
    }
  }

  private void refreshChildPages() {
    for (int i = 0; i < fragments.size(); i++) {
      Fragment fragment = fragments.get(i);
      if (fragment instanceof MeterReadingFragment) {
        // The visible page reloads now and the others only get marked, so each of them reloads
        // when it becomes visible. Of these branches only the TabPageFragment one (page 3,
        // PowerAnalysisFragment) is reached: createFragments makes no MeterReadingFragment or
        // ReportAnalysisFragment.
        if (pager.getCurrentItem() == 2) {
          ((MeterReadingFragment) fragment).requestPowerInfo();
        } else {
          ((MeterReadingFragment) fragment).markInitialized();
        }
      } else if (fragment instanceof TabPageFragment) {
        if (pager.getCurrentItem() == 3) {
          ((TabPageFragment) fragment).lazyLoad();
        } else {
          ((TabPageFragment) fragment).markInitialized();
        }
      } else if (fragment instanceof ReportAnalysisFragment) {
        if (pager.getCurrentItem() == 4) {
          ((ReportAnalysisFragment) fragment).loadReport();
        } else {
          ((ReportAnalysisFragment) fragment).markInitialized();
        }
      }
    }
  }

  public void attachChildCallbacks() {
    for (int i = 0; i < fragments.size(); i++) {
      Fragment fragment = fragments.get(i);
      if (fragment instanceof AnalysisBaseFragment) {
        ((AnalysisBaseFragment) fragment).setCallback(this);
      }
    }
  }

  private void updateTitle() {
    // titleText is null until initView runs, so this check lets updateTitle be called at any time.
    // With no current project the title is set to null, which shows empty text.
    if (titleText != null) {
      String title = null;
      if (AppSession.getInstance().getCurrentProject() != null) {
        title = AppSession.getInstance().getCurrentProject().getDisplayName();
      }

      titleText.setText(title);
    }
  }

  /**
   * Sends the date to every AnalysisBaseFragment page so that all of them show the same date.
   */
  private void setDateText(String dateText) {
    for (int i = 0; i < fragments.size(); i++) {
      Fragment fragment = fragments.get(i);
      if (fragment instanceof AnalysisBaseFragment) {
        ((AnalysisBaseFragment) fragment).setDateText(dateText);
      }
    }
  }

  /**
   * Sends the same text to every AnalysisBaseFragment page; an empty string clears the label on
   * each.
   */
  private void setMeasurePointText(String measurePointText) {
    for (int i = 0; i < fragments.size(); i++) {
      Fragment fragment = fragments.get(i);
      if (fragment instanceof AnalysisBaseFragment) {
        ((AnalysisBaseFragment) fragment).setMeasurePointText(measurePointText);
      }
    }
  }
}
