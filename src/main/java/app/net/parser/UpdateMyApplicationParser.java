/*
 * Decodes a JSON reply into one UpdateMyApplicationResponse: Gson reads the CommonResponse
 * wrapper, validate checks it, and the first data entry is returned.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UpdateMyApplicationResponse;

public class UpdateMyApplicationParser extends BaseResponseParser<UpdateMyApplicationResponse> {

	@Override
	public UpdateMyApplicationResponse parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<UpdateMyApplicationResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<UpdateMyApplicationResponse>>() {
					}.getType());
			validate(res);
			// A missing or empty data list gives null instead of an exception, so callers must
			// check for null.
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (ProtocolException e) {
			throw e;
		} catch (Exception e) {
			// Every other exception is replaced with code 1 and the format message.
			throw new ProtocolException(1, "json data format error");
		}
	}

}
