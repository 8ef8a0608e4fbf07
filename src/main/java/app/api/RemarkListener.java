/*
 * Callback for a remark load; each notice carries the int tag of its call alongside the entity or
 * error.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;

public interface RemarkListener {

    void onRemarkLoaded(int tag, RemarkEntity entity);

    void onRemarkStarted(int tag);

    void onRemarkError(int tag, ProtocolException error);

}
