/*
 * Callback contract for general load info: start, a LoadInfoResponse, or a ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadInfoResponse;

/**
 * 获取负荷信息
 */
public interface LoadInfoListener {
    void onLoadInfoLoaded(LoadInfoResponse result);

    /**
     * A class that implements this alongside another listener declaring the same onError signature
     * gets one shared method for both.
     */
    void onError(ProtocolException e);

    void onLoadInfoStart();
}
