/*
 * Parses a warning reply whose data list holds PageView pages of LoadForeWarningBean, and returns
 * the first page once the envelope status passes validate.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoadForeWarningBean;
import com.garbemex.smarterenergy.protocols.bean.response.PageView;

/**
 * 预警信息的解析
 */
public class LoadForeWarningPageParser extends BaseResponseParser<PageView<LoadForeWarningBean>> {

    @Override
    public PageView<LoadForeWarningBean> parse(String json) throws ProtocolException {
        // Decoding, validation and element access all run inside this try, so any runtime failure
        // reaches the caller as a ProtocolException.
        try {
            //促使 CommonResponse 的泛型先定义

            Gson gson = new Gson();

            // The nested TypeToken carries both generic levels, so each page and the items inside
            // it are built as typed objects.
            CommonResponse<PageView<LoadForeWarningBean>> response = gson.fromJson(json,
                    new TypeToken<CommonResponse<PageView<LoadForeWarningBean>>>() {
                    }.getType());
            // A ProtocolException thrown here reaches the caller with its own code.
            validate(response);
            //把 data 装入 PageView<LoadForeWarningBean> 中
            if (response.getData() != null && !response.getData().isEmpty()) {
                // Only the first page is used; any further pages in data are ignored.
                return response.getData().get(0);
            } else {
                // When there is no page at all, the result is null rather than an empty PageView.
                return null;
            }

        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            // Every other failure is reported as code 1.
            throw new ProtocolException(1, "json data format error");
        }
    }
}
