package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoadForeWarningPowerBean;

/**
 * 预警信息数量的解析
 */
public class LoadForeWarningPowerParser extends BaseResponseParser<LoadForeWarningPowerBean> {

    /**
     * Returns the first element of data, or null when data is missing or empty.
     */
    @Override
    public LoadForeWarningPowerBean parse(String json) throws ProtocolException {
        try {
            //促使 CommonResponse 的泛型先定义
            Gson gson = new Gson();

            CommonResponse<LoadForeWarningPowerBean> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<LoadForeWarningPowerBean>>() {
                    }.getType());
            // A ProtocolException thrown by validate is passed on with its own code.
            validate(response);
            //把 data 装入 LoadForeWarningPowerBean Bean 中
            if (response.getData() != null && !response.getData().isEmpty()) {
                return response.getData().get(0);
            } else {
                return null;
            }

        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            // Code 1 covers malformed JSON and other parse failures.
            throw new ProtocolException(1, "json data format error");
        }
    }
}
