/*
 * Returns the data list of RepairParamResponse from a JSON reply after Gson parses the
 * CommonResponse wrapper and validate checks it.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairParamResponse;

import java.util.List;

public class RepairParamListParser extends BaseResponseParser<List<RepairParamResponse>> {

	@Override
	public List<RepairParamResponse> parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<RepairParamResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<RepairParamResponse>>() {
					}.getType());
			validate(res);
			// The list is returned as parsed, with no emptiness check, so callers may get null or
			// an empty list.
			return res.getData();
		} catch (Exception e) {
			// Other failures become code 1.
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
