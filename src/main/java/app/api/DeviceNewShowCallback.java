/*
 * Declares three hooks for a device new-show load: one for the parsed DeviceNewShowResponse, one
 * for a ProtocolException, and one for the start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceNewShowResponse;

public interface DeviceNewShowCallback {

    void onDeviceNewShowLoaded(DeviceNewShowResponse data);

    void onDeviceNewShowFailed(ProtocolException e);

    void onDeviceNewShowStarted();
}
