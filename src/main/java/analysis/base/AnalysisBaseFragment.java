/*
 * Abstract page that keeps the host callback its container sets and takes date text, measure point
 * text and refresh calls from that container.
 */
package analysis.base;

import app.base.BaseContentFragment;

public abstract class AnalysisBaseFragment extends BaseContentFragment {
  protected AnalysisHost callback;

  public void setCallback(AnalysisHost callback) {
    this.callback = callback;
  }

  public abstract void setDateText(String dateText);

  public abstract void refreshData();

  public abstract void setMeasurePointText(String measurePointText);

}
