/*
 * Decodes JSON into a CommonResponse of MyApplicationResponse, validates it, and returns the first
 * data entry. A null or empty data list yields null.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.MyApplicationResponse;

import java.lang.reflect.Type;

public class MyApplicationResponseParser extends BaseResponseParser<MyApplicationResponse> {

    @Override
    public MyApplicationResponse parse(String rawInfo) throws ProtocolException {
        // Every failure other than one from validate ends as the generic format error below.
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken records CommonResponse together with its type argument, so
            // Gson builds MyApplicationResponse entries instead of untyped values.
            Type type = new TypeToken<CommonResponse<MyApplicationResponse>>() {
            }.getType();
            CommonResponse<MyApplicationResponse> response = gson.fromJson(rawInfo, type);
            validate(response);

            MyApplicationResponse content = null;
            if (response.getData() != null && !response.getData().isEmpty()) {
                // Only index 0 is returned; later entries are ignored.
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
