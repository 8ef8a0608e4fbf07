/*
 * Monitoring screen with a curve tab and a video tab that swap a CurveParentFragment or a
 * VideoFragment into one content container, plus a back button that finishes the activity and a
 * project picker. Both children are created once in initListeners and reused on every tab click.
 * Initialization and visibility changes are forwarded to both children, and to the PageCallback in
 * the camera container, so a pending refresh runs only while this screen is shown. The host
 * activity must implement IMainAction to receive project changes.
 */
package app.monitor;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.AppSession;
import app.ids.IMainAction;
import app.ids.LayoutRes2;
import app.ids.PageCallback;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseActivityFragment;
import app.curve.CurveParentFragment;
import app.video.VideoFragment;
import app.project.picker.ProjectPopup;
import ui.click.DebouncedClickListener;
import app.ui.filter.SearchItem;

/**
 * 用途: 实时监控界面
 * 说明: 负责实时监控界面的交互
 * <p/>
 */

public class CurveVideoMonitorFragment extends BaseActivityFragment {
    public TextView curveTab;
    public TextView videoTab;
    public CurveParentFragment curveFragment;
    public VideoFragment videoFragment;
    /**
     * The host activity, cast in onAttach. It receives the current project's id after the picker
     * reports a selection.
     */
    public IMainAction mainActionListener;
    public ImageView projectChooseButton;
    public ImageView backButton;

    public static CurveVideoMonitorFragment newInstance() {
        return new CurveVideoMonitorFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_real_time_monitor;
    }

    @Override
    public void initListeners() {
        // Created once here; both tab listeners below switch between these same instances.
        curveFragment = CurveParentFragment.newInstance();
        videoFragment = VideoFragment.newInstance();
        curveTab.setSelected(true);
        videoTab.setSelected(false);
        switchFragment(ResourceIds.layout_real_time_monitor_content, curveFragment);
    }

    @Override
    public void initData() {
        curveTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                curveTab.setSelected(true);
                videoTab.setSelected(false);
                switchFragment(ResourceIds.layout_real_time_monitor_content, curveFragment);
            }
        });

        videoTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                curveTab.setSelected(false);
                videoTab.setSelected(true);
                switchFragment(ResourceIds.layout_real_time_monitor_content, videoFragment);
            }
        });

        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                getActivity().finish();
            }
        });

        projectChooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProjectPopup.OnProjectSelectListener listener = new ProjectPopup.OnProjectSelectListener() {
                    @Override
                    public void onProjectSelected(SearchItem node) {
                        // select new project
                        mainActionListener.onProjectChanged(AppSession.getInstance().getCurrentProject().getProjectId().intValue());
                    }
                };

                // With no project list in AppSession, a toast is shown instead of the popup.
                if (AppSession.getInstance().getProjectList() == null || AppSession.getInstance().getProjectList().isEmpty()) {
                    showToastResource(StringRes.no_project_list);
                } else {
                    ProjectPopup projectPopup = new ProjectPopup(getActivity(),
                            AppSession.getInstance().getCurrentProject(), AppSession.getInstance().getUserProjects(),
                            2, listener);
                    projectPopup.showBelow(projectChooseButton);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        projectChooseButton = view.findViewById(ResourceIds.image_project_choose);
        backButton = view.findViewById(ResourceIds.image_partner_partner_monitor_drag);
        curveTab = view.findViewById(ResourceIds.text_real_time_fragment_curve);
        videoTab = view.findViewById(ResourceIds.text_real_time_fragment_video);
    }

    @Override
    public void markInitialized(Object... params) {
        super.markInitialized(params);

        // While hidden, initialized stays set, so onHiddenChanged passes the initialization on
        // once the screen is shown again.
        if (!isHidden()) {
            initialized = false;
            curveFragment.markInitialized(params);
            videoFragment.markInitialized(params);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mainActionListener = (IMainAction) activity;
        } catch (ClassCastException ce) {
            // Attaching to an activity that does not implement IMainAction fails at once with this
            // message.
            throw new ClassCastException("The Activity must implements IMainAction interface ...");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Every change, hide or show, reaches the PageCallback fragment in the camera container if
        // one is there.
        if (getFragmentManager() != null) {
            Fragment fragment = findFragment(ResourceIds.fl_camera_content);
            if (fragment instanceof PageCallback) {
                ((PageCallback) fragment).onVisibilityChanged(hidden);
            }
        }

        if (!hidden) {
            // The children are re-marked without the params and told their own hidden state. For
            // the curve child, a value of false leads to refreshIfNeeded.
            if (initialized) {
                initialized = false;
                if (null != curveFragment) {
                    curveFragment.markInitialized();
                    curveFragment.onVisibilityChanged(curveFragment.isHidden());
                }

                if (null != videoFragment) {
                    videoFragment.markInitialized();
                    videoFragment.onVisibilityChanged(videoFragment.isHidden());
                }
            }
        }
    }

}
