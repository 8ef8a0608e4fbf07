/*
 * Receives the outcomes of adding a repair job: start, failure, or the parsed
 * AddRepairJobResponse.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.AddRepairJobResponse;

public interface RepairJobCallback {
    void onRepairJobStarted();
    void onRepairJobFailed(ProtocolException ex);
    void onRepairJobSucceeded(AddRepairJobResponse response);
}
