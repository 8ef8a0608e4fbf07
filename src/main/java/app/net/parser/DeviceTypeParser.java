/*
 * Decodes a JSON reply into a single DeviceTypeResponse, taking the first entry of the validated
 * CommonResponse data list.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceTypeResponse;

public class DeviceTypeParser extends BaseResponseParser<DeviceTypeResponse> {

	@Override
	public DeviceTypeResponse parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<DeviceTypeResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<DeviceTypeResponse>>() {
					}.getType());
			// If validate throws ProtocolException, the catch below hands it to the caller
			// unchanged, before any data is read.
			validate(res);
			// Null or empty data gives null; extra entries are ignored.
			if (res.getData() == null || res.getData().isEmpty()) {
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
