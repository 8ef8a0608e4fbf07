/*
 * Models a summary record as a table head of customer and patrol details, plus lists of
 * attachments, devices and fault events, with nested bean types for the head, attachments and
 * faults. Every member is a plain getter or setter that stores and returns references as given,
 * and lists are neither copied nor checked for null. The toString methods nest: the outer one
 * prints the head and each list, and standard List implementations print each element through its
 * own toString, so the nested beans decide what appears.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class ExperienceSummaryResponse {
    /**
     * Each collection stays null until its setter runs. Callers iterating the getters' results
     * must allow for null as well as an empty list.
     */
    private List<AttachmentsBean> attachments;
    private List<DeviceBean> deviceLists;
    private List<FaultEventInfosBean> faultEventInfos;
    private TableHeadBean tableHead;

    /**
     * Describes one image attached to the summary: its id, type code, ordering value, name and
     * three URL variants.
     */
    public static class AttachmentsBean {
        /**
         * Kept as Number so the id can hold whichever numeric type is supplied. It is null when
         * unset.
         */
        private Number imagePkid;
        private int imageType;
        private String imageUrl;
        private String name;
        private String origImageUrl;
        /**
         * Primitive ints default to 0, so an unset imageType or sort cannot be told apart from an
         * explicit zero. Any ordering by sort is left to callers.
         */
        private int sort;
        private String thumbnailUrl;

        /**
         * The declared return type is Object although the field is a Number, so callers must cast
         * the result to use it numerically.
         */
        public Object getImagePkid() {
            return this.imagePkid;
        }

        public int getImageType() {
            return this.imageType;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public String getName() {
            return this.name;
        }

        public String getOrigImageUrl() {
            return this.origImageUrl;
        }

        public int getSort() {
            return this.sort;
        }

        public String getThumbnailUrl() {
            return this.thumbnailUrl;
        }

        public void setImagePkid(Number imagePkid) {
            this.imagePkid = imagePkid;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrigImageUrl(String origImageUrl) {
            this.origImageUrl = origImageUrl;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        /**
         * Prints imagePkid, imageType, imageUrl, name and sort. origImageUrl and thumbnailUrl are
         * not included in the output.
         */
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("AttachmentsBean{imagePkid=");
            stringBuilder.append(this.imagePkid);
            stringBuilder.append(", imageType=");
            stringBuilder.append(this.imageType);
            stringBuilder.append(", imageUrl='");
            stringBuilder.append(this.imageUrl);
            stringBuilder.append('\'');
            stringBuilder.append(", name='");
            stringBuilder.append(this.name);
            stringBuilder.append('\'');
            stringBuilder.append(", sort=");
            stringBuilder.append(this.sort);
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }

    /**
     * One fault event: when and by whom it was created, the device name, a description and the
     * fault point, all as unparsed strings.
     */
    public static class FaultEventInfosBean {
        private String createTime;
        private String creater;
        private String deviceName;
        private String faultDesc;
        private String faultPoint;

        public String getCreateTime() {
            return createTime;
        }

        public String getCreater() {
            return creater;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getFaultDesc() {
            return faultDesc;
        }

        public String getFaultPoint() {
            return faultPoint;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setFaultDesc(String faultDesc) {
            this.faultDesc = faultDesc;
        }

        public void setFaultPoint(String faultPoint) {
            this.faultPoint = faultPoint;
        }

        @Override
        public String toString() {
            // Uses string concatenation rather than a StringBuilder. The result has the same shape
            // as the other toString methods, with each value in single quotes.
            return "FaultEventInfosBean{" +
                    "createTime='" + createTime + '\'' +
                    ", creater='" + creater + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", faultDesc='" + faultDesc + '\'' +
                    ", faultPoint='" + faultPoint + '\'' +
                    '}';
        }
    }

    /**
     * Header details of the summary: customer and address, contact and duty fields, patrol leader,
     * number, persons and confirmation, plus a coordinate pair.
     */
    public static class TableHeadBean {
        private String address;
        private String contactway;
        private String customerName;
        private String duty;
        private String factoryheader;
        /**
         * latitude and longitude are boxed Numbers that stay null until set. Nothing here checks
         * their range or converts them.
         */
        private Number latitude;
        private Number longitude;
        private String patrolConfirm;
        private String patrolConfirmTime;
        private String patrolLeader;
        private String patrolNumber;
        private String patrolPersons;

        public String getAddress() {
            return this.address;
        }

        public String getContactway() {
            return this.contactway;
        }

        public String getCustomerName() {
            return this.customerName;
        }

        public String getDuty() {
            return this.duty;
        }

        public String getFactoryheader() {
            return this.factoryheader;
        }

        public Number getLatitude() {
            return this.latitude;
        }

        public Number getLongitude() {
            return this.longitude;
        }

        public String getPatrolConfirm() {
            return this.patrolConfirm;
        }

        public String getPatrolConfirmTime() {
            return this.patrolConfirmTime;
        }

        public String getPatrolLeader() {
            return this.patrolLeader;
        }

        public String getPatrolNumber() {
            return this.patrolNumber;
        }

        public String getPatrolPersons() {
            return this.patrolPersons;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setContactway(String contactway) {
            this.contactway = contactway;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public void setFactoryheader(String factoryheader) {
            this.factoryheader = factoryheader;
        }

        public void setLatitude(Number latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Number longitude) {
            this.longitude = longitude;
        }

        public void setPatrolConfirm(String patrolConfirm) {
            this.patrolConfirm = patrolConfirm;
        }

        public void setPatrolConfirmTime(String patrolConfirmTime) {
            this.patrolConfirmTime = patrolConfirmTime;
        }

        public void setPatrolLeader(String patrolLeader) {
            this.patrolLeader = patrolLeader;
        }

        public void setPatrolNumber(String patrolNumber) {
            this.patrolNumber = patrolNumber;
        }

        public void setPatrolPersons(String patrolPersons) {
            this.patrolPersons = patrolPersons;
        }

        /**
         * Prints the text fields in declaration order, but latitude and longitude do not appear in
         * the output.
         */
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("TableHeadBean{address='");
            stringBuilder.append(this.address);
            stringBuilder.append('\'');
            stringBuilder.append(", contactway='");
            stringBuilder.append(this.contactway);
            stringBuilder.append('\'');
            stringBuilder.append(", customerName='");
            stringBuilder.append(this.customerName);
            stringBuilder.append('\'');
            stringBuilder.append(", duty='");
            stringBuilder.append(this.duty);
            stringBuilder.append('\'');
            stringBuilder.append(", factoryheader='");
            stringBuilder.append(this.factoryheader);
            stringBuilder.append('\'');
            stringBuilder.append(", patrolConfirm='");
            stringBuilder.append(this.patrolConfirm);
            stringBuilder.append('\'');
            stringBuilder.append(", patrolConfirmTime='");
            stringBuilder.append(this.patrolConfirmTime);
            stringBuilder.append('\'');
            stringBuilder.append(", patrolLeader='");
            stringBuilder.append(this.patrolLeader);
            stringBuilder.append('\'');
            // patrolNumber is printed without surrounding quotes, unlike the other text fields
            // here.
            stringBuilder.append(", patrolNumber=");
            stringBuilder.append(this.patrolNumber);
            stringBuilder.append(", patrolPersons='");
            stringBuilder.append(this.patrolPersons);
            stringBuilder.append('\'');
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }

    public List<AttachmentsBean> getAttachments() {
        return this.attachments;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this response.
     */
    public List<DeviceBean> getDeviceLists() {
        return deviceLists;
    }

    public List<FaultEventInfosBean> getFaultEventInfos() {
        return this.faultEventInfos;
    }

    public TableHeadBean getTableHead() {
        return this.tableHead;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public void setDeviceLists(List<DeviceBean> deviceLists) {
        this.deviceLists = deviceLists;
    }

    public void setFaultEventInfos(List<FaultEventInfosBean> faultEventInfos) {
        this.faultEventInfos = faultEventInfos;
    }

    public void setTableHead(TableHeadBean tableHead) {
        this.tableHead = tableHead;
    }

    /**
     * Each nested value is appended through its own toString. A null head or list prints as the
     * text null.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ExperienceSummaryResponse{tableHead=");
        stringBuilder.append(this.tableHead);
        stringBuilder.append(", attachments=");
        stringBuilder.append(this.attachments);
        stringBuilder.append(", deviceLists=");
        stringBuilder.append(this.deviceLists);
        stringBuilder.append(", faultEventInfos=");
        stringBuilder.append(this.faultEventInfos);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
