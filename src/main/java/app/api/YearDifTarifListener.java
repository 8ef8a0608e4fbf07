/*
 * Callback contract for yearly demand data: a list of YearDifTarifResponse entries, a
 * ProtocolException, or a start notice.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.YearDifTarifResponse;

import java.util.List;

/**
 * 获取需量信息
 */
public interface YearDifTarifListener {
    void onYearDifTarifLoaded(List<YearDifTarifResponse> result);

    void onError(ProtocolException e);

    /**
     * Called when the request starts.
     */
    void onYearDifTarifStarted();
}
