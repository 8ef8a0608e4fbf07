/*
 * Declares three hooks for a partner info query: one for the parsed PartnerInfoResponse, one for a
 * ProtocolException, and one for the start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PartnerInfoResponse;

public interface PartnerInfoCallback {

    void onPartnerInfoLoaded(PartnerInfoResponse data);

    void onPartnerInfoFailed(ProtocolException e);

    void onPartnerInfoStarted();
}
