/*
 * Receives the outcomes of a device tree load; success hands over the whole parsed list of
 * ProjectPointerResponseV2 entries.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import java.util.List;

public interface DeviceTreeCallback {
    void onDeviceTreeSucceeded(List<ProjectPointerResponseV2> result);
    void onDeviceTreeStarted();
    void onDeviceTreeFailed(ProtocolException ex);
}
