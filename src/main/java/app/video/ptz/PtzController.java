/*
 * Each movement method forwards to send with its own fixed command word, so all eight share one
 * path. send packs the device id, channel, command, speed and start flag into a JSON object, keeps
 * its text in lastCommand, and passes that text with the device id to JniHandler.rs_ptz_control,
 * logging what comes back at debug level. No other state is kept, so the methods can be called in
 * any order. A movement is stopped by calling the same method again with start 0.
 */
package app.video.ptz;

import android.util.Log;

import com.example.glsurfaceviewdemo.JniHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pan-tilt-zoom commands for a camera channel: each call starts (start 1) or stops (start 0) one
 * movement at the given speed and hands it to the camera library; lastCommand holds the last one.
 */
public class PtzController {
    public static final String TAG = "PtzController";

    public String lastCommand;

    public void moveUp(long deviceId, int channel, int speed, int start) {
        send(deviceId, channel, "up", speed, start);
    }

    public void moveDown(long deviceId, int channel, int speed, int start) {
        send(deviceId, channel, "down", speed, start);
    }

    public void moveLeft(long deviceId, int channel, int speed, int start) {
        send(deviceId, channel, "left", speed, start);
    }

    public void moveRight(long deviceId, int channel, int speed, int start) {
        send(deviceId, channel, "right", speed, start);
    }

    public void zoomNear(long deviceId, int channel, int speed, int start) {
        send(deviceId, channel, "zoom_in", speed, start);
    }

    public void zoomFar(long deviceId, int channel, int speed, int start) {
        send(deviceId, channel, "zoom_out", speed, start);
    }

    public void focusNear(long deviceId, int channel, int speed, int start) {
        send(deviceId, channel, "focus_near", speed, start);
    }

    public void focusFar(long deviceId, int channel, int speed, int start) {
        send(deviceId, channel, "focus_far", speed, start);
    }

    /**
     * If building the JSON throws, the error is logged and nothing reaches the camera library, and
     * lastCommand keeps the previous command's text.
     */
    public final void send(long deviceId, int channel, String command, int speed, int start) {
        JSONObject json = new JSONObject();
        try {
            json.put("device", deviceId);
            json.put("channel", channel);
            json.put("command", command);
            json.put("speed", speed);
            json.put("start", start);
        } catch (JSONException e) {
            Log.e(TAG, "ptz command", e);
            return;
        }
        // lastCommand is set before the native call, so it already holds this command while the
        // call runs and after it returns.
        lastCommand = json.toString();
        Log.d(TAG, lastCommand + " -> " + JniHandler.rs_ptz_control(deviceId, lastCommand));
    }
}
