/*
 * Parses total and daily consumption for a user, area or station into the first
 * LoadTotalElecDataResponse of the data list, after validate has checked the status.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoadTotalElecDataResponse;

/**
 * 用户、台区、供电所的总用电量、日用电量解析
 */
public class LoadTotalElecDataParser extends BaseResponseParser<LoadTotalElecDataResponse> {

    @Override
    public LoadTotalElecDataResponse parse(String json) throws ProtocolException {
        try {
            //促使 CommonResponse 的泛型先定义
            Gson gson = new Gson();

            // The TypeToken subclass carries the generic type, so Gson builds each data element as
            // a LoadTotalElecDataResponse.
            CommonResponse<LoadTotalElecDataResponse> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<LoadTotalElecDataResponse>>() {
                    }.getType());
            validate(response);

            //把 data 装入 LoadTotalElecDataResponse bean 中
            if (response.getData() != null
                    && !response.getData().isEmpty()
                    && response.getData().get(0) != null) {
                // The guard above ensures the returned element is non-null.
                return response.getData().get(0);
            } else {
                // A null list, an empty list or a null first element all give null.
                return null;
            }

        } catch (Exception e) {
            // Codes 2 and 3 from validate pass through unchanged; other exceptions become code 1.
            if (e instanceof ProtocolException) throw e;
            else throw new ProtocolException(1, "json data format error");
        }
    }
}
