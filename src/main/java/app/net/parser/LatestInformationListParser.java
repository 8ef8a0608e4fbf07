package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LatestInformationBean;

import java.util.List;

/**
 * 最新通知的解析
 */
public class LatestInformationListParser extends BaseResponseParser<List<LatestInformationBean>> {
    /**
     * Returns the list, or null when data is missing or empty. An empty list is never returned.
     */
    @Override
    public List<LatestInformationBean> parse(String json) throws ProtocolException {
        try {
            Gson gson = new Gson();

            // 促使 LatestInformationBean 的泛型先定义
            CommonResponse<LatestInformationBean> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<LatestInformationBean>>() {
                    }.getType());
            // A ProtocolException thrown by validate is passed on with its own code.
            validate(response);

            // 把 data 装入 LatestInformationBean Bean 中
            return response.getData() != null && !response.getData().isEmpty() ? response.getData() : null;
        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            // Every other failure is reported as code 1.
            throw new ProtocolException(1, "json data format error");
        }
    }
}
