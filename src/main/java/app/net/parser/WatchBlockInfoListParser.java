/*
 * Logs the raw JSON reply, then decodes it as a CommonResponse of WatchBlockInfoResponse and
 * returns the full data list.
 */
package app.net.parser;

import app.util.LogFacade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.WatchBlockInfoResponse;

import java.lang.reflect.Type;
import java.util.List;

public class WatchBlockInfoListParser extends BaseResponseParser<List<WatchBlockInfoResponse>> {
    @Override
    public List<WatchBlockInfoResponse> parse(String rawResponse) throws ProtocolException {
        try {
            // Logging is inside the try, so a runtime error from it is also reported as
            // ProtocolException code 1.
            LogFacade.debugDefault(rawResponse);
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<WatchBlockInfoResponse>>() {
            }.getType();
            CommonResponse<WatchBlockInfoResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            // Returned without checks: callers may get null, an empty list, or null elements.
            return response.getData();
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }
}
