package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

/**
 * The values of one point type over a day, for the real-time curve.
 */
public class GetPointDataResponse {

    /**
     * Boxed, so a missing type id stays null.
     */
    private Integer pointTypeId;
    private String pointTypeDesc;
    private String unit;
    /**
     * May be null when the reply carries no values.
     */
    private List<DataBean> data;

    public Integer getPointTypeId() {
        return pointTypeId;
    }

    public String getPointTypeDesc() {
        return pointTypeDesc;
    }

    public String getUnit() {
        return unit;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One value ("yyyyMMddHHmm" time, value as text).
     */
    public static class DataBean {

        /**
         * DataBean is static, so it is built without a GetPointDataResponse. The value is text;
         * parse it before plotting.
         */
        private String time;
        private String value;

        public String getTime() {
            return time;
        }

        public String getValue() {
            return value;
        }
    }
}
