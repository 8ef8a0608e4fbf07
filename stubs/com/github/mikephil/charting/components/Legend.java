// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): legend settings; LegendRenderer draws it below the chart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class Legend extends ComponentBase {
    public enum LegendForm {SQUARE, CIRCLE, LINE}

    /**
     * Only below-chart positions exist here, while the library's LegendPosition also has right-of,
     * left-of, above and pie-centre positions.
     */
    public enum LegendPosition {BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER}

    private LegendForm mForm = LegendForm.SQUARE;
    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private float mFormSize = Utils.convertDpToPixel(8f);

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    /** Size in dp. */
    public void setFormSize(float size) {
        mFormSize = Utils.convertDpToPixel(size);
    }

    public float getFormSize() {
        return mFormSize;
    }
}
