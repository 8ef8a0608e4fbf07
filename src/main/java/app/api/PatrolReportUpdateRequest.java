/*
 * Submits a patrol report update to the UpdatePatrolReportInfo endpoint with one of four operation
 * types, 0, 1, 3 or 4, and reports progress to a ProgressCallback. Each submit method writes its
 * type into the caller's request bean before sending, so the bean is changed in place. The reply
 * carries no data and is parsed to Void.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PlaceHolderVoidParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.UpdatePatrolReportInfoRequest;

public class PatrolReportUpdateRequest extends BaseRequest<Void> {

    public ProgressCallback listener;

    public PatrolReportUpdateRequest(RequestQueue requestQueue, Object tag, ProgressCallback listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public void onResult(Object tag, Void response) {
        // Unboxing the tag as an Integer means a tag of another type throws ClassCastException,
        // here and in the other two callbacks.
        this.listener.onProgressFinished((int) tag);
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        this.listener.onProgressFailed((int) tag, error);
    }

    @Override
    public void onStart(Object tag) {
        this.listener.onProgressStarted((int) tag);
    }


    // 操作类型同时作为回调标记
    public void submitTypeFour(UpdatePatrolReportInfoRequest req) {
        int tag = 4;
        // This overwrites the bean's operation type, so a bean reused across two submit methods
        // ends up with the type set last.
        req.setOperateType(tag);
        sendWithExtra(req, tag);
    }

    public void submitTypeThree(UpdatePatrolReportInfoRequest req) {
        int tag = 3;
        req.setOperateType(tag);
        sendWithExtra(req, tag);
    }

    public void submitTypeOne(UpdatePatrolReportInfoRequest req) {
        int tag = 1;
        req.setOperateType(tag);
        sendWithExtra(req, tag);
    }

    public void submitTypeZero(UpdatePatrolReportInfoRequest req) {
        int tag = 0;
        req.setOperateType(tag);
        sendWithExtra(req, tag);
    }

    @Override
    public ResponseParser<Void> getParser() {
        return new PlaceHolderVoidParser();

    }

    @Override
    public String getApiName() {
        return "AppApi/Patrol/UpdatePatrolReportInfo";
    }
}
