/*
 * Saves a patrol report through AppApi/DaylyPatrol/SavePatrolReport and parses the server's answer
 * into a SavePatrolReportResponse. Callers construct the request with a queue, tag and callback,
 * then call sendSavePatrolReport. The inherited hooks forward the response, any ProtocolException
 * and the start event to the SavePatrolReportCallback without the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.SavePatrolReportResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.SavePatrolReportRequest;
import com.garbemex.smarterenergy.protocols.bean.response.SavePatrolReportResponse;

import java.util.List;

public class PatrolReportSaveRequest extends BaseRequest<SavePatrolReportResponse> {

    /**
     * Every hook dereferences this with no null check, so it must be set whenever a hook fires.
     */
    public SavePatrolReportCallback callback;

    @Override
    public ResponseParser<SavePatrolReportResponse> getParser() {
        return new SavePatrolReportResponseParser();
    }

    public PatrolReportSaveRequest(RequestQueue queue, Object tag, SavePatrolReportCallback callback) {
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
    public void onResult(Object tag, SavePatrolReportResponse data) {
        callback.onSavePatrolReportLoaded(data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onSavePatrolReportError(e);
    }

    /**
     * The start event is delivered as onSavePatrolReportStarted.
     */
    @Override
    public void onStart(Object tag) {
        callback.onSavePatrolReportStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/DaylyPatrol/SavePatrolReport";
    }

    /**
     * sendSavePatrolReport 异步发送请求
     */
    public void sendSavePatrolReport(Number defectId, Number userId, List<Integer> scopeId,
                                     Integer patrolReportDefectTypeId, String name, String guids) {
        // All six arguments reach the bean in this method's parameter order. defectId and userId
        // are both Number, so swapping them would still compile, and name and guids are both
        // String, which carries the same risk.
        SavePatrolReportRequest req = new SavePatrolReportRequest(defectId, userId, scopeId,
                patrolReportDefectTypeId, name, guids);
        send(req);
    }
}
