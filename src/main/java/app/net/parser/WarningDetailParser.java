package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.WarningDetailBean;

/**
 * 预警详情
 */
public class WarningDetailParser extends BaseResponseParser<WarningDetailBean> {

    /**
     * Returns the first warning detail, or null when data is missing or empty.
     */
    @Override
    public WarningDetailBean parse(String json) throws ProtocolException {
        try {
            //促使 CommonResponse 的泛型先定义
            Gson gson = new Gson();

            CommonResponse<WarningDetailBean> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<WarningDetailBean>>() {
                    }.getType());
            // A ProtocolException thrown by validate is passed on, so a null body or a wrong
            // status reaches the caller as code 2 or 3.
            validate(response);
            //把 data 装入 WarningDetailBean 中
            if (response.getData() != null && !response.getData().isEmpty()) {
                return response.getData().get(0);
            } else {
                return null;
            }

        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            // Covers JSON errors and other failures with the same code.
            throw new ProtocolException(1, "json data format error");
        }
    }

}
