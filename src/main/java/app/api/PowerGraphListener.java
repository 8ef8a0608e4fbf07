/*
 * Callback contract for power curves: start, a ProtocolException, or a list of PowerGraphResponse.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PowerGraphResponse;

import java.util.List;

/**
 * 功率曲线
 */
public interface PowerGraphListener {
    /**
     * A String type is delivered together with the list of results.
     */
    void onPowerGraphLoaded(String type,List<PowerGraphResponse> result);

    void onError(ProtocolException e);

    void onPowerGraphStart();
}
