/*
 * Callback for a project list load, told when it starts, when the project list arrives, or on a
 * protocol error.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;

import java.util.List;

public interface ProjectListListener {

    void onProjectListError(ProtocolException error);

    void onProjectListStarted();

    void onProjectListLoaded(List<ProjectListResponse> response);


}
