/*
 * Callback contract for personal info: start, a PersonalInfoResponse, or a ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PersonalInfoResponse;

/**
 * 获取个人信息
 */
public interface PersonalInfoListener {
    void onPersonalInfoLoaded(PersonalInfoResponse result);

    void onError(ProtocolException e);

    void onPersonalInfoStart();
}
