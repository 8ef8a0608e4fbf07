/*
 * Passes the raw JSON to LogFacade.debugDefault, then binds it to a CommonResponse of
 * MonthDemandResponse and validates it. Returns the first data entry, or null if data is null or
 * empty.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.MonthDemandResponse;

import java.lang.reflect.Type;

import app.util.LogFacade;

public class MonthDemandResponseParser extends BaseResponseParser<MonthDemandResponse> {

    @Override
    public MonthDemandResponse parse(String rawInfo) throws ProtocolException {
        try {
            // The raw text is passed on before parsing starts, so it is recorded even when it
            // later fails to parse.
            LogFacade.debugDefault(rawInfo);
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<MonthDemandResponse>>() {
            }.getType();
            CommonResponse<MonthDemandResponse> response = gson.fromJson(rawInfo, type);
            validate(response);
            MonthDemandResponse content = null;
            if (response.getData() != null && !response.getData().isEmpty()) {
                // Only index 0 is used; the other entries are dropped.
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
