/*
 * Callback for a page of forewarnings, told when the load starts, when a PageView of warnings
 * arrives, or on a protocol error.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadForeWarningBean;
import com.garbemex.smarterenergy.protocols.bean.response.PageView;

public interface WarningListListener {

    void onWarningListLoaded(PageView<LoadForeWarningBean> bean);

    void onWarningListError(ProtocolException error);

    void onWarningListStarted();

}
