/*
 * Callback contract for repair job updates; success reports the operate type, 0 to 4.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;

/**
 * 处理工单
 */
public interface RepairJobListener {
    void onRepairUpdateStart();
    void onError(ProtocolException e);
    void onRepairUpdated(int operateType);
}
