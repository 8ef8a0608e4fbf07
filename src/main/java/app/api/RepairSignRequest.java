/*
 * Uploads guest signature files for a repair job to /AppApi/Repair/SaveRepairGuestSign as a
 * multipart request and parses the reply into an ImagesEntity. toFileList turns the file paths
 * into File objects, and the job id travels as a string form field. Each hook casts the tag to
 * Integer and passes it on as the msgId.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.ImagesParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairSignRequest extends BaseRequest<ImagesEntity> {

    public RepairSignCallback callback;

    @Override
    public ResponseParser<ImagesEntity> getParser() {
        return new ImagesParser();
    }

    public RepairSignRequest(RequestQueue queue, Object tag, RepairSignCallback callback) {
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
    public void onResult(Object tag, ImagesEntity data) {
        // The tag must be a non-null Integer. Any other type throws ClassCastException, and null
        // fails when it is unboxed into the int parameter.
        callback.onRepairSignLoaded((Integer) tag, data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onRepairSignFailed((Integer) tag, e);
    }

    @Override
    public void onStart(Object tag) {
        callback.onRepairSignStarted((Integer) tag);
    }

    @Override
    public String getApiName() {
        return "/AppApi/Repair/SaveRepairGuestSign";
    }

    /**
     * sendRepairSign 异步发送请求
     *
     * @param filePath 文件路径
     */
    public void sendRepairSign(Number jobId, List<String> filePath) {
        Map<String, String> map = new HashMap<>();
        // String.valueOf turns a null jobId into the text "null" rather than failing.
        map.put("jobId", String.valueOf(jobId));
        sendMultipart(0, toFileList(filePath), map);
    }

    public final List<File> toFileList(List<String> strs) {
        // The list stays null for null or empty input, so callers get null rather than an empty
        // list. It is created on the first path, and two paths yield two File objects in the same
        // order.
        List<File> filePathList = null;
        if (strs != null && !strs.isEmpty()) {
            for (String s : strs) {
                if (filePathList == null) {
                    filePathList = new ArrayList<>();
                }
                filePathList.add(new File(s));
            }

        }
        return filePathList;
    }
}
