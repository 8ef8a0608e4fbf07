/*
 * Callbacks for a static info request: start, the loaded list of StaticInfoResponse, or the
 * ProtocolException it failed with.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import java.util.List;

public interface StaticInfoListener {

    void onStaticInfoLoaded(List<StaticInfoResponse> staticInfos);

    void onStaticInfoFailed(ProtocolException exception);

    void onStaticInfoStarted();
}
