/*
 * Base for the pages AnalysisFragment hosts. The host gives itself as view and pushes measure
 * point, device name, date text and reload requests through these methods.
 */
package app.analysis.tabs;

import app.base.BaseContentFragment;

public abstract class AnalysisTabFragment extends BaseContentFragment {
    public AnalysisView view;

    public void setAnalysisView(AnalysisView view) {
        this.view = view;
    }

    public abstract void setMeasurePoint(String name);

    public abstract void setDeviceName(String name);

    public abstract void setDateRangeText(String rangeText);

    public abstract void reloadData();
}
