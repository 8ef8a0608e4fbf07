/*
 * Deletes one patrol bug by id through AppApi/Patrol/deletePatrolBug and reports the outcome to a
 * DeleteBugListener. The reply carries no data, so the parser is typed to Void and success is
 * signalled with no argument.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PlaceHolderParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.DeleteBugRequest;

public class DeletePatrolBugCall extends BaseRequest<Void> {

    public DeleteBugListener listener;

    public DeletePatrolBugCall(RequestQueue queue, Object tag, DeleteBugListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Patrol/deletePatrolBug";
    }

    @Override
    public ResponseParser<Void> getParser() {
        return new PlaceHolderParser();
    }

    @Override
    public void onStart(Object tag) {
        // onDeleteStarted fires when the request starts.
        listener.onDeleteStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onDeleteFailed(exception);
    }

    /**
     * A Void reference can only be null, so result is ignored and only the fact of success is
     * passed on.
     */
    @Override
    public void onResult(Object tag, Void result) {
        listener.onDeleteSucceeded();
    }

    public void deleteBug(Number bugId) {
        send(new DeleteBugRequest(bugId));
    }
}
