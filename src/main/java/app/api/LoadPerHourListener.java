package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.GraphBean;

import java.util.List;

/**
 * 获取负荷信息
 */
public interface LoadPerHourListener {
    /**
     * 负荷信息返回
     * @param graphList 节点数据
     */
    void onLoadPerHourLoaded(List<GraphBean> graphList);

    /**
     * 负荷信息异常
     * @param e 异常
     */
    void onError(ProtocolException e);

    /**
     * 开始
     */
    void onLoadPerHourStart();
}
