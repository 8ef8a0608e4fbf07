package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.GetPointDataResponse;

import java.util.List;

/**
 * 获取功效图表点数据
 */
public interface PointDataListener {
    /**
     * 功效图表点数据返回
     * @param result 数据列表
     */
    void onPointDataLoaded(List<GetPointDataResponse> result);

    /**
     * 功效图表点异常
     * @param e 异常
     */
    void onError(ProtocolException e);

    /**
     * 开始
     */
    void onPointDataStart();
}
