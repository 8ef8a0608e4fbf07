/*
 * Callback contract for the repair job summary request: start, the RepairJobSummaryResponse, or a
 * ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobSummaryResponse;

public interface RepairJobSummaryListener {

    void onRepairSummaryLoaded(RepairJobSummaryResponse response);

    void onRepairSummaryFailed(ProtocolException exception);

    void onRepairSummaryStarted();
}
