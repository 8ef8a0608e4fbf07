/*
 * Callback for loading the user's projects, told of the start, the loaded project list, or a
 * protocol error.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import java.util.List;

public interface UserProjectListener {

    void onUserProjectError(ProtocolException error);

    void onUserProjectLoaded(List<UserProjectResponse> entities);

    void onUserProjectStarted();

}
