/*
 * Maps a JSON reply to its first LoadFactorCurveResponse, checking the decoded envelope with
 * validate before reading any data.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoadFactorCurveResponse;

import java.lang.reflect.Type;

public class LoadFactorCurveParser extends BaseResponseParser<LoadFactorCurveResponse> {

    @Override
    public LoadFactorCurveResponse parse(String rawResponse) throws ProtocolException {
        try {
            // Gson and the type token are local, built anew on every call.
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<LoadFactorCurveResponse>>() {
            }.getType();
            CommonResponse<LoadFactorCurveResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            // For data [c1, c2] the result is c1; a missing list, an empty list or a null c1 all
            // return null.
            return response.getData() != null && !response.getData().isEmpty() && response.getData().get(0) != null ? response.getData().get(0) : null;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
