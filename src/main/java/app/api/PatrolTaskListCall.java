/*
 * Lists patrol tasks through AppApi/Patrol/GetPatrolTaskList and passes the parsed
 * PatrolTaskListResponse to a PatrolTaskListListener. Two query methods build differently shaped
 * PatrolTaskRequest objects for the same endpoint and share the same callbacks.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PatrolTaskListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.PatrolTaskRequest;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;

import java.util.Arrays;

public class PatrolTaskListCall extends BaseRequest<PatrolTaskListResponse> {

    public PatrolTaskListListener listener;

    public PatrolTaskListCall(RequestQueue queue, Object tag, PatrolTaskListListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Patrol/GetPatrolTaskList";
    }

    @Override
    public ResponseParser<PatrolTaskListResponse> getParser() {
        return new PatrolTaskListParser();
    }

    @Override
    public void onStart(Object tag) {
        // onPatrolTasksStarted fires at request start.
        listener.onPatrolTasksStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onPatrolTasksFailed(exception);
    }

    @Override
    public void onResult(Object tag, PatrolTaskListResponse result) {
        listener.onPatrolTasksLoaded(result);
    }

    public void queryPatrolTasks(Number userId, int skip, int take) {
        // userId goes in the third argument here, with the first two null and 1 as the last value.
        send(new PatrolTaskRequest(null, null, userId, null, null, skip, take, 1));
    }

    public void queryPatrolTasksByIds(Number userId, Number factoryId, Number taskId, int skip, int take) {
        // userId moves to the first argument, taskId takes the third, and the last value is 0.
        // Arrays.asList gives a fixed-size one-element list, and a null factoryId yields a list
        // holding null rather than a null list.
        send(new PatrolTaskRequest(userId, Arrays.asList(factoryId), taskId, null, null, skip, take, 0));
    }
}
