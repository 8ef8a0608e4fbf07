/*
 * Parses JSON into a CommonResponse of ProjectPointerResponseV2, validates it, and returns the
 * whole data list, or null when data is null or empty.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import java.lang.reflect.Type;
import java.util.List;

public class ProjectPointerListResponseParser extends BaseResponseParser<List<ProjectPointerResponseV2>> {

    @Override
    public List<ProjectPointerResponseV2> parse(String rawInfo) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<ProjectPointerResponseV2>>() {
            }.getType();
            CommonResponse<ProjectPointerResponseV2> response = gson.fromJson(rawInfo, type);
            validate(response);
            List<ProjectPointerResponseV2> content = null;
            // An empty list is reported as null, so callers need only a null check rather than an
            // isEmpty check.
            if (response.getData() != null && !response.getData().isEmpty()) {
                content = response.getData();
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
