/*
 * Decodes a JSON reply into a list of GraphBean and passes it on only when its first entry is
 * present.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.GraphBean;

import java.lang.reflect.Type;
import java.util.List;

public class GraphBeanListParser extends BaseResponseParser<List<GraphBean>> {

    @Override
    public List<GraphBean> parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<GraphBean>>() {
            }.getType();
            CommonResponse<GraphBean> response = gson.fromJson(rawResponse, type);
            validate(response);
            // The check looks at element 0 alone: [null, g] gives null, while [g, null] is
            // returned whole, null included.
            return response.getData() != null && !response.getData().isEmpty() && response.getData().get(0)!=null ? response.getData() : null;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                // A ProtocolException keeps its own code and message; any other failure is
                // reported as code 1.
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
