/*
 * Decodes JSON into a CommonResponse of AlarmCommonQueryResponse and hands it to validate. It then
 * returns the first element of the data list, or null if that list is missing or empty.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmCommonQueryResponse;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;

import java.lang.reflect.Type;

public class AlarmCommonQueryResponseParser extends BaseResponseParser<AlarmCommonQueryResponse> {

    @Override
    public AlarmCommonQueryResponse parse(String rawInfo) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<AlarmCommonQueryResponse>>() {
            }.getType();
            CommonResponse<AlarmCommonQueryResponse> response = gson.fromJson(rawInfo, type);
            validate(response);
            AlarmCommonQueryResponse content = null;
            if (response.getData() != null && !response.getData().isEmpty()) {
                content = response.getData().get(0);
            }

            return content;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            }
            throw new ProtocolException(1, "json data format error");
        }
    }
}
