/*
 * Reads a JSON reply as a CommonResponse of HumAndTemResponse, validates it and returns the first
 * data entry, or null when there is none.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.HumAndTemResponse;

public class HumAndTemParser extends BaseResponseParser<HumAndTemResponse> {

	@Override
	public HumAndTemResponse parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<HumAndTemResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<HumAndTemResponse>>() {
					}.getType());
			validate(res);
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			// The instanceof check keeps validate's ProtocolException intact; malformed JSON and
			// other runtime errors all map to code 1 with one fixed message.
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
