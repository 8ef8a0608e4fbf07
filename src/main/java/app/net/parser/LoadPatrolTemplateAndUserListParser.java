/*
 * Parses a patrol template and user list reply into its first data element, after validate has
 * checked the envelope's status.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoadPatrolTemplateAndUserListResponse;

/**
 * 新增巡视信息用实体
 */
public class LoadPatrolTemplateAndUserListParser extends BaseResponseParser<LoadPatrolTemplateAndUserListResponse> {

    @Override
    public LoadPatrolTemplateAndUserListResponse parse(String json) throws ProtocolException {
        try {
            // A fresh Gson is made on each call, so parse keeps no state between calls.
            Gson gson = new Gson();

            // 促使 LoadPatrolTemplateAndUserListResponse 的泛型先定义
            CommonResponse<LoadPatrolTemplateAndUserListResponse> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<LoadPatrolTemplateAndUserListResponse>>() {
                    }.getType());
            validate(response);
            // A null or empty data list gives null instead of an exception.
            if (response.getData() != null && !response.getData().isEmpty()) {
                return response.getData().get(0);
            } else return null;

        } catch (Exception e) {
            if (e instanceof ProtocolException) throw e;
            // Reached only for exceptions that are not protocol exceptions, because the line above
            // rethrows those first; such failures become code 1.
            throw new ProtocolException(1, "json data format error");
        }
    }
}
