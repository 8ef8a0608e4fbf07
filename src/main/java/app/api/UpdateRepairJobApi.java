/*
 * Updates a repair job by uploading its text fields and image files together. updateRepairJob
 * collects the non-null fields into a string map and calls sendMultipart with the map and the
 * files; EditRepairJobParser produces an EditRepairJobResponse, and start, result and error go to
 * the EditRepairJobListener given at construction.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.EditRepairJobParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EditRepairJobResponse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateRepairJobApi extends BaseRequest<EditRepairJobResponse> {

    public EditRepairJobListener callback;

    public UpdateRepairJobApi(RequestQueue queue, Object tag, EditRepairJobListener callback) {

        super(queue, tag);
        this.callback = callback;
    }

    @Override
    public String getApiName() {

        return "AppApi/Patrol/UpdateRepairContentInfo";
    }

    @Override
    public ResponseParser<EditRepairJobResponse> getParser() {

        return new EditRepairJobParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {

        callback.onEditRepairFailed(error);
    }

    @Override
    public void onResult(Object tag, EditRepairJobResponse result) {
        callback.onEditRepairLoaded(result);
    }

    @Override
    public void onStart(Object tag) {

        callback.onEditRepairStarted();
    }

    public void updateRepairJob(Number jobId, Number factoryId, String concatPhone, String content, String concatUserName,
                                Number repairContentId, String deleteImageIds, List<File> imageFiles){

        // Only non-null arguments become form fields, so a null argument leaves its key out
        // instead of sending the text "null"; empty strings are still sent.
        final Map<String, String> parameters = new HashMap<>();

        if(jobId != null)
            parameters.put("jobId", String.valueOf(jobId));
        if(factoryId != null)
            parameters.put("factoryId", String.valueOf(factoryId));
        // String.valueOf on a non-null String returns the same text, so for the string fields
        // these calls leave the value as it is.
        if(concatPhone != null)
            parameters.put("concatPhone",String.valueOf(concatPhone));
        if(content != null)
            parameters.put("content", String.valueOf(content));
        if(concatUserName != null)
            parameters.put("concatUserName",String.valueOf(concatUserName));
        if(repairContentId != null)
            parameters.put("repairContentId",String.valueOf(repairContentId));
        if(deleteImageIds != null)
            parameters.put("deleteImageIds",String.valueOf(deleteImageIds));

        // Fields and images go out as one multipart upload; imageFiles is passed as given, whether
        // null, empty or full.
        sendMultipart(parameters, imageFiles);
    }

}
