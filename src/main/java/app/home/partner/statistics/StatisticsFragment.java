/*
 * Shows two statistics pages in a ViewPager, a total-load page and a power-graph page, with two
 * tab texts and a room selector. When the parent calls onValuesChanged, the fragment clears its
 * measure-point state and asks MeasurePointRequest for the points. The load callback selects the
 * first point and forwards the session's user id and current project id to every page through
 * dispatchStatisticsUpdate. The room dialog lets the user pick another point, which is stored in
 * selectedMeasurePoint and triggers the same forward; getSelectedMeasurePoint exposes that choice.
 */
package app.home.partner.statistics;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.MeasurePointInfoResponse;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseActivityFragment;
import app.listener.NumberPairListener;
import app.home.partner.statistics.load.PartnerTotalLoadFragment;
import app.energy.powergraph.PowerGraphFragment;
import app.scada.ui.SimplePagerAdapter;
import app.ui.dialog.ItemSelectDialog;
import app.api.MeasurePointListener;
import app.api.MeasurePointRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class StatisticsFragment extends BaseActivityFragment
    implements NumberPairListener, MeasurePointListener {
  
  public ViewPager pager;
  public TextView totalLoadText;
  public TextView totalElcText;
  public TextView roomSelectText;
  public List<Fragment> pages;
  
  public List<MeasurePointInfoResponse> measurePoints;
  public MeasurePointInfoResponse selectedMeasurePoint;
  
  public MeasurePointRequest presenter;
  
  @Override
  public int getLayoutId() {
    return LayoutRes2.fragment_home_page_statistics_partner;
  }
  
  @Override
  public void initListeners() {
    // The load tab starts selected to match the pager's initial page 0.
    totalLoadText.setSelected(true);
    presenter = new MeasurePointRequest(hostApp, this, this);
  }
  
  @Override
  public void initData() {
    totalElcText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Page 1 is the power graph, following the order built in createPages; each tab click
        // moves the pager and swaps which tab text is selected.
        pager.setCurrentItem(1, true);
        totalLoadText.setSelected(false);
        totalElcText.setSelected(true);
      }
    });
    
    totalLoadText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pager.setCurrentItem(0, true);
        totalLoadText.setSelected(true);
        totalElcText.setSelected(false);
      }
    });
    
    roomSelectText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (measurePoints == null || measurePoints.isEmpty()) {
          showToastResource(StringRes.no_door_list);
          return;
        }
        
        ItemSelectDialog.OnSelectListener listener
            = new ItemSelectDialog.OnSelectListener() {
          @Override
          public void onSelectionChanged(Set<Integer> selectedIndices) {
            // If several indices arrive, the last one iterated wins, and Set order decides which
            // that is. An empty set keeps the old selection but still dispatches.
            for (Integer index : selectedIndices) {
              selectedMeasurePoint = measurePoints.get(index);
            }
            updateRoomText();
            
            if (AppSession.getInstance().getCurrentProject() != null) {
              // The ids come from AppSession, not from the values last passed to onValuesChanged.
              dispatchStatisticsUpdate(
                  AppSession.getInstance().getUserId(),
                  AppSession.getInstance().getCurrentProject().getProjectId()
              );
            }
          }
        };
        new ItemSelectDialog<MeasurePointInfoResponse>(
            context, listener, measurePoints, selectedMeasurePoint
        ).show();
      }
    });
  }
  
  @Override
  public void initView(View v) {
    totalLoadText = (TextView) v.findViewById(ResourceIds.view_total_load);
    totalElcText = (TextView) v.findViewById(ResourceIds.view_total_elc_consume);
    roomSelectText = (TextView) v.findViewById(ResourceIds.text_room_select);
    
    pager = (ViewPager) v.findViewById(ResourceIds.pager_home_page);
    // The list is kept in a field because dispatchStatisticsUpdate iterates it. The adapter uses
    // the activity's fragment manager, so context must be a MobileBaseActivity or the cast fails.
    pages = createPages();
    pager.setAdapter(
        new SimplePagerAdapter(
            ((MobileBaseActivity) context).getFragmentManager(), pages
        )
    );
  }
  
  @Override
  public void onMeasurePointLoaded(List<MeasurePointInfoResponse> response) {
    measurePoints = response;
    // A null or empty response becomes an empty list, so a room click shows the no-list toast. The
    // selection stays null as cleared by onValuesChanged, and no dispatch happens.
    if (response == null || response.isEmpty()) {
      measurePoints = new ArrayList<>();
    } else {
      selectedMeasurePoint = response.get(0);
      if (AppSession.getInstance().getCurrentProject() != null) {
        dispatchStatisticsUpdate(
            AppSession.getInstance().getUserId(),
            AppSession.getInstance().getCurrentProject().getProjectId()
        );
      }
    }
    updateRoomText();
  }
  
  @Override
  public void onMeasurePointError(ProtocolException e) {
    // After an error, measurePoints and the selection are still null from onValuesChanged, so the
    // room text is cleared and the dialog cannot open.
    updateRoomText();
  }
  
  @Override
  public void onMeasurePointStarted() {}
  
  @Override
  public void onValuesChanged(Number current, Number project) {
    // Clearing first hides the old room and blocks the dialog while the new list loads. The
    // presenter must already exist from initListeners.
    selectedMeasurePoint = null;
    measurePoints = null;
    presenter.loadMeasurePoints(current, project);
  }
  
  public MeasurePointInfoResponse getSelectedMeasurePoint() {
    return selectedMeasurePoint;
  }
  
  public final void dispatchStatisticsUpdate(Number current, Number project) {
    NumberPairListener pair;
    // Every page must implement NumberPairListener; a failing cast is rethrown with a fixed
    // message, and any later pages are not updated.
    for (Fragment fragment : pages) {
      try {
        pair = (NumberPairListener) fragment;
        pair.onValuesChanged(current, project);
      } catch (ClassCastException e) {
        throw new ClassCastException(
            "TotalLoadFragment and TotalElcFragment must implements HomeStatisticsAction ..."
        );
      }
    }
  }
  
  /**
   * Index 0 is total load and index 1 is the power graph, matching the indices used by the tab
   * clicks.
   */
  public final List<Fragment> createPages() {
    List<Fragment> res = new ArrayList<>();
    res.add(
        PartnerTotalLoadFragment.newInstance()
    );
    
    PowerGraphFragment powerGraphFragment = PowerGraphFragment.newInstance();
    res.add(powerGraphFragment);
    return res;
  }
  
  public final void updateRoomText() {
    // Skips the update when the view has not been bound, for example if a load callback arrives
    // before initView.
    if (roomSelectText == null) {
      return;
    }
    
    if (selectedMeasurePoint != null) {
      roomSelectText.setText(selectedMeasurePoint.getMeasurePoint());
    } else {
      roomSelectText.setText(null);
    }
  }
  
  @Override
  public void onDetach() {
    super.onDetach();
    // This relies on initListeners having created the presenter; there is no null check here.
    presenter.notifyCallback();
  }
  
}
