/*
 * Passes the raw JSON to LogFacade.debugDefault, binds it to a CommonResponse of RemarkEntity,
 * validates it, and returns data without changes.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;

import java.lang.reflect.Type;
import java.util.List;

import app.util.LogFacade;

public class RemarkListResponseParser extends BaseResponseParser<List<RemarkEntity>> {

    @Override
    public List<RemarkEntity> parse(String rawInfo) throws ProtocolException {
        try {
            // This runs inside the try, before parsing, so the text is passed on even when it is
            // malformed.
            LogFacade.debugDefault(rawInfo);
            Gson gson = new Gson();
            Type type = new TypeToken<CommonResponse<RemarkEntity>>() {
            }.getType();
            CommonResponse<RemarkEntity> response = gson.fromJson(rawInfo, type);
            validate(response);
            List<RemarkEntity> remarks = null;
            // There is no emptiness check: an empty data list is returned as empty, and a missing
            // one as null.
            remarks = response.getData();
            return remarks;
        } catch (Exception e) {
            // A ProtocolException passes through; anything else becomes code 1.
            if (e instanceof ProtocolException) {
                throw e;
            }
            throw new ProtocolException(1, "json data format error");
        }
    }
}
