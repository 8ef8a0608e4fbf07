/*
 * Describes one point of a day's multi-rate usage series (a time label, an amount and an integer
 * rate type). It is Parcelable so that these points can move between Android components.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日多费率数据的结果为List Model
 */
public class LoadMultiRateOfDayBean implements Parcelable {

    //时间点
    private String time;
    //用电量
    private Double value;
    //费率类型
    private int type;

    public LoadMultiRateOfDayBean(String time, Double value, int type) {
        this.time = time;
        this.value = value;
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public Double getValue() {
        return value;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "LoadMultiRateOfDayBean{" +
                "time='" + time + '\'' +
                ", value=" + value +
                ", type=" + type +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(time);
        // A flag byte comes before the Double because a Parcel has no null double. A null value
        // writes only 0, while 12.5 writes 1 and then 12.5; type follows in both cases.
        if (value == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(value);
        }
        parcel.writeInt(type);
    }

    /**
     * Mirrors writeToParcel step for step: time, then the flag byte, then a double read only when
     * the flag is non-zero, then type. Any reordering on one side must be matched on the other.
     */
    public LoadMultiRateOfDayBean(Parcel parcel) {
        time = parcel.readString();
        if (parcel.readByte() == 0) {
            value = null;
        } else {
            value = parcel.readDouble();
        }
        type = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoadMultiRateOfDayBean> CREATOR = new Creator<LoadMultiRateOfDayBean>() {
        @Override
        public LoadMultiRateOfDayBean createFromParcel(Parcel parcel) {
            return new LoadMultiRateOfDayBean(parcel);
        }

        @Override
        public LoadMultiRateOfDayBean[] newArray(int i) {
            return new LoadMultiRateOfDayBean[i];
        }
    };
}
