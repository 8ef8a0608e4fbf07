/*
 * Sends a POST whose body is a caller-supplied string labeled as JSON and hands the decoded
 * response text to a callback. The URL is joined from host and sub-path by buildUrl. Volley reads
 * getHeaders, getBody and getBodyContentType to send the request, then passes the raw bytes to
 * parseNetworkResponse and the resulting string to deliverResponse. When the response carries a
 * set-cookie header, that cookie is folded into the JSON text the callback receives.
 */
package app.net.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import app.net.callback.VolleyCallback;
import app.util.LogFacade;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBodyRequest extends Request<String> {
    public VolleyCallback<String> listener;
    public Map<String, String> headers;

    public String body;

    /**
     * @param subUrl 如果url带传参请转成get请求在subUrl填写
     */
    public JsonBodyRequest(String host,
                           String subUrl,
                           VolleyCallback<String> callback,
                           Map<String, String> headers,
                           String body) {
        // The callback doubles as Volley's error listener, so error responses produced by
        // parseNetworkResponse reach the same object; the timeout is fixed at 25000 ms with zero
        // retries below.
        super(Method.POST, buildUrl(host, subUrl), callback);

        this.listener = callback;
        this.headers = headers;

        this.body = body;

        // 更改超时时间
        this.setRetryPolicy(new DefaultRetryPolicy(25000,0,1.0f));
        Log.d(JsonBodyRequest.class.getName(), buildUrl(host, subUrl));
    }

    /**
     * Same as the first constructor, except that the timeout in milliseconds comes from timeOut;
     * retries stay at zero.
     */
    public JsonBodyRequest(String host,
                           String subUrl,
                           VolleyCallback<String> callback,
                           Map<String, String> headers,
                           String body,
                           int timeOut) {
        super(Method.POST, buildUrl(host, subUrl), callback);

        this.listener = callback;
        this.headers = headers;

        this.body = body;

        // 更改超时时间
        this.setRetryPolicy(new DefaultRetryPolicy(timeOut,0,1.0f));
        Log.d(JsonBodyRequest.class.getName(), buildUrl(host, subUrl));
    }

    // -----------------------------------------------------------------

    public static String buildUrl(String host, String subUrl) {
        String result = host;
        if (subUrl != null && !subUrl.isEmpty()) {
            if (host.endsWith("/")) {
                result += subUrl;
            } else {
                result += "/" + subUrl;
            }
        }
        return result;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type response header and falls back to utf-8 when
            // none is given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            Log.d(JsonBodyRequest.class.getName(), parsed);

            // With a cookie present, the body must parse as a JSON object, which gets the cookie
            // under the key "cookie"; a non-JSON body then becomes an error response instead of a
            // success.
            String cookie = response.headers.get("set-cookie");
            if (null != cookie) {
                JSONObject jsonObject = new JSONObject(parsed);
                jsonObject.put("cookie", cookie);
                parsed = jsonObject.toString();
            }
        } catch (UnsupportedEncodingException e) {
            LogFacade.debug(JsonBodyRequest.class, "****** not utf-8 ******");
            return Response.error(new VolleyError("****** not utf-8 ******"));
        } catch (JSONException e) {
            LogFacade.debug(JsonBodyRequest.class, "******* json data format error ******");
            e.printStackTrace();
            return Response.error(new VolleyError("******* json data format error ******"));
        }

        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(String response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null body string falls back to whatever the base Request class supplies.
        if (body != null) {
            return body.getBytes();
        }
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + getParamsEncoding();
    }

    /**
     * 头部
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A supplied map replaces the base headers entirely instead of adding to them.
        if (headers != null) {
            return headers;
        } else {
            return super.getHeaders();
        }
    }
}
