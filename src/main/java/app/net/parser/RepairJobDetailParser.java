/*
 * Parses a work-order detail reply into the first RepairJobDetailResponse of its data list. The
 * raw body is passed to LogFacade first, and the status is then checked through validate.
 */
package app.net.parser;

import app.util.LogFacade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;

/**
 * 获得工单信息详情基础页标信息
 */
public class RepairJobDetailParser extends BaseResponseParser<RepairJobDetailResponse> {
  @Override
  public RepairJobDetailResponse parse(String json) throws ProtocolException {
    try {
      // Because this call sits inside the try, a runtime exception from it is reported as code 1.
      LogFacade.debugDefault(json);

      Gson gson = new Gson();
      // 促使 RepairJobDetailResponse 的泛型先定义
      CommonResponse<RepairJobDetailResponse> response = gson.fromJson(json,
          new TypeToken<CommonResponse<RepairJobDetailResponse>>() {
          }.getType());

      // After this point, element 0 is read without a check, so a null or empty data list ends as
      // code 1, never as null.
      validate(response);

      //把 data 装入 RepairJobDetailResponse Bean 中
      return response.getData().get(0);

    } catch (Exception e) {
      // Codes 2 and 3 from validate pass through unchanged; other exceptions become code 1.
      if (e instanceof ProtocolException) throw e;
      else throw new ProtocolException(1, "json data format error");
    }
  }
}
