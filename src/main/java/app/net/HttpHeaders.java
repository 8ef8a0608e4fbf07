/*
 * Builds the header maps that RequestDispatcher merges into outgoing requests. One kind is a
 * Cookie header combining a caller-supplied token, the device language and a device identifier.
 * The other is a device-info header with the model and SDK level. Every method returns a new
 * HashMap, so callers can add to it without affecting later calls.
 */
package app.net;

import android.content.Context;
import android.os.Build;

import app.util.DeviceUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 用于提供http请求的header数据
 */
public class HttpHeaders {

    /**
     * 构建Cookie请求头
     */
    public static Map<String, String> buildCookieHeaders(String deviceToken, String imeiCap) {
        Map<String, String> headers = new HashMap<String, String>();

        String deviceCookie = "IMEI_COOKIE=" + imeiCap;
        String language = Locale.getDefault().getLanguage();
        // Only the bare code "zh" is rewritten. A Chinese default locale gives APP_LANG=zh_cn,
        // while English gives APP_LANG=en unchanged.
        if (language.equals("zh")) {
            language = "zh_cn";
        }

        String languageCookie = "APP_LANG=" + language;
        // deviceToken goes in unchanged as the first cookie segment, with no name= prefix added
        // here. The three segments are joined by ";" with no spaces.
        headers.put("Cookie", deviceToken + ";" + languageCookie + ";" + deviceCookie);

        return headers;
    }

    /**
     * 构建设备信息
     */
    public static Map<String, String> buildDeviceHeaders() {
        Map<String, String> headers = new HashMap<String, String>();

        String model = Build.MODEL;
        String version = Build.VERSION.SDK_INT + "";

        String key = "APP_DEV_INFO";
        // The value is four ";"-separated fields: two fixed literals, Build.MODEL and the SDK
        // number. With SDK_INT 34 it ends in ";34".
        String value = "1.0" + ";" + "0" + ";" + model + ";" + version;
        headers.put(key, value);
        headers.put("SECRET", "YES");
        return headers;
    }

    /**
     * 构建带设备标识的请求头
     */
    public static Map<String, String> buildHeadersWithImei(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        // Unlike buildCookieHeaders, the IMEI_COOKIE value comes from DeviceUtil.getMacAddress and
        // no token segment is included. The device cookie comes first, then the language.
        String deviceCookie = "IMEI_COOKIE=" + DeviceUtil.getMacAddress(context);
        String language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
            language = "zh_cn";
        }
        String languageCookie = "APP_LANG=" + language;
        headers.put("Cookie", deviceCookie + ";" + languageCookie);
        return headers;
    }

}
