/*
 * Extracts the months list. JSON is bound to a CommonResponse of MonthEnergyResponse and
 * validated, and getMonths of the first data entry is returned as the list of EnergyBean.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;
import com.garbemex.smarterenergy.protocols.bean.response.MonthEnergyResponse;

import java.lang.reflect.Type;
import java.util.List;

public class MonthEnergyResponseParser extends BaseResponseParser<List<EnergyBean>> {

    @Override
    public List<EnergyBean> parse(String rawInfo) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<MonthEnergyResponse>>() {
            }.getType();
            CommonResponse<MonthEnergyResponse> response = gson.fromJson(rawInfo, type);
            validate(response);
            List<EnergyBean> content = null;
            // Null is returned when data is null, empty, or starts with a null entry. Otherwise,
            // whatever getMonths returns is passed through without copying or filtering.
            if (response.getData() != null && !response.getData().isEmpty() && response.getData().get(0) != null) {
                content = response.getData().get(0).getMonths();
            }

            return content;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            }
            throw new ProtocolException(1, "json data format error");
        }
    }
}
