/*
 * Callbacks for the latest information request: start, the loaded list of LatestInformationBean,
 * or the ProtocolException that ended it.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LatestInformationBean;

import java.util.List;

public interface LatestInformationListener {

    void onLatestInformationLoaded(List<LatestInformationBean> response);

    void onLatestInformationFailed(ProtocolException exception);

    void onLatestInformationStarted();
}
