package app.chart.label;

import java.util.List;

/**
 * One line of chart labels: texts, their colours and check states (same length).
 */
public class LabelData {
    public List<String> texts;
    public List<Integer> colors;
    /**
     * Read by index alongside texts; where checks is null or shorter than texts, the adapter shows
     * that label as checked.
     */
    public List<Boolean> checks;
    public boolean checked;

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setChecks(List<Boolean> checks) {
        this.checks = checks;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
