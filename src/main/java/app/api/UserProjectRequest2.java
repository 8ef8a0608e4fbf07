/*
 * Loads the project summary for an orgNo from the AppGetProjectInfoSummary endpoint, parses it
 * into a list with UserProjectListParser, and passes start, result and error to a
 * UserProjectListener, ignoring the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.UserProjectListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.UserProjectRequest;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import java.util.List;

public class UserProjectRequest2 extends BaseRequest<List<UserProjectResponse>> {

    /**
     * Set once by the constructor and used by every callback without a null check.
     */
    public UserProjectListener listener;

    public UserProjectRequest2(RequestQueue requestQueue, Object tag, UserProjectListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public void onResult(Object tag, List<UserProjectResponse> response) {
        listener.onUserProjectLoaded(response);
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onUserProjectError(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onUserProjectStarted();
    }

    public void loadUserProjects(Number orgNo) {
        // UserProjectRequest here is the protocol request bean, a different class from this one
        // despite the similar name; orgNo is wrapped with no null check.
        send(new UserProjectRequest(orgNo));
    }

    @Override
    public ResponseParser<List<UserProjectResponse>> getParser() {
        return new UserProjectListParser();
    }

    @Override
    public String getApiName() {
        return "AppApi/HomePage/AppGetProjectInfoSummary";
    }
}
