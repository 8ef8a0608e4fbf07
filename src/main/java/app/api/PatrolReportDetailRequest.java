/*
 * Loads the detail of one patrol report defect from AppApi/Patrol/GetPatrolReportDetailInfo,
 * parsed into a single PatrolReportDetailInfoBean. Construct the request with a queue, tag and
 * callback, then call sendPatrolReportDetail. The result, error and start hooks each call the
 * matching PatrolReportDetailCallback method and discard the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PatrolReportDetailResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetPatrolReportScopeInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportDetailInfoBean;

public class PatrolReportDetailRequest extends BaseRequest<PatrolReportDetailInfoBean> {

    /**
     * All three hooks use this unchecked, so it must be non-null whenever one of them fires.
     */
    public PatrolReportDetailCallback callback;

    @Override
    public ResponseParser<PatrolReportDetailInfoBean> getParser() {
        return new PatrolReportDetailResponseParser();
    }

    public PatrolReportDetailRequest(RequestQueue queue, Object tag, PatrolReportDetailCallback callback) {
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
    public void onResult(Object tag, PatrolReportDetailInfoBean data) {
        callback.onPatrolReportDetailLoaded(data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onPatrolReportDetailError(e);
    }

    /**
     * The start event is delivered as onPatrolReportDetailStarted.
     */
    @Override
    public void onStart(Object tag) {
        callback.onPatrolReportDetailStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/Patrol/GetPatrolReportDetailInfo";
    }

    /**
     * sendPatrolReportDetail 异步发送请求
     */
    public void sendPatrolReportDetail(Number defectId, String guids) {
        // The bean is built from defectId and guids in that order, and neither value is checked
        // here.
        GetPatrolReportScopeInfoRequest req = new GetPatrolReportScopeInfoRequest(defectId, guids);
        send(req);
    }
}
