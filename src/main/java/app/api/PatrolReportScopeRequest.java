/*
 * Loads the scope entries of a patrol report defect from AppApi/Patrol/GetPatrolReportScopeInfo as
 * a list of PatrolReportScopeInfoBean. After construction with a queue, tag and callback,
 * sendPatrolReportScope builds the bean and sends it. The inherited result, error and start hooks
 * relay to the PatrolReportScopeCallback and drop the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PatrolReportScopeListResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetPatrolReportDetailInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportScopeInfoBean;

import java.util.List;

public class PatrolReportScopeRequest extends BaseRequest<List<PatrolReportScopeInfoBean>> {

    /**
     * No hook checks this for null, so it must be assigned while any hook can fire.
     */
    public PatrolReportScopeCallback callback;

    @Override
    public ResponseParser<List<PatrolReportScopeInfoBean>> getParser() {
        return new PatrolReportScopeListResponseParser();
    }

    public PatrolReportScopeRequest(RequestQueue queue, Object tag, PatrolReportScopeCallback callback) {
        super(queue, tag);
        this.callback = callback;
    }

    /**
     * onResult 成功获取到结果
     *
     * @param tag  请求时的tag
     * @param data 解析后的结果实体类
     */
    @Override
    public void onResult(Object tag, List<PatrolReportScopeInfoBean> data) {
        callback.onPatrolReportScopeLoaded(data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onPatrolReportScopeFailed(e);
    }

    /**
     * The start event is delivered as onPatrolReportScopeStarted.
     */
    @Override
    public void onStart(Object tag) {
        callback.onPatrolReportScopeStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/Patrol/GetPatrolReportScopeInfo";
    }

    /**
     * sendPatrolReportScope 异步发送请求
     */
    public void sendPatrolReportScope(Number defectId, String guids) {
        // defectId and guids go to the bean in that order, with no validation at this level.
        GetPatrolReportDetailInfoRequest req = new GetPatrolReportDetailInfoRequest(defectId, guids);
        send(req);
    }
}
