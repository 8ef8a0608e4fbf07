/*
 * Callback contract for RepairJobRemarkApi. requestType is the Integer tag the api receives,
 * unboxed, and it comes with every callback so one listener can keep concurrent remark actions
 * apart.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;

public interface RepairRemarkListener {
    void onSuccess(int requestType, RemarkEntity remarkEntity);

    void onError(int requestType, ProtocolException e);

    void onRepairRemarkStarted(int requestType);
}
