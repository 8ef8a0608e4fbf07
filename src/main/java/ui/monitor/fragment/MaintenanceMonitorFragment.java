/*
 * Hosts a curve tab and a video tab that swap their child fragment into one content container
 * through switchFragment. The selected state of each tab view marks the active one. initListeners
 * creates both children and opens on the curve tab, and initData attaches the tab clicks.
 * markInitialized and onHiddenChanged pass initialization and visibility on to the children.
 */
package ui.monitor.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivityFragment;
import app.ids.PageCallback;
import app.ids.R;
import app.curve.CurveParentFragment;
import app.video.VideoFragment;
import ui.click.DebouncedClickListener;

/**
 * @dw 运维实时监测
 */
public class MaintenanceMonitorFragment extends BaseActivityFragment {

    public TextView curveTab;
    public TextView videoTab;

    public CurveParentFragment curveFragment;
    public VideoFragment videoFragment;

    public static MaintenanceMonitorFragment newInstance() {
        return new MaintenanceMonitorFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_real_time_monitor_maintenance;
    }

    @Override
    public void initView(View rootView) {
        curveTab = rootView.findViewById(R.id.text_real_time_fragment_curve);
        videoTab = rootView.findViewById(R.id.text_real_time_fragment_video);
    }

    @Override
    public void initListeners() {
        // Both children are created once here and reused on every later tab switch.
        curveFragment = CurveParentFragment.newInstance();
        videoFragment = VideoFragment.newInstance();
        curveTab.setSelected(true);
        videoTab.setSelected(false);
        switchFragment(R.id.layout_real_time_monitor_content, curveFragment);
    }

    @Override
    public void initData() {
        curveTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Both tabs are updated together so that only one is marked selected.
                curveTab.setSelected(true);
                videoTab.setSelected(false);
                switchFragment(R.id.layout_real_time_monitor_content, curveFragment);
            }
        });
        videoTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                curveTab.setSelected(false);
                videoTab.setSelected(true);
                switchFragment(R.id.layout_real_time_monitor_content, videoFragment);
            }
        });
    }

    @Override
    public void markInitialized(Object... arguments) {
        super.markInitialized(arguments);
        curveFragment.markInitialized(arguments);
        videoFragment.markInitialized(arguments);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (getFragmentManager() != null) {
            // Passes the hidden flag to the fragment in the camera container, but only when it
            // implements PageCallback.
            Fragment camera = findFragment(R.id.fl_camera_content);
            if (camera != null && camera instanceof PageCallback) {
                ((PageCallback) camera).onVisibilityChanged(hidden);
            }
        }

        // Runs only when the fragment becomes visible while initialized is true; setting it to
        // false makes later show events skip this block until it is set again.
        if (!hidden && initialized) {
            initialized = !initialized;
            if (curveFragment != null) {
                curveFragment.markInitialized();
                // Each child is re-marked without arguments and told its own current hidden state.
                curveFragment.onVisibilityChanged(curveFragment.isHidden());
            }
            if (videoFragment != null) {
                videoFragment.markInitialized();
                videoFragment.onVisibilityChanged(videoFragment.isHidden());
            }
        }
    }
}
