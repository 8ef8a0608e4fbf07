/*
 * Turns a JSON reply into the first PowerInfoResponse of its data list, or null when none is
 * usable.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PowerInfoResponse;

import java.lang.reflect.Type;

public class PowerInfoParser extends BaseResponseParser<PowerInfoResponse> {

    @Override
    public PowerInfoResponse parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            // The TypeToken subclass carries the generic argument so Gson builds PowerInfoResponse
            // elements, not maps.
            Type type = new TypeToken<CommonResponse<PowerInfoResponse>>() {
            }.getType();
            CommonResponse<PowerInfoResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            // Null data, an empty list and a null first element each give null; otherwise element
            // 0 is returned and the rest ignored.
            return response.getData() != null && !response.getData().isEmpty() && response.getData().get(0) != null ? response.getData().get(0) : null;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
