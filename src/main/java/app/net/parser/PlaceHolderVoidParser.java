/*
 * Accepts a JSON reply only for its validity, parsing it as a CommonResponse of
 * PlaceHolderInfoResponse and running validate without reading the data.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PlaceHolderInfoResponse;

public class PlaceHolderVoidParser extends BaseResponseParser<Void> {

	@Override
	public Void parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<PlaceHolderInfoResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<PlaceHolderInfoResponse>>() {
					}.getType());
			validate(res);
		} catch (Exception e) {
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
		// Returns null only after parsing and validation succeed; any failure has already been
		// thrown as ProtocolException.
		return null;
	}

}
