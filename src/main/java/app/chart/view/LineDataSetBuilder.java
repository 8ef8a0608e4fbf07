/*
 * Wraps a LineDataSet in this app's default style: width 1, solid 2.5 radius dots, and line, dots
 * and highlight all in the series color, with no value text. withCircleRadius can change the dot
 * size, and getDataSet returns the styled set.
 */
package app.chart.view;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

//单条曲线样式

public class LineDataSetBuilder {

    public LineDataSet dataSet;

    public LineDataSetBuilder(List<Entry> yVals, String label, int color) {
        // 曲线数据，label 该dataSet展示时候的图例
        dataSet = new LineDataSet(yVals, label);
        // 曲线宽度
        dataSet.setLineWidth(1f);
        // 曲线上圆点的半径
        dataSet.setCircleRadius(2.5f);
        // 曲线颜色
        dataSet.setColor(color);
        // 曲线上圆点颜色，当前设置与曲线相同
        dataSet.setCircleColor(color);
        // 高亮线颜色
        dataSet.setHighLightColor(color);
        // 圆点不画空心
        dataSet.setDrawCircleHole(false);
        //显示曲线是否显示数值
        dataSet.setDrawValues(false);
        // 是否显示圆点
        dataSet.setDrawCircles(true);
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Chainable; it overrides the 2.5 radius set in the constructor.
     */
    public LineDataSetBuilder withCircleRadius(float radius) {
        dataSet.setCircleRadius(radius);
        return this;
    }
}
