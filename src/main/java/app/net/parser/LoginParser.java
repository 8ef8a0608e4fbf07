/*
 * Returns the whole validated CommonResponse envelope rather than one element of data, so the
 * caller reads the login data and message from it directly.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoginResponse;

/**
 * 登录信息的解析
 */
public class LoginParser extends BaseResponseParser<CommonResponse<LoginResponse>> {

  @Override
  public CommonResponse<LoginResponse> parse(String json) throws ProtocolException {
    try {
      //促使 CommonResponse 的泛型先定义
      Gson gson = new Gson();

      CommonResponse<LoginResponse> response = gson.fromJson(json,
          new TypeToken<CommonResponse<LoginResponse>>() {
          }.getType());
      validate(response);
      // The envelope is returned even when its data list is null or empty; only the status has
      // been checked.
      return response;
    } catch (Exception e) {
      // Codes 2 and 3 from validate pass through unchanged; any other exception becomes code 1.
      if (e instanceof ProtocolException) throw e;
      else throw new ProtocolException(1, "json data format error");
    }
  }
}
