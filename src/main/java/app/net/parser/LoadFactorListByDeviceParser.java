/*
 * Decodes a JSON reply as a CommonResponse of LoadFactorListByDeviceResponse and returns the first
 * data element.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoadFactorListByDeviceResponse;

import java.lang.reflect.Type;

public class LoadFactorListByDeviceParser extends BaseResponseParser<LoadFactorListByDeviceResponse> {

    @Override
    public LoadFactorListByDeviceResponse parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            // The TypeToken's anonymous subclass keeps LoadFactorListByDeviceResponse at runtime,
            // so each list element is built as that class.
            Type type = new TypeToken<CommonResponse<LoadFactorListByDeviceResponse>>() {
            }.getType();
            CommonResponse<LoadFactorListByDeviceResponse> response = gson.fromJson(rawResponse, type);

            validate(response);
            // Nothing beyond element 0 is returned; null comes back when data is missing, empty,
            // or starts with null.
            return response.getData() != null && !response.getData().isEmpty() && response.getData().get(0) != null ? response.getData().get(0) : null;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            } else {
                // The message is fixed and the caught exception is not attached to it.
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
