/*
 * Hooks for a saved-tariff request: a start notice, then either the parsed MonthSaveTarifResponse
 * or the ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.MonthSaveTarifResponse;

public interface MonthSaveTarifCallback {

    /**
     * onStart
     */
    void onMonthSaveTarifStarted();

    /**
     * onFailure
     */
    void onMonthSaveTarifError(ProtocolException error);

    /**
     * onSuccess
     */
    void onMonthSaveTarifLoaded(MonthSaveTarifResponse result);
}
