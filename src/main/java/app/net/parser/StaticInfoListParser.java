/*
 * Decodes a JSON reply into a list of StaticInfoResponse and returns it only when the first
 * element is non-null.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import java.lang.reflect.Type;
import java.util.List;

public class StaticInfoListParser extends BaseResponseParser<List<StaticInfoResponse>> {

    @Override
    public List<StaticInfoResponse> parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<StaticInfoResponse>>() {
            }.getType();
            CommonResponse<StaticInfoResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            // For data [s1, s2] the whole list is returned; for [] or a missing list the result is
            // null, the same as for [null, s2].
            return response.getData() != null && !response.getData().isEmpty() && response.getData().get(0) != null ? response.getData() : null;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                // ProtocolException passes through unchanged; every other exception type is
                // replaced by a new ProtocolException with code 1.
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
