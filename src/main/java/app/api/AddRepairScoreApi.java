/*
 * Submits a score for a repair job and reports the outcome to a RepairDealListener. addRepairScore
 * fills an AddRepairScoreRequest and hands it to the inherited send. BaseRequest then drives the
 * onStart, onError and onResult overrides, and each one forwards to the listener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PlaceHolderParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.AddRepairScoreRequest;

public class AddRepairScoreApi extends BaseRequest<Void> {

    public AddRepairScoreApi(RequestQueue requestQueue, Object tag, RepairDealListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/Repair/AddRepairScore";
    }


    @Override
    public ResponseParser<Void> getParser() {
        // The reply carries no payload, so a placeholder parser yields Void and onResult only
        // signals completion.
        return new PlaceHolderParser();
    }

    public RepairDealListener listener;

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onRepairDealError(e);
    }

    @Override
    public void onStart(Object tag) {
        listener.onRepairDealStarted();
    }


    /**
     * The arguments map by position: repairJobId becomes the job id, multirecusive becomes the
     * user id, userRoleId becomes the score and content becomes the score description.
     */
    public void addRepairScore(Number repairJobId, Number multirecusive, Number userRoleId, String content) {
        AddRepairScoreRequest request = new AddRepairScoreRequest();
        request.setJobId(repairJobId);
        request.setUserId(multirecusive);
        request.setScore(userRoleId);
        request.setScoreDesc(content);
        send(request);
    }

    @Override
    public void onResult(Object tag, Void aVoid) {
        // Successful completion is delivered to the listener's onRepairDealCancelled.
        listener.onRepairDealCancelled();
    }


}
