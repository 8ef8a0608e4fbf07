/*
 * Decodes a JSON reply into a list of UserProjectResponse and returns it only if its first entry
 * is present.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import java.lang.reflect.Type;
import java.util.List;

public class UserProjectListParser extends BaseResponseParser<List<UserProjectResponse>> {
    @Override
    public List<UserProjectResponse> parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<UserProjectResponse>>() {
            }.getType();
            CommonResponse<UserProjectResponse> response = gson.fromJson(rawResponse, type);
            // The envelope is validated straight after decoding and before its data is inspected.
            validate(response);
            // A missing or empty list, or a null first entry, gives null; otherwise the full list
            // is returned, including any later nulls.
            return response.getData() != null && !response.getData().isEmpty() && response.getData().get(0) != null ? response.getData() : null;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }
}
