/*
 * Turns a JSON reply into a CommonResponse of MessageDetailResponse, checks it with validate, and
 * gives back only the first entry of data, or null when data is absent or empty.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.MessageDetailResponse;

import java.lang.reflect.Type;

public class MessageDetailResponseParser extends BaseResponseParser<MessageDetailResponse> {

    @Override
    public MessageDetailResponse parse(String rawInfo) throws ProtocolException {
        // A ProtocolException from validate is rethrown as it is; other failures become code 1.
        try {
            Gson gson = new Gson();
            // Gson needs the full parameterized type from this TypeToken; with the bare class, the
            // entries would not become MessageDetailResponse objects.
            Type type = new TypeToken<CommonResponse<MessageDetailResponse>>() {
            }.getType();
            CommonResponse<MessageDetailResponse> response = gson.fromJson(rawInfo, type);
            validate(response);
            MessageDetailResponse content = null;
            if (response.getData() != null && !response.getData().isEmpty()) {
                // Entries after the first are ignored.
                content = response.getData().get(0);
            }

            return content;
        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            throw new ProtocolException(1, "json data format error");
        }
    }
}
