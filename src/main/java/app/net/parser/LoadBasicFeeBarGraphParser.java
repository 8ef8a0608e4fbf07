/*
 * Pulls the first LoadBasicFeeBarGraphResponse out of a JSON reply's data list, validating the
 * decoded envelope first.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoadBasicFeeBarGraphResponse;

import java.lang.reflect.Type;

public class LoadBasicFeeBarGraphParser extends BaseResponseParser<LoadBasicFeeBarGraphResponse> {

    @Override
    public LoadBasicFeeBarGraphResponse parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            // The anonymous subclass is what lets TypeToken record
            // CommonResponse<LoadBasicFeeBarGraphResponse>; Gson uses it to type the list
            // elements.
            Type type = new TypeToken<CommonResponse<LoadBasicFeeBarGraphResponse>>() {
            }.getType();
            CommonResponse<LoadBasicFeeBarGraphResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            // Three cases give null: no data list, an empty one, or a null first element; with [x,
            // y] the result is x.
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
