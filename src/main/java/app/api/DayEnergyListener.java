package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;

import java.util.List;

/**
 * 获取节点电力
 */
public interface DayEnergyListener {
    /**
     * 获取电力信息
     * @param energyList 电力数据
     */
    void onDayEnergyQuantityLoaded(List<EnergyBean> energyList);

    /**
     * 电力信息异常
     * @param e 异常
     */
    void onError(ProtocolException e);

    /**
     * 开始
     */
    void onDayEnergyStart();
}
