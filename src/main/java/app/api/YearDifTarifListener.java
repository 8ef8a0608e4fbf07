package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.YearDifTarifResponse;

import java.util.List;

/**
 * 获取需量信息
 */
public interface YearDifTarifListener {
    /**
     * Called with the parsed list of yearly entries.
     */
    void onYearDifTarifLoaded(List<YearDifTarifResponse> result);

    void onError(ProtocolException e);

    /**
     * Named onStart2 so that one class can implement this together with other listeners that have
     * onStart.
     */
    void onStart2();
}
