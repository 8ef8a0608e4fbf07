/*
 * Resets a user's password through AppApi/Person/ResetUserPassword and reports to a
 * RequestListener. The reply carries no data, so the parser is typed to Void; start and success
 * use password-specific listener methods, while failure uses the generic onFailure.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PlaceHolderParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.PasswordResetRequest;

public class ResetPasswordCall extends BaseRequest<Void> {

    /**
     * onStart, onError and onResult each read this field when they fire, so it must be set and
     * non-null by then.
     */
    public RequestListener listener;

    public ResetPasswordCall(RequestQueue queue, Object tag, RequestListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Person/ResetUserPassword";
    }

    @Override
    public ResponseParser<Void> getParser() {
        return new PlaceHolderParser();
    }

    @Override
    public void onStart(Object tag) {
        // onPasswordChangeStarted marks the start of the request.
        listener.onPasswordChangeStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onFailure(exception);
    }

    @Override
    public void onResult(Object tag, Void result) {
        // Success is reported through onPasswordChangeSuccess, the completion signal.
        listener.onPasswordChangeSuccess();
    }

    public void resetPassword(Number userId, String phoneNum, String password) {
        // userId, phone number and new password go to PasswordResetRequest in that order,
        // unchecked.
        send(new PasswordResetRequest(userId, phoneNum, password));
    }
}
