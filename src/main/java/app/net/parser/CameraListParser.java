/*
 * Reads a JSON reply as a CommonResponse wrapper, runs the inherited validate check, and returns
 * the first CameraListResponse in its data list.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CameraListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;

public class CameraListParser extends BaseResponseParser<CameraListResponse> {

	@Override
	public CameraListResponse parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<CameraListResponse> res = gson.fromJson(response, new TypeToken<CommonResponse<CameraListResponse>>() {
			}.getType());
			validate(res);
			// Missing or empty data gives null, not an error; entries after the first are dropped.
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			// Errors from validate keep their own code; Gson failures become code 1.
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
