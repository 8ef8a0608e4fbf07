/*
 * Callback for repair parameter loads; each method receives an int type together with the start,
 * the loaded list or the error.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairParamResponse;

import java.util.List;

public interface RepairParamListener {

    void onRepairParamError(int type, ProtocolException error);

    void onRepairParamLoaded(int type, List<RepairParamResponse> bean);

    void onRepairParamStarted(int type);
}
