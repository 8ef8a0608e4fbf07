/*
 * Holds one page of device records with paging counts, a sort string and a list of ListsBean
 * entries. Each ListsBean is a device id and name plus a list of DeviceDataBean fields, and each
 * field has an id, a name, a type and a string value. Values pass through unchanged. The paging
 * ints read 0 if unset, and nothing here checks them against each other or against the list size.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class DeviceInfoListResponse {

    /**
     * totalPage and totalCount are kept exactly as stored, and neither is derived from the other,
     * e.g. a totalCount of 45 with a pageSize of 20 does not set totalPage to 3 here.
     */
    private int totalPage;

    private int totalCount;

    private int pageNo;

    private int pageSize;

    /**
     * Kept as a raw string; nothing here parses it.
     */
    private String sorts;

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSorts() {
        return sorts;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSorts(String sorts) {
        this.sorts = sorts;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class ListsBean {
        /**
         * id is a Number, so comparing two ids with equals fails across boxed types, e.g. Integer
         * 1 against Double 1.0 gives false.
         */
        private Number id;
        private String deviceName;

        private List<DeviceDataBean> deviceData;

        public List<DeviceDataBean> getDeviceData() {
            return deviceData;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public Number getId() {
            return id;
        }

        public void setDeviceData(List<DeviceDataBean> deviceData) {
            this.deviceData = deviceData;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setId(Number id) {
            this.id = id;
        }

        /**
         * fieldValue is always a String whatever fieldType says, so a caller that needs a number
         * must parse it, e.g. "3.5" to 3.5, and must handle text that does not parse.
         */
        public static class DeviceDataBean {
            private Number fieldId;
            private String fieldName;
            private Number fieldType;
            private String fieldValue;

            public Number getFieldId() {
                return fieldId;
            }

            public String getFieldName() {
                return fieldName;
            }

            public Number getFieldType() {
                return fieldType;
            }

            public String getFieldValue() {
                return fieldValue;
            }

            public void setFieldId(Number fieldId) {
                this.fieldId = fieldId;
            }

            public void setFieldName(String fieldName) {
                this.fieldName = fieldName;
            }

            public void setFieldType(Number fieldType) {
                this.fieldType = fieldType;
            }

            public void setFieldValue(String fieldValue) {
                this.fieldValue = fieldValue;
            }
        }
    }
}
