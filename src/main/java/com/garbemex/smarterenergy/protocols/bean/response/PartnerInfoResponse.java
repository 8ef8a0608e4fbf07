/*
 * Holds one partner record as a plain mutable bean, where each private field has a public getter
 * and setter that read or write it directly, with no validation or copying. Primitive fields (int,
 * double, boolean) read as 0, 0.0 or false until set, while the String, Integer and Object fields
 * read as null. Because of this, callers cannot tell an unset primitive from a real zero. toString
 * joins the fields into a single line of text.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class PartnerInfoResponse {

    private String aboutInfo;
    private String appLogoUrl;
    private String appName;
    private String companyName;
    private String concatNumber;
    private String createTime;
    /**
     * Primitive int, so an absent value cannot be null and reads as 0. The same holds for
     * levelType, parentId, pkID and regionsId.
     */
    private int creater;
    private boolean flag;
    /**
     * Stored as double, like longitude. Both read as 0.0 when never set, and 0.0 is also a valid
     * coordinate, so 0.0 does not prove the value was missing.
     */
    private double latitude;
    private int levelType;
    private String loginFoot;
    private String loginLogoUrl;
    private String logoUrl;
    private double longitude;
    /**
     * Typed Object, as are modifictationTime and phone, so any value may be stored here. Code
     * reading these fields must check the runtime type before casting, and toString prints them
     * through string conversion without quotes.
     */
    private Object modificationer;
    private Object modifictationTime;
    private String name;
    private int parentId;
    private Object phone;
    private int pkID;
    private int regionsId;
    private String remark;
    private String shortName;
    private String treeKey;
    /**
     * Boxed Integer, unlike the other numeric ids, so it may be null. Unboxing a null
     * getCustomModule() result into an int throws NullPointerException.
     */
    private Integer customModule;
    private String twodimensioncodeUrl;
    /**
     * Has a getter and setter like the other fields, but toString does not print it.
     */
    private String mobileName;

    public String getAboutInfo() {
        return aboutInfo;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getConcatNumber() {
        return concatNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreater() {
        return creater;
    }

    public Integer getCustomModule() {
        return customModule;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLevelType() {
        return levelType;
    }

    public String getLoginFoot() {
        return loginFoot;
    }

    public String getLoginLogoUrl() {
        return loginLogoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMobileName() {
        return mobileName;
    }

    public Object getModificationer() {
        return modificationer;
    }

    public Object getModifictationTime() {
        return modifictationTime;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public Object getPhone() {
        return phone;
    }

    public int getPkID() {
        return pkID;
    }

    public int getRegionsId() {
        return regionsId;
    }

    public String getRemark() {
        return remark;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTreeKey() {
        return treeKey;
    }

    public String getTwodimensioncodeUrl() {
        return twodimensioncodeUrl;
    }

    /**
     * The boolean getter uses the is- prefix rather than get-, so tools following JavaBeans naming
     * see the property as flag.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setAboutInfo(String aboutInfo) {
        this.aboutInfo = aboutInfo;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setConcatNumber(String concatNumber) {
        this.concatNumber = concatNumber;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }

    public void setCustomModule(Integer customModule) {
        this.customModule = customModule;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public void setLoginFoot(String loginFoot) {
        this.loginFoot = loginFoot;
    }

    public void setLoginLogoUrl(String loginLogoUrl) {
        this.loginLogoUrl = loginLogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMobileName(String mobileName) {
        this.mobileName = mobileName;
    }

    public void setModificationer(Object modificationer) {
        this.modificationer = modificationer;
    }

    public void setModifictationTime(Object modifictationTime) {
        this.modifictationTime = modifictationTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public void setPkID(int pkID) {
        this.pkID = pkID;
    }

    public void setRegionsId(int regionsId) {
        this.regionsId = regionsId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTreeKey(String treeKey) {
        this.treeKey = treeKey;
    }

    public void setTwodimensioncodeUrl(String twodimensioncodeUrl) {
        this.twodimensioncodeUrl = twodimensioncodeUrl;
    }

    /**
     * Wraps every String field in single quotes and leaves numbers, the boolean and the Object
     * fields bare. A null String prints as 'null' inside the quotes: name set to "Alpha" gives
     * name='Alpha', while an unset name gives name='null'. Fields appear in declaration order and
     * stop before mobileName, which is not printed.
     */
    @Override
    public String toString() {
        return "PartnerInfoResponse{" +
                "aboutInfo='" + aboutInfo + '\'' +
                ", appLogoUrl='" + appLogoUrl + '\'' +
                ", appName='" + appName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", concatNumber='" + concatNumber + '\'' +
                ", createTime='" + createTime + '\'' +
                ", creater=" + creater +
                ", flag=" + flag +
                ", latitude=" + latitude +
                ", levelType=" + levelType +
                ", loginFoot='" + loginFoot + '\'' +
                ", loginLogoUrl='" + loginLogoUrl + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", longitude=" + longitude +
                ", modificationer=" + modificationer +
                ", modifictationTime=" + modifictationTime +
                ", name='" + name + '\'' +
                ", parentId=" + parentId +
                ", phone=" + phone +
                ", pkID=" + pkID +
                ", regionsId=" + regionsId +
                ", remark='" + remark + '\'' +
                ", shortName='" + shortName + '\'' +
                ", treeKey='" + treeKey + '\'' +
                ", customModule=" + customModule +
                ", twodimensioncodeUrl='" + twodimensioncodeUrl + '\'' +
                '}';
    }
}
