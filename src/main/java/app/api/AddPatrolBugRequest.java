/*
 * Builds a multipart form for adding or updating a patrol defect record and sends it, with local
 * picture and video files, to the AddPatrolBug endpoint. addPatrolBug and addPatrolBugWithPkid
 * fill the same form fields, the second also adding pkid, and both turn their path lists into File
 * lists through toFiles. The start, result and error callbacks forward to a PatrolBugListener and
 * pass the callback tag along as an int.
 */
package app.api;

import android.text.TextUtils;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PatrolBugParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolBugEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPatrolBugRequest extends BaseRequest<PatrolBugEntity> {

    /**
     * Every callback uses this without a null check, so a null listener fails at the first
     * callback.
     */
    public PatrolBugListener listener;

    public AddPatrolBugRequest(RequestQueue requestQueue, Object tag, PatrolBugListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public void onResult(Object tag, PatrolBugEntity response) {
        // The cast unboxes the tag as an Integer, so a tag of any other type throws
        // ClassCastException and a null tag throws NullPointerException; onError and onStart cast
        // the same way.
        listener.onPatrolBugAdded((int) tag, response);
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onPatrolBugError((int) tag, error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onPatrolBugStarted((int) tag);
    }

    /**
     * @param patrolReportContentId 巡视内容Id
     * @param patrolReportId        巡视报告ID
     * @param patrolContent         巡视内容描述
     * @param bugContent            故障描述
     * @param level                 故障等级
     * @param deviceName            设备名称
     * @param deviceId              设备ID
     * @param status                缺陷状态
     * @param delPic                需要删除的图片id列表
     * @param pics                  图片列表（本地路径）
     * @param videos                视频列表（本地路径）
     */
    public void addPatrolBug(Number patrolReportContentId, Number patrolReportId, String patrolContent, String bugContent, Number level, String deviceName, String deviceId, Number status, List<Number> delPic, List<String> pics, List<String> videos) {
        // Numbers and deviceName go through String.valueOf, so a null one is sent as the text
        // "null", while patrolContent and bugContent are stored as given, null included.
        Map<String, String> data = new HashMap<>();
        data.put("content", patrolContent);
        data.put("patrolReportId", String.valueOf(patrolReportId));
        data.put("patrolReportContentId", String.valueOf(patrolReportContentId));
        data.put("bugDealContent", bugContent);
        data.put("level", String.valueOf(level));
        data.put("deviceName", String.valueOf(deviceName));
        // deviceType depends on whether a device id exists: deviceId "D7" gives deviceType "1"
        // plus a deviceId field, while a null deviceId gives "2" and no deviceId key.
        data.put("deviceType", deviceId != null ? "1" : "2");
        if (deviceId != null) {
            data.put("deviceId", deviceId);
        }
        data.put("bugDealResult", String.valueOf(status));
        // delPics is sent only when there are ids to delete; ids 3 and 5 become the single field
        // "3,5".
        if (delPic != null && !delPic.isEmpty()) {
            data.put("delPics", TextUtils.join(",", delPic));
        }
        // The first argument is 0 here and 1 in addPatrolBugWithPkid; either media list may arrive
        // as null when it is empty.
        sendWithFileLists(0, toFiles(pics), toFiles(videos), data);
    }

    /**
     * Maps each path to a File in the same order. A null or empty list yields null rather than an
     * empty list, because the list is created on the first loop pass; a null path inside the list
     * throws NullPointerException from the File constructor.
     */
    public final List<File> toFiles(List<String> paths) {
        List<File> files = null;
        if (paths != null && !paths.isEmpty()) {
            for (String path : paths) {
                if (files == null) {
                    files = new ArrayList<>();
                }
                files.add(new File(path));
            }
        }
        return files;
    }

    /**
     * @param pkid                  主键id
     * @param patrolReportContentId 巡视内容Id
     * @param patrolReportId        巡视报告ID
     * @param patrolContent         巡视内容描述
     * @param bugContent            故障描述
     * @param level                 故障等级
     * @param deviceName            设备名称
     * @param deviceId              设备ID
     * @param status                缺陷状态
     * @param delPic                需要删除的图片id列表
     * @param pics                  图片列表（本地路径）
     * @param videos                视频列表（本地路径）
     */
    public void addPatrolBugWithPkid(Number pkid, Number patrolReportContentId, Number patrolReportId, String patrolContent,
                                     String bugContent, Number level, String deviceName, String deviceId, Number status,
                                     List<Number> delPic, List<String> pics, List<String> videos) {
        Map<String, String> data = new HashMap<>();
        data.put("content", patrolContent);
        data.put("patrolReportId", String.valueOf(patrolReportId));
        data.put("patrolReportContentId", String.valueOf(patrolReportContentId));
        data.put("bugDealContent", bugContent);
        data.put("level", String.valueOf(level));
        data.put("deviceName", String.valueOf(deviceName));
        data.put("deviceType", deviceId != null ? "1" : "2");
        if (deviceId != null) {
            data.put("deviceId", deviceId);
        }
        data.put("bugDealResult", String.valueOf(status));
        // pkid is the only field this variant adds; a null pkid is sent as "null".
        data.put("pkid", String.valueOf(pkid));
        if (delPic != null && !delPic.isEmpty()) {
            data.put("delPics", TextUtils.join(",", delPic));
        }
        sendWithFileLists(1, toFiles(pics), toFiles(videos), data);
    }



    @Override
    public ResponseParser<PatrolBugEntity> getParser() {
        return new PatrolBugParser();
    }

    @Override
    public String getApiName() {
        return "AppApi/Patrol/AddPatrolBug";
    }
}
