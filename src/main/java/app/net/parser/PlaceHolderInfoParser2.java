/*
 * Checks only the status of the reply to adding placeholder info. The decoded
 * PlaceHolderInfoResponse data is discarded, and null is returned once validate passes.
 */
package app.net.parser;

import app.util.LogFacade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PlaceHolderInfoResponse;

/**
 * 增加占位符信息的解析
 */
public class PlaceHolderInfoParser2 extends BaseResponseParser<Void> {

  @Override
  public Void parse(String json) throws ProtocolException {
    // This call runs before the try, so an exception thrown by it is not turned into code 1.
    LogFacade.debugDefault(json);
    try {
      Gson gson = new Gson();
      // 促使 PlaceHolderInfoResponse 的泛型先定义
      CommonResponse<PlaceHolderInfoResponse> response = gson.fromJson(json,
          new TypeToken<CommonResponse<PlaceHolderInfoResponse>>() {}.getType());
      validate(response);

      // The result type is Void, so success is signalled by returning without an exception.
      return null;
    } catch (Exception e) {
      // Codes 2 and 3 from validate pass through unchanged; other exceptions become code 1.
      if (e instanceof ProtocolException) throw e;
      else throw new ProtocolException(1, "json data format error");
    }
  }
}
