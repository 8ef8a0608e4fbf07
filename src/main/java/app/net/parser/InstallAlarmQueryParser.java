/*
 * Turns a JSON reply into the first InstallAlarmQueryResponse of its data list, after the
 * inherited validate step.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.InstallAlarmQueryResponse;

import java.lang.reflect.Type;

public class InstallAlarmQueryParser extends BaseResponseParser<InstallAlarmQueryResponse> {
    @Override
    public InstallAlarmQueryResponse parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<InstallAlarmQueryResponse>>() {
            }.getType();
            CommonResponse<InstallAlarmQueryResponse> response = gson.fromJson(rawResponse, type);

            // validate runs before data is read, so if it throws, no element is taken and the
            // exception reaches the catch below.
            validate(response);
            // Null or empty data yields null; from a list of several entries only element 0 is
            // returned.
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
