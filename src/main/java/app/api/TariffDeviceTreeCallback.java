/*
 * Declares three hooks for loading the device tree of a tariff: one for the list of
 * ProjectPointerResponseV2, one for a ProtocolException, and one for the start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import java.util.List;

public interface TariffDeviceTreeCallback {

    void onTariffDeviceTreeLoaded(List<ProjectPointerResponseV2> data);

    void onTariffDeviceTreeFailed(ProtocolException e);

    void onTariffDeviceTreeStarted();
}
