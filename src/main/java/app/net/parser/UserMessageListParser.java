/*
 * Reads a JSON reply as a CommonResponse of UserMessageListResponse, runs validate, and returns
 * the first data entry, or null when there is none.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserMessageListResponse;

public class UserMessageListParser extends BaseResponseParser<UserMessageListResponse> {

	@Override
	public UserMessageListResponse parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			// The TypeToken subclass preserves the generic argument so Gson builds typed entries
			// instead of maps.
			CommonResponse<UserMessageListResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<UserMessageListResponse>>() {
					}.getType());
			validate(res);
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			// Other failures become code 1.
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
