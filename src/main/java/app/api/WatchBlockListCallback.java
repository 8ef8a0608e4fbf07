/*
 * Declares three hooks for a watch block list load: one for the list of WatchBlockInfoResponse,
 * one for a ProtocolException, and one for the start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.WatchBlockInfoResponse;

import java.util.List;

public interface WatchBlockListCallback {

    void onWatchBlockListLoaded(List<WatchBlockInfoResponse> data);

    void onWatchBlockListFailed(ProtocolException e);

    void onWatchBlockListStarted();
}
