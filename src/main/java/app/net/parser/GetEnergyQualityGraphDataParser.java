package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.GetEnergyQualityGraphDataResponse;

/**
 * 查询终端电能质量图形数据解析
 */
public class GetEnergyQualityGraphDataParser extends BaseResponseParser<GetEnergyQualityGraphDataResponse> {
    /**
     * Returns the first element of data, or null when data is absent or empty.
     */
    @Override
    public GetEnergyQualityGraphDataResponse parse(String json) throws ProtocolException {
        try {
            //促使 CommonResponse 的泛型先定义
            Gson gson = new Gson();
            CommonResponse<GetEnergyQualityGraphDataResponse> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<GetEnergyQualityGraphDataResponse>>() {
                    }.getType());
            // A ProtocolException thrown here is passed on below, so a status mismatch reaches the
            // caller as code 3.
            validate(response);
            //把 data 装入 GetEnergyQualityGraphDataResponse Bean 中
            if (response.getData() != null && !response.getData().isEmpty()) {
                return response.getData().get(0);
            } else {
                return null;
            }

        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            // Every other failure, such as malformed JSON, ends here as code 1.
            throw new ProtocolException(1, "json data format error");
        }
    }
}
