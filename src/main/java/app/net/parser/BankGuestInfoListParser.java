/*
 * Decodes a JSON reply into the first BankGuestInfoListResponse of its data list, after the
 * inherited validate step.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.BankGuestInfoListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;

import java.lang.reflect.Type;

public class BankGuestInfoListParser extends BaseResponseParser<BankGuestInfoListResponse> {
    @Override
    public BankGuestInfoListResponse parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
            // fills the data list with BankGuestInfoListResponse objects instead of maps.
            Type type = new TypeToken<CommonResponse<BankGuestInfoListResponse>>() {
            }.getType();
            CommonResponse<BankGuestInfoListResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            // Null or empty data gives null; otherwise element 0 is returned and any further
            // elements are ignored.
            return response.getData() != null && !response.getData().isEmpty() ? response.getData().get(0) : null;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }
}
