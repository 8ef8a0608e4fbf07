/*
 * Hosts a four-tab monitor screen in which radio buttons in a tab bar pick the fragment that fills
 * the main content area. Fragments are built the first time their tab is shown and kept in fields
 * for reuse. readIntentExtras runs from onCreate and takes an optional starting tab and factory id
 * from the launching intent. initData looks up the buttons, which every other method here needs;
 * initListeners hides tabs the module configuration does not enable, then picks the starting tab
 * and shows it. The real-time tab is handed off to RealtimeWrapActivity instead of staying here.
 */
package com.garbemex.smarterenergy.allpublic.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.realtimemonitor.RealtimeWrapActivity;

import app.util.PreferenceUtil;
import app.ids.AppSession;
import app.ids.IMainAction;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StareAction;
import app.alarm.AlarmListFragment;
import app.home.partner.HomePartnerFragment;
import app.home.user.HomeUserFragment;
import app.monitor.CurveVideoMonitorFragment;
import app.stare.partner.PartnerStareFragment;

public class MonitorWrapActivity extends MobileBaseActivity implements IMainAction, StareAction {

    /**
     * Each fragment is created by showTab the first time its tab is shown, and the same instance
     * is passed to switchFragment on later visits; null means that tab has not been opened yet.
     */
    public PartnerStareFragment stareBoardFragment;
    public HomePartnerFragment summaryFragment;
    public HomeUserFragment partnersSummaryFragment;
    public CurveVideoMonitorFragment realtimeFragment;
    public AlarmListFragment alarmFragment;

    /**
     * These are null until initData finds them, and showTab, initViews, getVisibleTab and
     * updateTabVisibility all dereference them.
     */
    public RadioButton radioStareBoard;
    public RadioButton radioSummary;
    public RadioButton radioRealMonitor;
    public RadioButton radioAlarm;

    /**
     * Holds the current tab: 0 stare board, 1 summary, 2 real-time, 3 alarm. -1 means no tab has
     * been chosen yet, which makes initListeners fall back to the first visible tab.
     */
    public int selectedTab = -1;

    /**
     * Factory id from the intent extras, or null; showTab uses the current project's id for the
     * alarm list when this is null.
     */
    public Number defaultFactoryId;

    /**
     * Adds no tab extra, so initListeners picks the first visible tab.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MonitorWrapActivity.class);
        context.startActivity(intent);
    }

    private static final String KEY_SELECTED_TAB = "selectTab";

    /**
     * The tab is read back by readIntentExtras under the same key and overrides the
     * first-visible-tab fallback.
     */
    public static Intent createIntent(Context context, int selectTab) {
        final Intent intent = new Intent(context, MonitorWrapActivity.class);
        intent.putExtra(KEY_SELECTED_TAB, selectTab);
        return intent;
    }

    public static void selectTab(MonitorWrapActivity act, int index) {
        act.showTab(index);
    }

    /**
     * All four selections are cleared before one is set, so exactly one button is selected for
     * indices 0 to 3. Any other index still records selectedTab and deselects every button, but no
     * fragment is switched.
     */
    public final void showTab(int index) {

        radioStareBoard.setSelected(false);
        radioSummary.setSelected(false);
        radioRealMonitor.setSelected(false);
        radioAlarm.setSelected(false);

        selectedTab = index;

        int id = ResourceIds.layout_main_content;

        switch (index) {
            case 0:
                radioStareBoard.setSelected(true);
                if (stareBoardFragment == null) {
                    stareBoardFragment = PartnerStareFragment.newInstance();
                }
                switchFragment(id, stareBoardFragment);
                break;
            case 1:
                radioSummary.setSelected(true);
                // The role is read on every call, so the fragment shown depends on the session
                // role at that moment; each kind has its own cached field.
                if (AppSession.getInstance().getRole() == Role.PartnersUser) {
                    if (partnersSummaryFragment == null) {
                        partnersSummaryFragment = HomeUserFragment.newInstance();
                    }
                    switchFragment(id, partnersSummaryFragment);
                } else {
                    if (summaryFragment == null) {
                        summaryFragment = HomePartnerFragment.newInstance();
                    }
                    switchFragment(id, summaryFragment);
                }
                break;
            case 2:
                radioRealMonitor.setSelected(true);
                if (realtimeFragment == null) {
                    realtimeFragment = CurveVideoMonitorFragment.newInstance();
                }
                switchFragment(id, realtimeFragment);
                break;
            case 3:
                radioAlarm.setSelected(true);

                // A local copy is used, so the field stays null when no extra was given; the
                // current project's id is only a fallback for this call.
                Number defaultFactoryId = this.defaultFactoryId;
                if (defaultFactoryId == null && AppSession.getInstance().getCurrentProject() != null) {
                    defaultFactoryId = AppSession.getInstance().getCurrentProject().getProjectId();
                }

                // The factory id reaches the alarm list only when the fragment is first created;
                // later calls reuse the fragment with the id chosen at that time.
                if (alarmFragment == null) {
                    alarmFragment = AlarmListFragment.newInstance(defaultFactoryId);
                }

                switchFragment(id, alarmFragment);
                break;
        }
    }

    @Override
    public void refreshFragments() {
        // Only fragments that are currently added are touched: the summary and real-time fragments
        // are marked with markInitialized and the alarm list reloads its current page. The
        // stare-board fragment is left alone.
        if (realtimeFragment != null && realtimeFragment.isAdded())
            realtimeFragment.markInitialized();
        if (summaryFragment != null && summaryFragment.isAdded())
            summaryFragment.markInitialized();
        if (partnersSummaryFragment != null && partnersSummaryFragment.isAdded())
            partnersSummaryFragment.markInitialized();
        if (alarmFragment != null && alarmFragment.isAdded())
            alarmFragment.refreshCurrentPage();
    }

    @Override
    public int getAlarmCount() {
        // The count is stored per user, because the preference key is the fixed prefix followed by
        // the session's user id.
        return PreferenceUtil.getInt(context, "alarm_num_prefix_" + AppSession.getInstance().getUserId());
    }

    @Override
    public void initListeners() {
        // Visibility must be settled first, because getVisibleTab reads it to pick the fallback
        // tab.
        updateTabVisibility();

        // For example, with only Summary and Alarm enabled and no tab extra, getVisibleTab returns
        // 1. A tab passed in the intent is used even if its button is hidden.
        if (selectedTab == -1)
            selectedTab = getVisibleTab();
        // -1 at this point means no button is visible, so the content area is hidden.
        if (selectedTab != -1)
            showTab(selectedTab);
        else
            findView(ResourceIds.layout_main_content).setVisibility(View.INVISIBLE);

        // the real-time tab is shown in its own activity
        if (selectedTab == 2) {
            // By now showTab(2) has already built and switched to the real-time fragment; this
            // activity is then finished and the other one opened in its place.
            finish();
            RealtimeWrapActivity.start(this);
        }
    }

    @Override
    public void initViews() {
        // Three of the buttons go through showTab. The real-time button opens RealtimeWrapActivity
        // without changing selectedTab or the content, and it does not finish this activity.
        radioStareBoard.setOnClickListener(arg0 -> selectTab(this, 0));
        radioSummary.setOnClickListener(arg0 -> selectTab(this, 1));
        radioRealMonitor.setOnClickListener(arg0 -> RealtimeWrapActivity.start(this));
        radioAlarm.setOnClickListener(arg0 -> selectTab(this, 3));
    }

    @Override
    public void initData() {
        radioStareBoard = (RadioButton) findView(ResourceIds.radio_button_tab_stare_board);
        // updateTabVisibility sets this button's visibility again from the module configuration,
        // replacing this value whenever it runs afterwards.
        boolean isPartnerUser = AppSession.getInstance().getRole() == Role.PartnersUser;
        radioStareBoard.setVisibility(isPartnerUser ? View.GONE : View.VISIBLE);
        radioSummary = (RadioButton) findView(ResourceIds.radio_button_tab_summary);
        radioRealMonitor = (RadioButton) findView(ResourceIds.radio_button_tab_real_monitor);
        radioAlarm = (RadioButton) findView(ResourceIds.radio_button_tab_alarm);
    }

    @Override
    public void initLayout() {
        this.setContentView(LayoutRes2.activity_monitor_wrap);
    }

    @Override
    public void onProjectChanged(int projectId) {
        // Stores the new project in the session and marks the summary fragments that are added. It
        // then switches to the summary tab, whatever tab was showing.
        AppSession.getInstance().setSelectedProjectId(projectId);
        if (summaryFragment != null && summaryFragment.isAdded())
            summaryFragment.markInitialized();
        if (partnersSummaryFragment != null && partnersSummaryFragment.isAdded())
            partnersSummaryFragment.markInitialized();
        showTab(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so selectedTab and defaultFactoryId are already
        // set while the base class's creation runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Buttons are checked in tab order, so the lowest visible index wins; the result is -1 when
     * all four are gone.
     */
    public final int getVisibleTab() {
        if (radioStareBoard.getVisibility() == View.VISIBLE)
            return 0;
        if (radioSummary.getVisibility() == View.VISIBLE)
            return 1;
        if (radioRealMonitor.getVisibility() == View.VISIBLE)
            return 2;
        if (radioAlarm.getVisibility() == View.VISIBLE)
            return 3;
        return -1;
    }

    public final void readIntentExtras() {
        // A missing intent or missing extras leave selectedTab at -1 and defaultFactoryId null.
        // The factory id extra must be a serializable Number, or the cast throws.
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null && extras.containsKey(KEY_SELECTED_TAB))
            selectedTab = extras.getInt(KEY_SELECTED_TAB);
        if (extras != null && extras.containsKey("defaultFactoryId"))
            defaultFactoryId = (Number) extras.getSerializable("defaultFactoryId");
    }

    public final void updateTabVisibility() {
        // Each button is shown only when the Monitor module has the matching child module, which
        // replaces any visibility set earlier.
        radioStareBoard.setVisibility(AppModule.hadChild(AppModule.Monitor, AppModule.StareBoard) ? View.VISIBLE : View.GONE);
        radioSummary.setVisibility(AppModule.hadChild(AppModule.Monitor, AppModule.Summary) ? View.VISIBLE : View.GONE);
        radioRealMonitor.setVisibility(AppModule.hadChild(AppModule.Monitor, AppModule.RealTimeMonitor) ? View.VISIBLE : View.GONE);
        radioAlarm.setVisibility(AppModule.hadChild(AppModule.Monitor, AppModule.AlarmMonitor) ? View.VISIBLE : View.GONE);

        ViewGroup layoutTab = findViewById(ResourceIds.layout_tab_layout);
        // This counts every direct child of the tab container, not only the four buttons. The bar
        // is shown only when two or more children are visible, so a single tab gets no bar.
        int visibleCount = 0;
        for (int i = 0; i < layoutTab.getChildCount(); i++) {
            View child = layoutTab.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE)
                visibleCount++;
        }
        if (visibleCount > 1)
            layoutTab.setVisibility(View.VISIBLE);
        else
            layoutTab.setVisibility(View.GONE);
    }
}
