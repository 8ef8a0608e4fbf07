/*
 * Produces the first FactoryQueryResponse from a JSON reply's data list, logging the raw text
 * before any parsing.
 */
package app.net.parser;

import app.util.LogFacade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.FactoryQueryResponse;

import java.lang.reflect.Type;

public class FactoryQueryParser extends BaseResponseParser<FactoryQueryResponse> {
    @Override
    public FactoryQueryResponse parse(String rawResponse) throws ProtocolException {
        // This call is outside the try, so an exception thrown while logging propagates as it is
        // rather than as ProtocolException code 1.
        LogFacade.debugDefault(rawResponse);
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<FactoryQueryResponse>>() {
            }.getType();
            CommonResponse<FactoryQueryResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            // For data [f1, f2] it returns f1; null or [] gives null, the same as a reply with no
            // data field.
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
