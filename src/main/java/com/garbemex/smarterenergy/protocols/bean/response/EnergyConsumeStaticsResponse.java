/*
 * Holds a named set of consumption statistics as strings (day, month, last month and year data,
 * plus points and a unit) and implements Parcelable so instances can be passed between Android
 * components. writeToParcel and the Parcel constructor form a pair that must agree: the same seven
 * strings are written and read in one fixed order.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class EnergyConsumeStaticsResponse implements Parcelable {
    /**
     * Android uses this Creator to rebuild instances from a Parcel. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array whose slots are null.
     */
    public static final Creator<EnergyConsumeStaticsResponse> CREATOR = new Creator<EnergyConsumeStaticsResponse>() {
        @Override
        public EnergyConsumeStaticsResponse createFromParcel(Parcel source) {
            return new EnergyConsumeStaticsResponse(source);
        }

        @Override
        public EnergyConsumeStaticsResponse[] newArray(int size) {
            return new EnergyConsumeStaticsResponse[size];
        }
    };
    private String dayData;
    private String lastMonthData;
    private String monthData;
    private String name;
    private String points;
    private String unit;
    private String yearData;

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one place without the other shifts every later value into the wrong
     * field. This is the only constructor in the class.
     */
    public EnergyConsumeStaticsResponse(Parcel in) {

        dayData = in.readString();
        lastMonthData = in.readString();
        monthData = in.readString();
        name = in.readString();
        points = in.readString();
        unit = in.readString();
        yearData = in.readString();
    }

    public String getDayData() {
        return this.dayData;
    }

    public String getLastMonthData() {
        return this.lastMonthData;
    }

    public String getMonthData() {
        return this.monthData;
    }

    public String getName() {
        return this.name;
    }

    public String getPoints() {
        return this.points;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getYearData() {
        return this.yearData;
    }

    public void setDayData(String dayData) {
        this.dayData = dayData;
    }

    public void setLastMonthData(String lastMonthData) {
        this.lastMonthData = lastMonthData;
    }

    public void setMonthData(String monthData) {
        this.monthData = monthData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setYearData(String yearData) {
        this.yearData = yearData;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. Null strings survive the round trip, because Parcel.writeString and
     * readString both handle null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dayData);
        dest.writeString(lastMonthData);
        dest.writeString(monthData);
        dest.writeString(name);
        dest.writeString(points);
        dest.writeString(unit);
        dest.writeString(yearData);

    }
}
