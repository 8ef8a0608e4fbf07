/*
 * Callback contract for loading the default company together with its measure point: a start
 * notice, the loaded response, or a ProtocolException on failure.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DefaultCompanyAndMeasurePointResponse;

/**
 * 获取默认公司
 */
public interface DefaultCompanyListener {
    void onDefaultCompanyLoaded(DefaultCompanyAndMeasurePointResponse result);

    void onDefaultCompanyError(ProtocolException e);

    void onDefaultCompanyStart();
}
