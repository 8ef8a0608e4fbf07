/*
 * Parses a graph-list reply into the whole GraphBean data list, after validate has checked the
 * envelope's status.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.GraphBean;

import java.util.List;

/**
 * 查询图形列表的解析
 */
public class GraphListParser extends BaseResponseParser<List<GraphBean>> {
    @Override
    public List<GraphBean> parse(String json) throws ProtocolException {
        try {
            //促使 CommonResponse 的泛型先定义
            Gson gson = new Gson();

            // Gson returns null for a null or empty string, and validate then reports that as code
            // 2.
            CommonResponse<GraphBean> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<GraphBean>>() {
                    }.getType());
            validate(response);

            //把 data 装入 GraphBean Bean 中
            if (response.getData() != null && !response.getData().isEmpty() && response.getData().get(0) != null) {
                // The list is returned only when its first element is non-null; null elements
                // after index 0 are kept as they are.
                return response.getData();
            } else {
                // A null list, an empty list or a null first element all give null.
                return null;
            }

        } catch (Exception e) {
            // Codes 2 and 3 from validate pass through unchanged; any other exception becomes code
            // 1.
            if (e instanceof ProtocolException) throw e;
            else throw new ProtocolException(1, "json data format error");
        }
    }

}
