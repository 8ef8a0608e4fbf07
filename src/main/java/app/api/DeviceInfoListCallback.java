/*
 * Receives the three outcomes of a device info list query: start, failure with a
 * ProtocolException, or the parsed response.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceInfoListResponse;

public interface DeviceInfoListCallback {
    void onDeviceInfoListFailed(ProtocolException ex);
    void onDeviceInfoListStarted();
    void onDeviceInfoListSucceeded(DeviceInfoListResponse response);
}
