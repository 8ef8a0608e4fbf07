/*
 * Parses a measure-point reply into the full MeasurePointInfoResponse data list. The raw body is
 * passed to LogFacade first, and the status is then checked through validate.
 */
package app.net.parser;

import app.util.LogFacade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.MeasurePointInfoResponse;

import java.util.List;

/**
 * 查询所有测量点的测量点信息
 */
public class MeasurePointInfoListParser extends BaseResponseParser<List<MeasurePointInfoResponse>> {

    @Override
    public List<MeasurePointInfoResponse> parse(String json) throws ProtocolException {
        try {
            // Because this call sits inside the try, a runtime exception from it is reported as
            // code 1.
            LogFacade.debugDefault(json);

            //促使 CommonResponse 的泛型先定义
            Gson gson = new Gson();

            CommonResponse<MeasurePointInfoResponse> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<MeasurePointInfoResponse>>() {
                    }.getType());
            // After this check, data is returned exactly as Gson built it, so the caller may
            // receive null, an empty list or null entries.
            validate(response);

            //把 data 装入 MeasurePointInfoResponse Bean 中
            return response.getData();
        } catch (Exception e) {
            // Codes 2 and 3 from validate pass through unchanged; other exceptions become code 1.
            if (e instanceof ProtocolException) throw e;
            else throw new ProtocolException(1, "json data format error");
        }
    }
}
