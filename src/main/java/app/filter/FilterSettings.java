/*
 * Holds a set of display filter choices, a list of fee type codes plus six on/off flags, and
 * carries them between Android components as a Parcelable. The no-argument constructor sets the
 * defaults. writeToParcel and the Parcel constructor must handle the fields in one fixed order,
 * and CREATOR is what the platform uses to rebuild an instance from a Parcel.
 */
package app.filter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件
 **/
public class FilterSettings implements Parcelable {

    /**
     * Starts as a one-element list holding "2". The getter and setter pass the list reference
     * itself, so changes made through either are seen by both sides.
     */
    public List<String> feeTypes;

    public boolean showDemandOrCapacity;

    public boolean showCapacityNumber;
    public boolean showDemandNumber;


    public boolean showCurDemand;
    public boolean showMonthMaxDemand;
    public boolean showDayMaxDemand;

    /**
     * Capacity number, demand number and monthly max demand are shown by default.
     * showDemandOrCapacity, showCurDemand and showDayMaxDemand keep Java's default of false.
     */
    public FilterSettings() {
        feeTypes = new ArrayList<>();
        feeTypes.add("2");
        showCapacityNumber = true;
        showDemandNumber = true;
        showMonthMaxDemand = true;
    }

    public List<String> getFeeTypes() {
        return feeTypes;
    }

    public boolean isShowCapacityNumber() {
        return showCapacityNumber;
    }

    public boolean isShowCurDemand() {
        return showCurDemand;
    }

    public boolean isShowDayMaxDemand() {
        return showDayMaxDemand;
    }

    public boolean isShowDemandNumber() {
        return showDemandNumber;
    }

    public boolean isShowDemandOrCapacity() {
        return showDemandOrCapacity;
    }

    public boolean isShowMonthMaxDemand() {
        return showMonthMaxDemand;
    }

    public void setFeeTypes(List<String> feeTypes) {
        this.feeTypes = feeTypes;
    }

    public void setShowCapacityNumber(boolean showCapacityNumber) {
        this.showCapacityNumber = showCapacityNumber;
    }

    public void setShowCurDemand(boolean showCurDemand) {
        this.showCurDemand = showCurDemand;
    }

    public void setShowDayMaxDemand(boolean showDayMaxDemand) {
        this.showDayMaxDemand = showDayMaxDemand;
    }

    public void setShowDemandNumber(boolean showDemandNumber) {
        this.showDemandNumber = showDemandNumber;
    }

    public void setShowDemandOrCapacity(boolean showDemandOrCapacity) {
        this.showDemandOrCapacity = showDemandOrCapacity;
    }

    public void setShowMonthMaxDemand(boolean showMonthMaxDemand) {
        this.showMonthMaxDemand = showMonthMaxDemand;
    }

    @Override
    public String toString() {
        return "StareFilterBean{" +
                "feeTypes=" + feeTypes +
                ", showDemandOrCapacity=" + showDemandOrCapacity +
                ", showCapacityNumber=" + showCapacityNumber +
                ", showDemandNumber=" + showDemandNumber +
                ", showCurDemand=" + showCurDemand +
                ", showMonthMaxDemand=" + showMonthMaxDemand +
                ", showDayMaxDemand=" + showDayMaxDemand +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in FilterSettings(Parcel) exactly; adding,
        // removing or reordering a field in only one of the two shifts every later value.
        dest.writeStringList(this.feeTypes);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.showDemandOrCapacity ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showCapacityNumber ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showDemandNumber ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showCurDemand ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMonthMaxDemand ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showDayMaxDemand ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, and any non-zero byte counts as
     * true. A null list written earlier comes back as null, not empty, and the no-argument
     * defaults are not applied here.
     */
    public FilterSettings(Parcel in) {
        this.feeTypes = in.createStringArrayList();
        this.showDemandOrCapacity = in.readByte() != 0;
        this.showCapacityNumber = in.readByte() != 0;
        this.showDemandNumber = in.readByte() != 0;
        this.showCurDemand = in.readByte() != 0;
        this.showMonthMaxDemand = in.readByte() != 0;
        this.showDayMaxDemand = in.readByte() != 0;
    }

    /**
     * Used by the platform to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<FilterSettings> CREATOR = new Creator<FilterSettings>() {
        @Override
        public FilterSettings createFromParcel(Parcel source) {
            return new FilterSettings(source);
        }

        @Override
        public FilterSettings[] newArray(int size) {
            return new FilterSettings[size];
        }
    };
}
