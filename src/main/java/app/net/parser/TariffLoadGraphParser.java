/*
 * Logs the raw JSON reply, then parses it as a CommonResponse of TariffLoadGraphDataResponse,
 * validates it and returns the first data entry.
 */
package app.net.parser;

import app.util.LogFacade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.TariffLoadGraphDataResponse;

public class TariffLoadGraphParser extends
		BaseResponseParser<TariffLoadGraphDataResponse> {

	@Override
	public TariffLoadGraphDataResponse parse(String response)
			throws ProtocolException {
		// This call sits outside the try, so an exception from logging would not be turned into
		// code 1.
		LogFacade.debugDefault(response);
		try {
			Gson gson = new Gson();
			CommonResponse<TariffLoadGraphDataResponse> res = gson.fromJson(
					response,
					new TypeToken<CommonResponse<TariffLoadGraphDataResponse>>() {
					}.getType());
			validate(res);
			// Null or empty data yields null.
			if (res.getData() == null || res.getData().isEmpty()) {
				return null;
			}
			return res.getData().get(0);
		} catch (Exception e) {
			// Validation errors pass through; others become code 1.
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
	}

}
