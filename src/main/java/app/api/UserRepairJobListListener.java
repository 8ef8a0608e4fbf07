/*
 * Callback contract for UserRepairJobListApi: a start notice, then either the parsed page of
 * repair jobs or the ProtocolException that ended the request.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.UserRepairJobResponse;

public interface UserRepairJobListListener {
    void onSuccess(UserRepairJobResponse userRepairJobBean);

    void onError(ProtocolException e);

    void onUserRepairJobListStarted();
}
