/*
 * Holds one row of factory, region, warning, manager and last-day power values and lets Android
 * pass it between components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * fields in the same order: factoryId, warnPkId, factoryName, regionName, warnStatus,
 * lastDayPower, managerName. A Parcel is read back by position, not by name, so the two have to
 * change together. CREATOR is the hook Android uses to rebuild single instances and arrays.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BankGuestBean implements Parcelable {
    /**
     * Static field the Parcelable contract needs; createFromParcel hands off to the Parcel
     * constructor, and newArray returns an empty array of the given length.
     */
    public final static Creator<BankGuestBean> CREATOR = new Creator<BankGuestBean>() {
        @Override
        public BankGuestBean createFromParcel(Parcel parcel) {
            return new BankGuestBean(parcel);
        }

        @Override
        public BankGuestBean[] newArray(int i) {
            return new BankGuestBean[i];
        }
    };

    private String factoryId;
    private String factoryName;
    private String regionName;
    private String warnPkId;
    private String warnStatus;
    private String managerName;

    /**
     * Boxed Double so that no value can be told apart from 0.0; the Parcel code writes a flag byte
     * for this.
     */
    private Double lastDayPower;

    /**
     * The only constructor; its reads must match writeToParcel step by step, or every later field
     * shifts by one.
     */
    public BankGuestBean(Parcel parcel) {
        factoryId = parcel.readString();
        warnPkId = parcel.readString();
        factoryName = parcel.readString();
        regionName = parcel.readString();
        warnStatus = parcel.readString();
        // Flag 0 means the writer had null, so no double follows; any other flag means a double
        // follows. For example lastDayPower 12.5 is written as byte 1 then 12.5 and read back as
        // 12.5.
        if (parcel.readByte() == 0) {
            lastDayPower = null;
        } else {
            lastDayPower = parcel.readDouble();
        }
        managerName = parcel.readString();
    }

    public String getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public Double getLastDayPower() {
        return lastDayPower;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getWarnPkId() {
        return warnPkId;
    }

    public String getWarnStatus() {
        return warnStatus;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setLastDayPower(Double lastDayPower) {
        this.lastDayPower = lastDayPower;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setWarnPkId(String warnPkId) {
        this.warnPkId = warnPkId;
    }

    public void setWarnStatus(String warnStatus) {
        this.warnStatus = warnStatus;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(factoryId);
        parcel.writeString(warnPkId);
        parcel.writeString(factoryName);
        parcel.writeString(regionName);
        parcel.writeString(warnStatus);
        // Writes a presence flag first because writeDouble takes a primitive and cannot carry
        // null.
        if (lastDayPower == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(lastDayPower);
        }
        parcel.writeString(managerName);
    }
}
