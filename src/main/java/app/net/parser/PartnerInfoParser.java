/*
 * Parses a partner-info reply into the first PartnerInfoResponse of its data list, after validate
 * has checked the envelope's status.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PartnerInfoResponse;

/**
 * 合作方信息的解析
 */
public class PartnerInfoParser extends BaseResponseParser<PartnerInfoResponse> {
    @Override
    public PartnerInfoResponse parse(String json) throws ProtocolException {
        try {
            // A new Gson is made on each call; the TypeToken below tells it to build data elements
            // as PartnerInfoResponse.
            Gson gson = new Gson();
            // 促使 PartnerInfoResponse 的泛型先定义
            CommonResponse<PartnerInfoResponse> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<PartnerInfoResponse>>() {
                    }.getType());
            validate(response);

            // A null or empty data list gives null rather than an exception.
            if (response.getData() != null && !response.getData().isEmpty()) {
                return response.getData().get(0);
            } else return null;

        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            } else {
                // Only exceptions other than ProtocolException reach this line, for example
                // malformed JSON, and they become code 1.
                throw new ProtocolException(1, "json data format error");
            }
        }
    }
}
