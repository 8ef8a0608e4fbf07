package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.AddRepairJobResponse;

/**
 * Outcome callbacks for adding a repair job; success gets the response.
 */
public interface RepairJobCallback {
    void onRepairJobFinished();
    void onRepairJobFailed(ProtocolException ex);
    void onRepairJobSucceeded(AddRepairJobResponse response);
}
