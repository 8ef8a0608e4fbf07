/*
 * Holds what MultiSeriesMarkerView reads from an entry's data. names is indexed by x position,
 * while values, colors and labels are parallel and indexed by series. unit is shown in
 * parentheses.
 */
package app.chart.view;

import java.util.List;

public class ChartMarkData {

    public List<String> names;
    public List<String> labels;
    public List<Integer> colors;
    public Float[] values;
    public String unit;

    public ChartMarkData(Float[] values, List<Integer> colors, String unit, List<String> names, List<String> labels) {
        this.values = values;
        this.colors = colors;
        this.unit = unit;
        this.names = names;
        this.labels = labels;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getUnit() {
        return unit;
    }

    public Float[] getValues() {
        return values;
    }

    public List<String> getNames() {
        return names;
    }
}
