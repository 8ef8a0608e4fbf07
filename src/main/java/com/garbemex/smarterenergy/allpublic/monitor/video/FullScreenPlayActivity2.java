/*
 * Shows one device channel's live preview full screen and lets the user drive the camera's pan,
 * tilt, zoom and focus while it plays. startFullScreen passes the device id and channel as extras,
 * and onCreate reads them. onResume takes a screen wake lock and posts startPreview to the main
 * thread; startPreview opens a native sub stream and hands its handle to the OpenGL surface.
 * onPause releases the lock, clears previewStarted and stops the stream, zeroing the handle on
 * both sides. The eight direction, zoom and focus buttons share one repeat listener that turns
 * each press and release into a PtzController call, but only while previewStarted is set.
 */
package com.garbemex.smarterenergy.allpublic.monitor.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.glsurfaceviewdemo.JniHandler;
import com.example.glsurfaceviewdemo.OpenGLSurfaceView;
import com.example.glsurfaceviewdemo.RepeatingImageButton;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;

import app.core.client.main.R;
import app.video.ptz.PtzController;

import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenPlayActivity2 extends MobileBaseActivity {
    public OpenGLSurfaceView surfaceView;
    public PowerManager powerManager = null;
    public PowerManager.WakeLock wakeLock = null;
    /**
     * Set when the posted preview start runs and cleared in onPause; the PTZ listener ignores
     * buttons while it is false, and restartPreview checks it to avoid a second start.
     */
    public boolean previewStarted;
    public long deviceId;
    public int channel;
    /**
     * Native preview handle returned by rs_start_preview; 0 means no stream is open, which is the
     * value stopPreview restores.
     */
    public long streamHandle;

    public PtzController ptzController;

    /**
     * Uses the extra keys "deviceId" and "channel", the same keys readIntentExtras reads; passing
     * 0, 0 to overridePendingTransition turns off the switch animation.
     */
    public static void startFullScreen(Activity activity, long deviceId, int channel) {
        Intent intent = new Intent(activity, FullScreenPlayActivity2.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("channel", channel);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Does nothing if a preview is already running; otherwise setting the flag and starting the
     * stream both happen inside a main-thread post, so the native start and the surface update run
     * on the UI thread.
     */
    public final void restartPreview() {
        if (previewStarted) return;
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                previewStarted = true;
                startPreview(channel);
            }
        });
    }

    public final void readIntentExtras(){
        // Missing extras fall back to device 0 and channel 0.
        deviceId = getIntent().getLongExtra("deviceId", 0L);
        channel = getIntent().getIntExtra("channel", 0);
    }
    /**
     * Builds a JSON config asking for the given channel on the sub stream with auto connect on. It
     * passes that config, the device id and this activity to the native start, then stores the
     * returned handle and gives it to the surface so the surface draws that stream.
     */
    public void startPreview(long subChannel) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", subChannel);
            jsonObject.put("stream type", "sub stream");
            jsonObject.put("auto connect", true);
            streamHandle = JniHandler.rs_start_preview(deviceId, jsonObject.toString(), FullScreenPlayActivity2.this);
            surfaceView.setPreviewHandle(streamHandle);
            Log.e("======", "rs_start_preview:" + streamHandle);
        } catch (JSONException e) {
        }
    }

    /**
     * Clears the flag before stopping, so PTZ presses are ignored from now on and the next
     * onResume can start the preview again.
     */
    public final void stopPreviewOnPause() {
        previewStarted = false;
        stopPreview();
    }
    public void stopPreview() {
        // Stops the native stream first, then detaches the surface by setting its handle to 0 and
        // forgets the handle here.
        int nRet = JniHandler.rs_stop_preview(streamHandle);
        surfaceView.setPreviewHandle(0L);
        streamHandle = 0;
        Log.e("======", "rs_stop_preview:" + nRet);
    }

    @Override
    public void finish() {
        // Disables the closing animation to match the opening in startFullScreen.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void initListeners() {
        ptzController = new PtzController();
    }

    @Override
    public void initViews() {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on; the lock is created here and held only between
        // onResume and onPause.
        wakeLock = this.powerManager.newWakeLock( PowerManager.FULL_WAKE_LOCK, "My Lock");
    }

    @Override
    public void initData() {
        surfaceView = findViewById(R.id.sf_full_screen);
        surfaceView.setSystemUiVisibility(8);

        // Tapping the view with id finger_view_id closes the full-screen activity.
        findViewById(R.id.finger_view_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((RepeatingImageButton) findViewById(R.id.up_btn)).setRepeatListener(repeatListener);
        ((RepeatingImageButton) findViewById(R.id.down_btn)).setRepeatListener(repeatListener);
        ((RepeatingImageButton) findViewById(R.id.left_btn)).setRepeatListener(repeatListener);
        ((RepeatingImageButton) findViewById(R.id.right_btn)).setRepeatListener(repeatListener);

        ((RepeatingImageButton) findViewById(R.id.cloudscalefocus_far_btn)).setRepeatListener(repeatListener);
        ((RepeatingImageButton) findViewById(R.id.cloudfocus_near_btn)).setRepeatListener(repeatListener);
        ((RepeatingImageButton) findViewById(R.id.cloudfocus_far_btn)).setRepeatListener(repeatListener);
        ((RepeatingImageButton) findViewById(R.id.cloudscalefocus_near_btn)).setRepeatListener(repeatListener);
    }

    // Sends PTZ commands for the pressed direction, zoom or focus button while the preview runs
    public RepeatingImageButton.RepeatListener repeatListener = new RepeatingImageButton.RepeatListener() {
        @Override
        public void onRepeat(ImageView view, boolean pressed) {
            // Presses that arrive before the preview has started, or after onPause, are dropped.
            if (!isPreviewStarted(FullScreenPlayActivity2.this)) return;
            long deviceId = getDeviceId(FullScreenPlayActivity2.this);
            int id = view.getId();

            // Each button maps to one PtzController method with the same arguments; the last
            // argument is 1 while the button is pressed and 0 on release.
            if (id == R.id.up_btn) {
                getPtzController(FullScreenPlayActivity2.this).moveUp(deviceId, getChannel(FullScreenPlayActivity2.this), 1, pressed ? 1 : 0);
            } else if (id == R.id.down_btn) {
                getPtzController(FullScreenPlayActivity2.this).moveDown(deviceId, getChannel(FullScreenPlayActivity2.this), 1, pressed ? 1 : 0);
            } else if (id == R.id.left_btn) {
                getPtzController(FullScreenPlayActivity2.this).moveLeft(deviceId, getChannel(FullScreenPlayActivity2.this), 1, pressed ? 1 : 0);
            } else if (id == R.id.right_btn) {
                getPtzController(FullScreenPlayActivity2.this).moveRight(deviceId, getChannel(FullScreenPlayActivity2.this), 1, pressed ? 1 : 0);
            } else if (id == R.id.cloudscalefocus_near_btn) {
                getPtzController(FullScreenPlayActivity2.this).zoomNear(deviceId, getChannel(FullScreenPlayActivity2.this), 1, pressed ? 1 : 0);
            } else if (id == R.id.cloudscalefocus_far_btn) {
                getPtzController(FullScreenPlayActivity2.this).zoomFar(deviceId, getChannel(FullScreenPlayActivity2.this), 1, pressed ? 1 : 0);
            } else if (id == R.id.cloudfocus_near_btn) {
                getPtzController(FullScreenPlayActivity2.this).focusNear(deviceId, getChannel(FullScreenPlayActivity2.this), 1, pressed ? 1 : 0);
            } else if (id == R.id.cloudfocus_far_btn) {
                getPtzController(FullScreenPlayActivity2.this).focusFar(deviceId, getChannel(FullScreenPlayActivity2.this), 1, pressed ? 1 : 0);
            }
        }
    };

    /**
     * These static accessors read or write this activity's fields; the repeat listener reads its
     * state through them.
     */
    public static boolean  setPreviewStarted(FullScreenPlayActivity2 fullScreenPlayActivity2, boolean result) {
        fullScreenPlayActivity2.previewStarted = result;
        return result;
    }

    public static boolean isPreviewStarted(FullScreenPlayActivity2 fullScreenPlayActivity2) {
        return fullScreenPlayActivity2.previewStarted;
    }

    public static long getDeviceId (FullScreenPlayActivity2 fullScreenPlayActivity2) {
        return fullScreenPlayActivity2.deviceId;
    }

    public static int getChannel (FullScreenPlayActivity2 fullScreenPlayActivity2) {
        return fullScreenPlayActivity2.channel;
    }

    public static PtzController getPtzController(FullScreenPlayActivity2 fullScreenPlayActivity2) {
        return fullScreenPlayActivity2.ptzController;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_full_screen_video2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so deviceId and channel are already set when
        // the base class runs its creation steps.
        readIntentExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The acquire in onResume and this release must stay paired, one of each per resume and
        // pause cycle.
        wakeLock.release();
        stopPreviewOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();
        restartPreview();
    }



}
