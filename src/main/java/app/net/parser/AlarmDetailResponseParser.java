/*
 * Binds a JSON reply to a CommonResponse of AlarmDetailResponse through Gson, checks it with
 * validate, and reduces it to its first data item.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmDetailResponse;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;

import java.lang.reflect.Type;

public class AlarmDetailResponseParser extends BaseResponseParser<AlarmDetailResponse> {

    @Override
    public AlarmDetailResponse parse(String rawInfo) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<AlarmDetailResponse>>() {
            }.getType();
            CommonResponse<AlarmDetailResponse> response = gson.fromJson(rawInfo, type);
            validate(response);
            AlarmDetailResponse content = null;
            // Only index 0 is returned and later entries are dropped; a null or empty list yields
            // null rather than an exception.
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
