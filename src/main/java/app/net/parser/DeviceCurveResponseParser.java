/*
 * Flattens device curve data. The JSON is bound to a CommonResponse of DeviceCurveResponse and
 * validated, then the nested graphs lists of the first data entry are joined in order into one
 * list of GraphsBean. The result is null in these cases: data is null or empty, its first entry is
 * null, graphs is null, or no inner list holds any element.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceCurveResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceCurveResponse.GraphsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DeviceCurveResponseParser extends BaseResponseParser<List<GraphsBean>> {

    @Override
    public List<GraphsBean> parse(String rawInfo) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<DeviceCurveResponse>>() {
            }.getType();
            CommonResponse<DeviceCurveResponse> response = gson.fromJson(rawInfo, type);
            validate(response);
            List<GraphsBean> content = null;
            // Only the first data entry is read; graphs from any later entries are ignored.
            if ((response.getData() != null && !response.getData().isEmpty()) && response.getData().get(0) != null) {
                DeviceCurveResponse deviceCurveResponse = response.getData().get(0);
                List<List<GraphsBean>> graphs = deviceCurveResponse.getGraphs();
                if (graphs == null) {
                    return null;
                }
                // Null inner lists are skipped, and the result list is created on the first
                // element. For example, graphs [[a,b],null,[c]] yields [a,b,c], while [[],null]
                // yields null.
                for (List<GraphsBean> g : graphs) {
                    if (g == null) {
                        continue;
                    }

                    for (GraphsBean graphsBean : g) {
                        if (content == null) {
                            content = new ArrayList<>();
                        }

                        content.add(graphsBean);
                    }
                }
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
