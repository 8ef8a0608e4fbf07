/*
 * Posts a fixed upgrade query to the configured upgrade URL through the shared request queue and
 * reports back through a CheckUpgradeListener. checkUpgrade signals start, then builds a
 * StringRequest whose form body comes from getParams, tags it and queues it. The reply is parsed
 * with Gson on arrival and turned into either onUpgradeAvailable or onFailure. The stored tag
 * links the requests built here to cancel, which hands that same tag to the queue.
 */
package app.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.bean.response.CheckUpgradeResult;

import app.config.AppConfig;
import app.net.RequestQueue;
import app.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查软件版本
 */
public class CheckUpgradeTask {

    public RequestQueue queue;
    public CheckUpgradeListener callback;
    /**
     * Set on each request checkUpgrade builds and passed to the queue by cancel, so both use the
     * same object.
     */
    public Object tag;

    public CheckUpgradeTask(RequestQueue queue, Object tag, CheckUpgradeListener callback) {
        this.queue = queue;
        this.callback = callback;
        this.tag = tag;
    }

    public void cancel() {
        queue.cancelRequest(tag);
    }

    /**
     * onCheckUpgradeStart is called before the request is queued, so the listener is notified even
     * if queuing fails.
     */
    public void checkUpgrade(final String versionCode) {
        callback.onCheckUpgradeStart();
        Request<String> request = new StringRequest(Request.Method.POST, AppConfig.upgradeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogFacade.debugDefault(response);
                        // Stays null when the body is not valid JSON, and that null routes to
                        // onFailure below.
                        CheckUpgradeResult result = null;
                        try {
                            result = new Gson().fromJson(response, new TypeToken<CheckUpgradeResult>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Only a null result counts as failure; a parsed result with no apps still
                        // reaches onUpgradeAvailable, with whatever getApps returns.
                        if (result != null) {
                            // versionCode is never sent to the server; it is captured from the
                            // checkUpgrade argument and handed back alongside the list.
                            callback.onUpgradeAvailable(result.getApps(), versionCode);
                        } else {
                            callback.onFailure();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors end here, and the VolleyError itself is not passed on to
                // the listener.
                callback.onFailure();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("sendmsg", "{\"MsgType\":1}");
                return params;
            }
        };
        request.setTag(tag);
        queue.addRequest(request);
    }

}
