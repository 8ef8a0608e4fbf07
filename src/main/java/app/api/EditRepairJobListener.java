/*
 * Callback contract for editing a repair job: a start signal, then the EditRepairJobResponse or a
 * ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EditRepairJobResponse;

public interface EditRepairJobListener {

    void onEditRepairLoaded(EditRepairJobResponse response);

    void onEditRepairFailed(ProtocolException exception);

    void onEditRepairStarted();
}
