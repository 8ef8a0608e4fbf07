/*
 * Declares three hooks for a partner watch block info query: one for the parsed
 * PartnerWatchBlockInfoResponse, one for a ProtocolException, and one for the start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PartnerWatchBlockInfoResponse;

public interface WatchBlockInfoCallback {

    void onWatchBlockInfoLoaded(PartnerWatchBlockInfoResponse data);

    void onWatchBlockInfoFailed(ProtocolException e);

    void onWatchBlockInfoStarted();
}
