package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.GetEnergyQualityGraphDataResponse;

/**
 * 功效图表
 */
public interface EnergyQualityGraphListener {
    /**
     *返回功效图表数据
     * @param result 数据
     */
    void onEnergyQualityGraphLoaded(GetEnergyQualityGraphDataResponse result);

    /**
     * 功效图表异常
     * @param e 异常
     */
    void onError(ProtocolException e);

    /**
     * 开始
     */
    void onEnergyQualityGraphStart();
}
