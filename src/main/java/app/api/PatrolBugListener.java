/*
 * Callback for adding a patrol defect; each method gets the int tag of the call along with the
 * result or error.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolBugEntity;

public interface PatrolBugListener {

    void onPatrolBugAdded(int tag, PatrolBugEntity res);

    void onPatrolBugError(int tag, ProtocolException error);

    void onPatrolBugStarted(int tag);
}
