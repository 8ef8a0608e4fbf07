/*
 * Group item for the load-curve chart. The response comes in through the constructor, while year,
 * month, day and timeType are set afterwards through setters. LoadCurveHolder reads them when it
 * binds to build the dates and choose daily or intraday mode, so they must be set before binding.
 */
package factor.adapter.item;

import app.ui.expandable.ExpandableGroup;

import com.garbemex.smarterenergy.protocols.bean.response.LoadFactorCurveResponse;

import java.util.ArrayList;

public class LoadCurveItem extends ExpandableGroup {
    public LoadFactorCurveResponse response;
    public String timeType;
    public int year;
    /**
     * This month is 1-based: LoadCurveHolder subtracts 1 before passing it to Calendar.MONTH.
     */
    public int month;
    public int day;

    public LoadCurveItem(LoadFactorCurveResponse response) {
        super(new ArrayList<>());
        this.response = response;
    }

    public String getTimeType() {
        return timeType;
    }

    public int getDay() {
        return day;
    }

    public LoadFactorCurveResponse getResponse() {
        return response;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public int getType() {
        // 65537 has no case of its own in the adapter and reaches LoadCurveHolder through the
        // default branch.
        return 65537;
    }
}
