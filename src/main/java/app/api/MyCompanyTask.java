/*
 * Loads the enterprises linked to an account and version id and relays them to a
 * MyCompanyListener. requestMyCompany builds an EnterpriseRequest from both ids and calls send.
 * The hooks forward start, failure and the EnterpriseInfoListParser list to the listener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.EnterpriseInfoListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.EnterpriseRequest;
import com.garbemex.smarterenergy.protocols.bean.response.EnterpriseInfoBean;

import java.util.List;

public class MyCompanyTask extends BaseRequest<List<EnterpriseInfoBean>>{
    public MyCompanyListener listener;
    public MyCompanyTask(RequestQueue queue, Object tag, MyCompanyListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<List<EnterpriseInfoBean>> getParser() {
        return new EnterpriseInfoListParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        // Errors go to onFailure on this listener.
        listener.onFailure(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onMyCompanyStarted();
    }

    /**
     * Both ids go into the request unchanged; no defaults are filled in here.
     */
    public void requestMyCompany(Number accountId, Number versionId){
        EnterpriseRequest enterpriseRequest = new EnterpriseRequest (accountId,versionId);
        send(enterpriseRequest);
    }

    @Override
    public void onResult(Object tag, List<EnterpriseInfoBean> result) {
        // The list from the parser reaches the listener unchanged.
        listener.onSuccess(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/Person/AppGetMyCompany";
    }
}
