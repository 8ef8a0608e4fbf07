/*
 * Callback contract for a device's point types: start, an error, or a list of
 * GetPointTypeListByDeviceResponse entries.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.GetPointTypeListByDeviceResponse;

import java.util.List;

/**
 * 获取设备子节点
 */

public interface PointTypeListListener {
    /**
     * Called when the request starts.
     */
    void onPointTypeListStarted();
    void onPointTypeListError(ProtocolException e);
    /**
     * The result arrives as a list, one entry per point type returned.
     */
    void onPointTypeListLoaded(List<GetPointTypeListByDeviceResponse> result);
}
