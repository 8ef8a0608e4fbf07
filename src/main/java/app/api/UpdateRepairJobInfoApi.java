/*
 * Moves a repair job through its workflow by posting UpdateRepairJobInfoRequest objects to one
 * endpoint, marking each action with an operateType code: 0 note, 1 dispatch, 2 arrival, 3 finish,
 * 4 check, 5 review. Every action method sets the job id and the acting role id and fills only the
 * fields its action uses. It then calls sendWithExtra with its code. The reply is parsed to Void,
 * and all three callbacks cast the tag to Integer before reporting to one
 * PatrolReportStatusListener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PlaceHolderAckParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.UpdateRepairJobInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.RepairParamResponse;

import java.util.ArrayList;
import java.util.List;

public class UpdateRepairJobInfoApi extends BaseRequest<Void> {

    public UpdateRepairJobInfoApi(RequestQueue requestQueue, Object tag, PatrolReportStatusListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/Repair/UpdateRepairJobInfo";
    }


    @Override
    public ResponseParser<Void> getParser() {
        return new PlaceHolderAckParser();
    }

    public PatrolReportStatusListener listener;

    @Override
    public void onError(Object tag, ProtocolException e) {
        // The tag must be an Integer, or this cast throws ClassCastException before the listener
        // hears of the error.
        listener.onPatrolReportError((Integer) tag, e);
    }

    @Override
    public void onStart(Object tag) {
        listener.onPatrolReportStarted((Integer) tag);
    }

    @Override
    public void onResult(Object tag, Void aVoid) {
        listener.onPatrolReportUpdated((Integer) tag);
    }


    public void reviewRepairJob(Number jobID, Number patrolUserRoleID, String
            reviewContent) {
        UpdateRepairJobInfoRequest request = new UpdateRepairJobInfoRequest();
        request.setJobId(jobID);
        request.setAppRoleId(patrolUserRoleID);
        int operateType = 5;
        request.setOperateType(operateType);
        // The review text travels in the check-result field, the same field checkRepairJob fills,
        // so only operateType 5 versus 4 tells the two apart.
        request.setCheckResult(reviewContent);
        sendWithExtra(request, operateType);
    }

    public void acceptRepairJob(Number jobID, Number patrolUserRoleID) {
        // Acceptance is a check with an empty result text, so it is sent as operateType 4 like any
        // other check.
        checkRepairJob(jobID, patrolUserRoleID, "");
    }

    public void checkRepairJob(Number jobID, Number patrolUserRoleID, String
            checkContent) {
        UpdateRepairJobInfoRequest request = new UpdateRepairJobInfoRequest();
        request.setJobId(jobID);
        request.setAppRoleId(patrolUserRoleID);
        int operateType = 4;
        request.setOperateType(operateType);
        request.setCheckResult(checkContent);
        sendWithExtra(request, operateType);
    }


    /**
     * Several parameters land in fields whose names differ from theirs. reportUserRoleID becomes
     * the car id, reviewUserRoleID the driver id, reviewContent the planned begin time,
     * remarkContent the added content and weight the level.
     */
    public void dispatchRepairJob(Number jobID, Number patrolUserRoleID, List<RepairParamResponse> carList, List<RepairParamResponse> driverList, Number reportUserRoleID,
                                  Number reviewUserRoleID, String reviewContent, String remarkContent, String weight) {
        UpdateRepairJobInfoRequest request = new UpdateRepairJobInfoRequest();
        int operateType = 1;
        request.setOperateType(operateType);
        request.setJobId(jobID);
        request.setAppRoleId(patrolUserRoleID);
        request.setCarId(reportUserRoleID);
        request.setDriverId(reviewUserRoleID);
        request.setPlanBeginTime(reviewContent);
        request.setAddContent(remarkContent);
        request.setLevel(weight);
        // Car entries come first and are marked with operateType 1; driver entries follow and are
        // marked 0. For example, two cars and one driver give three users marked 1, 1, 0. Null or
        // empty lists add nothing, but the list is still set on the request even when empty.
        List<UpdateRepairJobInfoRequest.User> repairUsers = new ArrayList<>();
        if (carList != null && !carList.isEmpty()) {
            for (RepairParamResponse carPartnerBean : carList) {
                UpdateRepairJobInfoRequest.User user = new UpdateRepairJobInfoRequest.User(carPartnerBean.getId(), operateType);
                repairUsers.add(user);
            }
        }
        if (driverList != null && !driverList.isEmpty()) {
            for (RepairParamResponse driverParanerBean : driverList) {
                UpdateRepairJobInfoRequest.User user = new UpdateRepairJobInfoRequest.User(driverParanerBean.getId(), 0);
                repairUsers.add(user);
            }
        }
        request.setRepairUsers(repairUsers);
        sendWithExtra(request, operateType);
    }

    public void reportRepairJobArrival(Number jobID, Number patrolUserRoleID, Number
            longitude, Number latitude) {
        UpdateRepairJobInfoRequest request = new UpdateRepairJobInfoRequest();
        int operateType = 2;
        request.setOperateType(operateType);
        request.setJobId(jobID);
        request.setAppRoleId(patrolUserRoleID);
        // A missing coordinate is sent as 0.0 rather than null, so the request always carries both
        // values.
        request.setLongitude(longitude != null ? longitude : 0.0);
        request.setLatitude(latitude != null ? latitude : 0.0);
        sendWithExtra(request, operateType);
    }

    public void finishRepairJob(Number jobID, Number patrolUserRoleID) {
        UpdateRepairJobInfoRequest request = new UpdateRepairJobInfoRequest();
        int operateType = 3;
        request.setOperateType(operateType);
        request.setJobId(jobID);
        request.setAppRoleId(patrolUserRoleID);
        sendWithExtra(request, operateType);
    }


    public void addRepairJobNote(Number jobID, Number patrolUserRoleID, String
            remarkContent) {
        UpdateRepairJobInfoRequest request = new UpdateRepairJobInfoRequest();
        int operateType = 0;
        request.setOperateType(operateType);
        request.setJobId(jobID);
        request.setAppRoleId(patrolUserRoleID);
        // The note text goes in the added-content field, the same field dispatchRepairJob uses for
        // its remark.
        request.setAddContent(remarkContent);
        sendWithExtra(request, operateType);
    }
}
