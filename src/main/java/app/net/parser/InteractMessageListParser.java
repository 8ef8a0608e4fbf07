/*
 * Decodes a JSON reply into one InteractMessageListResponse by parsing the CommonResponse wrapper,
 * validating it and returning its first data entry.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.InteractMessageListResponse;

public class InteractMessageListParser extends BaseResponseParser<InteractMessageListResponse> {

	@Override
	public InteractMessageListResponse parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<InteractMessageListResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<InteractMessageListResponse>>() {
					}.getType());
			validate(res);
			// A null or empty data list returns null rather than throwing; any entries beyond the
			// first are ignored.
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (ProtocolException e) {
			throw e;
		} catch (Exception e) {
			// Every other exception is rethrown as code 1 with the format message.
			throw new ProtocolException(1, "json data format error");
		}
	}

}
