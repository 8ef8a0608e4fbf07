/*
 * Converts a JSON reply into a list of PowerGraphResponse, returning it only if the first entry
 * exists.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PowerGraphResponse;

import java.lang.reflect.Type;
import java.util.List;

public class PowerGraphListParser extends BaseResponseParser<List<PowerGraphResponse>> {

    @Override
    public List<PowerGraphResponse> parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<PowerGraphResponse>>() {
            }.getType();
            CommonResponse<PowerGraphResponse> response = gson.fromJson(rawResponse, type);
            validate(response);
            // Only element 0 is tested: [p, null] is returned with its null, while [null, p], []
            // or a missing list give null.
            return response.getData() != null && !response.getData().isEmpty() && response.getData().get(0) != null ? response.getData() : null;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                // A ProtocolException leaves unchanged; anything else, such as a Gson syntax
                // error, becomes code 1.
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
