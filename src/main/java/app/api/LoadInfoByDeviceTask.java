/*
 * Fetches first-page load information for a single device and reports it to a
 * LoadInfoByDeviceListener. requestLoadInfoByDevice wraps the user, device and lighting flag in a
 * QueryLoadInfoByDeviceIdRequest and sends it. LoadInfoParser produces the LoadInfoResponse that
 * onResult forwards, and onStart and onError relay the other outcomes.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.LoadInfoParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.QueryLoadInfoByDeviceIdRequest;
import com.garbemex.smarterenergy.protocols.bean.response.LoadInfoResponse;

public class LoadInfoByDeviceTask extends BaseRequest<LoadInfoResponse> {
    /**
     * Must be non-null, because the hooks call it without checking.
     */
    public LoadInfoByDeviceListener listener;//回调接口

    @Override
    public ResponseParser<LoadInfoResponse> getParser() {
        return new LoadInfoParser();
    }

    public LoadInfoByDeviceTask(RequestQueue queue, Object obj, LoadInfoByDeviceListener callback) {
        super(queue, obj);
        listener = callback;
    }

    /**
     * 按设备获取首页负荷信息
     * @param userId 用户id
     * @param deviceId 设备Id
     * @param isLighting 是否是照明
     */
    public void requestLoadInfoByDevice(Number userId, Number deviceId,Number isLighting) {
        // isLighting is accepted as any Number and passed on unchanged.
        send(new QueryLoadInfoByDeviceIdRequest(userId,deviceId,isLighting));
    }

    @Override
    public void onStart(Object tag) {
        listener.onDeviceLoadInfoStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onDeviceLoadInfoError(e);
    }


    @Override
    public void onResult(Object tag, LoadInfoResponse result) {
        listener.onDeviceLoadInfoLoaded(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/Logic/AppGetFirstPageLoadInfoByDeviceId";
    }
}
