/*
 * Returns the whole data list of GetPointTypeListByDeviceResponse from a JSON reply, after Gson
 * parses the CommonResponse wrapper and validate checks it.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.GetPointTypeListByDeviceResponse;

import java.util.List;

public class PointTypeListParser extends
		BaseResponseParser<List<GetPointTypeListByDeviceResponse>> {

	@Override
	public List<GetPointTypeListByDeviceResponse> parse(String response)
			throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<GetPointTypeListByDeviceResponse> res = gson
					.fromJson(
							response,
							new TypeToken<CommonResponse<GetPointTypeListByDeviceResponse>>() {
							}.getType());
			validate(res);
			// Unlike the single-item parsers, all entries are kept; an empty list is still turned
			// into null, so callers never receive an empty list.
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData();
		} catch (ProtocolException e) {
			throw e;
		} catch (Exception e) {
			// Any other exception is replaced with code 1 and the
			// format message.
			throw new ProtocolException(1, "json data format error");
		}
	}

}
