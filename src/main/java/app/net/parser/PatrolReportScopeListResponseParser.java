/*
 * Parses JSON into a CommonResponse of PatrolReportScopeInfoBean, validates it, and returns its
 * data list as is.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportScopeInfoBean;

import java.lang.reflect.Type;
import java.util.List;

public class PatrolReportScopeListResponseParser extends BaseResponseParser<List<PatrolReportScopeInfoBean>> {

    @Override
    public List<PatrolReportScopeInfoBean> parse(String rawInfo) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<PatrolReportScopeInfoBean>>() {
            }.getType();
            CommonResponse<PatrolReportScopeInfoBean> response = gson.fromJson(rawInfo, type);
            validate(response);
            List<PatrolReportScopeInfoBean> content = null;
            // Unlike the parsers above that map an empty list to null, this passes data straight
            // through: an empty list stays empty and a missing one is null.
            content = response.getData();

            return content;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            }
            throw new ProtocolException(1, "json data format error");
        }
    }
}
