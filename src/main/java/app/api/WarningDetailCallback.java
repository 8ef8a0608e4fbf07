package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.WarningDetailBean;

/**
 * Start, failure and success events; success carries a WarningDetailBean.
 */
public interface WarningDetailCallback {
    void onWarningDetailFailed(ProtocolException ex);
    void onWarningDetailSucceeded(WarningDetailBean response);
    void onWarningDetailStarted();
}
