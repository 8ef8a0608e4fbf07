/*
 * Holds one repair record's contact details, content text, coordinates, address, score data, area
 * and image list, and can be flattened into an Android Parcel and rebuilt from one. writeToParcel
 * and the Parcel constructor must walk the fields in exactly the same order with the same
 * encodings, because a Parcel carries no field names. CREATOR is the hook the platform calls to
 * run that constructor. The other members are plain accessors with no checks.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RepairContentEntity implements Parcelable {

    private String addContent;
    private String concatPhone;
    /**
     * Typed as Number, so it travels through the Parcel as a Serializable object rather than a
     * fixed-width primitive; callers convert it with intValue or longValue as needed.
     */
    private Number concatUserId;
    private String concatUserName;
    private String content;
    private Number contentPkid;
    private Double latitude;
    private Double longitude;
    private String repairAddress;
    /**
     * Primitive, so it is 0 when never set, unlike the nullable Number and Double fields.
     */
    private int score;
    private boolean scoreFlag;
    private String scoreRemark;
    private String powerArea;
    private List<ImagesEntity> images;

    /**
     * Required by Parcelable for unparceling; newArray only allocates an array of nulls of the
     * given size.
     */
    public static final Creator<RepairContentEntity> CREATOR = new Creator<RepairContentEntity>() {
        @Override
        public RepairContentEntity createFromParcel(Parcel in) {
            return new RepairContentEntity(in);
        }

        @Override
        public RepairContentEntity[] newArray(int size) {
            return new RepairContentEntity[size];
        }
    };

    public String getAddContent() {
        return addContent;
    }

    /**
     * Reads fields in the order writeToParcel writes them; adding, removing or reordering a field
     * on one side but not the other shifts every later read and yields wrong values.
     */
    public RepairContentEntity(Parcel in) {
        addContent = in.readString();
        concatPhone = in.readString();
        // readSerializable returns a Serializable, so the cast restores the Number that was
        // written, such as an Integer or a Long.
        concatUserId = (Number) in.readSerializable();
        concatUserName = in.readString();
        content = in.readString();
        contentPkid = (Number) in.readSerializable();
        // A presence byte of 0 means the coordinate was null and no double follows. For example, a
        // null latitude is written as the single byte 0, and reading it here leaves latitude null
        // without consuming a double.
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        repairAddress = in.readString();
        score = in.readInt();
        scoreFlag = in.readByte() != 0;
        scoreRemark = in.readString();
        powerArea = in.readString();
        // Rebuilds the list with ImagesEntity.CREATOR, matching writeTypedList on the write side;
        // a null list written there comes back as null.
        images = in.createTypedArrayList(ImagesEntity.CREATOR);
    }

    public String getConcatPhone() {
        return concatPhone;
    }

    public Number getConcatUserId() {
        return concatUserId;
    }

    public String getConcatUserName() {
        return concatUserName;
    }

    public String getContent() {
        return content;
    }

    public Number getContentPkid() {
        return contentPkid;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPowerArea() {
        return powerArea;
    }

    public String getRepairAddress() {
        return repairAddress;
    }

    public int getScore() {
        return score;
    }

    public String getScoreRemark() {
        return scoreRemark;
    }

    public boolean isScoreFlag() {
        return scoreFlag;
    }

    public void setAddContent(String addContent) {
        this.addContent = addContent;
    }

    public void setConcatPhone(String concatPhone) {
        this.concatPhone = concatPhone;
    }

    public void setConcatUserId(Number concatUserId) {
        this.concatUserId = concatUserId;
    }

    public void setConcatUserName(String concatUserName) {
        this.concatUserName = concatUserName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentPkid(Number contentPkid) {
        this.contentPkid = contentPkid;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPowerArea(String powerArea) {
        this.powerArea = powerArea;
    }

    public void setRepairAddress(String repairAddress) {
        this.repairAddress = repairAddress;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreFlag(boolean scoreFlag) {
        this.scoreFlag = scoreFlag;
    }

    public void setScoreRemark(String scoreRemark) {
        this.scoreRemark = scoreRemark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addContent);
        dest.writeString(concatPhone);
        dest.writeSerializable(concatUserId);
        dest.writeString(concatUserName);
        dest.writeString(content);
        dest.writeSerializable(contentPkid);
        // A null Double cannot be written as a double, so flag byte 1 precedes a present value and
        // a lone 0 marks null; the constructor relies on this flag.
        if (latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(longitude);
        }
        dest.writeString(repairAddress);
        dest.writeInt(score);
        // The boolean is stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte((byte) (scoreFlag ? 1 : 0));
        dest.writeString(scoreRemark);
        dest.writeString(powerArea);
        dest.writeTypedList(images);
    }
}
