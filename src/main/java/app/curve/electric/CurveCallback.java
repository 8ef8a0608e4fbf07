/*
 * Contract for a host that supplies the device list, the selected device and a year/month/day
 * date, opens a device picker, takes a newly picked day and reports whether refresh is enabled.
 */
package app.curve.electric;

import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import java.util.List;

public interface CurveCallback {
    void clearSelection();

    List<ProjectPointerResponseV2> getDeviceList();

    ProjectPointerResponseV2.DevicesBean getSelectedDevice();

    int getYear();

    int getMonth();

    int getDay();

    void showDevicePicker();

    void onTimeSelected(int year, int month, int day);

    boolean isRefreshEnabled();
}
