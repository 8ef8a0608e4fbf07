/*
 * Holds curve data as a list of lists of GraphsBean, where each GraphsBean is one point's series
 * of CurvePointerResponse values along with its id, name, time spacing, average and unit. Nothing
 * here fixes the size or order of the inner lists.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.ArrayList;
import java.util.List;

public class DeviceCurveResponse {
    private List<List<GraphsBean>> graphs;

    public List<List<GraphsBean>> getGraphs() {
        return graphs;
    }

    public void setGraphs(List<List<GraphsBean>> graphs) {
        this.graphs = graphs;
    }

    public static class GraphsBean {
        private String pointId;
        private String pointName;
        private Number timeSpace;
        private List<CurvePointerResponse> data;
        private Double avgValue;
        private String unit;

        public Double getAvgValue() {
            return avgValue;
        }

        /**
         * The field is named data, but its accessors are getDatas and setDatas, so Java Beans
         * introspection sees the property as datas.
         */
        public List<CurvePointerResponse> getDatas() {
            return data;
        }

        public String getPointId() {
            return pointId;
        }

        public String getPointName() {
            return pointName;
        }

        public Number getTimeSpace() {
            return timeSpace;
        }

        public String getUnit() {
            return unit;
        }

        public void setAvgValue(Double avgValue) {
            this.avgValue = avgValue;
        }

        public void setDatas(List<CurvePointerResponse> data) {
            this.data = data;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public void setTimeSpace(Number timeSpace) {
            this.timeSpace = timeSpace;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Sets only id, name and data, so timeSpace, avgValue and unit stay null, unlike with the
         * no-arg constructor.
         */
        public GraphsBean(String pointId, String pointName, List<CurvePointerResponse> data) {
            this.pointId = pointId;
            this.pointName = pointName;
            this.data = data;
        }

        /**
         * Starts with empty strings, a timeSpace of 5 and an empty list, so after this constructor
         * getDatas returns a non-null list until setDatas replaces it; avgValue and unit still
         * stay null.
         */
        public GraphsBean() {
            pointId = "";
            pointName = "";
            timeSpace = 5;
            data = new ArrayList<>();
        }
    }
}
