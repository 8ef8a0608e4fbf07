/*
 * Callbacks for loading the user's enterprises: a start notice, then a protocol error or the list
 * of EnterpriseInfoBean entries.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EnterpriseInfoBean;

import java.util.List;

/**
 * 我的企业
 */
public interface MyCompanyListener {

    public void onFailure(ProtocolException error);

    public void onMyCompanyStarted();

    public void onSuccess(List<EnterpriseInfoBean> data);

}
