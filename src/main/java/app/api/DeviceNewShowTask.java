/*
 * Asks the realMonitor getDeviceNewShow endpoint for the newest device counts and relays each
 * stage to a DeviceNewShowCallback. requestDeviceNewShow wraps its five arguments in a
 * GetDeviceNewShowRequest and hands it to the inherited send. DeviceNewShowParser turns the reply
 * into a DeviceNewShowResponse. The start, error and result hooks each forward to exactly one
 * callback method.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.DeviceNewShowParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetDeviceNewShowRequest;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceNewShowResponse;

public class DeviceNewShowTask extends BaseRequest<DeviceNewShowResponse> {
    /**
     * Set once in the constructor and must be non-null, because all three hooks call it without a
     * check.
     */
    public DeviceNewShowCallback listener;//回调接口

    @Override
    public ResponseParser<DeviceNewShowResponse> getParser() {
        return new DeviceNewShowParser();
    }

    public DeviceNewShowTask(RequestQueue queue, Object obj, DeviceNewShowCallback callback) {
        super(queue, obj);
        listener = callback;
    }

    /**
     * 获取最新设备数量接口
     * @param userId    用户id
     * @param companyId  company/smart/tree选中的id（权限）
     * @param isLighting   设备类型（0 空调，1 照明）
     * @param companyType  权限类型
     * @param measurePointId  测点ID
     */
    public void requestDeviceNewShow(Number userId,Number companyId,Integer isLighting,Integer companyType, Integer measurePointId) {
        // Arguments reach the request constructor in this method's own order, with isLighting
        // before companyType.
        send(new GetDeviceNewShowRequest(userId,companyId,isLighting,companyType, measurePointId));
    }

    @Override
    public void onStart(Object tag) {
        listener.onDeviceNewShowStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onDeviceNewShowFailed(e);
    }

    @Override
    public void onResult(Object tag, DeviceNewShowResponse result) {
        listener.onDeviceNewShowLoaded(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/realMonitor/getDeviceNewShow";
    }
}
