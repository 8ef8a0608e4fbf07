/*
 * Data for a tariff load chart: one date string plus a list of points. Each point has a time label
 * and a value. The value is a boxed Float and may be null, so unboxing it without a check can
 * throw.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class TariffLoadGraphDataResponse {
    private String date;
    private List<GraphBean> values;


    public String getDate() {
        return date;
    }

    public List<GraphBean> getValues() {
        return values;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setValues(List<GraphBean> values) {
        this.values = values;
    }

    public static class GraphBean{
        private String time;
        private Float value;

        public String getTime() {
            return time;
        }

        public Float getValue() {
            return value;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setValue(Float value) {
            this.value = value;
        }
    }
}
