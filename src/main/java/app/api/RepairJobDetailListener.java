/*
 * Callback for loading a repair job detail, told when it starts, when the detail response arrives,
 * or on error.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJob95598DetailResponse;

public interface RepairJobDetailListener {

    void onRepairJobDetailLoaded(RepairJob95598DetailResponse response);

    void onRepairJobDetailError(ProtocolException error);

    void onRepairJobDetailStarted();
}
