/*
 * Parses a JSON reply into one ImagesEntity: the CommonResponse wrapper is read by Gson, checked
 * by validate, and its first data item returned.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;

public class ImagesParser extends BaseResponseParser<ImagesEntity> {

	@Override
	public ImagesEntity parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<ImagesEntity> res = gson.fromJson(response, new TypeToken<CommonResponse<ImagesEntity>>() {
			}.getType());
			validate(res);
			// No data, or an empty list, yields null instead of an exception.
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			// Only non-protocol failures are wrapped, as code 1.
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
