/*
 * Date helpers: a whole-day count between two yyyy-MM-dd strings, and the current local date and
 * time as text.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * 计算两个日期之间相差天数
     */
    public static int daysBetween(String smallDate, String bigDate) throws ParseException{
        // Dates are parsed as UTC midnight, so every day is exactly 24 hours long
        // and daylight-saving shifts do not affect the division.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();

        cal.setTime(sdf.parse(smallDate));
        long time1 = cal.getTimeInMillis();

        cal.setTime(sdf.parse(bigDate));
        long time2 = cal.getTimeInMillis();

        // One day is 86,400,000 ms, and long division truncates toward zero, so a gap of exactly 2
        // days gives 2 and a bigDate one day before smallDate gives -1.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        // The string round trip throws NumberFormatException if the count falls outside the int
        // range.
        return Integer.parseInt(String.valueOf(between_days));
    }

    public static String currentDateTime() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar months count from 0, hence the +1.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        // The year is unpadded and every other field takes two digits, so hour 9, minute 5 and
        // second 3 print as 09:05:03.
        return String.format(Locale.getDefault(), "%1$d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d", year, month, day, hour, minute, second);
    }
}
