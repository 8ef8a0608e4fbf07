/*
 * Decodes a JSON reply only to run validate on it; the result is always null, so the sole outcome
 * is whether a ProtocolException is thrown.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PlaceHolderInfoResponse;

import java.lang.reflect.Type;

public class PlaceHolderParser extends BaseResponseParser<Void> {

    @Override
    public Void parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            // A one-element array holding the type captured by TypeToken; element 0 is the type
            // Gson decodes with.
            Type[] getPlaceHolderPriceResponseType = new Type[]{
                    new TypeToken<CommonResponse<PlaceHolderInfoResponse>>() {
                    }.getType()};
            CommonResponse<PlaceHolderInfoResponse> commonResponse =
                    gson.fromJson(rawResponse, getPlaceHolderPriceResponseType[0]);

            validate(commonResponse);
            // The data list is never read, whatever it contains.
            return null;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
