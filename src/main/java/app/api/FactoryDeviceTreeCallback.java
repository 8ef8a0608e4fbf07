/*
 * Declares three hooks for loading a factory's device tree: one for the list of
 * ProjectPointerResponseV2, one for a ProtocolException, and one for the start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import java.util.List;

public interface FactoryDeviceTreeCallback {

    void onFactoryDeviceTreeLoaded(List<ProjectPointerResponseV2> data);

    void onFactoryDeviceTreeFailed(ProtocolException e);

    void onFactoryDeviceTreeStarted();
}
