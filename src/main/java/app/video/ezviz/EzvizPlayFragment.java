/*
 * Plays a live camera stream through the EZUIKit player and lets the user pan the camera with four
 * hold-to-repeat direction buttons. Startup runs in order: initView creates AccessTokenApi and
 * binds the views, initListeners reads the "camera" argument and requests an access token, and
 * onAccessTokenLoaded stores the token and calls initPlayer to configure the player and set its
 * stream address. The player's onPrepared callback sets isPrepared and starts playback; isPrepared
 * guards both startPlayer and pausePlayer. isStopped is set when playback finishes and blocks
 * direction commands and restart on resume. A double tap on the player or the back button toggles
 * orientation, showing the controls for landscape and hiding them for portrait.
 */
package app.video.ezviz;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.glsurfaceviewdemo.RepeatingImageButton;
import com.ezvizuikit.open.EZUIPlayer;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CameraListResponse;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;

import app.ids.LayoutRes2;
import app.ids.PageCallback;
import app.ids.ResourceIds;
import app.base.BaseActivityFragment;
import app.core.business.module.monitor.video.gesture.GestureHelper;
import app.api.AccessTokenApi;
import app.api.AccessTokenCallback;

import java.util.Calendar;

public class EzvizPlayFragment extends BaseActivityFragment implements PageCallback, AccessTokenCallback {
    public CameraListResponse.CamerasBean camera;
    // 0 while in landscape, 1 while in portrait
    public int isLandscape = 1;

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_camera_play_for_ezviz;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        // Without a camera the method returns early and no token is requested.
        camera = (CameraListResponse.CamerasBean) getArguments().getSerializable("camera");
        if (camera == null) return;
        ezPresenter.requestAccessToken(camera.getAppKey());
    }

    @Override
    public void initView(android.view.View view) {
        // initListeners calls ezPresenter, so it must be created here first.
        ezPresenter = new AccessTokenApi(hostApp, this, this);
        bindViews(view);
    }

    @java.lang.Override
    public void onAccessTokenError(ProtocolException error) {
        dismissLoadingDialog();
        showToast(error.getMessage());
    }

    @java.lang.Override
    public void onAccessTokenLoaded(java.lang.String accessToken) {
        // A null or empty token leaves the player unconfigured with no message; only
        // onAccessTokenError shows a toast.
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(accessToken)) {
            this.accessToken = accessToken;
            initPlayer();
        }
    }

    @java.lang.Override
    public void onAccessTokenStarted() {
        showLoading();
    }

    public View backButton;
    public RepeatingImageButton upButton;
    public RepeatingImageButton downButton;

    public RepeatingImageButton leftButton;

    public RepeatingImageButton rightButton;

    public final void bindViews(View view) {
        player = (EZUIPlayer) view.findViewById(ResourceIds.player_ui);
        // Taps on the player go to controlListener, where only a double tap acts.
        GestureHelper.attachTapListener(player, controlListener);

        backButton = view.findViewById(ResourceIds.button_back);
        backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOrientationFromButton();
            }
        });

        // One listener serves all four buttons and picks the PTZ direction from the view's id. A
        // press sends a START action and a release sends a STOP, so a direction runs while the
        // button is held.
        RepeatingImageButton.RepeatListener listener = new RepeatingImageButton.RepeatListener() {
            @Override
            public void onRepeat(ImageView v, boolean pressed) {
                // PTZ commands are ignored once the stop callback has set isStopped; pausePlayer
                // clears it again.
                if (isStopped) return;
                EZConstants.EZPTZAction action = pressed ? EZConstants.EZPTZAction.EZPTZActionSTART
                        : EZConstants.EZPTZAction.EZPTZActionSTOP;
                int id = v.getId();
                if (id == ResourceIds.up_btn) {
                    controlPtz(EZConstants.EZPTZCommand.EZPTZCommandUp, action);
                } else if (id == ResourceIds.down_btn) {
                    controlPtz(EZConstants.EZPTZCommand.EZPTZCommandDown, action);
                } else if (id == ResourceIds.left_btn) {
                    controlPtz(EZConstants.EZPTZCommand.EZPTZCommandLeft, action);
                } else if (id == ResourceIds.right_btn) {
                    controlPtz(EZConstants.EZPTZCommand.EZPTZCommandRight, action);
                }
            }
        };

        upButton = (RepeatingImageButton) view.findViewById(ResourceIds.up_btn);
        upButton.setRepeatListener(listener);

        downButton = (RepeatingImageButton) view.findViewById(ResourceIds.down_btn);
        downButton.setRepeatListener(listener);

        leftButton = (RepeatingImageButton) view.findViewById(ResourceIds.left_btn);
        leftButton.setRepeatListener(listener);

        rightButton = (RepeatingImageButton) view.findViewById(ResourceIds.right_btn);
        rightButton.setRepeatListener(listener);
    }

    public AccessTokenApi ezPresenter;

    public String accessToken;

    public final void initPlayer() {
        // Needs camera and accessToken set, as they are when called from onAccessTokenLoaded. The
        // app key comes from the same camera that was used for the token request.
        EZUIKit.initWithAppKey(getActivity().getApplication(), camera.getAppKey());
        EZUIKit.setAccessToken(accessToken);

        player.setLoadingView(createLoadingView());
        player.setRatio(1.7777778F);
        // Only onPrepared and onPlayFinish change state; failures are only logged and the other
        // events are ignored.
        player.setCallBack(new EZUIPlayer.EZUIPlayerCallBack() {
            @Override
            public void onPrepared() {
                Log.i("CameraPlayFragment2", "onPrepared");
                isPrepared = true;
                startPlayer();
            }

            @Override
            public void onPlayFail(EZUIError errorCode) {
                Log.i("CameraPlayFragment2", "error:" + errorCode);
            }

            @Override
            public void onPlaySuccess() {

            }

            @Override
            public void onPlayTime(Calendar calendar) {

            }

            @Override
            public void onVideoSizeChange(int i, int i1) {

            }

            @Override
            public void onPlayFinish() {
                isStopped = true;
            }
        });
        // The stream address is formatted from the camera's device serial and channel.
        player.setUrl(String.format("ezopen://open.ys7.com/%s/%s.hd.live", camera.getYsDeviceSerial(), camera.getYsChannel()));
    }

    /**
     * Builds a black full-size overlay with a centered spinner, which the player shows as its
     * loading view.
     */
    public final android.view.View createLoadingView() {
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setBackgroundColor(Color.parseColor("#000000"));
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);
        layoutParams = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ProgressBar progressBar = new ProgressBar(getActivity());
        relativeLayout.addView(progressBar, layoutParams);
        return relativeLayout;
    }



    public final void startPlayer() {
        if (isPrepared) {
            player.startPlay();
        }
    }

    /**
     * Each call runs the SDK's PTZ request on a new thread rather than the caller's. A non-numeric
     * channel or any SDK exception is caught, and the outcome is logged as false.
     */
    public final void controlPtz(final EZConstants.EZPTZCommand command, final EZConstants.EZPTZAction action) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result;
                try {
                    result = EZOpenSDK.getInstance().controlPTZ(camera.getYsDeviceSerial(), Integer.parseInt(camera.getYsChannel()),
                            command, action, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
                Log.i("CameraPlayFragment2", "controlPTZ ptzCtrl result: " + result);
            }
        }).start();
    }

    public GestureHelper.TapListener controlListener = new GestureHelper.TapListener() {
        @Override
        public void onSingleTap(View v) {

        }

        @Override
        public void onDoubleTap(View v) {
            toggleOrientationFromButton();
        }
    };

    /**
     * Stops only after onPrepared has run, so pausing before the stream is ready does nothing.
     */
    public final void pausePlayer() {
        if (isPrepared) {
            player.stopPlay();
            // Cleared so onResume restarts playback and PTZ is allowed until the stop callback
            // fires again.
            isStopped = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    /**
     * Restarts only if the finish callback has not set isStopped, and startPlayer further requires
     * isPrepared.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isStopped) {
            startPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * isLandscape 0 switches to portrait and hides all five controls; any other value switches to
     * landscape and shows them.
     */
    public final void toggleOrientationFromButton() {
        if (isLandscape == 0) {
            isLandscape = 1;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            rightButton.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            upButton.setVisibility(View.GONE);
            downButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        } else {
            isLandscape = 0;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            upButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing true pauses the player and false starts it again. VideoFragment's onHiddenChanged
     * forwards its hidden flag here.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible)
            pausePlayer();
        else startPlayer();
    }

    public EZUIPlayer player;
    /**
     * Set only in onPrepared and never cleared in this class; it gates startPlayer and
     * pausePlayer.
     */
    public boolean isPrepared;
    public boolean isStopped;

}
