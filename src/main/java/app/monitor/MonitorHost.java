/*
 * Gives child pages read access to the chosen date, device and monitor type, and lets them change
 * the date or ask for a reload.
 */
package app.monitor;

import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

public interface MonitorHost {
  String getDateText();

  void setDate(int year, int month, int day);

  void refreshData();

  int getYear();

  int getMonth();

  int getDay();

  ProjectPointerResponseV2.DevicesBean getSelectedDevice();

  int getMonitorType();
}
