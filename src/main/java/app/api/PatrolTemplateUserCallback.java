/*
 * Declares three hooks for loading patrol templates together with users: one for the parsed
 * LoadPatrolTemplateAndUserListResponse, one for a ProtocolException, and one for the start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadPatrolTemplateAndUserListResponse;

public interface PatrolTemplateUserCallback {

    void onPatrolTemplateUserLoaded(LoadPatrolTemplateAndUserListResponse data);

    void onPatrolTemplateUserFailed(ProtocolException e);

    void onPatrolTemplateUserStarted();
}
