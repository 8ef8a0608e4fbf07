/*
 * Turns raw values, often strings that may be empty or hold the literal "NULL" or "null", into
 * display text, falling back to a dash, "--", an empty string or zero instead of throwing on
 * missing or unparsable input. Numbers are formatted in the device's default locale, so the
 * decimal separator varies; the examples below assume a dot. Patterns and unit suffixes come from
 * string resources read through the given Context, and no state is kept between calls.
 */
package app.ids;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

public class FormatUtils {

    /**
     * Null, empty, "NULL", "null" and any text Float.parseFloat rejects all give 0; for example
     * "abc" gives 0.
     */
    public static float parseFloatOrZero(String value) {
        float fValue = 0;
        if (value == null || value.isEmpty()
                || value.equals("NULL") || value.equals("null")) {
            return fValue;
        }

        try {
            fValue = Float.parseFloat(value);
        } catch (NumberFormatException ignore) {
        }
        return fValue;
    }

    /**
     * Missing, null-marker or unparsable text gives "-"; only NumberFormatException is absorbed,
     * so an error while applying the resource pattern still propagates.
     */
    public static String formatValueWithPattern2(Context context, String value) {
        String result = "-";
        if (value == null || value.isEmpty()
                || value.equals("NULL") || value.equals("null")) {
            return result;
        }
        try {
            String format = context.getString(StringRes.elc_value_format_2);
            float fValue = Float.parseFloat(value);
            result = String.format(format, fValue);
        } catch (NumberFormatException ignore) {
        }
        return result;
    }

    /**
     * Same steps as formatValueWithPattern2, with the elc_value_format_0 pattern.
     */
    public static String formatValueWithPattern0(Context context, String value) {
        String result = "-";
        if (value == null || value.isEmpty()
                || value.equals("NULL") || value.equals("null")) {
            return result;
        }
        try {
            String format = context.getString(StringRes.elc_value_format_0);
            float fValue = Float.parseFloat(value);
            result = String.format(format, fValue);
        } catch (NumberFormatException ignore) {
        }
        return result;
    }

    /**
     * 150 gives "99+" and 99 gives "99"; zero and negative counts are returned as plain numbers.
     */
    public static String formatBadgeCount(int count) {
        if (count > 99) {
            return 99 + "+";
        }
        return String.valueOf(count);
    }

    /**
     * Null gives "-"; otherwise the value is rounded to two decimals, so 3.456 becomes "3.46".
     */
    public static String formatDoubleTwoDecimals(Double value) {
        if (value == null) {
            return "-";
        }
        return String.format(Locale.getDefault(), "%.02f", value);
    }

    public static String formatDoubleOneDecimal(Double value) {
        if (value == null) {
            return "-";
        }
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    /**
     * Returns {number text, unit text}, with strict thresholds: 2500000 gives "2.500" with
     * g_upper, 1500 gives "1.500" with m_upper, and exactly 1000 falls to the last branch as
     * "1000.00" with k. Every branch overwrites the initial "--".
     */
    public static String[] splitValueAndUnit(Context context, float value) {
        String[] valueAndUnit = new String[2];
        valueAndUnit[0] = "--";
        valueAndUnit[1] = context.getString(StringRes.k);
        if (value > 1000000) {
            valueAndUnit[0] = String.format(Locale.getDefault(), "%.03f", value / 1000000.0f);
            valueAndUnit[1] = context.getString(StringRes.g_upper);
        } else if (value > 1000) {
            valueAndUnit[0] = String.format(Locale.getDefault(), "%.03f", value / 1000.0f);
            valueAndUnit[1] = context.getString(StringRes.m_upper);
        } else {
            valueAndUnit[0] = String.format(Locale.getDefault(), "%.02f", value);
            valueAndUnit[1] = context.getString(StringRes.k);;
        }
        return valueAndUnit;
    }

    /**
     * Null yields {"--", k unit}; any other Number is narrowed to float first, so large longs or
     * doubles lose precision before scaling.
     */
    public static String[] splitValueAndUnit(Context context, Number value) {
        if (value == null) {
            return new String[]{"--", context.getString(StringRes.k)};
        }
        return splitValueAndUnit(context, value.floatValue());
    }

    public static String formatFloatTwoDecimals(Float value) {
        if (value == null) {
            return "-";
        }
        return String.format(Locale.getDefault(), "%.02f", value);
    }

    /**
     * Divides by the largest step the value strictly exceeds and appends that step's unit:
     * 250000000 gives "2.500" plus hundred_million, 15000000 gives "1.500" plus ten_million, and
     * 25000 gives "2.500" plus ten_thousand. Values of 10000 or less, negatives included, keep two
     * decimals and no unit.
     */
    public static String formatLargeFloat(Context context, float value) {
        if (value > 100000000) {
            return String.format(Locale.getDefault(), "%.03f", value / 100000000f)
                    + context.getString(StringRes.hundred_million);
        } else if (value > 10000000) {
            return String.format(Locale.getDefault(), "%.03f", value / 10000000f)
                    + context.getString(StringRes.ten_million);
        } else if (value > 10000) {
            return String.format(Locale.getDefault(), "%.03f", value / 10000f)
                    + context.getString(StringRes.ten_thousand);
        }
        else {
            return String.format(Locale.getDefault(), "%.02f", value);
        }
    }

    /**
     * Same thresholds as formatLargeFloat but in double arithmetic; null gives "-".
     */
    public static String formatLargeDouble(Context context, Double value) {
        if (value == null) {
            return "-";
        }
        if (value > 100000000) {
            return String.format(Locale.getDefault(), "%.03f", value / 100000000)
                    + context.getString(StringRes.hundred_million);
        } else if (value > 10000000) {
            return String.format(Locale.getDefault(), "%.03f", value / 10000000)
                    + context.getString(StringRes.ten_million);
        } else if (value > 10000) {
            return String.format(Locale.getDefault(), "%.03f", value / 10000)
                    + context.getString(StringRes.ten_thousand);
        } else {
            return String.format(Locale.getDefault(), "%.02f", value);
        }
    }

    /**
     * TextUtils.isEmpty covers both null and "", so null, "", "NULL" and "null" map to ""; other
     * text, blanks included, is returned unchanged.
     */
    public static String valueOrEmpty(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("NULL") || value.equals("null")) {
                return "";
            }
            return value;
        }
        return "";
    }

    public static String valueOrDash(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("NULL") || value.equals("null")) {
                return "-";
            }
            return value;
        }
        return "-";
    }

    /**
     * Joins the texts with one unstyled space: for "12" and "kWh" the result is "12 kWh", with
     * color1/size1 on 0–2 and color2/size2 on 3–6. The single-argument AbsoluteSizeSpan takes
     * pixels. Both texts must be non-null, because their lengths are read.
     */
    public static SpannableString buildTwoStyleText(String text1, int size1, int color1,
                                                    String text2, int size2, int color2) {
        SpannableString spannableString = new SpannableString(text1 + " " + text2);
        spannableString.setSpan(new ForegroundColorSpan(
                        color1), 0,
                text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(size1), 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color2);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size2);
        spannableString.setSpan(foregroundColorSpan, text1.length() + 1,
                text1.length() + 1 + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan, text1.length() + 1,
                text1.length() + 1 + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
