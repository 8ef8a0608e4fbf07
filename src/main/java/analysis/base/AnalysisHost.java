/*
 * Contract a container implements so that its pages can read and change the shared date, the
 * loaded measure points and the selected point.
 */
package analysis.base;

import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import java.util.List;

public interface AnalysisHost {
  void onDateChanged(int year, int month, int day);
  List<RegionFactoryResponse> getPoints();
  int getYear();
  int getMonth();
  int getDay();
  RegionFactoryResponse getSelectedPoint();
  void setSelectedPoint(RegionFactoryResponse point);
}
