/*
 * Parses a JSON reply into one RemarkEntity, the first entry of the validated CommonResponse data
 * list, with the same steps as RemarkEntityParser.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;

public class RemarkEntityItemParser extends BaseResponseParser<RemarkEntity> {

	@Override
	public RemarkEntity parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			// The anonymous TypeToken keeps the RemarkEntity type argument for Gson.
			CommonResponse<RemarkEntity> res = gson.fromJson(response, new TypeToken<CommonResponse<RemarkEntity>>() {
			}.getType());
			validate(res);
			// Null or empty data returns null.
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			// Validation errors are rethrown; other failures become code 1.
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
