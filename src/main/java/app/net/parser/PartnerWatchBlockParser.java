/*
 * Turns a JSON reply into a single PartnerWatchBlockInfoResponse by reading the CommonResponse
 * wrapper with Gson, running validate and returning the first data entry.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PartnerWatchBlockInfoResponse;

public class PartnerWatchBlockParser extends
		BaseResponseParser<PartnerWatchBlockInfoResponse> {

	@Override
	public PartnerWatchBlockInfoResponse parse(String response)
			throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<PartnerWatchBlockInfoResponse> res = gson.fromJson(
					response,
					new TypeToken<CommonResponse<PartnerWatchBlockInfoResponse>>() {
					}.getType());
			validate(res);
			// The extra null check on the first entry only makes the early return explicit; get(0)
			// would give null anyway.
			if (res.getData() == null || res.getData().isEmpty()
					|| res.getData().get(0) == null) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			if (e instanceof ProtocolException) {
				// Protocol errors keep their code; others become code 1.
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
