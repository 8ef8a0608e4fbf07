/*
 * Passes the raw JSON to LogFacade.debugDefault, binds it to a CommonResponse of
 * StaticInfoResponse, validates it, and returns the data list unchanged, whether null or empty as
 * received.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import java.lang.reflect.Type;
import java.util.List;

import app.util.LogFacade;

public class StaticInfoListResponseParser extends BaseResponseParser<List<StaticInfoResponse>> {

    @Override
    public List<StaticInfoResponse> parse(String rawInfo) throws ProtocolException {
        // This call sits outside the try, so an exception it throws would not be converted to a
        // ProtocolException.
        LogFacade.debugDefault(rawInfo);
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<StaticInfoResponse>>() {
            }.getType();
            CommonResponse<StaticInfoResponse> response = gson.fromJson(rawInfo, type);
            validate(response);
            // There is no emptiness check; every entry, including an empty list, is returned.
            List<StaticInfoResponse> ret = response.getData();
            return ret;
        } catch (Exception e) {
            // A ProtocolException passes through; other failures become code 1.
            if (e instanceof ProtocolException) {
                throw e;
            }
            throw new ProtocolException(1, "json data format error");
        }
    }
}
