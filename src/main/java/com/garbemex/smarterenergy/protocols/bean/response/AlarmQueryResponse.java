/*
 * Holds one page of alarm query results: paging counters plus a list of ListBean rows, each
 * describing one alarm with its device, point, factory, level, type, handling state and times. The
 * counters are primitive ints and read 0 when absent, while the list reads null. ListBean works
 * out a display name from its short name, falling back to the factory name, and is Serializable so
 * single rows can be passed on alone.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.io.Serializable;
import java.util.List;

public class AlarmQueryResponse {

    /**
     * totalPage : 0
     * pageNo : 0
     * list : []
     */

    private int totalPage;
    /**
     * The counters are only stored; for example totalCount 45 with pageSize 20 means three pages,
     * but totalPage holds whatever was set and is not computed here.
     */
    private int pageNo;
    private int pageSize;
    private int totalCount;
    /**
     * Named lists, yet reached only through getList and setList, so anything that maps by accessor
     * name sees it as list; toString also prints it as list.
     */
    private List<ListBean> lists;

    public List<ListBean> getList() {
        return lists;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setList(List<ListBean> list) {
        this.lists = list;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {
        // Prints totalPage, pageNo and the rows, each row through its own toString.
        return "AlarmQueryResponse{" +
                "totalPage=" + totalPage +
                ", pageNo=" + pageNo +
                ", list=" + lists +
                '}';
    }

    /**
     * One alarm row: ids and times are Strings, and codes are ints.
     */
    public static class ListBean implements Serializable {

        /**
         * Fixed so serialized rows stay readable after the class changes.
         */
        private static final long serialVersionUID = 4303947604809199817L;

        private String confirmTime;
        private String confirmer;
        private String deviceName;
        private String exceptionState;
        private String factoryId;
        private String factoryName;
        //报警是否恢复（1未恢复、2已恢复、3已消除、4已复位）
        private int handleState;
        /**
         * Primitive int codes, so a value missing from the data reads 0 and cannot be told apart
         * from a real 0.
         */
        private int level;
        private String name;
        private String occurTime;
        /**
         * The row's int key, 0 when unset.
         */
        private int pkid;
        private String pointName;
        private int type;
        private String value;

        /**
         * shortName feeds getDisplayName below, ahead of factoryName.
         */
        private String shortName;
        private String displayName;

        public String getConfirmTime() {
            return confirmTime;
        }

        public String getConfirmer() {
            return confirmer;
        }

        public String getDeviceName() {
            return deviceName;
        }

        /**
         * Returns shortName when it holds text, else factoryName. For example shortName "A1" gives
         * "A1", while shortName "" or null gives factoryName, which may itself be null.
         */
        public String getDisplayName() {
            if (shortName != null && !shortName.isEmpty()) {
                return shortName;
            }
            return factoryName;
        }

        public String getExceptionState() {
            return exceptionState;
        }

        public String getFactoryId() {
            return factoryId;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public int getHandleState() {
            return handleState;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getOccurTime() {
            return occurTime;
        }

        public int getPkid() {
            return pkid;
        }

        public String getPointName() {
            return pointName;
        }

        public String getShortName() {
            return shortName;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setConfirmTime(String confirmTime) {
            this.confirmTime = confirmTime;
        }

        public void setConfirmer(String confirmer) {
            this.confirmer = confirmer;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setExceptionState(String exceptionState) {
            this.exceptionState = exceptionState;
        }

        public void setFactoryId(String factoryId) {
            this.factoryId = factoryId;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public void setHandleState(int handleState) {
            this.handleState = handleState;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOccurTime(String occurTime) {
            this.occurTime = occurTime;
        }

        public void setPkid(int pkid) {
            this.pkid = pkid;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Prints the row's fields in a fixed order, with strings quoted and ints bare.
            return "ListBean{" +
                    "confirmTime='" + confirmTime + '\'' +
                    ", confirmer='" + confirmer + '\'' +
                    ", pointName='" + pointName + '\'' +
                    ", value='" + value + '\'' +
                    ", pkid=" + pkid +
                    ", name='" + name + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", type=" + type +
                    ", level=" + level +
                    ", occurTime='" + occurTime + '\'' +
                    ", handleState=" + handleState +
                    ", exceptionState='" + exceptionState + '\'' +
                    ", factoryId='" + factoryId + '\'' +
                    ", factoryName='" + factoryName + '\'' +
                    '}';
        }
    }
}
