/*
 * Turns Volley results into ResponseListener calls. The callback returned by getCallback sends
 * string bodies to onSuccess, and sends errors to onError after passing their message to
 * LogFacade.errorWithTag.
 */
package app.net.callback;

import com.android.volley.VolleyError;

import app.util.LogFacade;

/**
 * 回调分发器
 */
public class ResponseDispatcher {
    public ResponseListener listener;

    public ResponseDispatcher(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * The listener field is read each time a callback fires, so a later reassignment of the public
     * field takes effect, and a null listener fails only at that moment.
     */
    public VolleyCallback<String> callback = new VolleyCallback<String>() {
        @Override
        public void onErrorResponse(VolleyError e) {
            LogFacade.errorWithTag("VolleyError:", e.getMessage());
            listener.onError(e);
        }

        @Override
        public void onResponse(String data) {
            listener.onSuccess(data);
        }
    };

    public VolleyCallback<String> getCallback() {
        return callback;
    }
}
