/*
 * Looks up a login URL for a user name at AppApi/Login/LoginUrl and parses the reply with
 * UrlParser. Construct the request with a queue, tag and callback, then call sendLoginUrl. The
 * inherited start, result and error hooks each forward to the matching LoginUrlCallback method
 * without the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.UrlParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.UrlRequest;
import com.garbemex.smarterenergy.protocols.bean.response.UrlResponse;

public class LoginUrlRequest extends BaseRequest<UrlResponse> {

    /**
     * This field is public and can be reassigned. Each hook uses it without a null check.
     */
    public LoginUrlCallback callback;

    @Override
    public ResponseParser<UrlResponse> getParser() {
        return new UrlParser();
    }

    public LoginUrlRequest(RequestQueue queue, Object tag, LoginUrlCallback callback) {
        super(queue, tag);
        this.callback = callback;
    }

    /**
     * onResult 成功获取到结果
     *
     * @param tag  请求时的tag
     * @param data 解析后的结果实体类
     */
    @Override
    public void onResult(Object tag, UrlResponse data) {
        callback.onLoginUrlLoaded(data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onLoginUrlFailed(e);
    }

    /**
     * The start event is delivered as onLoginUrlStarted.
     */
    @Override
    public void onStart(Object tag) {
        callback.onLoginUrlStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/Login/LoginUrl";
    }

    /**
     * sendLoginUrl 异步发送请求
     */
    public void sendLoginUrl(String userName) {
        // The user name is the only input, and it goes to the bean with no trimming or validation
        // here.
        UrlRequest req = new UrlRequest(userName);
        send(req);
    }
}
