/*
 * Parses a JSON reply and returns the first LoadDemandCurveByTypeResponse in its data list, or
 * null when there is none.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoadDemandCurveByTypeResponse;

import java.lang.reflect.Type;

public class LoadDemandCurveByTypeParser extends BaseResponseParser<LoadDemandCurveByTypeResponse> {

    @Override
    public LoadDemandCurveByTypeResponse parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<LoadDemandCurveByTypeResponse>>() {
            }.getType();
            // Gson returns the decoded envelope; a syntax error in rawResponse throws here and
            // ends up as ProtocolException code 1.
            CommonResponse<LoadDemandCurveByTypeResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            return response.getData() != null && !response.getData().isEmpty() && response.getData().get(0) != null ? response.getData().get(0) : null;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                // Rethrowing as is keeps the code and message of a ProtocolException; wrapping is
                // done only for other exception types.
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
