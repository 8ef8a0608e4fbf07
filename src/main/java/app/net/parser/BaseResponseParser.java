/*
 * Shared status check for the response parsers: each one deserializes a CommonResponse envelope
 * and calls validate before reading its data list, so every parser reports the same error codes.
 */
package app.net.parser;

import app.net.ResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;

/**
 * 具体业务的返回处理基类
 * <p>
 * 子类做具体的 Json 转换及对象查找
 */
public abstract class BaseResponseParser<T> implements ResponseParser<T> {

  /**
   * 期望的 status，即成功的状态
   */
  public int expectedStatus = 0;

  /**
   * A null envelope gives code 2. A null status, or one that differs from expectedStatus, gives
   * code 3 with the server's msg; for example, status 1 against the default 0.
   */
  public void validate(CommonResponse response) throws ProtocolException {
    if (response == null) {
      // JSON 解析异常
      throw new ProtocolException(2, "server content data error");
    } else if (response.getStatus() == null || response.getStatus().intValue() != expectedStatus) {
      throw new ProtocolException(3, response.getMsg());
    }
  }
}
