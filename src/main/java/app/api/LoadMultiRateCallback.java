/*
 * Hooks for a multi-rate load request: a start notice, then either a list of
 * LoadMultiRateOfDayBean items or the ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadMultiRateOfDayBean;

import java.util.List;

public interface LoadMultiRateCallback {

    /**
     * onSuccess
     */
    void onLoadMultiRateLoaded(List<LoadMultiRateOfDayBean> result);

    /**
     * onStart
     */
    void onLoadMultiRateStarted();

    /**
     * onFailure
     */
    void onLoadMultiRateError(ProtocolException error);
}
