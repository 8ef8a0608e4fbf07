package app.net.callback;

import com.android.volley.Response;

/**
 * Volley 回调
 */
public interface VolleyCallback<T> extends Response.ErrorListener, Response.Listener<T> {
}
