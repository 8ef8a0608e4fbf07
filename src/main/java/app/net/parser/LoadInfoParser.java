/*
 * Parses a daily-consumption reply into the first LoadInfoResponse of its data list. The raw body
 * is passed to LogFacade first, and the status is then checked through validate.
 */
package app.net.parser;

import app.util.LogFacade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoadInfoResponse;

/**
 * 获得统计测量点日用电量
 */
public class LoadInfoParser extends BaseResponseParser<LoadInfoResponse> {

    @Override
    public LoadInfoResponse parse(String json) throws ProtocolException {
        try {
            // Because this call is inside the try, a runtime exception from it is reported as code
            // 1.
            LogFacade.debugDefault(json);
            //促使 CommonResponse 的泛型先定义
            Gson gson = new Gson();

            CommonResponse<LoadInfoResponse> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<LoadInfoResponse>>() {
                    }.getType());
            // There is no null or size check after this point. A null or empty data list throws
            // when element 0 is read, so it ends as code 1 and never as null.
            validate(response);

            //把 data 装入 LoadInfoResponse Bean 中
            return response.getData().get(0);

        } catch (Exception e) {
            // Precise rethrow keeps validate's codes 2 and 3; everything else becomes code 1.
            if (e instanceof ProtocolException) throw e;
            else throw new ProtocolException(1, "json data format error");
        }
    }
}
