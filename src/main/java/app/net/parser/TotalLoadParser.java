/*
 * Pulls the first TotalLoadResponse from a JSON reply's data list after running the inherited
 * validate on the decoded envelope.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.TotalLoadResponse;

import java.lang.reflect.Type;

public class TotalLoadParser extends BaseResponseParser<TotalLoadResponse> {

    @Override
    public TotalLoadResponse parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<TotalLoadResponse>>() {
            }.getType();
            CommonResponse<TotalLoadResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            // With data [t] the result is t; if data is null or empty the method returns null and
            // does not throw.
            return response.getData() != null && !response.getData().isEmpty() ? response.getData().get(0) : null;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                // Only non-ProtocolException failures are rewrapped, as code 1.
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
