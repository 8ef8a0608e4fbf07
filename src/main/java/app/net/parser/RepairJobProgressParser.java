/*
 * Parses a work-order progress reply into the first RepairJobProgressResponse of its data list.
 * The raw body is passed to LogFacade first, and the status is then checked through validate.
 */
package app.net.parser;

import app.util.LogFacade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobProgressResponse;

/**
 * 工单进度的解析
 */
public class RepairJobProgressParser extends BaseResponseParser<RepairJobProgressResponse> {
  @Override
  public RepairJobProgressResponse parse(String json) throws ProtocolException {
    try {
      // Because this call sits inside the try, a runtime exception from it is reported as code 1.
      LogFacade.debugDefault(json);

      Gson gson = new Gson();
      // 促使 RepairJobProgressResponse 的泛型先定义
      CommonResponse<RepairJobProgressResponse> response = gson.fromJson(json,
          new TypeToken<CommonResponse<RepairJobProgressResponse>>() {
          }.getType());

      // After this point, element 0 is read without a check, so a null or empty data list ends as
      // code 1, not null.
      validate(response);

      //把 data 装入 RepairJobProgressResponse Bean 中
      return response.getData().get(0);
    } catch (Exception e) {
      // Codes 2 and 3 from validate pass through unchanged; other exceptions become code 1.
      if (e instanceof ProtocolException) throw e;
      else throw new ProtocolException(1, "json data format error");
    }
  }
}
