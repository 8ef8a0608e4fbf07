/*
 * Hooks for a repair task list request: a start notice, then either the parsed
 * RepairTaskListResponse or the ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

public interface RepairTaskListCallback {

    /**
     * onSuccess
     */
    void onRepairTaskListLoaded(RepairTaskListResponse result);

    /**
     * onStart
     */
    void onRepairTaskListStarted();

    /**
     * onFailure
     */
    void onRepairTaskListError(ProtocolException error);
}
