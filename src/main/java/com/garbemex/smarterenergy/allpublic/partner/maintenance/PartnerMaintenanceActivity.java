/*
 * Maintenance task screen with four tabs over a ViewPager, each page a PatrolTaskListFragment
 * created for index 0 to 3. Tab clicks and page swipes both end in selectTab, which clears every
 * tab and highlights the one for the position. The title bar filter opens OrderListFilterActivity
 * with request code 1002. The chosen project is stored in projectFilter and exposed through
 * getTotal as the ValueSource. Every page fragment is then told, as a Controller, to reset or
 * refresh.
 */
package com.garbemex.smarterenergy.allpublic.partner.maintenance;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.filter.OrderListFilterActivity;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.partner.order.PatrolTaskListFragment;
import ui.pager.adapter.FragmentPageAdapter;
import app.patrol.contract.Controller;
import app.patrol.contract.ValueSource;

import java.util.ArrayList;
import java.util.List;

public class PartnerMaintenanceActivity extends MobileBaseActivity implements ValueSource {

  /**
   * The pager and tab fields are assigned from findView in initData; initViews and selectTab
   * dereference them.
   */
  public ViewPager viewPager;
  public TextView notBeginTab;
  public TextView underWayTab;
  public TextView underReviewTab;
  public TextView completedTab;

  public FragmentPageAdapter pagerAdapter;
  public List<Fragment> fragments;

  /**
   * Last project picked in the filter screen, null until a 1002 result arrives; it is passed back
   * into the filter when that screen is reopened.
   */
  public ProjectListResponse projectFilter;

  public static void launch(Context context) {
    context.startActivity(new Intent(context,PartnerMaintenanceActivity.class));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initLayout() {
    setContentView(LayoutRes2.activity_partner_maintenance);
  }

  @Override
  public void initViews() {
    // A swipe only moves the highlight; it passes scroll false because the pager is already on
    // that page.
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        selectTab(position,false);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // One listener is shared by all four tabs and maps the clicked view id to a page index; an
    // unmatched id falls back to 0.
    View.OnClickListener tabOnClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int position = 0;
        if(v.getId() == ResourceIds.text_check_order_not_begin) {
          position = 0;
        } else if(v.getId() == ResourceIds.text_check_order_under_way) {
          position = 1;
        } else if(v.getId() == ResourceIds.text_check_order_under_review) {
          position = 2;
        } else if(v.getId() == ResourceIds.text_check_order_completed) {
          position = 3;
        }
        selectTab(position,true);
      }
    };

    notBeginTab.setOnClickListener(tabOnClickListener);
    underWayTab.setOnClickListener(tabOnClickListener);
    underReviewTab.setOnClickListener(tabOnClickListener);
    completedTab.setOnClickListener(tabOnClickListener);
  }

  @Override
  public void initListeners() {
    // With exactly four pages, a limit of 4 keeps every page's fragment attached, so
    // onActivityResult can reset or refresh all of them.
    viewPager.setOffscreenPageLimit(4);
    // Kept in a field so onActivityResult can reach each page; list order must match the tab
    // positions used in selectTab.
    fragments = createFragments();
    pagerAdapter = new FragmentPageAdapter(getFragmentManager(), fragments);
    viewPager.setAdapter(pagerAdapter);
    // Highlights the first tab without scrolling, since the pager starts on item 0.
    selectTab(0,false);

  }

  @Override
  public void initData() {
    TextView titleText = findView(ResourceIds.text_title_bar_title);
    titleText.setText(StringRes.inspection_manager);
    View backView = findView(ResourceIds.image_title_bar_back);
    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    findView(ResourceIds.image_title_bar_filter).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        OrderListFilterActivity.start(context, projectFilter, 1002);
      }
    });

    viewPager = findView(ResourceIds.pager_check_order);
    notBeginTab = findView(ResourceIds.text_check_order_not_begin);
    underWayTab = findView(ResourceIds.text_check_order_under_way);
    underReviewTab = findView(ResourceIds.text_check_order_under_review);
    completedTab = findView(ResourceIds.text_check_order_completed);

  }

  /**
   * For positions 0 to 3 exactly one tab ends up selected; any other value leaves none selected.
   * Example: selectTab(2, true) selects underReviewTab and sets page 2. If the page changes,
   * onPageSelected then calls selectTab(2, false).
   */
  public final void selectTab(int position, boolean scroll) {
    notBeginTab.setSelected(false);
    underWayTab.setSelected(false);
    underReviewTab.setSelected(false);
    completedTab.setSelected(false);
    switch (position) {
      case 0:
        notBeginTab.setSelected(true);
        break;
      case 1:
        underWayTab.setSelected(true);
        break;
      case 2:
        underReviewTab.setSelected(true);
        break;
      case 3:
        completedTab.setSelected(true);
        break;
    }
    if(scroll) {
      viewPager.setCurrentItem(position);
    }
  }

  /**
   * Position i holds newInstance(i), so page index and the fragment's argument stay equal.
   */
  public final List<Fragment> createFragments() {
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(PatrolTaskListFragment.newInstance(0));
    fragments.add(PatrolTaskListFragment.newInstance(1));
    fragments.add(PatrolTaskListFragment.newInstance(2));
    fragments.add(PatrolTaskListFragment.newInstance(3));
    return fragments;
  }


  @Override
  public Number getTotal() {
    // factory id of the project picked in the filter, null when none
    return projectFilter != null ? projectFilter.getFactoryId() : null;
  }

  @Override
  public List<Number> getValues() {
    return null;
  }

  /**
   * Request code 1002 matches the one passed to OrderListFilterActivity.start.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if(resultCode == RESULT_OK) {
      // 1002 is the filter's result; 1001 a detail screen's, which reloads under the same filter.
      if(requestCode == 1001 || requestCode == 1002) {
        //过滤回调
        if(requestCode == 1002) {
          projectFilter = OrderListFilterActivity.getProjectFromIntent(intent);
        }
        // The page on screen is reset and the other pages are refreshed. Every element must
        // implement Controller, or the cast throws ClassCastException.
        if(fragments != null) {
          for(int i = 0;i < fragments.size();i++) {
            Controller controller = (Controller) fragments.get(i);
            if(i == viewPager.getCurrentItem()) {
              controller.reset();
            } else {
              controller.refresh();
            }
          }
        }
      }
    }
  }
}
