/*
 * Parses a JSON reply into the data list of YearDifTarifResponse after validating the decoded
 * envelope.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.YearDifTarifResponse;

import java.lang.reflect.Type;
import java.util.List;

public class YearDifTarifListParser extends BaseResponseParser<List<YearDifTarifResponse>> {

    @Override
    public List<YearDifTarifResponse> parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            // The TypeToken subclass keeps the YearDifTarifResponse argument so Gson builds typed
            // list elements.
            Type type = new TypeToken<CommonResponse<YearDifTarifResponse>>() {
            }.getType();
            CommonResponse<YearDifTarifResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            validate(response);
            // No null or empty check is applied, so null or an empty list can be returned.
            return response.getData();
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                // ProtocolException is rethrown as is; other exceptions become code 1.
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }
}
