/*
 * Parses an area tree reply into the RegionFactoryResponse data list. The raw body is passed to
 * LogFacade before the try, and the status is then checked through validate.
 */
package app.net.parser;

import app.util.LogFacade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import java.util.List;

/**
 * 台区（变压器）树形结构（下级是点）转换
 */
public class RegionFactoryListParser extends BaseResponseParser<List<RegionFactoryResponse>> {
    @Override
    public List<RegionFactoryResponse> parse(String json) throws ProtocolException {
        // This call is outside the try, so an exception thrown by it is not converted into code 1.
        LogFacade.debugDefault(json);
        try {
            //促使 CommonResponse 的泛型先定义
            Gson gson = new Gson();

            CommonResponse<RegionFactoryResponse> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<RegionFactoryResponse>>() {
                    }.getType());
            // No filtering follows, so the returned list may be null, empty or contain null
            // elements.
            validate(response);

            //把 data 装入 RegionFactoryResponse Bean 中
            return response.getData();

        } catch (Exception e) {
            // Codes 2 and 3 from validate pass through unchanged; other exceptions become code 1.
            if (e instanceof ProtocolException) throw e;
            else throw new ProtocolException(1, "json data format error");
        }
    }
}
