/*
 * Callback for a repair deal action: started, failed with an error, or cancelled.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;

public interface RepairDealListener {

    void onRepairDealStarted();

    void onRepairDealError(ProtocolException error);

    void onRepairDealCancelled();

}
