package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceNewShowResponse;

/**
 * 查询终端详情
 */
public class DeviceNewShowParser extends BaseResponseParser<DeviceNewShowResponse> {

    /**
     * Returns the first element of data, or null when data is missing or empty.
     */
    @Override
    public DeviceNewShowResponse parse(String json) throws ProtocolException {
        try {
            //促使 CommonResponse 的泛型先定义
            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps the generic argument, so the elements of data
            // are built as DeviceNewShowResponse and not as plain maps.
            CommonResponse<DeviceNewShowResponse> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<DeviceNewShowResponse>>() {
                    }.getType());
            validate(response);
            //把 data 装入 DeviceNewShowResponse Bean 中
            if (response.getData() != null && !response.getData().isEmpty()) {
                return response.getData().get(0);
            } else {
                return null;
            }

        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            // A ProtocolException thrown by validate is passed on above, so codes 2 and 3 reach
            // the caller as they are.
            throw new ProtocolException(1, "json data format error");
        }
    }

}
