/*
 * Decodes a JSON reply into one PatrolTaskListResponse: Gson reads the CommonResponse wrapper,
 * validate checks it, and the first data entry is returned.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;

public class PatrolTaskListParser extends BaseResponseParser<PatrolTaskListResponse> {

	@Override
	public PatrolTaskListResponse parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<PatrolTaskListResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<PatrolTaskListResponse>>() {
					}.getType());
			validate(res);
			// Null or empty data gives null rather than an error, so callers must test for null.
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			// Validation errors pass through; any other failure is reported as code 1.
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
