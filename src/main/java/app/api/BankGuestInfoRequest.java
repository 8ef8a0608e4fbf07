/*
 * Loads a page of bank guest info from AppApi/LoadBankGuestInfoList and parses the reply with a
 * BankGuestInfoListParser. A caller constructs it with a queue, tag and callback, then calls
 * sendBankGuestInfoList. The result, error and start hooks inherited from BaseRequest each forward
 * to the matching BankGuestInfoCallback method and drop the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.BankGuestInfoListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetBackInfoListRequest;
import com.garbemex.smarterenergy.protocols.bean.response.BankGuestInfoListResponse;

public class BankGuestInfoRequest extends BaseRequest<BankGuestInfoListResponse> {

    /**
     * This field is public and can be reassigned. The hooks call it without a null check, so it
     * must hold a callback whenever one of them fires.
     */
    public BankGuestInfoCallback callback;

    @Override
    public ResponseParser<BankGuestInfoListResponse> getParser() {
        return new BankGuestInfoListParser();
    }

    public BankGuestInfoRequest(RequestQueue queue, Object tag, BankGuestInfoCallback callback) {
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
    public void onResult(Object tag, BankGuestInfoListResponse data) {
        callback.onBankGuestInfoLoaded(data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onBankGuestInfoFailed(e);
    }

    /**
     * The start event is delivered as onBankGuestInfoStarted.
     */
    @Override
    public void onStart(Object tag) {
        callback.onBankGuestInfoStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/LoadBankGuestInfoList";
    }

    /**
     * sendBankGuestInfoList 异步发送请求
     *
     * @param pageNo    页号
     * @param pageSize  页数大小
     */
    public void sendBankGuestInfoList(String guestName, Integer pageNo, Integer pageSize) {
        // The guest name, page number and page size are passed to the bean as given, with no range
        // or null check at this level.
        GetBackInfoListRequest req = new GetBackInfoListRequest(guestName, pageNo, pageSize);
        send(req);
    }
}
