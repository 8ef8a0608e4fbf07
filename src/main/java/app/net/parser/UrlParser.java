/*
 * Parses a JSON reply into one UrlResponse by reading the CommonResponse wrapper, validating it,
 * and returning its first data entry.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UrlResponse;

public class UrlParser extends BaseResponseParser<UrlResponse> {

	@Override
	public UrlResponse parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<UrlResponse> res = gson.fromJson(response, new TypeToken<CommonResponse<UrlResponse>>() {
			}.getType());
			validate(res);
			// Null or empty data yields null; entries after the first are ignored.
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			// Validation errors pass through; other failures become code 1.
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
