/*
 * Parses JSON into a bare CommonResponse, validates it, and returns the whole wrapper rather than
 * one entry of its data list.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;

import java.lang.reflect.Type;

public class CommonResponseParser extends BaseResponseParser<CommonResponse> {

    @Override
    public CommonResponse parse(String rawInfo) throws ProtocolException {
        // Any ProtocolException from validate is passed on as is; other errors become the generic
        // format error with code 1.
        try {
            Gson gson = new Gson();
            // No type argument is given, so Gson does not bind data entries to any specific bean
            // class; code that reads the entries must not expect a typed bean.
            Type type = new TypeToken<CommonResponse>() {
            }.getType();
            CommonResponse response = gson.fromJson(rawInfo, type);
            validate(response);
            return response;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw (ProtocolException) e;
            }
            throw new ProtocolException(1, "json data format error");
        }
    }
}
