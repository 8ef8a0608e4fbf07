/*
 * Maps a Volley error object to a user-facing message string taken from the app's resources.
 * getErrorMessage tests the error's type in a fixed order: timeout, then server or auth failure,
 * then network or no-connection. Anything else gets a generic message. For server errors,
 * getServerErrorMessage reads the HTTP status and, for three codes, an "error" field from a JSON
 * body. Because the error argument is typed Object, a non-Volley value matches no check and gets
 * the generic message.
 */
package app.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Returns appropriate message which is to be displayed to the user 将Volley网络框架接收到的错误封装成错误信息
 */
public class VolleyErrorHelper {
    /**
     * Returns appropriate message which is to be displayed to the user against the specified error object.
     */
    public static String getErrorMessage(Object error, Context context) {
        if (error instanceof TimeoutError) {
            Log.e("VolleyError", "timeout error");
            return context.getResources().getString(StringResources.request_time_out);

        } else if (isServerError(error)) {
            Log.e("VolleyError", "server error");
            // Reached only when isServerError is true, which ensures the cast inside
            // getServerErrorMessage succeeds on this path.
            return getServerErrorMessage(error, context);


        } else if (isNetworkError(error)) {
            Log.e("VolleyError", "network error");
            return context.getResources().getString(StringResources.no_internet);

        }
        return context.getResources().getString(StringResources.generic_error);
    }

    /**
     * Determines whether the error is related to network
     */
    public static boolean isNetworkError(Object error) {
        return (error instanceof NetworkError || error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     */
    public static boolean isServerError(Object error) {
        return (error instanceof ServerError || error instanceof AuthFailureError);
    }

    public static String getServerErrorMessage(Object error, Context context) {
        // Calling this method directly with anything that is not a VolleyError throws
        // ClassCastException here.
        VolleyError ee = (VolleyError) error;

        NetworkResponse response = ee.networkResponse;

        // A ServerError or AuthFailureError without a response falls through to the generic error
        // message.
        if (response != null) {

            // 这些状态码的响应体中可能带有 "error" 字段
            switch (response.statusCode) {
                case 404:
                case 401:
                case 422:
                    Map<String, String> r = null;
                    // Decodes the body bytes with the platform default charset. A body of
                    // {"error":"Not found"} makes the method return "Not found".
                    String json = new String(response.data);

                    try {
                        r = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
                        }.getType());

                        if (r != null && r.containsKey("error")) {
                            return r.get("error");
                        }

                    } catch (Exception e) {
                        // A body that Gson cannot read as a map of string values lands here. The
                        // stack trace is printed and the method falls through to the exception
                        // message.
                        e.printStackTrace();
                    }

                    // Used when the body parsed but has no "error" key, or failed to parse.
                    // Throwable.getMessage can be null, so callers may receive null.
                    return ee.getMessage();
                default:
                    // Any other status, such as 403 or 500, yields the generic server-down text
                    // regardless of the body.
                    return context.getResources().getString(StringResources.generic_server_down);
            }
        }

        return context.getResources().getString(StringResources.generic_error);
    }
}
