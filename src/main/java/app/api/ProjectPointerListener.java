/*
 * Callback contract for a project pointer request: a start notice, then the list of
 * ProjectPointerResponseV2 on success or a ProtocolException on failure.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import java.util.List;

public interface ProjectPointerListener {

    void onSuccess(List<ProjectPointerResponseV2> projectPointerEntities);

    void onError(ProtocolException e);

    void onProjectPointerStarted();
}
