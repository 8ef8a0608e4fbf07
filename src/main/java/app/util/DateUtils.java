/*
 * Static helpers that format a Calendar into fixed date patterns and reformat or parse date
 * strings. Each call builds its own SimpleDateFormat, a class that is not thread-safe, so no
 * formatter state is shared between calls. Null input yields null, except formatChineseDay and
 * formatChineseYear, which yield an empty string.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDay(Calendar calendar) {
        if (calendar == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(calendar.getTime());
    }

    public static String formatDateTime(Calendar calendar){
        if (calendar == null) return null;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        return sf.format(calendar.getTime());
    }

    public static String formatMonth(Calendar calendar) {
        if (calendar == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        return format.format(calendar.getTime());
    }

    /**
     * Chooses the input pattern by length: over 8 characters is read as yyyyMMddHHmm and shown to
     * the minute, exactly 8 as yyyyMMdd and shown as a day, and anything shorter is returned
     * unchanged; a parse failure gives "-".
     */
    public static String formatCompactDate(String compactDate) {
        if (compactDate == null) return null;
        if (compactDate.length() > 8) {
            SimpleDateFormat f1 = new SimpleDateFormat("yyyyMMddHHmm",Locale.getDefault());
            try {
                Date d1 = f1.parse(compactDate);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
                return sf.format(d1);
            }catch (ParseException e) {
                e.printStackTrace();
                return "-";
            }
        } else if (compactDate.length() == 8){
            SimpleDateFormat f1 = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
            try {
                Date d1 = f1.parse(compactDate);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
                return sf.format(d1);
            }catch (ParseException e) {
                e.printStackTrace();
                return "-";
            }
        }
        return compactDate;
    }

    public static String formatChineseDay(Calendar calendar){
        if (calendar == null) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日",Locale.getDefault());
        return format.format(calendar.getTime());
    }

    public static String formatChineseMonth(Calendar calendar) {
        if (calendar == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月",Locale.getDefault());
        return format.format(calendar.getTime());
    }

    public static String formatChineseYear(Calendar calendar) {
        if (calendar == null) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy年",Locale.getDefault());
        return format.format(calendar.getTime());
    }

    /**
     * Returns null when the input is null or does not match the pattern, so callers must check the
     * result.
     */
    public static Calendar parseChineseDateTime(String dateTime) {
        if (dateTime == null) return null;
        SimpleDateFormat f1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm",Locale.getDefault());
        try {
            Date d1 = f1.parse(dateTime);
            if (d1 != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d1);
                return calendar;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first i characters, or the input itself when it is null or shorter than i; for
     * example ("abcdef", 3) gives "abc" and ("ab", 5) gives "ab". A negative i throws
     * StringIndexOutOfBoundsException.
     */
    public static String truncate(String input, int i) {
        if (input == null || i > input.length()) return input;
        else {
            return input.substring(0, i);
        }
    }
}
