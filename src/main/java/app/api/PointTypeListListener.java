package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.GetPointTypeListByDeviceResponse;

import java.util.List;

/**
 * 获取设备子节点
 */

public interface PointTypeListListener {
    /**
     * The numbered names let one class implement this together with listeners that use plain
     * onStart and onError.
     */
    void onPointTypeListStarted();
    void onPointTypeListError(ProtocolException e);
    void onPointTypeListLoaded(List<GetPointTypeListByDeviceResponse> result);
}
