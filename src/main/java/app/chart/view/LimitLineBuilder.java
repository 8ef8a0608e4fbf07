package app.chart.view;

import com.github.mikephil.charting.components.LimitLine;

//曲线限制线

public class LimitLineBuilder {

    /**
     * 限制线，用于限制上下界，并标出坐标
     */
    public LimitLine limitLine;

    /**
     * The limit line is created once here; the with methods change that same instance and return
     * this so calls can chain.
     */
    public LimitLineBuilder(float limitValue, String label) {
        this.limitLine = new LimitLine(limitValue, label);
    }

    /**
     * 获取限制线
     *
     * @return 限制线
     */
    public LimitLine getLimitLine() {
        return limitLine;
    }

    /**
     * 设置虚线
     *
     * @param lineLength  线长
     * @param spaceLength 虚线间隔
     * @param phase       虚线相位
     * @return LimitLineBuilder
     */
    public LimitLineBuilder withDashedLine(float lineLength, float spaceLength, float phase) {
        limitLine.enableDashedLine(lineLength, spaceLength, phase);
        return this;
    }

    /**
     * 设置颜色
     *
     * @param color 颜色
     * @return LimitLineBuilder
     */
    public LimitLineBuilder withColor(int color) {
        // Line and label share the colour, so the label always matches its line.
        limitLine.setLineColor(color);
        limitLine.setTextColor(color);
        return this;
    }

    /**
     * 设置文字大小
     *
     * @param textSize 文字大小
     * @return LimitLineBuilder
     */
    public LimitLineBuilder withTextSize(float textSize) {
        limitLine.setTextSize(textSize);
        return this;
    }

}
