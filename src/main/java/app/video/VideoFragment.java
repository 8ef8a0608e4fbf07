/*
 * Hosts a camera viewer. It asks CameraListApi for the current project's cameras, shows the first
 * camera's name, and embeds a player fragment for it in the camera container, choosing
 * EzvizPlayFragment or CameraPlayFragment per camera. The camera list, the selected camera and the
 * presenter are fields shared by the picker dialog, the request callbacks and the lifecycle
 * methods. The presenter is built in onAttach, so refreshSelectedPoint only requests after that;
 * results arrive in onSuccess, which fills cameras and calls showFirstCamera. Hiding or showing
 * the fragment either tears down the player and reloads the list when initialized is set, or
 * forwards the change to the embedded player.
 */
package app.video;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CameraListResponse;

import app.util.LogFacade;
import ui.fragment.BaseFragment;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.PageCallback;
import app.ids.ResourceIds;
import app.base.BaseActivityFragment;
import app.video.ezviz.CameraPlayFragment;
import app.video.ezviz.EzvizPlayFragment;
import app.ui.dialog.CameraPointerDialog;
import app.api.CameraListApi;
import app.api.CameraListListener;

import java.util.List;

public class VideoFragment extends BaseActivityFragment implements PageCallback, CameraListListener {
    public TextView selectedPointText;
    /**
     * This is the only page value used for camera list requests here.
     */
    public static final Number DEFAULT_PAGE = 0;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override public void initData() {
    }

    @Override public int getLayoutId() {
        return LayoutRes2.fragment_video;
    }

    /**
     * Starts the first camera list request; it is skipped while there is no presenter or no
     * current project.
     */
    @Override public void initListeners() {
        refreshSelectedPoint();
    }

    @Override public void initView(View view) {
        selectedPointText = (TextView) view.findViewById(ResourceIds.text_video_monitor_point_selected);
        ((RelativeLayout) view.findViewById(ResourceIds.layout_video_monitor_point)).setOnClickListener(
            new View.OnClickListener() {
                // The picker opens only once a non-empty list has arrived. It receives the current
                // selection and reports picks to cameraPickListener.
                @Override public void onClick(View v) {
                    if (cameras != null && cameras.size() > 0)
                        new CameraPointerDialog(context, cameras, cameraPickListener, selectedCamera).show();
                }
            });
        spaceLeft = (Space) view.findViewById(ResourceIds.space);
        spaceRight = (Space) view.findViewById(ResourceIds.space2);
        monitorLayout = view.findViewById(ResourceIds.layout_monitor);
    }

    /**
     * While not hidden: if initialized is set, it is cleared, the player fragment is removed and
     * the list is requested again. Otherwise the embedded player, if it implements PageCallback,
     * is told the current hidden state, which is false on this branch.
     */
    @Override public void markInitialized(Object... objects) {
        super.markInitialized(objects);
        if (!isHidden()) {
            if (initialized) {
                initialized = false;
                removeFragment(ResourceIds.fl_camera_content);
                refreshSelectedPoint();
            } else {
                if (getFragmentManager() != null) {
                    Fragment fr = getCurrentCameraFragment();
                    if (fr instanceof PageCallback) {
                        ((PageCallback) fr).onVisibilityChanged(isHidden());
                    }
                }
            }
        }
    }

    @Override public void onCameraListStarted() {
        showLoading();
    }

    public View monitorLayout;

    public Space spaceLeft;

    public Space spaceRight;

    /**
     * Passes the camera as a Serializable under "camera", the key EzvizPlayFragment reads back in
     * initListeners.
     */
    public final void showCameraFragment(CameraListResponse.CamerasBean camera) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("camera", camera);
        replaceCameraFragment(ResourceIds.fl_camera_content,
            camera.isYingShiYun() ? EzvizPlayFragment.class : CameraPlayFragment.class, bundle);
    }

    public final Fragment getCurrentCameraFragment() {
        return findFragment(ResourceIds.fl_camera_content);
    }

    /**
     * Creates the fragment reflectively through its no-argument constructor and tags it with the
     * class name. If creation fails, the error is logged and the transaction is never committed,
     * so the container keeps its current content.
     */
    public void replaceCameraFragment(int contentId, Class<? extends Fragment> frClass, Bundle bundle) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        try {
            Fragment fr = frClass.newInstance();
            fr.setArguments(bundle);
            transaction.replace(contentId, fr, frClass.getName()).show(fr).commit();
        } catch (Exception e) {
            LogFacade.errorWithThrowable(BaseFragment.class, e, "Cannot get new instance of %s . Throw: %s. Message: %s",
                frClass.getName(), e, e.getMessage());
        }
    }

    /**
     * Blanks the selected name before requesting, so the caption stays empty until onSuccess picks
     * a camera.
     */
    public final void refreshSelectedPoint() {
        if (selectedPointText != null) selectedPointText.setText(null);
        if (AppSession.getInstance().getCurrentProject() != null && cameraListPresenter != null) {
            cameraListPresenter.requestCameraList(AppSession.getInstance().getCurrentProject().getProjectId(),
                DEFAULT_PAGE);
        }
    }

    /**
     * A null or empty list leaves the caption blank and shows no new player.
     */
    public final void showFirstCamera() {
        if (cameras != null && !cameras.isEmpty()) {
            selectedCamera = cameras.get(0);
            selectedPointText.setText(selectedCamera.getCameraName());
            showCameraFragment(selectedCamera);
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        cameraListPresenter = new CameraListApi(hostApp, this, this);
    }

    /**
     * Landscape hides the two spacers and the monitor layout, and portrait shows them again. Any
     * other orientation value changes nothing.
     */
    @Override public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            spaceLeft.setVisibility(View.VISIBLE);
            spaceRight.setVisibility(View.VISIBLE);
            monitorLayout.setVisibility(View.VISIBLE);
        }
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spaceLeft.setVisibility(View.GONE);
            spaceRight.setVisibility(View.GONE);
            monitorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the presenter created in onAttach, so this relies on onAttach having run first.
     */
    @Override public void onDetach() {
        super.onDetach();
        cameraListPresenter.notifyCallback();
    }

    public CameraListApi cameraListPresenter;
    public List<CameraListResponse.CamerasBean> cameras;
    public CameraListResponse.CamerasBean selectedCamera;

    /**
     * Runs the same reset as markInitialized when initialized is set. Otherwise the hidden flag is
     * passed unchanged to the embedded player's onVisibilityChanged.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        if (initialized) {
            initialized = false;
            removeFragment(ResourceIds.fl_camera_content);
            refreshSelectedPoint();
        } else {
            if (getFragmentManager() != null) {
                Fragment fr = getCurrentCameraFragment();
                if (fr instanceof PageCallback) {
                    ((PageCallback) fr).onVisibilityChanged(hidden);
                }
            }
        }
    }

    /**
     * Only a change to not visible while initialized triggers the reset; every other change is
     * ignored.
     */
    @Override public void onVisibilityChanged(boolean visible) {
        if (!visible && initialized) {
            initialized = false;
            removeFragment(ResourceIds.fl_camera_content);
            refreshSelectedPoint();
        }
    }

    @Override public void onSuccess(CameraListResponse data) {
        // dismissLoadingDialog is called on both success and error, so both paths run the same
        // loading-dialog handling after the request.
        dismissLoadingDialog();
        // A null response leaves the earlier list and selection in place.
        if (data != null) {
            cameras = data.getCameras();
            showFirstCamera();
        }
    }

    /**
     * Updates the caption and the selection before swapping in a player fragment for the chosen
     * camera.
     */
    public CameraPointerDialog.CameraSelectListener cameraPickListener = new CameraPointerDialog.CameraSelectListener() {
        @Override public void onCameraSelected(CameraListResponse.CamerasBean camera) {
            selectedPointText.setText(camera.getCameraName());
            selectedCamera = camera;
            showCameraFragment(selectedCamera);
        }
    };

    /**
     * Errors only close the loading dialog; cameras keeps its earlier value.
     */
    @Override public void onError(ProtocolException error) {
        dismissLoadingDialog();
    }
}
