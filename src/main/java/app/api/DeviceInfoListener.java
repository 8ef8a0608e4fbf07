/*
 * Callback for a device info load, notified when it starts, when the device list arrives, or on
 * error.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceInfoResponse;

import java.util.List;

public interface DeviceInfoListener {

    void onDeviceInfoStarted();

    void onDeviceInfoLoaded(List<DeviceInfoResponse> entities);

    void onDeviceInfoError(ProtocolException error);

}
