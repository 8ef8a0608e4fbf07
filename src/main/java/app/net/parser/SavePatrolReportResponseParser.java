/*
 * Parses JSON into a CommonResponse of SavePatrolReportResponse, runs validate, and returns the
 * first data entry, or null when data is null or empty.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.SavePatrolReportResponse;

import java.lang.reflect.Type;

public class SavePatrolReportResponseParser extends BaseResponseParser<SavePatrolReportResponse> {

    @Override
    public SavePatrolReportResponse parse(String rawInfo) throws ProtocolException {
        try {
            Gson gson = new Gson();
            // The TypeToken subclass carries the type argument so Gson builds
            // SavePatrolReportResponse entries.
            Type type = new TypeToken<CommonResponse<SavePatrolReportResponse>>() {
            }.getType();
            CommonResponse<SavePatrolReportResponse> response = gson.fromJson(rawInfo, type);
            validate(response);

            SavePatrolReportResponse content = null;
            if (response.getData() != null && !response.getData().isEmpty()) {
                // Only index 0 is returned; any later entries are dropped.
                content = response.getData().get(0);
            }

            return content;
        } catch (Exception e) {
            // A ProtocolException keeps its code; every other exception, Gson errors included,
            // becomes code 1.
            if (e instanceof ProtocolException) {
                throw e;
            }
            throw new ProtocolException(1, "json data format error");
        }
    }
}
