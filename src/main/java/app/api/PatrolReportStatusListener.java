/*
 * Callback for a patrol report update, with an int tag on the start, update and error notices.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;

public interface PatrolReportStatusListener {

    void onPatrolReportError(int tag, ProtocolException error);

    void onPatrolReportUpdated(int tag);

    void onPatrolReportStarted(int tag);

}
