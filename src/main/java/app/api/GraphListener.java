/*
 * Callbacks for loading graph data: a start notice, then either a protocol error or the list of
 * GraphBean entries.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.GraphBean;

import java.util.List;

/**
 * 获取图形列表回调
 */
public interface GraphListener {

    public void onSuccess(List<GraphBean> list);

    public void onEnergyCurveStarted();

    public void onFailure(ProtocolException error);

}
