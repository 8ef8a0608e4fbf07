/*
 * Passes the raw JSON to LogFacade.debugDefault, binds it to a CommonResponse of
 * RepairJobSummaryResponse, validates it, and returns the first data entry.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobSummaryResponse;

import java.lang.reflect.Type;

import app.util.LogFacade;

public class RepairJobSummaryResponseParser extends BaseResponseParser<RepairJobSummaryResponse> {

    @Override
    public RepairJobSummaryResponse parse(String rawInfo) throws ProtocolException {
        try {
            LogFacade.debugDefault(rawInfo);
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<RepairJobSummaryResponse>>() {
            }.getType();
            CommonResponse<RepairJobSummaryResponse> response = gson.fromJson(rawInfo, type);
            validate(response);
            // Index 0 is read with no guard. If data is null or empty the call throws, and the
            // catch below reports that as ProtocolException code 1 instead of returning null.
            RepairJobSummaryResponse data = response.getData().get(0);
            return data;
        } catch (Exception e) {
            // Only a ProtocolException keeps its own code.
            if (e instanceof ProtocolException) {
                throw e;
            }
            throw new ProtocolException(1, "json data format error");
        }
    }
}
