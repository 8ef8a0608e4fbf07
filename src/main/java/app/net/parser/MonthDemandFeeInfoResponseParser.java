/*
 * Parses JSON into a CommonResponse of MonthDemandFeeInfoResponse, runs validate, and returns data
 * entry 0, or null when data is null or empty.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.MonthDemandFeeInfoResponse;

import java.lang.reflect.Type;

public class MonthDemandFeeInfoResponseParser extends BaseResponseParser<MonthDemandFeeInfoResponse> {

    @Override
    public MonthDemandFeeInfoResponse parse(String rawInfo) throws ProtocolException {
        try {
            // A new Gson instance is built on each call, so parses share no Gson state.
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<MonthDemandFeeInfoResponse>>() {
            }.getType();
            CommonResponse<MonthDemandFeeInfoResponse> response = gson.fromJson(rawInfo, type);
            validate(response);
            MonthDemandFeeInfoResponse content = null;
            if (response.getData() != null && !response.getData().isEmpty()) {
                content = response.getData().get(0);
            }

            return content;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            }
            throw new ProtocolException(1, "json data format error");
        }
    }
}
