/*
 * Reads a JSON reply as a CommonResponse of PlaceHolderInfoResponse, validates it and returns the
 * first data entry; it shares its wrapper type with the ack and void parsers but keeps the
 * payload.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PlaceHolderInfoResponse;

public class PlaceHolderInfoParser extends BaseResponseParser<PlaceHolderInfoResponse> {

	@Override
	public PlaceHolderInfoResponse parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<PlaceHolderInfoResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<PlaceHolderInfoResponse>>() {
					}.getType());
			validate(res);
			// Missing or empty data yields null.
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			// ProtocolException from validate is rethrown; other failures become code 1.
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
