/*
 * Parcelable filter holding a start date and an end date as separate year, month and day ints,
 * plus a list of numeric levels, so it can be passed between Android components. writeToParcel and
 * the Parcel constructor must keep the same field order: six ints, start before end, then the
 * list. CREATOR rebuilds instances through that constructor.
 */
package com.garbemex.smarterenergy.protocols.bean.other;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Filter95598Bean implements Parcelable {
    public Filter95598Bean() {
    }

    private int mStartYear;

    private int mStartMonth;

    private int mStartDay;

    private int mEndYear;

    private int mEndMonth;

    private int mEndDay;

    /**
     * May be null; writeList records a null list as a count of -1, and the Parcel constructor then
     * reads nothing into its fresh list, so a null list comes back empty.
     */
    private List<Number> mLevels;

    public int getEndDay() {
        return mEndDay;
    }

    public int getEndMonth() {
        return mEndMonth;
    }

    public int getEndYear() {
        return mEndYear;
    }

    public List<Number> getLevels() {
        return mLevels;
    }

    public int getStartDay() {
        return mStartDay;
    }

    public int getStartMonth() {
        return mStartMonth;
    }

    public int getStartYear() {
        return mStartYear;
    }

    public void setEndDay(int endDay) {
        mEndDay = endDay;
    }

    public void setEndMonth(int endMonth) {
        mEndMonth = endMonth;
    }

    public void setEndYear(int endYear) {
        mEndYear = endYear;
    }

    public void setLevels(List<Number> levels) {
        mLevels = levels;
    }

    public void setStartDay(int startDay) {
        mStartDay = startDay;
    }

    public void setStartMonth(int startMonth) {
        mStartMonth = startMonth;
    }

    public void setStartYear(int startYear) {
        mStartYear = startYear;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mStartYear);
        dest.writeInt(mStartMonth);
        dest.writeInt(mStartDay);
        dest.writeInt(mEndYear);
        dest.writeInt(mEndMonth);
        dest.writeInt(mEndDay);
        dest.writeList(mLevels);
    }

    public static final Creator<Filter95598Bean> CREATOR = new Creator<Filter95598Bean>() {

        @Override
        public Filter95598Bean createFromParcel(Parcel source) {
            return new Filter95598Bean(source);
        }

        @Override
        public Filter95598Bean[] newArray(int size) {
            return new Filter95598Bean[size];
        }
    };

    public Filter95598Bean(Parcel source) {
        mStartYear = source.readInt();
        mStartMonth = source.readInt();
        mStartDay = source.readInt();
        mEndYear = source.readInt();
        mEndMonth = source.readInt();
        mEndDay = source.readInt();
        // Created before reading because readList appends into an existing list instead of
        // returning one.
        mLevels = new ArrayList<>();
        // The class loader only matters for custom Parcelable items; boxed Integer, Long, Double
        // and similar values are read without it.
        source.readList(mLevels, Number.class.getClassLoader());
    }
}
