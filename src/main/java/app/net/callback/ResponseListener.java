package app.net.callback;

import com.android.volley.VolleyError;

/**
 * 回应侦听器
 */
public interface ResponseListener {
    /**
     * 请求成功时回调的方法
     */
    void onSuccess(String response);

    /**
     * 请求失败时回调的方法
     */
    void onError(VolleyError error);
}
