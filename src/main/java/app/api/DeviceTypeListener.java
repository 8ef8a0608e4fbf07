/*
 * Callback for a device type load, notified of the start, a protocol error or the loaded response
 * bean.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceTypeResponse;

public interface DeviceTypeListener {

    void onDeviceTypeLoaded(DeviceTypeResponse bean);

    void onDeviceTypeStarted();

    void onDeviceTypeError(ProtocolException error);

}
