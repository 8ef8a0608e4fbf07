/*
 * Checks a JSON reply only for validity: it is parsed as a CommonResponse of
 * PlaceHolderInfoResponse and passed to validate, while the data is never read.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PlaceHolderInfoResponse;

/**
 * 站位协议成功返回,仅此而已
 */
public class PlaceHolderAckParser extends BaseResponseParser<Void> {

	@Override
	public Void parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<PlaceHolderInfoResponse> res = gson.fromJson(
					response,
					new TypeToken<CommonResponse<PlaceHolderInfoResponse>>() {
					}.getType());
			validate(res);
		} catch (Exception e) {
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		}
		// Reaching here means parsing and validate finished without throwing; the Void result is
		// always null.
		return null;
	}

}
