/*
 * Scales a number into a display string plus a localized magnitude unit, computing both once in
 * the constructor; a null value gives "-" and an empty unit.
 */
package app.util;

import android.content.Context;

import app.ids.StringRes;

import java.util.Locale;

public class CountFormatter {

    public String unit;
    public Number value;
    public String formattedValue;

    public CountFormatter(Context context, Number value) {
        this.value = value;
        if (value == null) {
            formattedValue = "-";
            unit = null;
        } else if (this.value.floatValue() > 100000000f) {
            formattedValue = String.format(Locale.getDefault(),"%.03f", this.value.floatValue() / 100000000f);
            unit = context.getString(StringRes.hundred_million);
        } else if (this.value.floatValue() > 10000000f) {
            formattedValue = String.format(Locale.getDefault(),"%.03f", this.value.floatValue() / 10000000f);
            unit = context.getString(StringRes.ten_million);
        } else if (this.value.floatValue() > 1000000f) {
            formattedValue = String.format(Locale.getDefault(),"%.03f",this.value.floatValue() / 1000000f);
            unit = context.getString(StringRes.million);
        } else if (this.value.floatValue() > 10000f) {
            formattedValue = String.format(Locale.getDefault(),"%.03f",this.value.floatValue() / 10000f);
            unit = context.getString(StringRes.ten_thousand);
        } else {
            formattedValue = String.format(Locale.getDefault(),"%.02f", this.value.floatValue());
            unit = null;
        }
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public String getUnit() {
        // A missing unit is returned as an empty string so callers can concatenate without null
        // checks.
        return unit == null ? "" : unit;
    }

}
