/*
 * Parses a JSON reply into one PatrolBugEntity, taking the first data item of the validated
 * CommonResponse, or null if the list is missing or empty.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolBugEntity;

public class PatrolBugParser extends BaseResponseParser<PatrolBugEntity> {

	@Override
	public PatrolBugEntity parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			// The TypeToken subclass carries the generic type so Gson creates PatrolBugEntity
			// objects, not maps.
			CommonResponse<PatrolBugEntity> res = gson.fromJson(response, new TypeToken<CommonResponse<PatrolBugEntity>>() {
			}.getType());
			validate(res);
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			// Non-protocol failures become code 1.
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
