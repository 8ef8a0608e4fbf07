/*
 * Extends the type-code contract with what an alarm entry supplies: content, date, factory name, a
 * confirm flag and a mutable status. The title and status text are resolved with an Android
 * Context, and the title also uses lookup lists.
 */
package com.garbemex.smarterenergy.protocols.bean.other;

import android.content.Context;

import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import java.util.List;

public interface IAlarmInstallItemBase extends IAlarmInstallBase {

    String getAlarmContent();

    String getAlarmTitle(Context context, List<StaticInfoResponse> handleModes,
            List<StaticInfoResponse> alarmStates);

    String getDate();

    String getFactoryName();

    String getStatus();

    String getStatusDesc(Context context);

    boolean isHadConfirm();

    void setStatus(String status);
}
