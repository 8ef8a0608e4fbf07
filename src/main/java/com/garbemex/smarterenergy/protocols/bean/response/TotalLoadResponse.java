/*
 * Total load data for one factory: an int time spacing and a list of graphs, each pairing a
 * numeric date with its curve points. The toString methods nest, so printing the response also
 * prints every graph and every point in it.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class TotalLoadResponse {
    private Number factoryId;
    /**
     * A primitive int, so it reads 0 if it is never set.
     */
    private int timeSpace;
    private List<GraphsBean> graphs;

    public Number getFactoryId() {
        return factoryId;
    }

    public List<GraphsBean> getGraphs() {
        return graphs;
    }

    public int getTimeSpace() {
        return timeSpace;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setGraphs(List<GraphsBean> graphs) {
        this.graphs = graphs;
    }

    public void setTimeSpace(int timeSpace) {
        this.timeSpace = timeSpace;
    }

    @Override
    public String toString() {
        return "TotalLoadResponse{" +
                "factoryId=" + factoryId +
                ", timeSpace=" + timeSpace +
                ", graphs=" + graphs +
                '}';
    }

    public static class GraphsBean {
        /**
         * Typed Number, not String. The toString below still wraps it in single quotes.
         */
        private Number date;
        private List<CurvePointerResponse> values;

        public Number getDate() {
            return date;
        }

        public List<CurvePointerResponse> getValues() {
            return values;
        }

        public void setDate(Number date) {
            this.date = date;
        }

        public void setValues(List<CurvePointerResponse> values) {
            this.values = values;
        }

        @Override
        public String toString() {
            return "GraphsBean{" +
                    "date='" + date + '\'' +
                    ", values=" + values +
                    '}';
        }
    }
}
