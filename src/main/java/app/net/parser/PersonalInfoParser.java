/*
 * Reads a JSON reply and hands back the first PersonalInfoResponse of its data list, after the
 * inherited validate step.
 */
package app.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PersonalInfoResponse;

import java.lang.reflect.Type;

public class PersonalInfoParser extends BaseResponseParser<PersonalInfoResponse> {
    @Override
    public PersonalInfoResponse parse(String rawResponse) throws ProtocolException {
        try {
            Gson gson = new Gson();
            Type personalInfoResponseType = new TypeToken<CommonResponse<PersonalInfoResponse>>() {
            }.getType();
            // Gson returns the decoded envelope; any decoding failure is caught below and reported
            // as ProtocolException code 1.
            CommonResponse<PersonalInfoResponse> commonResponse =
                    gson.fromJson(rawResponse, personalInfoResponseType);

            validate(commonResponse);
            // An absent or empty data list gives null rather than an exception; from several
            // entries only the first is kept.
            return commonResponse.getData() != null && !commonResponse.getData().isEmpty() ? commonResponse.getData().get(0) : null;
        } catch (Exception e) {
            if (e instanceof ProtocolException) {
                throw e;
            } else {
                throw new ProtocolException(1, "json data format error");
            }
        }
    }

}
