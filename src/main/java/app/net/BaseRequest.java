/*
 * Runs one API call against AppConfig.baseUrl and hands the outcome to the subclass hooks. Every
 * full send path calls onStart, logs the start through FileLogger2 under getApiName, and then
 * checks connectivity. When offline, it reports ProtocolException code 4, logs a failure and sends
 * nothing. When online, it builds a multipart or generic request tagged with the API name and
 * dispatches it through RequestDispatcher with this instance's queue and tag. The listener parses
 * the body with getParser and calls onResult, or calls onError on a ProtocolException; a Volley
 * error becomes ProtocolException code 0.
 */
package app.net;

import android.app.Application;

import com.android.volley.VolleyError;
import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.protocols.ProtocolException;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.config.AppConfig;
import app.net.callback.ResponseDispatcher;
import app.net.callback.ResponseListener;
import app.net.request.GenericRequestBuilder;
import app.net.request.MultipartRequestBuilder;
import app.util.NetworkUtil;

public abstract class BaseRequest<T> {
    /**
     * Queue and tag go to RequestDispatcher with every request this instance sends, and
     * notifyCallback passes the same tag to cancelRequest.
     */
    public RequestQueue callback;
    public Object tag;

    /**
     * Serves as the request tag and as the key for the start and end log entries; it is called
     * again when the response arrives, so it should return the same name each time.
     */
    public abstract String getApiName();

    /**
     * Called when a response arrives; a null parser makes Objects.requireNonNull throw
     * NullPointerException with "please set parse object", and the ProtocolException handler does
     * not catch it.
     */
    public abstract ResponseParser<T> getParser();

    /**
     * Receives the caller's context object (null from sendWithRetry) together with code 4 when
     * offline, code 0 for a transport error, or the parser's own exception.
     */
    public abstract void onError(Object obj, ProtocolException protocolException);

    /**
     * Receives the parsed value with the same context object that onStart got.
     */
    public abstract void onResult(Object obj, T t);

    /**
     * Runs before the connectivity check, so an offline call still sees onStart followed by
     * onError.
     */
    public abstract void onStart(Object obj);

    public BaseRequest(RequestQueue requestQueue, Object obj) {
        this.callback = requestQueue;
        this.tag = obj;
    }


    /**
     * Passes this instance's tag to the queue's cancelRequest.
     */
    public void notifyCallback() {
        this.callback.cancelRequest(this.tag);
    }

    public void sendWithFileNames(final Object obj, List<File> list, List<String> list2, Map<String, String> map) {
        // Files and names must match in count, and a null list counts as zero. Two files with one
        // name throw IllegalArgumentException before onStart or any logging; two null lists pass.
        int i = 0;
        int size = list == null ? 0 : list.size();
        if (list2 != null) {
            i = list2.size();
        }
        if (size != i) {
            throw new IllegalArgumentException();
        }
        onStart(obj);
        Application application = BaseApplication.getInstance();
        final FileLogger2 requestLogger = new FileLogger2(application);
        requestLogger.logStart(getApiName());
        // Offline path: the error is delivered, the log entry is closed as fail, and no request is
        // built.
        if (!NetworkUtil.isNetworkAvailable(application)) {
            onError(obj, new ProtocolException(4, application.getString(StringResources.network_not_connect)));
            requestLogger.logEnd(getApiName(), "fail");
            return;
        }
        // Files, names and params go into one multipart request; the listener captures obj and the
        // logger, so the result reaches the same context and log entry.
        RequestDispatcher.sendRequest(this.callback, this.tag, new MultipartRequestBuilder(AppConfig.baseUrl).setTag(getApiName()).setFiles(list).setNames(list2).setParams(map).setCallback(new ResponseDispatcher(new ResponseListener() {
            @Override
            public void onSuccess(String str) {
                // Sits outside the try, so a missing parser escapes as NullPointerException
                // instead of reaching onError.
                Objects.requireNonNull(BaseRequest.this.getParser(), "please set parse object");
                try {
                    // A ProtocolException from parse skips onResult and goes to onError, and the
                    // log is closed as fail.
                    BaseRequest.this.onResult(obj, BaseRequest.this.getParser().parse(str));
                    requestLogger.logEnd(BaseRequest.this.getApiName(), "success");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    BaseRequest.this.onError(obj, e);
                    requestLogger.logEnd(BaseRequest.this.getApiName(), "fail");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                requestLogger.logEnd(BaseRequest.this.getApiName(), "fail");
                // Every transport failure maps to code 0, with the message taken from
                // VolleyErrorHelper.
                BaseRequest.this.onError(obj, new ProtocolException(0, VolleyErrorHelper.getErrorMessage(volleyError, BaseApplication.getInstance())));
            }
        })));
    }

    /**
     * Same flow as sendWithFileNames, but without names and without a count check; list may be
     * null, which is what sendWithParams passes.
     */
    public void sendMultipart(final Object obj, List<File> list, Map<String, String> map) {
        onStart(obj);
        Application application = BaseApplication.getInstance();
        final FileLogger2 requestLogger = new FileLogger2(application);
        requestLogger.logStart(getApiName());
        if (!NetworkUtil.isNetworkAvailable(application)) {
            onError(obj, new ProtocolException(4, application.getString(StringResources.network_not_connect)));
            requestLogger.logEnd(getApiName(), "fail");
            return;
        }
        RequestDispatcher.sendRequest(this.callback, this.tag, new MultipartRequestBuilder(AppConfig.baseUrl).setTag(getApiName()).setFiles(list).setParams(map).setCallback(new ResponseDispatcher(new ResponseListener() {
            @Override
            public void onSuccess(String str) {
                Objects.requireNonNull(BaseRequest.this.getParser(), "please set parse object");
                try {
                    BaseRequest.this.onResult(obj, BaseRequest.this.getParser().parse(str));
                    requestLogger.logEnd(BaseRequest.this.getApiName(), "success");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    BaseRequest.this.onError(obj, e);
                    requestLogger.logEnd(BaseRequest.this.getApiName(), "fail");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                requestLogger.logEnd(BaseRequest.this.getApiName(), "fail");
                BaseRequest.this.onError(obj, new ProtocolException(0, VolleyErrorHelper.getErrorMessage(volleyError, BaseApplication.getInstance())));
            }
        })));
    }

    /**
     * Takes its arguments in reverse order and uses a null context object.
     */
    public void sendMultipart(Map<String, String> map, List<File> list) {
        sendMultipart(null, list, map);
    }

    /**
     * Sends a multipart request with params only and no files.
     */
    public void sendWithParams(Object obj, Map<String, String> map) {
        sendMultipart(obj, null, map);
    }


    /**
     * Sends a multipart request carrying two file lists, the second through setSecondaryFiles; the
     * two lists are not checked against each other.
     */
    public void sendWithFileLists(final Object obj, List<File> list, List<File> list2, Map<String, String> map) {
        onStart(obj);
        Application application = BaseApplication.getInstance();
        final FileLogger2 requestLogger = new FileLogger2(application);
        requestLogger.logStart(getApiName());
        if (!NetworkUtil.isNetworkAvailable(application)) {
            onError(obj, new ProtocolException(4, application.getString(StringResources.network_not_connect)));
            requestLogger.logEnd(getApiName(), "fail");
            return;
        }
        RequestDispatcher.sendRequest(this.callback, this.tag, new MultipartRequestBuilder(AppConfig.baseUrl).setTag(getApiName()).setFiles(list).setSecondaryFiles(list2).setParams(map).setCallback(new ResponseDispatcher(new ResponseListener() {
            @Override
            public void onSuccess(String str) {
                Objects.requireNonNull(BaseRequest.this.getParser(), "please set parse object");
                try {
                    BaseRequest.this.onResult(obj, BaseRequest.this.getParser().parse(str));
                    requestLogger.logEnd(BaseRequest.this.getApiName(), "success");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    BaseRequest.this.onError(obj, e);
                    requestLogger.logEnd(BaseRequest.this.getApiName(), "fail");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                requestLogger.logEnd(BaseRequest.this.getApiName(), "fail");
                BaseRequest.this.onError(obj, new ProtocolException(0, VolleyErrorHelper.getErrorMessage(volleyError, BaseApplication.getInstance())));
            }
        })));
    }

    /**
     * obj becomes the request body and obj2 the context passed to the callbacks; no extra headers
     * are added.
     */
    public void sendWithExtra(Object obj, Object obj2) {
        sendForm(obj, obj2, null);
    }

    /**
     * Sends the body only; the callbacks get a null context.
     */
    public void send(Object obj) {
        sendWithExtra(obj, null);
    }

    /**
     * obj is the request body, not a context, and every callback here receives null. i is
     * forwarded to RequestDispatcher.sendRequestWithBodyAndCode along with the request.
     */
    public void sendWithRetry(Object obj, int i) {
        onStart(null);
        Application application = BaseApplication.getInstance();
        final FileLogger2 requestLogger = new FileLogger2(application);
        requestLogger.logStart(getApiName());
        if (!NetworkUtil.isNetworkAvailable(application)) {
            onError(null, new ProtocolException(4, application.getString(StringResources.network_not_connect)));
            requestLogger.logEnd(getApiName(), "fail");
            return;
        }
        RequestDispatcher.sendRequestWithBodyAndCode(this.callback, this.tag, new GenericRequestBuilder(AppConfig.baseUrl).setTag(getApiName()).setBody(obj).setCallback(new ResponseDispatcher(new ResponseListener() {
            @Override
            public void onError(VolleyError volleyError) {
                requestLogger.logEnd(BaseRequest.this.getApiName(), "fail");
                BaseRequest.this.onError(null, new ProtocolException(0, VolleyErrorHelper.getErrorMessage(volleyError, BaseApplication.getInstance())));
            }

            @Override
            public void onSuccess(String str) {
                Objects.requireNonNull(BaseRequest.this.getParser(), "please set parse object");
                try {
                    BaseRequest.this.onResult(null, BaseRequest.this.getParser().parse(str));
                    requestLogger.logEnd(BaseRequest.this.getApiName(), "success");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    BaseRequest.this.onError(null, e);
                    requestLogger.logEnd(BaseRequest.this.getApiName(), "fail");
                }
            }
        })), i);
    }


    /**
     * obj is the body and obj2 the context handed to onStart, onResult and onError; map is added
     * as headers before dispatch through sendRequestWithBody.
     */
    public void sendForm(final Object obj, Object obj2, Map<String, String> map) {
        onStart(obj2);
        // Final copy of obj2 for the anonymous listener to capture.
        final Object obj3 = obj2;
        Application application = BaseApplication.getInstance();
        final FileLogger2 requestLogger = new FileLogger2(application);
        requestLogger.logStart(getApiName());
        if (!NetworkUtil.isNetworkAvailable(application)) {
            onError(obj2, new ProtocolException(4, application.getString(StringResources.network_not_connect)));
            requestLogger.logEnd(getApiName(), "fail");
            return;
        }
        RequestDispatcher.sendRequestWithBody(this.callback, this.tag, new GenericRequestBuilder(AppConfig.baseUrl).setTag(getApiName()).addHeaders(map).setBody(obj).setCallback(new ResponseDispatcher(new ResponseListener() {
            @Override
            public void onSuccess(String str) {
                Objects.requireNonNull(BaseRequest.this.getParser(), "please set parse object");
                try {
                    BaseRequest.this.onResult(obj3, BaseRequest.this.getParser().parse(str));
                    requestLogger.logEnd(BaseRequest.this.getApiName(), "success");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    BaseRequest.this.onError(obj3, e);
                    requestLogger.logEnd(BaseRequest.this.getApiName(), "fail");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                requestLogger.logEnd(BaseRequest.this.getApiName(), "fail");
                BaseRequest.this.onError(obj3, new ProtocolException(0, VolleyErrorHelper.getErrorMessage(volleyError, BaseApplication.getInstance())));
            }
        })));
    }
}
