/*
 * Turns request builders into Volley Request objects and hands them to a RequestQueue. Each of the
 * three entry points does the same steps in order: check that a callback is set, add a Cookie
 * header from UserSession when a user id exists, then add device headers. Next it builds either a
 * multipart upload request or a JSON-body request, tags it and enqueues it. The JSON variants
 * serialize the builder's body with Gson and log it before sending.
 */
package app.net;

import app.net.request.GenericRequestBuilder;
import app.net.request.JsonBodyRequest;
import app.net.request.MultipartRequestBuilder;
import app.net.request.MultipartUploadRequest;
import app.util.LogFacade;

import com.android.volley.Request;
import com.google.gson.Gson;

/**
 * 用于将请求构建器生成的请求对象转换为相应网络请求后加入到指定的 {@link RequestQueue} 里
 */
public class RequestDispatcher {

    /**
     * 请求分发
     */
    public static void sendRequest(RequestQueue requestQueue, Object tag, MultipartRequestBuilder requestBuilder) {

        // 检查响应类数据格式是否设置
        if (requestBuilder.getCallback() == null) {
            // This check runs before any header is added, so a builder without a callback is
            // rejected with its headers untouched and nothing is queued.
            throw new NullPointerException("++++++ no DisposeResponse set ++++++");
        }

        //加入至cookie头部
        if (UserSession.getInstance().getUserId() != null) {
            // The session's user id becomes the cookie token and the user name becomes the
            // IMEI_COOKIE value. When the id is null no Cookie header is added, though device
            // headers still are.
            requestBuilder.addHeaders(HttpHeaders.buildCookieHeaders(UserSession.getInstance().getUserId(), UserSession.getInstance().getUserName()));
        }

        //设备信息头部
        requestBuilder.addHeaders(HttpHeaders.buildDeviceHeaders());


        // Passes two parallel file/name lists (primary and secondary) plus form params. The
        // builder's tag and the callback's inner callback are handed to the request itself.
        Request<String> request = new MultipartUploadRequest(
                requestBuilder.getUrl()
                , requestBuilder.getTag()
                , requestBuilder.getCallback().getCallback()
                , requestBuilder.getHeaders()
                , requestBuilder.getFiles()
                , requestBuilder.getNames()
                , requestBuilder.getSecondaryFiles()
                , requestBuilder.getSecondaryNames()
                , requestBuilder.getParams());
        // The Volley tag comes from the tag argument, not from requestBuilder.getTag(). This
        // argument is the value RequestQueue.cancelRequest takes to cancel the request.
        request.setTag(tag);
        requestQueue.addRequest(request);
    }


    public static void sendRequestWithBody(RequestQueue requestQueue, Object tag, GenericRequestBuilder requestBuilder) {

        // 检查响应类数据格式是否设置
        if (requestBuilder.getCallback() == null) {
            throw new NullPointerException("++++++ no DisposeResponse set ++++++");
        }

        //加入至cookie头部
        if (UserSession.getInstance().getUserId() != null) {
            requestBuilder.addHeaders(HttpHeaders.buildCookieHeaders(UserSession.getInstance().getUserId(), UserSession.getInstance().getUserName()));
        }


        //设备信息头部
        requestBuilder.addHeaders(HttpHeaders.buildDeviceHeaders());


        String jsonData = null;

        // With no body, jsonData stays null and JsonBodyRequest receives null. A body object with
        // field id = 5 serializes to {"id":5} under Gson's default field naming.
        if (requestBuilder.getBody() != null) {
            jsonData = new Gson().toJson(requestBuilder.getBody());
            LogFacade.debug(RequestDispatcher.class, jsonData);
        }

        LogFacade.debugDefault(jsonData);


        Request<String> request = new JsonBodyRequest(
                requestBuilder.getUrl()
                , requestBuilder.getTag()
                , requestBuilder.getCallback().getCallback()
                , requestBuilder.getHeaders()
                , jsonData);
        request.setTag(tag);
        requestQueue.addRequest(request);
    }


    /**
     * 请求分发，并传入时长
     */
    public static void sendRequestWithBodyAndCode(RequestQueue requestQueue, Object tag, GenericRequestBuilder requestBuilder, int duration) {

        // 检查响应类数据格式是否设置
        if (requestBuilder.getCallback() == null) {
            throw new NullPointerException("++++++ no DisposeResponse set ++++++");
        }

        // The steps match sendRequestWithBody up to building the request. The only difference is
        // the extra duration argument.
        if (UserSession.getInstance().getUserId() != null) {
            requestBuilder.addHeaders(HttpHeaders.buildCookieHeaders(UserSession.getInstance().getUserId(), UserSession.getInstance().getUserName()));
        }

        requestBuilder.addHeaders(HttpHeaders.buildDeviceHeaders());


        String jsonData = null;

        if (requestBuilder.getBody() != null) {
            jsonData = new Gson().toJson(requestBuilder.getBody());
            LogFacade.debug(RequestDispatcher.class, jsonData);
        }

        LogFacade.debugDefault(jsonData);


        // duration is forwarded unchanged as the last JsonBodyRequest argument; nothing here
        // checks or converts it.
        Request<String> request = new JsonBodyRequest(
                requestBuilder.getUrl()
                , requestBuilder.getTag()
                , requestBuilder.getCallback().getCallback()
                , requestBuilder.getHeaders()
                , jsonData,duration);
        request.setTag(tag);
        requestQueue.addRequest(request);
    }

}
