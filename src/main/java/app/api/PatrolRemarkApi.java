/*
 * Adds, edits and deletes patrol remarks through one endpoint, telling the actions apart by an
 * operateType form field: 0 add, 1 edit, 2 delete. Each method builds a string parameter map keyed
 * by scopeId. Add and edit go through sendMultipart with image files, and delete goes through
 * sendWithParams. The code is also the first argument of each send call, and every callback casts
 * its tag to Integer before reporting to the RemarkListener.
 */
package app.api;

import android.text.TextUtils;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.RemarkEntityParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatrolRemarkApi extends BaseRequest<RemarkEntity> {

    public PatrolRemarkApi(RequestQueue requestQueue, Object tag, RemarkListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/Patrol/OperatePatrolContentRemark";
    }


    @Override
    public ResponseParser<RemarkEntity> getParser() {
        return new RemarkEntityParser();
    }

    public RemarkListener listener;

    @Override
    public void onError(Object tag, ProtocolException e) {
        // The tag must be an Integer, or this cast throws ClassCastException before the listener
        // learns of the error.
        listener.onRemarkError((Integer) tag, e);
    }

    @Override
    public void onStart(Object tag) {
        listener.onRemarkStarted((Integer) tag);
    }

    /**
     * 添加备注
     *
     * @param patrolID         巡视 ID
     * @param remarkContent    备注内容
     * @param remarkImageFiles 图片文件
     */
    public void addRemark(Number patrolID, String remarkContent, List<File> remarkImageFiles) {
        int operateType = 0;
        Map<String, String> paramsMap = new HashMap<>();
        // String.valueOf writes a null patrolID as the text null rather than failing.
        paramsMap.put("scopeId", String.valueOf(patrolID));
        paramsMap.put("operateType", String.valueOf(operateType));
        // remarkContent is stored as given, and HashMap accepts null values, so a null remark goes
        // into the map unchanged.
        paramsMap.put("remarkName", remarkContent);
        sendMultipart(operateType, remarkImageFiles, paramsMap);
    }

    /**
     * 删除备注
     *
     * @param patrolID       巡视 ID
     * @param remarkEntityID 要删除的备注 ID
     */
    public void deleteRemark(Number patrolID, Number remarkEntityID) {
        int operateType = 2;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("scopeId", String.valueOf(patrolID));
        paramsMap.put("operateType", String.valueOf(operateType));
        paramsMap.put("remarkId", String.valueOf(remarkEntityID));
        // Deleting carries no images, so the plain parameter send replaces the multipart one.
        sendWithParams(operateType, paramsMap);
    }


    /**
     * 编辑备注
     *
     * @param patrolId         巡视 ID
     * @param remarkId         备注 ID
     * @param content          备注内容
     * @param deleteImageIds   要删除的图片 ID
     * @param remarkImageFiles 图片文件
     */
    public void updateRemark(Number patrolId, Number remarkId, String
            content, List<Number> deleteImageIds, List<File> remarkImageFiles) {
        int operateType = 1;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("scopeId", String.valueOf(patrolId));
        paramsMap.put("operateType", String.valueOf(operateType));
        paramsMap.put("remarkId", String.valueOf(remarkId));
        // A null content leaves remarkName out of the form, while an empty string is still sent.
        if (content != null) {
            paramsMap.put("remarkName", content);
        }
        if (deleteImageIds != null && !deleteImageIds.isEmpty()) {
            // The ids are joined with commas, so ids 3 and 7 become 3,7; a null or empty list
            // omits the field.
            paramsMap.put("deleteImageIds", TextUtils.join(",", deleteImageIds));
        }
        sendMultipart(operateType, remarkImageFiles, paramsMap);
    }


    @Override
    public void onResult(Object tag, RemarkEntity remarkEntities) {
        listener.onRemarkLoaded((Integer) tag, remarkEntities);
    }


}
