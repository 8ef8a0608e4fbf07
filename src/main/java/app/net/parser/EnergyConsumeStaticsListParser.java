/*
 * Parses a JSON reply into the list of EnergyConsumeStaticsResponse items it carries, after the
 * inherited validate step.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyConsumeStaticsResponse;

import java.lang.reflect.Type;
import java.util.List;

public class EnergyConsumeStaticsListParser extends BaseResponseParser<List<EnergyConsumeStaticsResponse>> {

    @Override
    public List<EnergyConsumeStaticsResponse> parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<EnergyConsumeStaticsResponse>>() {
            }.getType();
            CommonResponse<EnergyConsumeStaticsResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            // An empty list is mapped to null, so callers see null for both a missing and an empty
            // data field and never get an empty list.
            return response.getData() != null && !response.getData().isEmpty() ? response.getData() : null;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                // Only ProtocolException passes through as is; every other exception becomes code
                // 1 with a fixed message and no link to the original exception.
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
