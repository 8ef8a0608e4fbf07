/*
 * Contract that AnalysisFragment gives its tabs. Tabs read the shared month range, selected
 * region, device and region list, and write back a range, region or room name, which triggers tab
 * reloads or the device picker.
 */
package app.analysis.tabs;

import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import java.util.List;

public interface AnalysisView {
    int getEndYear();

    int getEndMonth();

    int getStartYear();

    int getStartMonth();

    void setDateRange(int startYear, int startMonth, int endYear, int endMonth);

    RegionFactoryResponse getSelectedRegion();

    ProjectPointerResponseV2.DevicesBean getSelectedDevice();

    void selectRegion(RegionFactoryResponse item);

    List<RegionFactoryResponse> getPoints();

    void setRoomName(String roomName);
}
