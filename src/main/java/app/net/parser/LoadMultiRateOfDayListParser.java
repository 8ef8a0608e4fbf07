/*
 * Parses a daily rated-consumption reply into the full LoadMultiRateOfDayBean data list, after
 * validate has checked the envelope's status.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoadMultiRateOfDayBean;

import java.util.List;

/**
 * 获得带费率的日用电数据
 */
public class LoadMultiRateOfDayListParser extends BaseResponseParser<List<LoadMultiRateOfDayBean>> {

    @Override
    public List<LoadMultiRateOfDayBean> parse(String json) throws ProtocolException {
        try {
            //促使 CommonResponse 的泛型先定义
            Gson gson = new Gson();

            // The TypeToken keeps the element type, so each entry is built as a
            // LoadMultiRateOfDayBean rather than a map.
            CommonResponse<LoadMultiRateOfDayBean> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<LoadMultiRateOfDayBean>>() {
                    }.getType());
            validate(response);

            //把 data 装入 LoadMultiRateOfDayBean Bean 中
            if (response.getData() != null
                    && !response.getData().isEmpty()
                    && response.getData().get(0) != null) {
                // The list is returned whole only when element 0 is non-null; later null entries
                // are not removed.
                return response.getData();
            } else {
                // A null list, an empty list or a null first entry all collapse to null.
                return null;
            }

        } catch (Exception e) {
            // Codes 2 and 3 from validate are rethrown unchanged; any other exception, such as
            // malformed JSON, becomes code 1.
            if (e instanceof ProtocolException) throw e;
            else throw new ProtocolException(1, "json data format error");
        }
    }
}
