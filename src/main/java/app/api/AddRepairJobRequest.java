/*
 * Sends a repair job as a multipart form with attached files to the AddRepairJobInfo endpoint, and
 * reports start, success and failure to a RepairJobCallback. addRepairJob puts only non-null
 * arguments into the form, and the callbacks ignore the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.AddRepairJobResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.AddRepairJobResponse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddRepairJobRequest extends BaseRequest<AddRepairJobResponse> {


    /**
     * Every callback calls this without a null check; the constructor is the only place in this
     * class that sets it.
     */
    public RepairJobCallback listener;

    public AddRepairJobRequest(RequestQueue requestQueue, Object tag, RepairJobCallback listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public void onResult(Object tag, AddRepairJobResponse response) {
        this.listener.onRepairJobSucceeded(response);
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        this.listener.onRepairJobFailed(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onRepairJobStarted();
    }

    public void addRepairJob(Number remarkId, Number factoryId, String factoryName, String factoryAddress, Number longitude,
                             Number latitude, String concatUserName, String concatPhone, String content, List<File> files) {
        // Each argument is added only when it is non-null, so an absent value leaves its key out
        // of the form instead of sending the text "null"; if every argument is null the form is
        // empty. For the String arguments, String.valueOf returns the value itself.
        Map<String, String> data = new HashMap<>();
        if (remarkId != null) {
            data.put("remarkId", String.valueOf(remarkId));
        }
        if (factoryId != null) {
            data.put("factoryId", String.valueOf(factoryId));
        }
        if (factoryName != null) {
            data.put("factoryName", String.valueOf(factoryName));
        }
        if (factoryAddress != null) {
            data.put("factoryAddress", String.valueOf(factoryAddress));
        }
        if (longitude != null) {
            data.put("longitude", String.valueOf(longitude));
        }
        if (latitude != null) {
            data.put("latitude", String.valueOf(latitude));
        }
        if (concatUserName != null) {
            data.put("concatUserName", String.valueOf(concatUserName));
        }
        if (concatPhone != null) {
            data.put("concatPhone", String.valueOf(concatPhone));
        }
        if (content != null) {
            data.put("content", String.valueOf(content));
        }
        // The files list is handed over unchanged, with no null or empty check here.
        sendMultipart(data, files);
    }

    @Override
    public ResponseParser<AddRepairJobResponse> getParser() {
        return new AddRepairJobResponseParser();
    }

    @Override
    public String getApiName() {
        return "AppApi/Repair/AddRepairJobInfo";
    }
}
