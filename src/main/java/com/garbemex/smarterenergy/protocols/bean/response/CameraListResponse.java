/*
 * Holds one page of camera records returned for a project: the page number, the total page count,
 * the project id and the cameras on that page. Each CamerasBean carries a camera's address, port,
 * login fields and record metadata. It also carries a second group of fields, namely device
 * serial, channel, app key, device password, camera id and device type, which sit alongside
 * videoType. isYingShiYun is the only member with logic; every other member stores or returns a
 * field unchanged, with no validation.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：摄像头列表 </p>
 */
public class CameraListResponse {

    /**
     * pageNo and totalPage are stored as given and read 0 when never set; nothing here keeps
     * pageNo at or below totalPage, so a caller paging forward must check that itself.
     */
    private int pageNo;
    private int projectID;
    private int totalPage;
    /**
     * cameras is null until setCameras runs, and getCameras returns that same list object, so
     * edits made through the returned list change this response.
     */
    private List<CamerasBean> cameras;

    public List<CamerasBean> getCameras() {
        return cameras;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getProjectID() {
        return projectID;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCameras(List<CamerasBean> cameras) {
        this.cameras = cameras;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setProjectID(int projectID) {
        this.projectID = projectID;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * One camera entry; it implements Serializable while the outer class does not, so a single
     * entry can be serialized on its own. Its only constructor is the six-argument one below;
     * there is no no-arg constructor.
     */
    public static class CamerasBean implements Serializable {

        private int pkId;
        private int projectId;
        private String cameraName;
        private String ip;
        private String userName;
        private String password;
        private int port;
        private String createTime;
        /**
         * modifictationTime and modificationer are typed Object, so their getters return whatever
         * was stored with no conversion, and Java serialization of this bean also needs those
         * stored objects to be Serializable.
         */
        private Object modifictationTime;
        private int creater;
        private Object modificationer;
        private int flag;
        private int channels;

        /**
         * A fixed serialVersionUID keeps serialized CamerasBean data readable after compatible
         * field changes; changing the value makes previously serialized copies fail to load.
         */
        private static final long serialVersionUID = -8572744202604343431L;
        private String videoType;
        private String ysDeviceSerial;
        private String ysChannel;   // 通道号
        private String appKey;
        private String devicePasswrod;
        private String cameraId;    // 萤石摄像头编号
        private String deviceType;  // 设备型号，如720p等
        private String logType;

        /**
         * Sets only pkId, ip, port, cameraName, userName and password; every other field starts as
         * null or 0 and must be filled through setters, e.g. videoType stays null, so isYingShiYun
         * returns false.
         */
        public CamerasBean(int pkId, String ip, int port,
                           String cameraName, String userName, String password) {
            this.pkId = pkId;
            this.ip = ip;
            this.port = port;
            this.cameraName = cameraName;
            this.userName = userName;
            this.password = password;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getCameraId() {
            return cameraId;
        }

        public String getCameraName() {
            return cameraName;
        }

        public int getChannels() {
            return channels;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCreater() {
            return creater;
        }

        public String getDevicePasswrod() {
            return devicePasswrod;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public int getFlag() {
            return flag;
        }

        public String getIp() {
            return ip;
        }

        public String getLogType() {
            return logType;
        }

        public Object getModificationer() {
            return modificationer;
        }

        public Object getModifictationTime() {
            return modifictationTime;
        }

        public String getPassword() {
            return password;
        }

        public int getPkId() {
            return pkId;
        }

        public int getPort() {
            return port;
        }

        public int getProjectId() {
            return projectId;
        }

        public String getUserName() {
            return userName;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getYsChannel() {
            return ysChannel;
        }

        public String getYsDeviceSerial() {
            return ysDeviceSerial;
        }

        /**
         * TextUtils.equals treats one null as unequal, so a null videoType gives false rather than
         * throwing; the match is exact and case-sensitive, so any other spelling or letter case
         * also gives false.
         */
        public boolean isYingShiYun() {
            return TextUtils.equals(videoType, "yingshiyun");
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setCameraId(String cameraId) {
            this.cameraId = cameraId;
        }

        public void setCameraName(String cameraName) {
            this.cameraName = cameraName;
        }

        public void setChannels(int channels) {
            this.channels = channels;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreater(int creater) {
            this.creater = creater;
        }

        public void setDevicePasswrod(String devicePasswrod) {
            this.devicePasswrod = devicePasswrod;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setLogType(String logType) {
            this.logType = logType;
        }

        public void setModificationer(Object modificationer) {
            this.modificationer = modificationer;
        }

        public void setModifictationTime(Object modifictationTime) {
            this.modifictationTime = modifictationTime;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPkId(int pkId) {
            this.pkId = pkId;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public void setYsChannel(String ysChannel) {
            this.ysChannel = ysChannel;
        }

        public void setYsDeviceSerial(String ysDeviceSerial) {
            this.ysDeviceSerial = ysDeviceSerial;
        }
    }

}
