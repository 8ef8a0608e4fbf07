/*
 * Parses JSON into a CommonResponse of RepairTaskList95598Response, validates it, and returns the
 * first data entry, or null when data is null or empty.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;

import java.lang.reflect.Type;

public class RepairTaskList95598ResponseParser extends BaseResponseParser<RepairTaskList95598Response> {

    @Override
    public RepairTaskList95598Response parse(String rawInfo) throws ProtocolException {
        try {
            Gson gson = new Gson();
            // The TypeToken keeps the nested type argument so Gson fills entries as
            // RepairTaskList95598Response objects.
            Type type = new TypeToken<CommonResponse<RepairTaskList95598Response>>() {
            }.getType();
            CommonResponse<RepairTaskList95598Response> response = gson.fromJson(rawInfo, type);
            validate(response);
            RepairTaskList95598Response content = null;
            if (response.getData() != null && !response.getData().isEmpty()) {
                // Only index 0 is returned; later entries are dropped.
                content = response.getData().get(0);
            }

            return content;
        } catch (Exception e) {
            // A ProtocolException passes through with its code. Gson syntax errors and any other
            // exception, such as a null pointer on a null wrapper, become code 1.
            if (e instanceof ProtocolException) {
                throw e;
            }
            throw new ProtocolException(1, "json data format error");
        }
    }
}
