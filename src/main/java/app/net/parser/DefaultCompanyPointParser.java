/*
 * Decodes a JSON reply into a DefaultCompanyAndMeasurePointResponse: the CommonResponse wrapper is
 * parsed, validated, and its first data entry returned.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DefaultCompanyAndMeasurePointResponse;

public class DefaultCompanyPointParser extends BaseResponseParser<DefaultCompanyAndMeasurePointResponse> {

	@Override
	public DefaultCompanyAndMeasurePointResponse parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<DefaultCompanyAndMeasurePointResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<DefaultCompanyAndMeasurePointResponse>>() {
					}.getType());
			validate(res);
			// Absent or empty data yields null, so callers must check for it.
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			// Validation errors are rethrown as is; parse or runtime failures become code 1.
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
