// Stand-in for the camera SDK demo's JniHandler (com.example.glsurfaceviewdemo): the native camera library is absent. Devices are kept as handles with what they were given (login and the last pan/tilt/zoom command); logins report failure through the play callback and previews get no stream.
package com.example.glsurfaceviewdemo;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class JniHandler {
    /** Device handle to the login JSON it was given ("" before login). */
    private static final Map<Long, String> DEVICES = new HashMap<>();
    /** Device handle to the last pan/tilt/zoom command JSON it was given. */
    private static final Map<Long, String> PTZ = new HashMap<>();
    private static long sNextHandle = 1L;
    private static a sPlayCallBack;

    private JniHandler() {
    }

    /** Callback for device messages (the SDK's own name for it is not known; the app names it a). */
    public interface a {
        void a(String msgInfo);
    }

    public static synchronized void setPlayCallBack(a callback) {
        sPlayCallBack = callback;
    }

    public static synchronized long rs_create_device() {
        long handle = sNextHandle++;
        DEVICES.put(handle, "");
        return handle;
    }

    /**
     * Keeps the login JSON; returns 0 when the handle and JSON are valid, -1 otherwise. The outcome
     * comes later through the play callback, and without the native library it is a failure.
     */
    public static synchronized int rs_device_login(long device, String loginJson, Object context) {
        if (!DEVICES.containsKey(device)) return -1;
        try {
            new JSONObject(loginJson);
        } catch (JSONException | NullPointerException e) {
            return -1;
        }
        DEVICES.put(device, loginJson);
        final a callback = sPlayCallBack;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.a("login failed: native camera library not available"));
        }
        return 0;
    }

    /** The login JSON kept for the device ("" when unknown or not logged in). */
    public static synchronized String rs_get_login_rsp(long device) {
        String login = DEVICES.get(device);
        return login == null ? "" : login;
    }

    public static synchronized int rs_device_logout(long device) {
        if (!DEVICES.containsKey(device)) return -1;
        DEVICES.put(device, "");
        return 0;
    }

    /** Keeps a pan/tilt/zoom command JSON for the device; returns 0 when the handle and JSON are valid, -1 otherwise. */
    public static synchronized int rs_ptz_control(long device, String ptzJson) {
        if (!DEVICES.containsKey(device)) return -1;
        try {
            new JSONObject(ptzJson);
        } catch (JSONException | NullPointerException e) {
            return -1;
        }
        PTZ.put(device, ptzJson);
        return 0;
    }

    /** No stream can be opened without the native library: returns 0 (no stream handle). */
    public static synchronized long rs_start_preview(long device, String previewJson, Object context) {
        return 0L;
    }

    public static synchronized int rs_stop_preview(long stream) {
        return stream == 0L ? -1 : 0;
    }
}
