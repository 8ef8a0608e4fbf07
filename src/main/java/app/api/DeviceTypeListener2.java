/*
 * Callback contract for a device-type lookup: a start notice, then the parsed DeviceTypeResponse
 * on success or a ProtocolException on failure.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceTypeResponse;

public interface DeviceTypeListener2 {
    void onSuccess(DeviceTypeResponse deviceTypeResponse);

    void onError(ProtocolException e);

    void onDeviceTypeByParentStarted();
}
