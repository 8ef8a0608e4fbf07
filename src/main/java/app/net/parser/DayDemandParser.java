/*
 * Parses a JSON reply into one DayDemandResponse by reading the CommonResponse wrapper, validating
 * it, and taking the first data entry.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DayDemandResponse;

public class DayDemandParser extends BaseResponseParser<DayDemandResponse> {

	@Override
	public DayDemandResponse parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			// The anonymous TypeToken subclass keeps the generic argument, so Gson builds
			// DayDemandResponse items instead of untyped maps.
			CommonResponse<DayDemandResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<DayDemandResponse>>() {
					}.getType());
			validate(res);
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			// ProtocolException passes through untouched; anything else, such as malformed JSON,
			// becomes code 1.
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
