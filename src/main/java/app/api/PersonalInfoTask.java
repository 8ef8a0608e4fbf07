/*
 * Loads one user's personal information from the Person/AppGetPersonInfo endpoint and reports it
 * to a PersonalInfoListener. requestPersonalInfo wraps the user id in a PersonalInfoRequest and
 * sends it. PersonalInfoParser turns the reply into a PersonalInfoResponse, which onResult
 * forwards.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PersonalInfoParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.PersonalInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.PersonalInfoResponse;

/**
 * 获取个人信息
 */
public class PersonalInfoTask extends BaseRequest<PersonalInfoResponse> {
    /**
     * Must be non-null, since each hook calls it directly.
     */
    public PersonalInfoListener listener;

    @Override
    public ResponseParser<PersonalInfoResponse> getParser() {
        return new PersonalInfoParser();
    }

    public PersonalInfoTask(RequestQueue queue, Object obj, PersonalInfoListener callback) {
        super(queue, obj);
        listener = callback;
    }

    /**
     * 获取个人信息
     *
     * @param userId 用户Id
     */
    public void requestPersonalInfo(Number userId) {
        // The only input is the user id; the endpoint name comes from getApiName.
        send(new PersonalInfoRequest(userId));
    }

    @Override
    public void onStart(Object tag) {
        listener.onPersonalInfoStart();
    }

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onError(e);
    }

    @Override
    public void onResult(Object tag, PersonalInfoResponse result) {
        listener.onPersonalInfoLoaded(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/Person/AppGetPersonInfo";
    }
}
