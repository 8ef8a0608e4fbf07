/*
 * Callback contract for total electricity data: start, a LoadTotalElecDataResponse, or a
 * ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadTotalElecDataResponse;

/**
 * 获取总电力信息
 */
public interface LoadTotalElecListener {
    void onLoadTotalElecLoaded(LoadTotalElecDataResponse result);

    void onLoadTotalElecStart();

    void onError(ProtocolException e);
}
