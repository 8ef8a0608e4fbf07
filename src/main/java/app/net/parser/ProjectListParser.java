/*
 * Parses a JSON reply and returns its whole data list of ProjectListResponse after the inherited
 * validate step.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;

import java.lang.reflect.Type;
import java.util.List;

public class ProjectListParser extends BaseResponseParser<List<ProjectListResponse>> {

    @Override
    public List<ProjectListResponse> parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type projectListType = new TypeToken<CommonResponse<ProjectListResponse>>() {
            }.getType();

            // A syntax error in rawResponse makes Gson throw here; the catch turns it into
            // ProtocolException code 1.
            CommonResponse<ProjectListResponse> commonResponse =
                    gson.fromJson(rawResponse, projectListType);

            validate(commonResponse);
            // No null or empty check is done, so the caller can get null, an empty list, or null
            // entries.
            return commonResponse.getData();
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
