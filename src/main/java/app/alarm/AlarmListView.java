/*
 * Contract the alarm pages use to read the host's current selections and loaded lists, and to ask
 * it to reload everything; isDataMissing tells them whether every list has arrived.
 */
package app.alarm;

import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import java.util.List;

public interface AlarmListView {

    String getSelectedFactoryId();

    String getSelectedFactoryName();

    ProjectListResponse getSelectedProject();

    List<StaticInfoResponse> getAlarmStates();

    List<StaticInfoResponse> getAlarmLevels();

    StaticInfoResponse getSelectedState();

    StaticInfoResponse getSelectedLevel();

    List<StaticInfoResponse> getAlarmTypes();

    StaticInfoResponse getSelectedType();

    boolean isDataMissing();

    void onRefreshRequested();
}
