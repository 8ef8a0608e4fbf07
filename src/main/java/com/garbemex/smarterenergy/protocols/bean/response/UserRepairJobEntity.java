package com.garbemex.smarterenergy.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报修记录
 */
public class UserRepairJobEntity implements Parcelable {

    private String content;
    private String factoryName;
    private Number repairId;
    private String repairTime;
    private String stateDesc;
    private String workNumber;

    public UserRepairJobEntity() {
    }

    public String getContent() {
        return content;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public Number getRepairId() {
        return repairId;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setRepairId(Number repairId) {
        this.repairId = repairId;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }

    /**
     * No special contents.
     * @return Zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fields to the parcel.
     * @param out   Parcel to write to.
     * @param flags Flags
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(content);
        out.writeString(factoryName);
        // repairId is a Number of unknown concrete type, so it is written as Serializable; a null
        // id is allowed and read back as null.
        out.writeSerializable(repairId);
        out.writeString(repairTime);
        out.writeString(stateDesc);
        out.writeString(workNumber);
    }

    /**
     * Creates instances from a parcel.
     */
    public static final Parcelable.Creator<UserRepairJobEntity> CREATOR =
            new Parcelable.Creator<UserRepairJobEntity>() {
        /**
         * Create a new instance of the Parcelable class.
         * @param in The Parcel to read the object's data from.
         * @return A new instance of the Parcelable class.
         */
        @Override
        public UserRepairJobEntity createFromParcel(final Parcel in) {
            return new UserRepairJobEntity(in);
        }

        /**
         * Create a new array of the Parcelable class.
         * @param size Size of the array.
         * @return  An array of the Parcelable class, with every entry initialized to null.
         */
        @Override
        public UserRepairJobEntity[] newArray(final int size) {
            return new UserRepairJobEntity[size];
        }
    };

    /**
     * Reads the fields in the order written by writeToParcel.
     * @param in    Parcel to read from.
     */
    public UserRepairJobEntity(final Parcel in) {
        // Reads must match writeToParcel field for field: adding, removing or reordering a field
        // in one place without the other corrupts every later value.
        content = in.readString();
        factoryName = in.readString();
        // The cast holds only because writeToParcel stores repairId with writeSerializable.
        repairId = (Number)in.readSerializable();
        repairTime = in.readString();
        stateDesc = in.readString();
        workNumber = in.readString();
    }
}
