/*
 * Callback contract for the patrol task list: a start signal, then the PatrolTaskListResponse or a
 * ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;

public interface PatrolTaskListListener {

    void onPatrolTasksLoaded(PatrolTaskListResponse response);

    void onPatrolTasksFailed(ProtocolException exception);

    void onPatrolTasksStarted();
}
