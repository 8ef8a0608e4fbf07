/*
 * Reads a JSON reply as a CommonResponse of DeviceInfoListResponse and hands back only its first
 * data item.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceInfoListResponse;

import java.lang.reflect.Type;

public class DeviceInfoListParser extends BaseResponseParser<DeviceInfoListResponse> {

    @Override
    public DeviceInfoListResponse parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<DeviceInfoListResponse>>() {
            }.getType();
            CommonResponse<DeviceInfoListResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            // With data [a, b] the result is a; with a missing list or [] it is null.
            return response.getData() != null && !response.getData().isEmpty() ? response.getData().get(0) : null;
        } catch (Exception e) {
            // A ProtocolException from inside the try is rethrown unchanged; malformed JSON or any
            // other exception becomes ProtocolException code 1.
            if (e instanceof ProtocolException) {
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
