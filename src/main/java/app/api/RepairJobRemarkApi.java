/*
 * Adds, updates and deletes repair job remarks through one endpoint, choosing the action with an
 * operateType form field: 0 add, 1 update, 2 delete. Each method builds a string parameter map
 * keyed by jobId. Add and update go out through sendMultipart with image files, and delete goes
 * through sendWithParams. The code is also the first argument of each send call, and each callback
 * casts its tag to Integer and passes it to the RepairRemarkListener as the request type.
 */
package app.api;

import android.text.TextUtils;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.RemarkEntityItemParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairJobRemarkApi extends BaseRequest<RemarkEntity> {

    public RepairJobRemarkApi(RequestQueue requestQueue, Object tag, RepairRemarkListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/Repair/OperateRepairJobRemark";
    }


    @Override
    public ResponseParser<RemarkEntity> getParser() {
        // RemarkEntityItemParser yields the single RemarkEntity given to onSuccess.
        return new RemarkEntityItemParser();
    }

    public RepairRemarkListener listener;

    @Override
    public void onError(Object tag, ProtocolException e) {
        // The tag must be an Integer, or this cast throws ClassCastException. It is then unboxed
        // into the listener's int parameter, so a null tag throws NullPointerException instead.
        listener.onError((Integer) tag, e);
    }

    @Override
    public void onStart(Object tag) {
        listener.onRepairRemarkStarted((Integer) tag);
    }

    /**
     * 添加备注
     *
     * @param jobID            工单 ID
     * @param remarkContent    备注内容
     * @param remarkImageFiles 图片文件
     */
    public void addRemark(Number jobID, String remarkContent, List<File> remarkImageFiles) {
        int operateType = 0;
        Map<String, String> paramsMap = new HashMap<>();
        // String.valueOf writes a null jobID as the text null instead of failing.
        paramsMap.put("jobId", String.valueOf(jobID));
        paramsMap.put("operateType", String.valueOf(operateType));
        paramsMap.put("remarkName", remarkContent);
        sendMultipart(operateType, remarkImageFiles, paramsMap);
    }

    /**
     * 删除备注
     *
     * @param jobID          工单 ID
     * @param remarkEntityID 要删除的备注 ID
     */
    public void deleteRemark(Number jobID, Number remarkEntityID) {
        int operateType = 2;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("jobId", String.valueOf(jobID));
        paramsMap.put("operateType", String.valueOf(operateType));
        paramsMap.put("remarkId", String.valueOf(remarkEntityID));
        // Deleting carries no images, so the plain parameter send replaces the multipart one.
        sendWithParams(operateType, paramsMap);
    }


    /**
     * 更新备注
     *
     * @param jobID            工单 ID
     * @param remarkID         备注 ID
     * @param content          备注内容
     * @param deleteImageIds   要删除的图片 ID
     * @param remarkImageFiles 图片文件
     */
    public void updateRemark(Number jobID, Number remarkID, String
            content, List<Number> deleteImageIds, List<File> remarkImageFiles) {
        int operateType = 1;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("jobId", String.valueOf(jobID));
        paramsMap.put("operateType", String.valueOf(operateType));
        paramsMap.put("remarkId", String.valueOf(remarkID));
        // A null content leaves remarkName out, while an empty string is still sent.
        if (content != null) {
            paramsMap.put("remarkName", content);
        }
        if (deleteImageIds != null && !deleteImageIds.isEmpty()) {
            // TextUtils.join writes the ids comma-separated, so 3 and 7 become 3,7; a null or
            // empty list omits the field.
            paramsMap.put("deleteImageIds", TextUtils.join(",", deleteImageIds));
        }
        sendMultipart(operateType, remarkImageFiles, paramsMap);
    }


    @Override
    public void onResult(Object tag, RemarkEntity remarkEntity) {
        listener.onSuccess((Integer) tag, remarkEntity);
    }


}
