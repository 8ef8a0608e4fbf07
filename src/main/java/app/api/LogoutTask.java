/*
 * Unregisters remote push for an account through the AppLogOut endpoint and reports start, failure
 * or success to a SimpleCallback. PlaceHolderInfoParser2 gives a Void result, so success carries
 * no data and onResult ignores its argument.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PlaceHolderInfoParser2;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.UnRegisterServerPushRequest;

public class LogoutTask extends BaseRequest<Void> {
    /**
     * May be null. Every hook checks it first, so the logout can be sent with no one listening.
     */
    public SimpleCallback listener;

    @Override
    public ResponseParser<Void> getParser() {
        return new PlaceHolderInfoParser2();
    }

    public LogoutTask(RequestQueue queue, Object obj, SimpleCallback callback) {
        super(queue, obj);
        listener = callback;
    }

    /**
     * 注销远程推送
     * @param account  设备Id
     */
    public void requestLogout(String account,int loginState) {
        // The account and loginState go into the request unchanged and in that order.
        send(new UnRegisterServerPushRequest(account,loginState));
    }

    @Override
    public void onStart(Object tag) {
        if(listener != null) {
            listener.onSimpleStarted();
        }
    }

    @Override
    public void onError(Object tag, ProtocolException e) {
        if(listener != null) {
            listener.onSimpleFailed(e);
        }
    }

    @Override
    public void onResult(Object tag, Void result) {
        if(listener != null) {
            listener.onSimpleSucceeded();
        }
    }

    @Override
    public String getApiName() {
        return "AppApi/AppLogOut";
    }
}
