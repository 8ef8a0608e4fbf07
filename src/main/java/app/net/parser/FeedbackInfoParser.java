/*
 * Extracts one FeedbackInfoBean, the first entry of the decoded data list, from a JSON reply.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.FeedbackInfoBean;

import java.lang.reflect.Type;

public class FeedbackInfoParser extends BaseResponseParser<FeedbackInfoBean> {

    @Override
    public FeedbackInfoBean parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<FeedbackInfoBean>>() {
            }.getType();
            // Malformed JSON makes Gson throw here, which the catch below turns into
            // ProtocolException code 1.
            CommonResponse<FeedbackInfoBean> response = gson.fromJson(rawResponse, type);

            validate(response);
            // If the list is null or empty the method returns null instead of throwing, so the
            // caller must tell that apart from an error.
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
