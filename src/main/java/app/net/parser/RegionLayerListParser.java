/*
 * Parses a station tree reply into the RegionLayerResponse data list. The raw body is passed to
 * LogFacade first, and the status is then checked through validate.
 */
package app.net.parser;

import app.util.LogFacade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RegionLayerResponse;

import java.util.List;

/**
 * 供电所（台区/变压器）树形结构（下级是点）转换
 */
public class RegionLayerListParser extends BaseResponseParser<List<RegionLayerResponse>> {
    @Override
    public List<RegionLayerResponse> parse(String json) throws ProtocolException {
        // This call is outside the try, so an exception thrown by it is not converted into code 1.
        LogFacade.debugDefault(json);
        try {
            //促使 CommonResponse 的泛型先定义
            Gson gson = new Gson();

            // The TypeToken subclass keeps the generic type, so each element is built as a
            // RegionLayerResponse.
            CommonResponse<RegionLayerResponse> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<RegionLayerResponse>>() {
                    }.getType());
            validate(response);

            //把 data 装入 RegionLayerResponse Bean 中
            if (response.getData() != null && !response.getData().isEmpty() && response.getData().get(0) != null) {
                // The whole list is returned when element 0 is non-null; null entries after it are
                // kept.
                return response.getData();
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
