/*
 * Turns a JSON reply into the first GetEnergyQualityTableDataResponse of the envelope's data list.
 * Gson builds the envelope, validate checks its status, and then element 0, or null, is returned.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.GetEnergyQualityTableDataResponse;

/**
 * 查询终端电能质量报表数据解析
 */
public class GetEnergyQualityTableDataParser extends BaseResponseParser<GetEnergyQualityTableDataResponse> {
    @Override
    public GetEnergyQualityTableDataResponse parse(String json) throws ProtocolException {
        try {
            //促使 CommonResponse 的泛型先定义
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds the
            // data elements as GetEnergyQualityTableDataResponse rather than as generic maps.
            CommonResponse<GetEnergyQualityTableDataResponse> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<GetEnergyQualityTableDataResponse>>() {
                    }.getType());
            validate(response);
            //把 data 装入 GetEnergyQualityTableDataResponse Bean 中
            if (response.getData() != null && !response.getData().isEmpty()) {
                return response.getData().get(0);
            } else {
                // A missing or empty data list is not an error here; the caller simply gets null.
                return null;
            }

        } catch (Exception e) {
            // Precise rethrow lets e leave as a ProtocolException, keeping validate's codes 2 and
            // 3; anything else, such as malformed JSON, becomes code 1.
            if (e instanceof ProtocolException) throw e;
            else throw new ProtocolException(1, "json data format error");
        }
    }
}
