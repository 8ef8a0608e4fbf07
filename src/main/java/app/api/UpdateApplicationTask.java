/*
 * Saves the user's chosen application modules and reports to an UpdateApplicationCallback. update
 * wraps the module list in an UpdateMyApplicationRequest and sends it. UpdateMyApplicationParser
 * yields a response whose isSuccess flag onResult checks before picking the success or failure
 * callback.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.UpdateMyApplicationRequest;
import com.garbemex.smarterenergy.protocols.bean.response.MyApplicationBean;
import com.garbemex.smarterenergy.protocols.bean.response.UpdateMyApplicationResponse;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.UpdateMyApplicationParser;

import java.util.List;

public class UpdateApplicationTask extends BaseRequest<UpdateMyApplicationResponse> {
    public UpdateApplicationCallback listener;

    public UpdateApplicationTask(RequestQueue requestQueue, Object tag, UpdateApplicationCallback listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<UpdateMyApplicationResponse> getParser() {
        return new UpdateMyApplicationParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        listener.onUpdateApplicationFailed(ex);
    }

    @Override
    public void onStart(Object tag) {
        listener.onUpdateApplicationStarted();
    }

    /**
     * The list is handed to the bean as given. No copy or check is made here.
     */
    public void update(List<MyApplicationBean> modules) {
        UpdateMyApplicationRequest request = new UpdateMyApplicationRequest(modules);
        send(request);
    }

    @Override
    public void onResult(Object tag, UpdateMyApplicationResponse bean) {
        // A parsed reply with isSuccess false becomes a failure, so listeners get
        // onUpdateApplicationFailed both through onError and for a server refusal. In the second
        // case they see code 3 with an empty message. A null bean would throw here.
        if (bean.isSuccess()) {
            listener.onUpdateApplicationSucceeded(bean);
        } else {
            listener.onUpdateApplicationFailed(new ProtocolException(3, ""));
        }
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/Right/UpdateGetMyApplication";
    }
}
