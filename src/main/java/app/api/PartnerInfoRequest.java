/*
 * Queries one partner's details from AppApi/Partner/FindPartnerInfo by string id and parses them
 * with PartnerInfoParser. After construction with a queue, tag and callback, sendPartnerInfo
 * builds the bean and sends it. The inherited hooks relay the parsed response, any
 * ProtocolException or the start event to the PartnerInfoCallback, leaving out the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PartnerInfoParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.QueryPartnerInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.PartnerInfoResponse;

public class PartnerInfoRequest extends BaseRequest<PartnerInfoResponse> {

    /**
     * No hook checks this for null, so it must be set before any hook fires.
     */
    public PartnerInfoCallback callback;

    @Override
    public ResponseParser<PartnerInfoResponse> getParser() {
        return new PartnerInfoParser();
    }

    public PartnerInfoRequest(RequestQueue queue, Object tag, PartnerInfoCallback callback) {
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
    public void onResult(Object tag, PartnerInfoResponse data) {
        callback.onPartnerInfoLoaded(data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onPartnerInfoFailed(e);
    }

    /**
     * The start event is delivered as onPartnerInfoStarted.
     */
    @Override
    public void onStart(Object tag) {
        callback.onPartnerInfoStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/Partner/FindPartnerInfo";
    }

    /**
     * sendPartnerInfo 异步发送请求
     */
    public void sendPartnerInfo(String partnerId) {
        // The partner id is a String rather than a Number, and it goes into the bean as given.
        QueryPartnerInfoRequest req = new QueryPartnerInfoRequest(partnerId);
        send(req);
    }
}
