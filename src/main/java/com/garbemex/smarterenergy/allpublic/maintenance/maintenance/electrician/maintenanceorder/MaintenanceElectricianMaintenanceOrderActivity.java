/*
 * Shows maintenance orders in a five-page ViewPager, one OrderListFragment per order status, and
 * keeps the highlighted tab in step with the visible page. initData must run before initViews and
 * initListeners, because it assigns the pager and tab fields they use. onActivityResult sends
 * results to every page. A filter result (request 1002) stores the chosen project. A job result
 * (request 1001) passes the job id to the visible page. getTotal reports the stored project's
 * factory id.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.electrician.maintenanceorder;

import android.app.Activity;
import android.app.Fragment;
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
import app.bug.ValueCallback;
import ui.pager.adapter.FragmentPageAdapter;
import app.patrol.contract.Controller;
import app.patrol.contract.ValueSource;
import app.patrol.order.list.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceElectricianMaintenanceOrderActivity extends MobileBaseActivity implements ValueSource {
    public ViewPager pager;
    public TextView underWayTab;
    public TextView underReviewTab;
    public TextView backTab;
    public TextView completedTab;
    public TextView notBeginTab;
    /**
     * Stays null until the filter screen returns RESULT_OK for request 1002. It is handed back to
     * the filter each time the filter opens, and getTotal reads it.
     */
    public ProjectListResponse projectListResponse;
    /**
     * Pages in tab order, built in initListeners. onActivityResult casts every element to
     * Controller and to ValueCallback, so each page must implement both or the cast throws.
     */
    public List<Fragment> fragments;

    /**
     * Opens the screen for a result. The caller gets RESULT_OK back once a job result (request
     * 1001) has arrived here.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MaintenanceElectricianMaintenanceOrderActivity.class);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_maintenance_electrician_maintenance_management);
    }

    @Override
    public void initData() {
        ((TextView) findView(ResourceIds.text_title_bar_title)).setText(StringRes.inspection_manager);

        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Request code 1002 is the one onActivityResult matches to read the new filter selection.
        findView(ResourceIds.image_title_bar_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderListFilterActivity.start(context, projectListResponse, 1002);
            }
        });

        pager = (ViewPager) findView(ResourceIds.pager_check_order);
        notBeginTab = (TextView) findView(ResourceIds.text_check_order_not_begin);
        underWayTab = (TextView) findView(ResourceIds.text_check_order_under_way);
        underReviewTab = (TextView) findView(ResourceIds.text_check_order_under_review);
        backTab = (TextView) findView(ResourceIds.text_check_order_back);
        completedTab = (TextView) findView(ResourceIds.text_check_order_completed);
    }

    @Override
    public void initViews() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Passes false because the pager is already on page i, so only the tab highlight
                // needs to change.
                selectTab(i, false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays 0 for any view that is not one of the five tabs.
                int index = 0;
                if (view.getId() == ResourceIds.text_check_order_not_begin) {
                    index = 0;
                } else if (view.getId() == ResourceIds.text_check_order_under_way) {
                    index = 1;
                } else if (view.getId() == ResourceIds.text_check_order_under_review) {
                    index = 2;
                } else if (view.getId() == ResourceIds.text_check_order_back) {
                    index = 3;
                } else if (view.getId() == ResourceIds.text_check_order_completed) {
                    index = 4;
                }
                // Passing true moves the pager. When the page changes, ViewPager fires
                // onPageSelected, which calls selectTab again with false and only redoes the
                // highlight.
                selectTab(index, true);
            }
        };

        notBeginTab.setOnClickListener(listener);
        underWayTab.setOnClickListener(listener);
        underReviewTab.setOnClickListener(listener);
        backTab.setOnClickListener(listener);
        completedTab.setOnClickListener(listener);
    }

    @Override
    public void initListeners() {
        // With a limit of 4, all five pages stay alive from any position, so the loops in
        // onActivityResult reach fragments that are still attached.
        pager.setOffscreenPageLimit(4);
        fragments = createFragments();
        FragmentPageAdapter adapter = new FragmentPageAdapter(getFragmentManager(), fragments);

        pager.setAdapter(adapter);

        // The pager starts on page 0, so only the highlight is set here.
        selectTab(0, false);
    }

    /**
     * The position of each fragment in this list must match the tab index used by selectTab and by
     * the tab click listener.
     */
    public final List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();

        // The back tab (index 3) shows status 4 and the completed tab (index 4) shows status 3
        fragments.add(OrderListFragment.newInstance(0));
        fragments.add(OrderListFragment.newInstance(1));
        fragments.add(OrderListFragment.newInstance(2));
        fragments.add(OrderListFragment.newInstance(4));
        fragments.add(OrderListFragment.newInstance(3));

        return fragments;
    }

    /**
     * Clears all five tabs, then selects the one for index. An index outside 0 to 4 leaves every
     * tab unselected. With set true, that index still goes to setCurrentItem, which ViewPager
     * clamps to a valid page.
     */
    public final void selectTab(int index, boolean set) {
        notBeginTab.setSelected(false);
        underWayTab.setSelected(false);
        underReviewTab.setSelected(false);
        backTab.setSelected(false);
        completedTab.setSelected(false);

        switch (index) {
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
                backTab.setSelected(true);
                break;
            case 4:
                completedTab.setSelected(true);
                break;
        }

        if (set) {
            pager.setCurrentItem(index);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            // New filter selection: reset the visible page, refresh the others
            projectListResponse = OrderListFilterActivity.getProjectFromIntent(data);

            // Example: if the pager shows page 2, fragment 2 gets reset() and fragments 0, 1, 3
            // and 4 get refresh().
            for (int i = 0; i < fragments.size(); i++) {
                Controller callback = (Controller) fragments.get(i);

                if (i == pager.getCurrentItem()) {
                    callback.reset();
                } else {
                    callback.refresh();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // Passes success on to the activity that opened this screen through start.
            setResult(Activity.RESULT_OK);

            // Falls back to -1 when the extra is missing. The call relies on data being non-null.
            int id = data.getIntExtra("job_id", -1);

            for (int i = 0; i < fragments.size(); i++) {
                ValueCallback callback = (ValueCallback) fragments.get(i);

                if (i == pager.getCurrentItem()) {
                    callback.onValue(id);
                } else {
                    callback.onUpdate();
                }
            }
        }
    }

    /**
     * Always returns null; this screen supplies no value list.
     */
    @Override
    public List<Number> getValues() {
        return null;
    }

    @Override
    public Number getTotal() {
        // Returns null until a filter project has been chosen.
        if (projectListResponse != null) {
            return projectListResponse.getFactoryId();
        }
        return null;
    }
}
