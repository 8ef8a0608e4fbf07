/*
 * Extracts the list of EnergyBean days from a JSON reply: Gson reads a CommonResponse of
 * DayEnergyResponse, validate checks it, and the days of the first data entry are returned.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DayEnergyResponse;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;

import java.util.List;

public class DayEnergyListParser extends BaseResponseParser<List<EnergyBean>> {

	@Override
	public List<EnergyBean> parse(String response) throws ProtocolException {
		Gson gson = new Gson();
		try {
			CommonResponse<DayEnergyResponse> res = gson.fromJson(response,
					new TypeToken<CommonResponse<DayEnergyResponse>>() {
					}.getType());
			validate(res);
			// Also returns null when the first entry itself is null, which would otherwise throw
			// NullPointerException at getDays and surface as code 1.
			if (res.getData() == null || res.getData().isEmpty()
					|| res.getData().get(0) == null) {
				return null;
			}
			return res.getData().get(0).getDays();
		} catch (Exception e) {
			if (e instanceof ProtocolException) {
				throw (ProtocolException) e;
			}
			throw new ProtocolException(1, "json data format error");
		} 
	}
	
	

}
