/*
 * Logs the raw JSON reply, decodes it as a CommonResponse of EnterpriseInfoBean and returns the
 * full data list.
 */
package app.net.parser;

import app.util.LogFacade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.EnterpriseInfoBean;

import java.lang.reflect.Type;
import java.util.List;

public class EnterpriseInfoListParser extends BaseResponseParser<List<EnterpriseInfoBean>> {
    @Override
    public List<EnterpriseInfoBean> parse(String rawResponse) throws ProtocolException {
        try {
            LogFacade.debugDefault(rawResponse);
            Gson gson = new Gson();
            // Built fresh on each call; the TypeToken subclass carries the EnterpriseInfoBean
            // argument that erasure would otherwise lose.
            Type type = new TypeToken<CommonResponse<EnterpriseInfoBean>>() {
            }.getType();
            CommonResponse<EnterpriseInfoBean> response = gson.fromJson(rawResponse, type);

            validate(response);
            // No filtering is applied, so the result can be null, empty, or contain null entries
            // exactly as decoded from the JSON.
            return response.getData();
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }
}
