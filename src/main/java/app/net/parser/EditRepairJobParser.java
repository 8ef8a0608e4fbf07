/*
 * Converts a JSON reply into the single EditRepairJobResponse carried as the first element of the
 * data list.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.EditRepairJobResponse;

import java.lang.reflect.Type;

public class EditRepairJobParser extends BaseResponseParser<EditRepairJobResponse> {

    @Override
    public EditRepairJobResponse parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            // Gson needs the full parameterized type; with a raw CommonResponse the list elements
            // would not be built as EditRepairJobResponse.
            Type type = new TypeToken<CommonResponse<EditRepairJobResponse>>() {
            }.getType();
            CommonResponse<EditRepairJobResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            // Null data, empty data or a null first element all give null, so a null result is the
            // caller's only sign that nothing usable came back.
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
