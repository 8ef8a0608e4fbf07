/*
 * Callback for a measure point load, told when it starts, when the measure point list arrives, or
 * when an error occurs.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.MeasurePointInfoResponse;

import java.util.List;

public interface MeasurePointListener {

    void onMeasurePointError(ProtocolException error);

    void onMeasurePointStarted();

    void onMeasurePointLoaded(List<MeasurePointInfoResponse> entities);


}
