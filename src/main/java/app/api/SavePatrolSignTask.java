/*
 * Uploads patrol sign images for a report as a multipart request, with form fields naming the
 * report and any pictures to delete, and relays the ImagesParser result to a
 * SavePatrolSignListener. submitPatrolSign builds the field map, turns path strings into File
 * objects with toFileList and calls sendMultipart. The hooks cast the callback tag to Integer and
 * pass it on as the listener's int argument.
 */
package app.api;

import android.text.TextUtils;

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

public class SavePatrolSignTask extends BaseRequest<ImagesEntity> {

    public SavePatrolSignListener listener;

    public SavePatrolSignTask(RequestQueue queue, Object tag, SavePatrolSignListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<ImagesEntity> getParser() {
        return new ImagesParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        // The cast and unboxing need an Integer tag: a tag of another type throws
        // ClassCastException and a null tag throws NullPointerException. onStart and onResult cast
        // the same way.
        listener.onFailure((Integer) tag, error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onStart((Integer) tag);
    }

    public void submitPatrolSign(Number reportId, List<Number> deletePics, List<String> updatePics) {
        final Map<String, String> params = new HashMap<>();
        // String.valueOf uses the Number's toString, e.g. 42 becomes "42"; a null reportId becomes
        // the text "null".
        params.put("patrolReportId", String.valueOf(reportId));
        // delPics is left out entirely when there is nothing to delete; otherwise the ids are
        // comma-joined, e.g. [3, 7] becomes "3,7".
        if (deletePics != null && !deletePics.isEmpty()) {
            params.put("delPics", TextUtils.join(",", deletePics));
        }
        // updatePics may be null or empty, in which case toFileList passes null as the file list.
        sendMultipart(0, toFileList(updatePics), params);
    }

    /**
     * Returns null rather than an empty list for null or empty input. Each path becomes a File as
     * given, without checking that it exists; e.g. two paths yield two File objects in the same
     * order.
     */
    public final List<File> toFileList(List<String> paths) {
        List<File> files = null;
        if (paths != null && !paths.isEmpty()) {
            for (String path : paths) {
                // The list is created only on the first path, which is why empty input returns
                // null.
                if (files == null) {
                    files = new ArrayList<>();
                }
                files.add(new File(path));
            }
        }
        return files;
    }

    @Override
    public void onResult(Object tag, ImagesEntity result) {
        listener.onSuccess((Integer) tag, result);
    }

    @Override
    public String getApiName() {
        // Unlike the other task endpoints, this path starts with a slash.
        return "/AppApi/Patrol/SavePatrolSign";
    }
}
