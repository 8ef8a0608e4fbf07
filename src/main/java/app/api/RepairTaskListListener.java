/*
 * Callbacks for a repair task list request: a start signal, then the RepairTaskList95598Response
 * or a ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;

public interface RepairTaskListListener {

    void onRepairTasksLoaded(RepairTaskList95598Response response);

    void onRepairTasksFailed(ProtocolException exception);

    void onRepairTasksStarted();
}
