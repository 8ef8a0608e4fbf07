/*
 * Logs the raw JSON reply, then parses it as a CommonResponse of UserRepairJobResponse, validates
 * it and returns the first data entry.
 */
package app.net.parser;

import app.util.LogFacade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserRepairJobResponse;

public class UserRepairJobParser extends BaseResponseParser<UserRepairJobResponse> {

	@Override
	public UserRepairJobResponse parse(String response) throws ProtocolException {
		try {
			// Logging is inside the try, so an exception it threw would be reported as code 1.
			LogFacade.debugDefault(response);
			Gson gson = new Gson();
			CommonResponse<UserRepairJobResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<UserRepairJobResponse>>() {
					}.getType());
			validate(res);
			// The null first-entry check leads to the same null that get(0) would return.
			if (res.getData() == null || res.getData().isEmpty() || res.getData().get(0) == null) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
