/*
 * Sends one alarm confirmation to the AppApi/Demand/AppAlarmConfirm endpoint and relays the
 * outcome to a PlaceHolderListener, with the reply parsed by PlaceHolderInfoParser. The caller
 * builds the call with a queue, tag and listener, then calls confirm. The overridden hooks
 * onStart, onError and onResult each forward to exactly one listener method and ignore the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PlaceHolderInfoParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.ConfirmInstallAlarmRequest;
import com.garbemex.smarterenergy.protocols.bean.response.PlaceHolderInfoResponse;

public class ConfirmInstallAlarmCall extends BaseRequest<PlaceHolderInfoResponse> {
    /**
     * Public and mutable, so it can be swapped after construction; the hooks read it when they
     * fire, and a null value makes them throw NullPointerException.
     */
    public PlaceHolderListener listener;

    public ConfirmInstallAlarmCall(RequestQueue queue, Object tag, PlaceHolderListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Demand/AppAlarmConfirm";
    }

    @Override
    public ResponseParser<PlaceHolderInfoResponse> getParser() {
        return new PlaceHolderInfoParser();
    }

    @Override
    public void onStart(Object tag) {
        // The request's start is forwarded as onConfirmInstallAlarmStarted, so listeners see it before
        // the result or error.
        listener.onConfirmInstallAlarmStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onFailure(exception);
    }

    @Override
    public void onResult(Object tag, PlaceHolderInfoResponse result) {
        listener.onSuccess(result);
    }

    /**
     * Fills the request through setters rather than a constructor; every argument, null ones
     * included, is set as given and nothing is checked before send.
     */
    public void confirm(Number userId, Number alarmId, String content, String confirmTime) {
        ConfirmInstallAlarmRequest request = new ConfirmInstallAlarmRequest();
        request.setUserId(userId);
        request.setAlarmId(alarmId);
        request.setContent(content);
        request.setConfirmTime(confirmTime);
        send(request);
    }
}
