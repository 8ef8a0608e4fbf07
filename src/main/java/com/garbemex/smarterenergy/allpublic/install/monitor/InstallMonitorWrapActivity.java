/*
 * Hosts up to three monitoring screens (a board, a real-time monitor and an alarm list) behind
 * radio-button tabs in one activity. onCreate reads the requested tab and factory id from the
 * intent extras and starts a region load behind a blocking loading indicator. initListeners then
 * hides each tab whose module is not a child of AppModule.Monitor, builds the three fragments, and
 * shows either the requested tab or the first visible one. selectedTab holds the current index,
 * with -1 meaning none, and showTab swaps the matching fragment into layout_main_content.
 */
package com.garbemex.smarterenergy.allpublic.install.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.install.alarm.AlarmInstallListActivity;

import app.util.PreferenceUtil;
import lib.shared.mobile.core.LayoutIds;
import app.ids.ResourceIds;
import app.ids.AppSession;
import app.alarm.AlarmListFragment;
import app.callback.StatusCallback;
import app.lib.feature.main.install.stare.InstallStareFragment;
import app.db.DatabaseHelper;
import app.db.DatabaseManager;
import install.monitor.InstallMonitorFragment;

public class InstallMonitorWrapActivity extends MobileBaseActivity implements StatusCallback {

    /**
     * Index of the tab to open: 0 is the board, 1 is real-time and 2 is alarms. The value -1 means
     * no tab was requested, and it stays -1 after initListeners only when no tab is visible.
     */
    public int selectedTab = -1;
    /**
     * Read from the "defaultFactoryId" extra and handed to the alarm fragment. It stays null when
     * that extra is absent.
     */
    public Number factoryId;

    public RadioButton boardTab;
    public RadioButton realTimeTab;
    public RadioButton alarmTab;

    public InstallStareFragment boardFragment;
    public InstallMonitorFragment realTimeFragment;
    public AlarmListFragment alarmFragment;

    public static void start(Context context) {
        Intent starter = new Intent(context, InstallMonitorWrapActivity.class);
        context.startActivity(starter);
    }

    /**
     * Static entry used by the tab click listeners. It only forwards to showTab on the given
     * activity.
     */
    public static void selectTab(InstallMonitorWrapActivity activity, int tabIndex) {
        activity.showTab(tabIndex);
    }

    /**
     * The index is stored under "selectTab", the key readExtras looks for, so newIntent(ctx, 2)
     * opens on the alarm tab.
     */
    public static Intent newIntent(Context context, int tabIndex) {
        Intent starter = new Intent(context, InstallMonitorWrapActivity.class);
        starter.putExtra("selectTab", tabIndex);
        return starter;
    }

    @Override
    public void initLayout() {
        setContentView(LayoutIds.activity_install_monitor_wrap);
    }

    @Override
    public void initViews() {
        boardTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(InstallMonitorWrapActivity.this, 0);
            }
        });

        realTimeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(InstallMonitorWrapActivity.this, 1);
            }
        });

        alarmTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(InstallMonitorWrapActivity.this, 2);
            }
        });
    }

    @Override
    public void initData() {
        // These lookups must happen before updateTabVisibility, showTab or the click listeners
        // touch the tabs, because each of them dereferences these fields.
        boardTab = (RadioButton) findView(ResourceIds.radio_button_tab_board);
        realTimeTab = (RadioButton) findView(ResourceIds.radio_button_tab_real_time_monitor);
        alarmTab = (RadioButton) findView(ResourceIds.radio_button_tab_alarm);
    }

    public final void updateTabVisibility() {
        // A tab is shown only if its module is a child of AppModule.Monitor. Otherwise it is GONE
        // and takes no space.
        boardTab.setVisibility(AppModule.hadChild(AppModule.Monitor, AppModule.StareBoard) ? View.VISIBLE : View.GONE);
        realTimeTab.setVisibility(AppModule.hadChild(AppModule.Monitor, AppModule.RealTimeMonitor) ? View.VISIBLE : View.GONE);
        alarmTab.setVisibility(AppModule.hadChild(AppModule.Monitor, AppModule.AlarmMonitor) ? View.VISIBLE : View.GONE);

        ViewGroup tabLayout = findViewById(ResourceIds.layout_tab_layout);
        int visibleTabCount = 0;

        // Counts every child of the tab layout, not only the three radio buttons. Example: with
        // only real-time enabled, the count is 1.
        for (int i = 0; i < tabLayout.getChildCount(); ++i) {
            if (tabLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                ++visibleTabCount;
            }
        }

        // the tab bar is only shown when there is more than one tab to choose from
        tabLayout.setVisibility(visibleTabCount > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListeners() {
        // Visibility is set first because findVisibleTab reads it.
        updateTabVisibility();
        this.boardFragment = InstallStareFragment.newInstance();
        this.realTimeFragment = InstallMonitorFragment.newInstance();
        // factoryId must already have been read by readExtras. It is passed through as null when
        // no factory was given.
        this.alarmFragment = AlarmListFragment.newInstance(factoryId);

        // An explicit tab from the intent is kept as is, even if that tab is hidden. Only a
        // missing one falls back to the first visible tab.
        if (selectedTab == -1) {
            selectedTab = findVisibleTab();
        }

        if (selectedTab != -1) {
            showTab(selectedTab);
        } else {
            // With no visible tab, the content area is made INVISIBLE, which keeps its layout
            // space, and no fragment is attached.
            findView(ResourceIds.layout_main_content).setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both calls run before super.onCreate, so the extras are already in the fields and
        // loading is already requested for anything super.onCreate starts.
        readExtras();
        registerCallbacks();
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(false);
    }

    public final void showTab(int tabIndex) {
        // All three are cleared first so exactly one tab ends up selected. An index other than 0,
        // 1 or 2 leaves none selected and the current fragment in place.
        boardTab.setSelected(false);
        realTimeTab.setSelected(false);
        alarmTab.setSelected(false);

        switch (tabIndex) {
            case 0:
                boardTab.setSelected(true);
                switchFragment(ResourceIds.layout_main_content, boardFragment);
                break;
            case 1:
                realTimeTab.setSelected(true);
                switchFragment(ResourceIds.layout_main_content, realTimeFragment);
                break;
            case 2:
                alarmTab.setSelected(true);
                switchFragment(ResourceIds.layout_main_content, alarmFragment);
                break;
        }
    }

    public final int findVisibleTab() {
        // Checks in tab order, so the board wins when several tabs are visible. A result of -1
        // tells initListeners that nothing can be shown.
        if (boardTab.getVisibility() == View.VISIBLE) {
            return 0;
        } else if (realTimeTab.getVisibility() == View.VISIBLE) {
            return 1;
        } else if (alarmTab.getVisibility() == View.VISIBLE) {
            return 2;
        } else {
            return -1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void readExtras() {
        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }

        // Each key is checked separately, so a missing one leaves its field at the default (-1 or
        // null) rather than overwriting it.
        if (extras != null && extras.containsKey("selectTab")) {
            selectedTab = extras.getInt("selectTab");
        }

        if (extras != null && extras.containsKey("defaultFactoryId")) {
            // The extra must be a Serializable Number, since any other type fails this cast.
            factoryId = (Number) extras.getSerializable("defaultFactoryId");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void registerCallbacks() {
        // The loading indicator blocks the screen until the region load reports back through
        // onLoaded.
        showBlockingLoading();
        DatabaseManager.getInstance(getApplicationContext()).
                loadRegions(new DatabaseHelper.LoadListener() {
                    @Override
                    public void onLoaded() {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onSuccess() {

    }

    /**
     * Request code 5510 identifies the returned result, and onActivityResult passes it straight to
     * the base class.
     */
    @Override
    public void onError() {
        // The bell opens the installer's alarms to confirm.
        AlarmInstallListActivity.startForResult(this, 5510);
    }

    @Override
    public int getState() {
        // Reads a per-user int: the key is "alarm_num_prefix_" followed by the current user id, so
        // each user keeps a separate value.
        return PreferenceUtil.getInt(context,
                "alarm_num_prefix_" + AppSession.getInstance().getUserId());
    }
}
