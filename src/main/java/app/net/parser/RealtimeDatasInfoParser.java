/*
 * Decodes a JSON reply into one RealtimeDatasInfoResponse by parsing the CommonResponse wrapper,
 * running validate and returning the first data entry.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RealtimeDatasInfoResponse;

public class RealtimeDatasInfoParser extends BaseResponseParser<RealtimeDatasInfoResponse> {
	@Override
	public RealtimeDatasInfoResponse parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<RealtimeDatasInfoResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<RealtimeDatasInfoResponse>>() {
					}.getType());
			validate(res);
			// Null or empty data yields null, not an exception; later entries are ignored.
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (ProtocolException e) {
			throw e;
		} catch (Exception e) {
			// Any other exception is rethrown with code 1.
			throw new ProtocolException(1, "json data format error");
		}
	}

}
