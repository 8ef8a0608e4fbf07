/*
 * Shows live video from a network camera as a square grid of OpenGL surfaces, one per channel,
 * driving a native player through JniHandler. setupView creates a native device handle, reads the
 * camera from the arguments and logs in. A play-callback message containing "success" marks the
 * fragment connected, polls the login response for the channel count and then builds the grid.
 * After layout, initSurfaceViews binds the surfaces and playVideo starts a sub-stream preview per
 * cell and attaches tap handling. streamHandles, channelIds and surfaceViews are parallel arrays
 * indexed by grid cell. Pausing, hiding and double-tapping stop the previews, resuming rebuilds
 * the grid, and destroying logs out.
 */
package app.video.ezviz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.example.glsurfaceviewdemo.JniHandler;
import com.example.glsurfaceviewdemo.OpenGLSurfaceView;
import com.garbemex.smarterenergy.allpublic.monitor.video.FullScreenPlayActivity2;
import com.garbemex.smarterenergy.protocols.bean.response.CameraListResponse;

import app.ids.PageCallback;
import app.ids.ResourceIds;
import app.ids.LayoutRes2;
import app.ids.StringRes;
import app.base.BaseActivityFragment;
import app.util.LogFacade;
import app.core.business.module.monitor.video.gesture.GestureHelper;
import ui.adapter.SimpleListAdapter;
import ui.adapter.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraPlayFragment extends BaseActivityFragment implements PageCallback {
    /**
     * Native preview handle per cell, 0 when that cell is stopped; reallocated with channelCount
     * entries in initSurfaceViews.
     */
    private long[] streamHandles;
    /**
     * initSurfaceViews fills this so that channelIds[i] == i, which means cell i previews channel
     * i.
     */
    private int[] channelIds;

    /**
     * Taken from the double-tapped surface's tag and passed to the full-screen activity.
     */
    private int selectedChannel;
    /**
     * Written from the handler's thread when the login response is parsed; stays 0 until a
     * positive ChannelNum is read.
     */
    private int channelCount;
    private CameraListResponse.CamerasBean camera;

    /**
     * playing is set by playVideo and cleared by stopAllPreviews; connected is set by playCallback
     * on success and cleared by logoutDevice.
     */
    private boolean playing = false;
    private boolean connected = false;

    private GridView channelGrid;
    /**
     * Handle returned by rs_create_device; 0 is treated as no device by logoutDevice and
     * openFullScreen.
     */
    private long deviceHandle;

    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private Handler handler;
    private ExitReceiver exitReceiver;
    private OpenGLSurfaceView[] surfaceViews;
    /**
     * Static, so it is evaluated once when the class is loaded.
     */
    public static final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();


    public CameraPlayFragment() {
        // The Handler binds to the Looper of the thread that constructs the fragment;
        // requestChannelCount's polling runs on it.
        handler = new Handler();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_camera_play;
    }

    @Override
    public void initView(View view) {
        setupView(view);
    }
    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    public void startPreview(int idx, long channel) {
        try {
            JSONObject startPreviewInput = new JSONObject();
            // The channel goes in as a long, and a sub stream is requested with auto connect on.
            startPreviewInput.put("channel", channel);
            startPreviewInput.put("stream type", "sub stream");
            startPreviewInput.put("auto connect", true);
            // This fragment is handed to the native side as the page callback for the stream.
            this.streamHandles[idx] = JniHandler.rs_start_preview(this.deviceHandle, startPreviewInput.toString(), this);
            // The surface receives the same handle that is stored in streamHandles, so both are
            // cleared together in stopPreview.
            surfaceViews[idx].setPreviewHandle(streamHandles[idx]);
            Log.e("======", "rs_start_preview:" + streamHandles[idx]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void stopAllPreviews() {
        // Returns without changing playing when there is no connection or the grid surfaces were
        // never built.
        if (!connected || this.surfaceViews == null) {
            return;
        }
        for (int idx = 0; idx < surfaceViews.length; idx++) {
            // Cells whose grid child was not found hold null surfaces and are skipped.
            if (surfaceViews[idx] != null) {
                stopPreview(idx);
            }
        }
        playing = false;
    }

    /**
     * Requires surfaceViews[idx] to be non-null. It zeroes both the surface's handle and the
     * stored one so later code sees the cell as stopped; the native result is only logged.
     */
    public void stopPreview(int idx) {
        int result = JniHandler.rs_stop_preview(this.streamHandles[idx]);
        surfaceViews[idx].setPreviewHandle(0L);
        this.streamHandles[idx] = 0L;
        Log.e("======", "rs_stop_preview:" + result);
    }

    /**
     * Must run after the GridView has created its children, because getChildAt returns null for
     * cells that do not exist yet and those surfaces stay null. All three arrays are reallocated,
     * so previously stored handles are replaced with zeros.
     */
    private void initSurfaceViews() {
        surfaceViews = new OpenGLSurfaceView[channelCount];
        channelIds = new int[channelCount];
        streamHandles = new long[channelCount];
        for (int i = 0; i < surfaceViews.length; i++) {
            View gridItem = channelGrid.getChildAt(i);
            if (gridItem != null) {
                surfaceViews[i] = (OpenGLSurfaceView) gridItem.findViewById(ResourceIds.sf_view);
                // The index tag is read back by the double-tap listener to choose the channel.
                surfaceViews[i].setTag(i);
            }
            channelIds[i] = i;
        }
    }

    /**
     * Example: channelNum 5 gives size 3, so the grid gets 9 cells in 3 columns, but
     * initSurfaceViews binds only the first 5, leaving 4 cells without a surface.
     */
    private void setupChannelGrid(int channelNum) {
        if (channelNum <= 0) {
            return;
        }
        final int size = gridSize(channelNum);
        List<Integer> channels = new ArrayList<>();
        for (int i = 0; i < size * size; i++) {
            channels.add(i);
        }
        channelGrid.setNumColumns(size);
        channelGrid.setAdapter(new SimpleListAdapter<Integer>(context, LayoutRes2.item_channel2, channels) {
            @Override public void convert(ViewHolder viewHolder, Integer channel) {
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) viewHolder.getView().getLayoutParams();
                // Makes each cell square: height is the grid's measured width divided by the
                // column count, which is 0 if the grid has not been measured yet.
                params.height = channelGrid.getMeasuredWidth() / size;
            }
        });
        // Posted so that the grid has a chance to create its children before initSurfaceViews
        // looks them up.
        channelGrid.post(new Runnable() { @Override public void run() {
            initSurfaceViews();
            playVideo();
        }});
    }

    private int gridSize(int channelNum) {
        // ceil of the square root: 4 gives 2, 5 gives 3, 9 gives 3 and 10 gives 4.
        double result = Math.sqrt(channelNum);
        return (int) Math.ceil(result);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Removing all pending runnables stops requestChannelCount from retrying after the
        // fragment is gone.
        handler.removeCallbacksAndMessages(null);
        logoutDevice();
        getActivity().unregisterReceiver(exitReceiver);
    }
    @Override public void onPause() {
        super.onPause();
        // The wake lock is held only between onResume and onPause, so the screen stays on only
        // while the page is in the foreground.
        wakeLock.release();
        stopAllPreviews();
    }

    @Override public void onResume() {
        super.onResume();
        wakeLock.acquire();
        // The grid is rebuilt only once login has succeeded; before then the playCallback path
        // builds it.
        if (!playing && connected) {
            setupChannelGrid(channelCount);
        }
    }

    @Override public void onStop() {
        super.onStop();
    }
    private void setupView(View view) {
        ensureStorageDir();
        // The callback is registered before login so that the login outcome can reach
        // playCallback.
        JniHandler.setPlayCallBack(this.playCallback);
        this.deviceHandle = JniHandler.rs_create_device();
        Log.e("======", "rs_create_device:" + deviceHandle);
        this.camera = (CameraListResponse.CamerasBean)(getArguments().getSerializable("camera"));
        // The device handle already exists at this point; without a camera the method returns with
        // no grid, receiver, wake lock or login.
        if(camera == null)
            return;
        findChannelGrid(view);
        registerExitReceiver();
        if(camera != null) {
            powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        }
        connect();
    }

    private void findChannelGrid(View view) {
        channelGrid = (GridView) view.findViewById(ResourceIds.grid_channel);
    }
    private void registerExitReceiver() {
        this.exitReceiver = new ExitReceiver();
        // A broadcast with this action finishes the host activity.
        IntentFilter localIntentFilter = new IntentFilter("com.example.exit");
        getActivity().registerReceiver(this.exitReceiver, localIntentFilter);
    }

    private void loginDevice() {
        String ip = this.camera.getIp();
        int mediaPort = this.camera.getPort();
        String user = this.camera.getUserName();
        String password = this.camera.getPassword();

        // The connect type is chosen by the address text: an address with a dot stays "ip", a
        // "CHA" prefix gives "vv" because it also starts with "CH", any other "CH" prefix gives
        // "tutk", an "RSV" prefix gives "rsvv", and anything else stays "ip".
        DeviceAddress deviceAddress = new DeviceAddress(camera.getIp());
        String connectType = "ip";
        if (!deviceAddress.isIpAddress()) {
            if (deviceAddress.isTutkId()) {
                connectType = "tutk";
                if (deviceAddress.isVvId()) {
                    connectType = "vv";
                }
            } else if (deviceAddress.isRsvvId()) {
                connectType = "rsvv";
            }
        }
        try {
            JSONObject loginInfo = new JSONObject();
            loginInfo.put("ip or id", ip);
            loginInfo.put("media port", mediaPort);
            loginInfo.put("user", user);
            loginInfo.put("password", password);
            loginInfo.put("ddns id server addr", "");
            loginInfo.put("p2p type", connectType);
            loginInfo.put("oem type", "default");
            // The connection is treated as up only when playCallback receives a message containing
            // "success"; this return value is only logged.
            int result = JniHandler.rs_device_login(this.deviceHandle, loginInfo.toString(), this);
            Log.e("======", "rs_device_login:" + result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown even when building the JSON failed.
        showToast(getString(StringRes.connecting));
    }

    private void logoutDevice() {
        if (this.playing) {
            stopAllPreviews();
        }
        if (this.deviceHandle != 0) {
            int result = JniHandler.rs_device_logout(this.deviceHandle);
            Log.e("======", "rs_device_logout:" + result);
        }
        // Cleared even when no device handle exists.
        connected = false;
    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        // Showing the page again restarts previews only if playVideo's guard passes, that is, when
        // the fragment is connected and the surfaces exist.
        if (hidden) {
            stopAllPreviews();
        } else {
            playVideo();
        }
    }
    public void ensureStorageDir() {
        File storage = new File(storagePath + "/camviewplus");
        if (!storage.exists()) {
            storage.mkdirs();
        }
    }

    public void connect() {
        loginDevice();
    }

    /**
     * Any message containing "success" counts. The playVideo call here returns early unless the
     * surfaces already exist; on a first login the grid set up by requestChannelCount starts
     * playback instead.
     */
    private final JniHandler.a playCallback = new JniHandler.a() {
        @Override
        public void a(String msgInfo) {
            if (msgInfo != null && msgInfo.contains("success")) {
                connected = true;
                requestChannelCount();
                playVideo();
            }
        }
    };

    /**
     * Polls once a second until ChannelNum is positive. A JSON error leaves channelCount
     * unchanged, so the loop keeps retrying until onDestroy removes the callbacks. Parsing runs on
     * the handler's thread and the grid is built on the UI thread.
     */
    private void requestChannelCount() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogFacade.debugDefault("start get channel num..");
                String loginInfo = JniHandler.rs_get_login_rsp(deviceHandle);
                try {
                    JSONObject loginInfoJson = new JSONObject(loginInfo);
                    channelCount = loginInfoJson.getInt("ChannelNum");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("CameraPlayFragment2", "channelNum:" + channelCount);
                if (channelCount > 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupChannelGrid(channelCount);
                        }
                    });
                } else {
                    handler.postDelayed(this, 1000L);
                }
            }
        };
        handler.postDelayed(runnable, 0L);
    }

    private class ExitReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            CameraPlayFragment.this.getActivity().finish();
        }
    }

    private GestureHelper.TapListener touchListener = new GestureHelper.TapListener() {
        @Override public void onDoubleTap(final View view) {
            // A null tag keeps the previously selected channel, while a tag that cannot be parsed
            // aborts before any preview is stopped.
            Object tag = view.getTag();
            if (null != tag) {
                try {
                    selectedChannel = Integer.parseInt(tag.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            }
            stopAllPreviews();
            openFullScreen();
        }

        @Override
        public void onSingleTap(View view) {
        }
    };

    private void openFullScreen() {
        LogFacade.debugDefault("play full");
        // Refused when there is no connection or device, which leaves the grid previews stopped by
        // the caller.
        if (!connected || this.deviceHandle == 0) {
            LogFacade.errorWithTag("CameraPlayFragment", "open full screen error");
            return;
        }
        FullScreenPlayActivity2.startFullScreen(getActivity(), this.deviceHandle, selectedChannel);
    }

    private void playVideo() {
        Log.e("======", "playVideo1:");
        // Returns before setting playing when there is no connection or the surfaces have not been
        // built.
        if (!connected || this.surfaceViews == null) {
            return;
        }
        Log.e("======", "playVideo2:");
        for (int idx = 0; idx < surfaceViews.length; idx++) {
            // A null surface means a grid cell was not found, so the grid is rebuilt, which posts
            // another initSurfaceViews and playVideo, and this pass stops.
            if (surfaceViews[idx] == null) {
                setupChannelGrid(channelCount);
                break;
            }
            startPreview(idx, channelIds[idx]);
            // Attaching again replaces the surface's touch listener, so repeated calls do not
            // stack handlers.
            GestureHelper.attachTapListener(surfaceViews[idx], touchListener);
        }
        // Set to true even when the loop broke off early.
        playing = true;
    }

}
