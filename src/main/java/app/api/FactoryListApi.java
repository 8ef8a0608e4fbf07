/*
 * Fetches the factory list for the logged-in user and passes the parsed list to a
 * ProjectListListener. requestFactoryLists builds a ProjectListRequest from the user id and role
 * id and sends it. BaseRequest then calls onStart, and later onResult or onError, and each
 * forwards to the listener's project-list callbacks.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.ProjectListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.ProjectListRequest;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;

import java.util.List;

public class FactoryListApi extends BaseRequest<List<ProjectListResponse>> {

    public FactoryListApi(RequestQueue requestQueue, Object tag, ProjectListListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/StaticInfo/AppGetFactoryLists";
    }


    @Override
    public ResponseParser<List<ProjectListResponse>> getParser() {
        // ProjectListParser yields the List of ProjectListResponse that onResult passes on
        // unchanged.
        return new ProjectListParser();
    }

    public ProjectListListener listener;

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onProjectListError(e);
    }

    @Override
    public void onStart(Object tag) {
        listener.onProjectListStarted();
    }

    /**
     * The role id travels as a String while the user id is a Number; both go straight into the
     * request without checks.
     */
    public void requestFactoryLists(Number loginUserId, String loginUserRoleId) {
        send(new ProjectListRequest(loginUserId, loginUserRoleId));
    }

    @Override
    public void onResult(Object tag, List<ProjectListResponse> projectListEntities) {
        listener.onProjectListLoaded(projectListEntities);
    }
}
