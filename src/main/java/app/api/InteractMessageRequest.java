/*
 * Posts an interaction message as a multipart form, together with attached files, and reports the
 * outcome to an InteractMessageCallback. Both senders build a string-to-string map and pass it
 * with the file list to sendMultipart from BaseRequest. sendMessage adds the factory, location and
 * repair fields, while sendSimple covers only the contact and content fields. CommonResponseParser
 * parses the reply for onResult.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.CommonResponseParser;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractMessageRequest extends BaseRequest<CommonResponse> {
    public InteractMessageCallback listener;

    public InteractMessageRequest(RequestQueue requestQueue, Object tag, InteractMessageCallback listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<CommonResponse> getParser() {
        return new CommonResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        listener.onInteractMessageFailed(ex);
    }

    @Override
    public void onStart(Object tag) {
        listener.onInteractMessageStarted();
    }

    // optional fields are only put into the form when set
    public void sendMessage(int messageType, String contact, String contactPhone, String contactAddress,
                     String content, Number factoryId,  Number longitude, Number latitude,
                     Integer doRepair, List<File> files) {
        // A fresh map is built on each call, so fields never carry over from an earlier message
        // sent by the same instance.
        Map<String, String> form = new HashMap<>();
        // messageType is the only field that is always present, because it is a primitive and
        // cannot be absent.
        form.put("messageType", String.valueOf(messageType));
        if (contact != null) {
            form.put("contact", contact);
        }
        if (contactPhone != null) {
            form.put("contactPhone", contactPhone);
        }
        if (contactAddress != null) {
            form.put("contactAddress", contactAddress);
        }
        if (content != null) {
            form.put("content", content);
        }
        // The null check matters for Number fields: String.valueOf on a null reference yields the
        // text "null", which would otherwise be sent as a value. A set value is written in its
        // toString form, so a longitude of 116.4 is sent as "116.4".
        if (factoryId != null) {
            form.put("factoryId", String.valueOf(factoryId));
        }
        if (longitude != null) {
            form.put("longitude", String.valueOf(longitude));
        }
        if (latitude != null) {
            form.put("latitude", String.valueOf(latitude));
        }
        if (doRepair != null) {
            // doRepair is sent in its decimal form, so 1 becomes "1".
            form.put("doRepair", String.valueOf(doRepair));
        }

        // The files list is passed through as given, next to the text fields.
        sendMultipart(form, files);
    }

    /**
     * Same form as sendMessage without factoryId, longitude, latitude or doRepair, so the server
     * gets only messageType and whichever contact or content fields are non-null.
     */
    public void sendSimple(int messageType, String contact, String contactPhone, String contactAddress,
                     String content, List<File> files) {
        Map<String, String> form = new HashMap<>();
        form.put("messageType", String.valueOf(messageType));
        if (contact != null) {
            form.put("contact", contact);
        }
        if (contactPhone != null) {
            form.put("contactPhone", contactPhone);
        }
        if (contactAddress != null) {
            form.put("contactAddress", contactAddress);
        }
        if (content != null) {
            form.put("content", content);
        }

        sendMultipart(form, files);
    }

    @Override
    public void onResult(Object tag, CommonResponse result) {
        listener.onInteractMessageSucceeded(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/Message/AppAddInteractMessage";
    }
}
