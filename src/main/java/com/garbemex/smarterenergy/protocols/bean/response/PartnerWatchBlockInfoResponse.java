/*
 * Pairs one page of monitored factory rows with summary totals: data is a DataBean holding paging
 * fields and the rows, and total is a TotalBean of aggregate figures. Every class here is a plain
 * bean whose accessors read and write fields directly. None of them overrides toString, so
 * printing an instance shows only Object's class-and-hash form. Most figures are typed Number, so
 * any numeric subtype can be stored, and these figures, like the nested objects, are null until
 * set. getDisplayName on rows is the one accessor that derives a value instead of returning a
 * field.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class PartnerWatchBlockInfoResponse {

    private DataBean data;
    private TotalBean total;

    public DataBean getData() {
        return data;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    /**
     * Aggregate figures for the whole response, kept apart from the paged rows in data. Nothing
     * here computes them from the rows, so they match the list only as far as the values stored
     * into them do.
     */
    public static class TotalBean {

        private Number monitorCount;
        private Number transformerCount;
        private Number userNumber;
        private Number totalLoad;
        private Number totalPower;
        private Number totalCapacity;

        public Number getMonitorCount() {
            return monitorCount;
        }

        public Number getTotalCapacity() {
            return totalCapacity;
        }

        public Number getTotalLoad() {
            return totalLoad;
        }

        public Number getTotalPower() {
            return totalPower;
        }

        public Number getTransformerCount() {
            return transformerCount;
        }

        public Number getUserNumber() {
            return userNumber;
        }

        public void setMonitorCount(Number monitorCount) {
            this.monitorCount = monitorCount;
        }

        public void setTotalCapacity(Number totalCapacity) {
            this.totalCapacity = totalCapacity;
        }

        public void setTotalLoad(Number totalLoad) {
            this.totalLoad = totalLoad;
        }

        public void setTotalPower(Number totalPower) {
            this.totalPower = totalPower;
        }

        public void setTransformerCount(Number transformerCount) {
            this.transformerCount = transformerCount;
        }

        public void setUserNumber(Number userNumber) {
            this.userNumber = userNumber;
        }
    }

    /**
     * Page wrapper: pageNo, pageSize, totalPage and totalCount are ints that read as 0 until set,
     * sorts is a String, and lists holds the rows of the current page.
     */
    public static class DataBean {

        private int pageNo;
        private int pageSize;
        private int totalPage;
        private int totalCount;
        /**
         * Held as a single String; nothing here parses or checks it.
         */
        private String sorts;
        /**
         * Stored as passed in, not copied, and null until setLists is called, so check for null
         * before iterating.
         */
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

        /**
         * Nested inside DataBean, so its full name is
         * PartnerWatchBlockInfoResponse.DataBean.ListsBean. It is a different type from the
         * ListsBean in PartnerRepairPlanResponse, despite the shared simple name.
         */
        public static class ListsBean {

            /**
             * factoryId and tariffinfoId are Numbers rather than ints, so they can be null.
             * Convert them with intValue() or longValue() before numeric use.
             */
            private Number factoryId;
            private String factoryName;
            private String shortName;
            private String measurePoint;
            private Number power;
            private Number load;
            private Number save;
            private String serviceType;
            /**
             * ratio, powerFactor and the other Number fields hold whatever subtype was stored.
             * Compare them through doubleValue() rather than equals, because Integer 1 and Double
             * 1.0 are not equal.
             */
            private Number ratio;
            private Number powerFactor;
            private Number capacity;
            private String operateTime;
            private Number transformerCount;
            private Number monthMaximum;
            private Number monitorCount;
            private Number tariffinfoId;

            public Number getCapacity() {
                return capacity;
            }

            /**
             * Short name if set, otherwise the factory name.
             */
            public String getDisplayName() {
                // An empty short name counts as unset: shortName "" with factoryName "Plant A"
                // returns "Plant A", while shortName "North" returns "North" whatever factoryName
                // holds. A blank string such as " " is not empty and is returned as it is. When
                // shortName is null or empty, the result is factoryName, which may itself be null.
                if(shortName!=null && !shortName.isEmpty()){
                    return shortName;
                }
                return factoryName;
            }

            public Number getFactoryId() {
                return factoryId;
            }

            public String getFactoryName() {
                return factoryName;
            }

            public Number getLoad() {
                return load;
            }

            public String getMeasurePoint() {
                return measurePoint;
            }

            public Number getMonitorCount() {
                return monitorCount;
            }

            public Number getMonthMaximum() {
                return monthMaximum;
            }

            public String getOperateTime() {
                return operateTime;
            }

            public Number getPower() {
                return power;
            }

            public Number getPowerFactor() {
                return powerFactor;
            }

            public Number getRatio() {
                return ratio;
            }

            public Number getSave() {
                return save;
            }

            public String getServiceType() {
                return serviceType;
            }

            public String getShortName() {
                return shortName;
            }

            public Number getTariffinfoId() {
                return tariffinfoId;
            }

            public Number getTransformerCount() {
                return transformerCount;
            }

            public void setCapacity(Number capacity) {
                this.capacity = capacity;
            }

            public void setFactoryId(Number factoryId) {
                this.factoryId = factoryId;
            }

            public void setFactoryName(String factoryName) {
                this.factoryName = factoryName;
            }

            public void setLoad(Number load) {
                this.load = load;
            }

            public void setMeasurePoint(String measurePoint) {
                this.measurePoint = measurePoint;
            }

            public void setMonitorCount(Number monitorCount) {
                this.monitorCount = monitorCount;
            }

            public void setMonthMaximum(Number monthMaximum) {
                this.monthMaximum = monthMaximum;
            }

            public void setOperateTime(String operateTime) {
                this.operateTime = operateTime;
            }

            public void setPower(Number power) {
                this.power = power;
            }

            public void setPowerFactor(Number powerFactor) {
                this.powerFactor = powerFactor;
            }

            public void setRatio(Number ratio) {
                this.ratio = ratio;
            }

            public void setSave(Number save) {
                this.save = save;
            }

            public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public void setTariffinfoId(Number tariffinfoId) {
                this.tariffinfoId = tariffinfoId;
            }

            public void setTransformerCount(Number transformerCount) {
                this.transformerCount = transformerCount;
            }
        }
    }
}
