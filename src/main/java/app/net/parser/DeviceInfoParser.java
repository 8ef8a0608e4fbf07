/*
 * Parses a JSON reply and returns its whole data list of DeviceInfoResponse, logging the raw text
 * first.
 */
package app.net.parser;

import app.util.LogFacade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceInfoResponse;

import java.lang.reflect.Type;
import java.util.List;

public class DeviceInfoParser extends BaseResponseParser<List<DeviceInfoResponse>> {

    @Override
    public List<DeviceInfoResponse> parse(String rawResponse) throws ProtocolException {
        try {
            // Logging sits inside the try, so a runtime failure here is also reported as
            // ProtocolException code 1.
            LogFacade.debugDefault(rawResponse);
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<DeviceInfoResponse>>() {
            }.getType();
            CommonResponse<DeviceInfoResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            // The list goes back as decoded, with no null or empty check, so callers may receive
            // null or an empty list.
            return response.getData();
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
