/*
 * Callback contract for an information list request: a start notice, then the parsed
 * InformationListResponse on success or a ProtocolException on failure.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.InformationListResponse;

public interface InformationListListener {
    void onSuccess(InformationListResponse informationBean);

    void onError(ProtocolException e);

    void onInformationListStarted();
}
