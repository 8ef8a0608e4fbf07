/*
 * Hosts the real-time monitoring screen, where up to five tabs (loop, device, environment, power
 * quality, video) share one content container. updateTabVisibility shows or hides each tab from
 * AppModule's module tree. initListeners then opens a pending tab, or the first visible one,
 * through showTab, which swaps the matching fragment in. The three monitor tabs reuse one
 * RealtimeMonitorFragment and change only its monitor type, while power quality and video each get
 * their own lazily created fragment. The title, the project popup and selectDefaultProject all
 * read or write the current project held in the AppSession singleton, including an "all projects"
 * entry with id 0.
 */
package com.garbemex.smarterenergy.allpublic.realtimemonitor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import app.util.PreferenceUtil;
import app.ui.filter.SearchItem;
import app.ids.AppSession;
import app.ids.IMainAction;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.monitor.RealtimeMonitorFragment;
import app.monitor.Refreshable;
import app.energy.quality.chart.PowerQualityFragment2;
import app.project.picker.ProjectPopup;
import app.video.VideoFragment;

import java.util.List;

public class RealtimeWrapActivity extends MobileBaseActivity implements IMainAction, Refreshable {

    public View titleBarLayout;
    public View tabLayout;
    public TextView titleText;
    public ImageView backButton;
    public ImageView projectChooseButton;
    public RadioButton loopTab;
    public RadioButton deviceTab;
    public RadioButton environmentTab;
    public RadioButton powerQualityTab;
    public RadioButton videoTab;

    /**
     * Fragments are created on first use in showTab and kept for the activity's life, so switching
     * tabs reuses them; monitorFragment serves tabs 0, 1 and 2.
     */
    public RealtimeMonitorFragment monitorFragment;
    public PowerQualityFragment2 secondaryFragment;
    public VideoFragment videoFragment;
    /**
     * -1 means no tab has been shown yet, so the first showTab call never hits the early return
     * for the current index.
     */
    public int selectedTabIndex = -1;
    /**
     * -1 means no tab was requested; initListeners replaces it with the first visible tab index.
     */
    public int pendingTabIndex = -1;

    public static Intent createIntent(Context context) {
        return new Intent(context, RealtimeWrapActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off for this screen.
        setSwipeBackEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the shared AppSession on a real project instead of the id-0 "all projects" entry
        // once this screen is gone.
        selectDefaultProject();
    }

    // When the "all projects" entry (id 0) is current, switch to the first real project.
    public final void selectDefaultProject() {
        // Every check guards the get(0) below. For example, a current project with id 0 and a list
        // [A, B] switches to A and retitles; a null current project or a null or empty list
        // changes nothing.
        if (AppSession.getInstance().getCurrentProject() != null && AppSession.getInstance().getCurrentProject().getProjectId().intValue() == 0
                && AppSession.getInstance().getProjectList() != null && !AppSession.getInstance().getProjectList().isEmpty()) {
            AppSession.getInstance().setCurrentProject(AppSession.getInstance().getProjectList().get(0));
            updateTitle();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape are handled; any other orientation value leaves the bars as
        // they were. Landscape gives the content the whole screen by hiding both bars.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleBarLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleBarLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_realtime_monitor_wrap);
    }

    @Override
    public void initData() {
        // Every field bound here is later dereferenced without a null check by initViews,
        // initListeners and showTab, so binding must happen first.
        titleBarLayout = findViewById(ResourceIds.layout_title_bar);
        tabLayout = findViewById(ResourceIds.layout_tab_layout);
        titleText = (TextView) findViewById(ResourceIds.text_title_bar_title);
        backButton = (ImageView) findViewById(ResourceIds.image_title_bar_back);
        projectChooseButton = (ImageView) findViewById(ResourceIds.image_project_choose);

        loopTab = (RadioButton) findView(ResourceIds.radio_button_tab_loop);
        deviceTab = (RadioButton) findView(ResourceIds.radio_button_tab_device);
        environmentTab = (RadioButton) findView(ResourceIds.radio_button_tab_environment);
        powerQualityTab = (RadioButton) findView(ResourceIds.radio_button_tab_power_quality);
        videoTab = (RadioButton) findView(ResourceIds.radio_button_tab_video);
    }

    @Override
    public void initViews() {
        // Each tab maps to a fixed index 0 to 4; the same numbering is used by showTab and
        // findVisibleTabIndex and must stay in step across all three.
        loopTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        deviceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        environmentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(2);
            }
        });
        powerQualityTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(3);
            }
        });
        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(4);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        projectChooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs after the popup has changed the session's current project; fragments are
                // refreshed only if a project is now set.
                ProjectPopup.OnProjectSelectListener listener = new ProjectPopup.OnProjectSelectListener() {
                    @Override
                    public void onProjectSelected(SearchItem searchItem) {
                        RealtimeWrapActivity.this.updateTitle();
                        if (AppSession.getInstance().getCurrentProject() != null) {
                            RealtimeWrapActivity.this.refreshFragments();
                        }
                    }
                };
                // With no user projects a message is shown and no popup opens, so the copy below
                // is never made from an empty session list.
                if (AppSession.getInstance().getUserProjects() == null || AppSession.getInstance().getUserProjects().isEmpty()) {
                    showSnackbarRes(StringRes.no_project_list);
                    return;
                }
                // Works on a copy so that the "all projects" entry added below does not go into
                // the list held by AppSession.
                List<UserProjectResponse> projectResponses = loadUserProjects();
                // Loop, device and environment views also offer an "all projects" entry.
                if (RealtimeWrapActivity.this.loopTab.isSelected() || RealtimeWrapActivity.this.deviceTab.isSelected() || RealtimeWrapActivity.this.environmentTab.isSelected()) {
                    // The entry goes at position 0 of the first group only while the monitor
                    // fragment is visible with its cover showing; its id 0 is the value
                    // selectDefaultProject looks for.
                    if (RealtimeWrapActivity.this.hasVisibleFragment() && projectResponses.get(0).getProjects() != null) {
                        projectResponses.get(0).getProjects().add(0, new UserProjectResponse.ProjectsBean(Integer.valueOf(0), getString(StringRes.all_project)));
                    }
                }
                ProjectPopup projectPopup = new ProjectPopup(RealtimeWrapActivity.this, AppSession.getInstance().getCurrentProject(), projectResponses, 2, listener);
                projectPopup.showBelow(RealtimeWrapActivity.this.projectChooseButton);
            }
        });
    }

    @Override
    public void initListeners() {
        // Visibility must be set before findVisibleTabIndex reads it. For example, with loop and
        // device hidden and environment shown, index 2 opens; with every tab hidden, the content
        // container is made invisible instead.
        updateTabVisibility();
        updateTitle();
        if (pendingTabIndex == -1) {
            pendingTabIndex = findVisibleTabIndex();
        }
        if (pendingTabIndex != -1) {
            showTab(pendingTabIndex);
        } else {
            findView(ResourceIds.layout_main_content).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void reloadData() {
        updateTitle();
    }

    @Override
    public int getAlarmCount() {
        // The count is stored per user under the prefix plus the user id; a user id of 42 reads
        // the key "alarm_num_prefix_42".
        return PreferenceUtil.getInt(context, "alarm_num_prefix_" + AppSession.getInstance().getUserId());
    }

    // A visible monitor fragment decides whether the back press may close the activity.
    @Override
    public void onBackPressed() {
        // Short-circuits: with no fragment, or a hidden one, back proceeds at once. Otherwise
        // ensureCoverVisible is called and a false result swallows the back press.
        boolean allowBack = monitorFragment == null || !monitorFragment.isVisible()
                || monitorFragment.ensureCoverVisible();
        if (allowBack) {
            super.onBackPressed();
        }
    }

    /**
     * Checks tabs in index order and returns the first VISIBLE one, or -1 when all are GONE.
     */
    public final int findVisibleTabIndex() {
        if (loopTab.getVisibility() == View.VISIBLE) return 0;
        if (deviceTab.getVisibility() == View.VISIBLE) return 1;
        if (environmentTab.getVisibility() == View.VISIBLE) return 2;
        if (powerQualityTab.getVisibility() == View.VISIBLE) return 3;
        if (videoTab.getVisibility() == View.VISIBLE) return 4;
        return -1;
    }

    public final boolean hasVisibleFragment() {
        // Used only to decide whether the project popup offers the "all projects" entry.
        return monitorFragment != null && monitorFragment.isVisible() && monitorFragment.isCoverVisible();
    }

    public final void updateTabVisibility() {
        // A tab is VISIBLE only when AppModule reports the matching child under Monitor and
        // RealTimeMonitor; otherwise it is GONE and takes no space.
        loopTab.setVisibility(AppModule.hadChild(AppModule.Monitor, AppModule.RealTimeMonitor, AppModule.Loop)
                ? View.VISIBLE : View.GONE);
        deviceTab.setVisibility(AppModule.hadChild(AppModule.Monitor, AppModule.RealTimeMonitor, AppModule.Device)
                ? View.VISIBLE : View.GONE);
        environmentTab.setVisibility(AppModule.hadChild(AppModule.Monitor, AppModule.RealTimeMonitor, AppModule.Environment)
                ? View.VISIBLE : View.GONE);
        powerQualityTab.setVisibility(AppModule.hadChild(AppModule.Monitor, AppModule.RealTimeMonitor, AppModule.PowerQuality)
                ? View.VISIBLE : View.GONE);
        videoTab.setVisibility(AppModule.hadChild(AppModule.Monitor, AppModule.RealTimeMonitor, AppModule.Video)
                ? View.VISIBLE : View.GONE);
    }

    public final void updateTitle() {
        // The null check covers calls made before initData has bound the view; with no current
        // project the title gets null text.
        if (titleText != null) {
            String projectName = AppSession.getInstance().getCurrentProject() != null
                    ? AppSession.getInstance().getCurrentProject().getDisplayName() : null;
            titleText.setText(projectName);
        }
    }

    public final void showTab(int index) {
        // Tapping the already selected tab is a no-op, so its fragment is not switched in again.
        if (index == selectedTabIndex) {
            return;
        }
        selectedTabIndex = index;
        // Clearing every tab first leaves exactly one selected for indexes 0 to 4; any other index
        // clears all of them but is still recorded in selectedTabIndex.
        loopTab.setSelected(false);
        deviceTab.setSelected(false);
        environmentTab.setSelected(false);
        powerQualityTab.setSelected(false);
        videoTab.setSelected(false);
        switch (index) {
            case 0:
                loopTab.setSelected(true);
                if (monitorFragment == null) {
                    // Monitor types are 1 for loop, 2 for device and 3 for environment; after
                    // creation only the type is changed.
                    monitorFragment = RealtimeMonitorFragment.newInstance(1);
                } else {
                    monitorFragment.setMonitorType(1);
                }
                switchFragment(ResourceIds.layout_main_content, monitorFragment);
                break;
            case 1:
                deviceTab.setSelected(true);
                if (monitorFragment == null) {
                    monitorFragment = RealtimeMonitorFragment.newInstance(2);
                } else {
                    monitorFragment.setMonitorType(2);
                }
                switchFragment(ResourceIds.layout_main_content, monitorFragment);
                break;
            case 2:
                environmentTab.setSelected(true);
                if (monitorFragment == null) {
                    monitorFragment = RealtimeMonitorFragment.newInstance(3);
                } else {
                    monitorFragment.setMonitorType(3);
                }
                switchFragment(ResourceIds.layout_main_content, monitorFragment);
                break;
            case 3:
                powerQualityTab.setSelected(true);
                if (secondaryFragment == null) {
                    secondaryFragment = PowerQualityFragment2.newInstance();
                }
                switchFragment(ResourceIds.layout_main_content, secondaryFragment);
                break;
            case 4:
                videoTab.setSelected(true);
                if (videoFragment == null) {
                    videoFragment = VideoFragment.newInstance();
                }
                switchFragment(ResourceIds.layout_main_content, videoFragment);
                break;
            default:
                break;
        }
        // Power quality and video never offer the id-0 entry, so a session left on it is moved to
        // the first real project.
        if (powerQualityTab.isSelected() || videoTab.isSelected()) {
            selectDefaultProject();
        }
    }

    @Override
    public void refreshFragments() {
        // The isAdded checks skip fragments that were created but are not currently attached.
        if (monitorFragment != null && monitorFragment.isAdded()) {
            monitorFragment.markInitialized();
        }
        if (secondaryFragment != null && secondaryFragment.isAdded()) {
            secondaryFragment.markInitialized();
        }
        if (videoFragment != null && videoFragment.isAdded()) {
            videoFragment.markInitialized();
        }
    }

    // Deep-copies the user project list through Gson.
    public final List<UserProjectResponse> loadUserProjects() {
        // Serialising to JSON and parsing it back builds new objects, so changes to the returned
        // list or its nested project lists leave the session's data untouched.
        String json = new Gson().toJson(AppSession.getInstance().getUserProjects(), new TypeToken<List<UserProjectResponse>>() {
        }.getType());
        return new Gson().fromJson(json, new TypeToken<List<UserProjectResponse>>() {
        }.getType());
    }
}
