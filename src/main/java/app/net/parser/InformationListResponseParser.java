/*
 * Parses JSON into a CommonResponse of InformationListResponse, validates it, and returns the
 * first data entry. A null or empty data list returns null.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.InformationListResponse;

import java.lang.reflect.Type;

public class InformationListResponseParser extends BaseResponseParser<InformationListResponse> {

    @Override
    public InformationListResponse parse(String rawInfo) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<InformationListResponse>>() {
            }.getType();
            CommonResponse<InformationListResponse> response = gson.fromJson(rawInfo, type);
            validate(response);
            InformationListResponse content = null;
            if (response.getData() != null && !response.getData().isEmpty()) {
                // Entries after index 0 are not returned.
                content = response.getData().get(0);
            }

            return content;
        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            throw new ProtocolException(1, "json data format error");
        }
    }
}
