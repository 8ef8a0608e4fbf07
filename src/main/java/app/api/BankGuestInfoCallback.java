/*
 * Declares three hooks for a bank guest info list load: one for the parsed
 * BankGuestInfoListResponse, one for a ProtocolException, and one for the start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.BankGuestInfoListResponse;

public interface BankGuestInfoCallback {

    void onBankGuestInfoLoaded(BankGuestInfoListResponse data);

    void onBankGuestInfoFailed(ProtocolException e);

    void onBankGuestInfoStarted();
}
