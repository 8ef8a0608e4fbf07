/*
 * Hosts five order-list pages in a ViewPager, with a row of five status tabs kept in step with the
 * page shown. Tapping a tab highlights it and moves the pager, while swiping calls selectTab with
 * scrolling off, so only the highlight follows. The filter button opens the filter screen with
 * request code 1002, and onActivityResult passes the returned project, order changes (1001) and
 * code 4098 to the pages, which it casts to Controller or ValueCallback. getTotal exposes the
 * filtered project's factory id through ValueSource. initData must run before initViews and
 * initListeners, because it assigns the pager and tab views they use.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.maintenancemanagement;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.smart.energy.mobile.R;
import app.bug.ValueCallback;
import app.maintenance.orderlist.OrderListFragment;
import ui.pager.adapter.FragmentPageAdapter;
import app.patrol.contract.Controller;
import app.patrol.contract.ValueSource;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.filter.OrderListFilterActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.add.MaintenanceAddActivity;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceMonitorMaintenanceManagementActivity extends MobileBaseActivity implements ValueSource {
    public TextView backText;
    public TextView completedText;
    public TextView notBeginText;

    public FragmentPageAdapter pagerAdapter;
    public ViewPager pager;
    public TextView underReviewText;
    public TextView underWayText;

    /**
     * Pages in pager order. The field is assigned in initListeners and stays null until then,
     * which is why the 1002 and 4098 branches check it.
     */
    public List<Fragment> fragments;

    /**
     * Project chosen on the filter screen. It is null until a 1002 result arrives, and getTotal
     * and the filter button read it.
     */
    public ProjectListResponse project;

    public MaintenanceMonitorMaintenanceManagementActivity() {
    }

    /**
     * Opens this screen for a result, so the caller's onActivityResult receives requestCode when
     * it closes.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MaintenanceMonitorMaintenanceManagementActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Clears all five highlights, then highlights the tab at index, so an index outside 0 to 4
     * leaves none highlighted. The pager is moved only when isHandleScroll is true, so the
     * page-change listener can call this with false without setting the page it is already on.
     */
    public final void selectTab(int index, boolean isHandleScroll) {
        notBeginText.setSelected(false);
        underWayText.setSelected(false);
        underReviewText.setSelected(false);
        backText.setSelected(false);
        completedText.setSelected(false);
        switch (index) {
            case 0:
                notBeginText.setSelected(true);
                break;

            case 1:
                underWayText.setSelected(true);
                break;

            case 2:
                underReviewText.setSelected(true);
                break;

            case 3:
                backText.setSelected(true);
                break;

            case 4:
                completedText.setSelected(true);
                break;

            default:
                break;
        }
        if (isHandleScroll) {
            pager.setCurrentItem(index);
        }
    }

    @Override
    public void initListeners() {
        // With five pages, a limit of 4 on each side keeps every page alive from any position.
        // Switching tabs therefore does not recreate order lists, and the loops in
        // onActivityResult reach live pages.
        pager.setOffscreenPageLimit(4);
        // The fragments field is assigned here and shared with onActivityResult, which matches its
        // indexes against the pager's current item.
        pagerAdapter = new FragmentPageAdapter(this.getFragmentManager(), fragments = createFragments());
        pager.setAdapter(pagerAdapter);
        // After the adapter is set the pager already shows page 0, so only the highlight needs
        // updating.
        selectTab(0, false);
    }

    @Override
    public void initViews() 
    {
        findView(R.id.button_add_maintenance_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaintenanceAddActivity.launch(MaintenanceMonitorMaintenanceManagementActivity.getAddContext(MaintenanceMonitorMaintenanceManagementActivity.this));
            }
        });
        // Keeps the tab highlight in step when the user swipes between pages.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MaintenanceMonitorMaintenanceManagementActivity.this.selectTab(position, false);
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than the five tabs falls back to the first tab.
                int index = 0; 
                if (v.getId() == R.id.text_check_order_not_begin) {
                    index = 0;
                } else if (v.getId() == R.id.text_check_order_under_way) {
                    index = 1;
                } else if (v.getId() == R.id.text_check_order_under_review) {
                    index = 2;
                } else if (v.getId() == R.id.text_check_order_back) {
                    index = 3;
                } else if (v.getId() == R.id.text_check_order_completed) {
                    index = 4;
                }
                // Passing true moves the pager. Its listener then calls selectTab again with
                // false, which only redoes the highlight.
                MaintenanceMonitorMaintenanceManagementActivity.this.selectTab(index, true);
            }
        };
        notBeginText.setOnClickListener(clickListener);
        underWayText.setOnClickListener(clickListener);
        underReviewText.setOnClickListener(clickListener);
        backText.setOnClickListener(clickListener);
        completedText.setOnClickListener(clickListener);
    }

    @Override
    public void initData() {
        ((TextView) findView(R.id.text_title_bar_title)).setText(R.string.inspection_manager);
        findView(R.id.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaintenanceMonitorMaintenanceManagementActivity.this.onBackPressed();
            }
        });
        findView(R.id.image_title_bar_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1002 is the code matched by the filter branch of onActivityResult. The current
                // project is passed along and is null before any filter result.
                OrderListFilterActivity.start(MaintenanceMonitorMaintenanceManagementActivity.getContext(MaintenanceMonitorMaintenanceManagementActivity.this), MaintenanceMonitorMaintenanceManagementActivity.getProject(MaintenanceMonitorMaintenanceManagementActivity.this), 1002);
            }
        });
        // These views must be assigned before initViews and initListeners use the pager and the
        // tabs.
        pager = (ViewPager) findView(R.id.pager_check_order);
        notBeginText = (TextView) findView(R.id.text_check_order_not_begin);
        underWayText = (TextView) findView(R.id.text_check_order_under_way);
        underReviewText = (TextView) findView(R.id.text_check_order_under_review);
        backText = (TextView) findView(R.id.text_check_order_back);
        completedText = (TextView) findView(R.id.text_check_order_completed);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_maintenance_monitor_maintenance_management);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int i;
        // 1002: result of the order list filter screen (1001 is a detail screen's result, below)
        if (resultCode == RESULT_OK && requestCode == 1002)
        {
            // The chosen project replaces the old one, so getTotal reports its factory id from now
            // on.
            project = OrderListFilterActivity.getProjectFromIntent(data);
            if (fragments != null)
            {
            	for (i = 0; i < fragments.size(); i++) 
                {
                    // The page showing is reset and the others are only refreshed. For example,
                    // with page 2 showing, page 2 gets reset() and pages 0, 1, 3 and 4 get
                    // refresh().
                    Controller controller = (Controller) fragments.get(i);
                    if (i == pager.getCurrentItem()) {
                        controller.reset();
                    } else {
                        controller.refresh();
                    }
                }
            }
        }
        
        // 1001: a detail screen changed an order; this block reads data and fragments without a
        // null check.
        if (resultCode == RESULT_OK && requestCode == 1001)
        {
        	// -1 is RESULT_OK, so the screen that opened this one learns that an order changed.
        	setResult( -1);
        	// Id of the changed order sent back by the detail screen, or -1 when the extra is
        	// absent.
        	int orderId = data.getIntExtra("job_id", -1);
        	for (i = 0; i < this.fragments.size(); i++) 
        	{
        		// Each page is cast to ValueCallback here. The page showing receives the changed
        		// order id and the others get a plain update.
        		ValueCallback controller = (ValueCallback) this.fragments.get(i);
        		if (i == this.pager.getCurrentItem()) 
        			controller.onValue(orderId);
        		else 
        			controller.onUpdate();
        		
        	}
        }
        
        if ((resultCode == RESULT_OK) && (requestCode == 4098) && (this.fragments != null)) 
        {
        	for (i = 0; i < this.fragments.size(); i++) 
        	{
        		Controller controller = (Controller) this.fragments.get(i);
                // Only the page built with newInstance(0) is reset, and only while it is showing.
                // With any other page showing, nothing happens.
                if ((i == this.pager.getCurrentItem()) && (this.pager.getCurrentItem() == 0)) 
                {
                    controller.reset();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    
    @Override
    public Number getTotal() {
        // Returns the filtered project's factory id, or null before any filter result.
        Number node=null;
        if(project!=null)
        {
            node=project.getFactoryId();
        }
        return node;
    }

    @Override
    public List<Number> getValues() {
        return null;
    }

    /**
     * Pages follow tab order except for the last two, which pass 4 and then 3. Tab 3 (back)
     * therefore gets newInstance(4), and tab 4 (completed) gets newInstance(3).
     */
    public final List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(OrderListFragment.newInstance(0));
        fragments.add(OrderListFragment.newInstance(1));
        fragments.add(OrderListFragment.newInstance(2));
        fragments.add(OrderListFragment.newInstance(4));
        fragments.add(OrderListFragment.newInstance(3));
        return fragments;
    }

    
    
    /**
     * This and getContext both return the same context field.
     */
    public static Context getAddContext(MaintenanceMonitorMaintenanceManagementActivity activity)
    {
    	return activity.context;
    }
    
    public static Context getContext(MaintenanceMonitorMaintenanceManagementActivity activity)
    {
    	return activity.context;
    }
    public static ProjectListResponse getProject(MaintenanceMonitorMaintenanceManagementActivity activity)
    {
    	return activity.project;
    }
    public static void selectTabOf(MaintenanceMonitorMaintenanceManagementActivity activity,int index,boolean isHandlerScroll)
    {
    	activity.selectTab(index,isHandlerScroll);
    }
    
}
