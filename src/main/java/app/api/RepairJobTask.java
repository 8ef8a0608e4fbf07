package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PlaceHolderParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理工单
 */
public class RepairJobTask extends BaseRequest<Void> {
    /**
     * Non-null callback; every action on this task reports through it.
     */
    public RepairJobListener listener;//回调接口

    @Override
    public ResponseParser<Void> getParser() {
        // The reply carries no body, so a placeholder parser is enough.
        return new PlaceHolderParser();
    }

    public RepairJobTask(RequestQueue queue, Object obj, RepairJobListener callback) {
        super(queue, obj);
        listener = callback;
    }

    /**
     * 任务派单
     *
     * @param repairjobId        工单Id
     * @param operateUser        操作人
     * @param addRemark          派单备注
     * @param repairUserId       维修人
     * @param estimateRepairTime 计划开始时间
     */
    public void dispatchRepairJob(Number repairjobId, Number operateUser, String addRemark,
                                  Number repairUserId, String estimateRepairTime) {
        // HashMap accepts null values, so a null remark is stored as null rather than rejected.
        // The toString calls on the ids throw NullPointerException if an id is null.
        Map<String, String> params = new HashMap<>();
        params.put("jobId", repairjobId.toString());
        params.put("appRoleId", operateUser.toString());
        // The operateType string must match the tag passed to sendWithParams, here 0 and "0",
        // because onResult turns the tag back into the operate type.
        params.put("operateType", "0");
        params.put("addContent", addRemark);
        params.put("repairUserId", repairUserId.toString());
        params.put("planBeginTime", estimateRepairTime);

        // The first argument is the tag that comes back in onResult, so dispatching reports
        // onRepairUpdated(0).
        sendWithParams(0, params);
    }

    /**
     * 开始维修
     *
     * @param repairJobId   工单Id
     * @param operateUser   操作人
     * @param repairUserId  维修人
     * @param planBeginTime 计划开始时间
     */
    public void startRepairJob(Number repairJobId, Number operateUser, Number repairUserId, String planBeginTime) {
        Map<String, String> params = new HashMap<>();
        params.put("jobId", repairJobId.toString());
        params.put("appRoleId", operateUser.toString());
        // Starting a repair is operate type 1, both here and as the tag.
        params.put("operateType", "1");
        params.put("repairUserId", repairUserId.toString());
        params.put("planBeginTime", planBeginTime);

        sendWithParams(1, params);
    }

    /**
     * 完成派单
     *
     * @param repairJobId    工单Id
     * @param operateUser    操作人
     * @param faultReason    故障原因
     * @param processResult  处理结果
     * @param repairContent  维修备注
     * @param deleteImageIds 删除的图片
     * @param fileList       上传的图片
     * @param files          上传的图片名
     */
    public void completeRepairJob(Number repairJobId, Number operateUser, String faultReason, String processResult,
                                  String repairContent, String deleteImageIds,
                                  List<File> fileList, List<String> files) {
        Map<String, String> params = new HashMap<>();
        params.put("jobId", repairJobId.toString());
        params.put("appRoleId", operateUser.toString());
        // Completing a job is operate type 4. Like submitting a record, it also uploads images.
        params.put("operateType", "4");
        params.put("faultReason", faultReason);
        params.put("processResult", processResult);
        params.put("repairRemark", repairContent);
        params.put("deleteImageIds",deleteImageIds);

        // fileList and files are passed side by side, so each name belongs to the file at the same
        // index.
        sendWithFileNames(4, fileList,files, params);
    }

    /**
     * 上传经纬度
     *
     * @param repairJobId 工单Id
     * @param operateUser 操作人
     * @param longitude   经度
     * @param latitude    纬度
     */
    public void updateRepairLocation(Number repairJobId, Number operateUser, Double longitude, Double latitude) {
        Map<String, String> params = new HashMap<>();
        params.put("jobId", repairJobId.toString());
        params.put("appRoleId", operateUser.toString());
        // Updating the location is operate type 2. A null coordinate is left out of the map rather
        // than sent as "null".
        params.put("operateType", "2");

        if (longitude != null) {
            // String.valueOf on a Double gives Java's decimal form, e.g. 120.5 gives "120.5".
            params.put("longitude", String.valueOf(longitude));
        }

        if (latitude != null) {
            params.put("latitude", String.valueOf(latitude));
        }

        sendWithParams(2, params);
    }

    /**
     * 提交维修记录
     *
     * @param repairJobId    工单Id
     * @param operateUser    操作人
     * @param faultReason    故障原因
     * @param processResult  处理结果
     * @param repairContent  维修备注
     * @param deleteImageIds 删除的图片
     * @param fileList       上传的图片
     * @param files          上传的图片名
     */
    public void submitRepairRecord(Number repairJobId, Number operateUser, String faultReason, String processResult,
                                   String repairContent, String deleteImageIds, List<File> fileList, List<String> files) {
        Map<String, String> params = new HashMap<>();
        params.put("jobId", repairJobId.toString());
        params.put("appRoleId", operateUser.toString());
        // Submitting a repair record is operate type 3. It sends the same fields as completing a
        // job, and only the type differs.
        params.put("operateType", "3");
        params.put("faultReason", faultReason);
        params.put("processResult", processResult);
        params.put("repairRemark", repairContent);
        params.put("deleteImageIds",deleteImageIds);

        // Tag 3 comes back as the operate type in onResult.
        sendWithFileNames(3, fileList,files, params);
    }

    @Override
    public void onStart(Object tag) {
        listener.onRepairUpdateStart();
    }

    @Override
    public void onError(Object tag, ProtocolException e) {
        // The same error callback serves every action, so the caller cannot tell from it which
        // action failed.
        listener.onError(e);
    }

    @Override
    public void onResult(Object tag, Void result) {
        // the tag carries the operate type passed when sending
        listener.onRepairUpdated((Integer) tag);
    }

    @Override
    public String getApiName() {
        // All five actions post to this one path, and the server tells them apart by operateType.
        return "AppApi/Repair/UpdateRepairJobInfoFor95598";
    }
}
