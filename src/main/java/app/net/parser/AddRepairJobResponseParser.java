/*
 * Parses a JSON reply into a CommonResponse wrapper of AddRepairJobResponse, runs the inherited
 * validate on it, and returns the first data entry, or null when the data list is null or empty. A
 * ProtocolException raised inside the try is rethrown unchanged; any other failure, Gson syntax
 * errors included, becomes ProtocolException code 1.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.AddRepairJobResponse;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;

import java.lang.reflect.Type;

public class AddRepairJobResponseParser extends BaseResponseParser<AddRepairJobResponse> {

    @Override
    public AddRepairJobResponse parse(String rawInfo) throws ProtocolException {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic argument that erasure would drop,
            // so Gson builds AddRepairJobResponse entries.
            Type type = new TypeToken<CommonResponse<AddRepairJobResponse>>() {
            }.getType();
            CommonResponse< AddRepairJobResponse> response = gson.fromJson(rawInfo, type);
            validate(response);
            AddRepairJobResponse content = null;
            if ((response.getData() != null && !response.getData().isEmpty()) && response.getData().get(0) != null) {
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
