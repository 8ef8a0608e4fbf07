/*
 * Holds one day's load figures: maximum, minimum and current load, each paired with a time string,
 * plus two demand lines, an interval and a graph of time/value points. All numeric fields are
 * typed Number, so the caller chooses intValue or doubleValue, and any of them may be null if the
 * setter never ran. GraphBean pairs a time string with a value, and the graph list keeps whatever
 * order it was given.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class DayDemandResponse {

    /**
     * Each load value and its time string are separate fields set independently; nothing here
     * keeps a value and its time in step.
     */
    private Number maxLoad;
    private String maxLoadTime;
    private Number minLoad;
    private String minLoadTime;
    private Number demandOverLine;
    private Number demandBaseLine;
    private Number curLoad;
    private String curLoadTime;
    /**
     * interval is stored as given, with no unit or range check, and nothing in this class uses it
     * to compute other values.
     */
    private Number interval;

    private List<GraphBean> graph;


    public Number getCurLoad() {
        return curLoad;
    }

    public String getCurLoadTime() {
        return curLoadTime;
    }

    public Number getDemandBaseLine() {
        return demandBaseLine;
    }

    public Number getDemandOverLine() {
        return demandOverLine;
    }

    public List<GraphBean> getGraph() {
        return graph;
    }

    public Number getInterval() {
        return interval;
    }

    public Number getMaxLoad() {
        return maxLoad;
    }

    public String getMaxLoadTime() {
        return maxLoadTime;
    }

    public Number getMinLoad() {
        return minLoad;
    }

    public String getMinLoadTime() {
        return minLoadTime;
    }

    public void setCurLoad(Number curLoad) {
        this.curLoad = curLoad;
    }

    public void setCurLoadTime(String curLoadTime) {
        this.curLoadTime = curLoadTime;
    }

    public void setDemandBaseLine(Number demandBaseLine) {
        this.demandBaseLine = demandBaseLine;
    }

    public void setDemandOverLine(Number demandOverLine) {
        this.demandOverLine = demandOverLine;
    }

    public void setGraph(List<GraphBean> graph) {
        this.graph = graph;
    }

    public void setInterval(Number interval) {
        this.interval = interval;
    }

    public void setMaxLoad(Number maxLoad) {
        this.maxLoad = maxLoad;
    }

    public void setMaxLoadTime(String maxLoadTime) {
        this.maxLoadTime = maxLoadTime;
    }

    public void setMinLoad(Number minLoad) {
        this.minLoad = minLoad;
    }

    public void setMinLoadTime(String minLoadTime) {
        this.minLoadTime = minLoadTime;
    }

    /**
     * One point on the day graph; value is a Number that may be null, and converting it loses any
     * fraction when read as an integer, e.g. 12.5 read through intValue gives 12.
     */
    public static class GraphBean {
        private String time;
        private Number value;

        public String getTime() {
            return time;
        }

        public Number getValue() {
            return value;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setValue(Number value) {
            this.value = value;
        }
    }
}
