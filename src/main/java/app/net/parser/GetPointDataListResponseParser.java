/*
 * Decodes JSON into a CommonResponse of GetPointDataResponse, runs validate, and returns the data
 * list itself, keeping every entry rather than only the first.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.GetPointDataResponse;

import java.lang.reflect.Type;
import java.util.List;

public class GetPointDataListResponseParser extends BaseResponseParser<List<GetPointDataResponse>>  {

    @Override
    public List<GetPointDataResponse> parse(String rawInfo) throws ProtocolException {
        // A failure from validate keeps its code; any other failure is rethrown below as code 1.
        try {
            Gson gson = new Gson();
            // The TypeToken subclass preserves the element type so that entries become
            // GetPointDataResponse objects.
            Type type = new TypeToken<CommonResponse<GetPointDataResponse>>() {
            }.getType();
            CommonResponse<GetPointDataResponse> response = gson.fromJson(rawInfo, type);
            validate(response);
            List<GetPointDataResponse> content = null;
            // An empty data list is turned into null, so callers get null for both a missing and
            // an empty list and never receive an empty list.
            if (response.getData() != null && !response.getData().isEmpty()) {
                content = response.getData();
            }

            return content;
        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            throw new ProtocolException(1, "json data format error");
        }
    }
}
