/*
 * Parses JSON into a CommonResponse of String, validates it, and returns the first data entry, or
 * null when data is null or empty.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;

import java.lang.reflect.Type;

public class StringResponseParser extends BaseResponseParser<String> {

    @Override
    public String parse(String rawInfo) throws ProtocolException {
        try {
            Gson gson = new Gson();
            // The String type argument makes Gson read each data entry as a string value.
            Type type = new TypeToken<CommonResponse<String>>() {
            }.getType();
            CommonResponse<String> response = gson.fromJson(rawInfo, type);
            validate(response);

            String content = null;
            if (response.getData() != null && !response.getData().isEmpty()) {
                // Later entries are ignored.
                content = response.getData().get(0);
            }

            return content;
        } catch (Exception e) {
            // A ProtocolException keeps its code; other failures, Gson errors included, become
            // code 1.
            if (e instanceof ProtocolException) {
                throw e;
            }
            throw new ProtocolException(1, "json data format error");
        }
    }
}
