/*
 * Builds chart helpers: palette lookup by series index, and label lists for a day's time axis and
 * a month's day axis. The palette methods cycle with a modulus, so any non-negative index maps to
 * a color resource. The time-slot lists step a Calendar from midnight by minutePeriod and end with
 * a "24:00" label and an empty string.
 */
package app.scada.ui;

import androidx.annotation.ColorRes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.ids.ColorRes2;

@SuppressWarnings({"unused", "WeakerAccess"})
public class TimeSlotUtils {

    @ColorRes
    public static int getCurveLineColor(int index) {
        int[] colorResIds = new int[]{
                ColorRes2.curve_line_color_1,
                ColorRes2.curve_line_color_2,
                ColorRes2.curve_line_color_3,
                ColorRes2.curve_line_color_4,
                ColorRes2.curve_line_color_5,
                ColorRes2.curve_line_color_6,
                ColorRes2.curve_line_color_7
        };

        // Index 9 gives 9 % 7 = 2, which is curve_line_color_3. A negative index leaves a negative
        // remainder and throws ArrayIndexOutOfBoundsException.
        return colorResIds[index % colorResIds.length];
    }

    @ColorRes
    public static int getCurveLineColorWithSpecial(int index) {
        int[] colorResIds = new int[]{
                ColorRes2.curve_line_color_yellow,
                ColorRes2.curve_line_color_green,
                ColorRes2.curve_line_color_red,
                ColorRes2.curve_line_color_1,
                ColorRes2.curve_line_color_2,
                ColorRes2.curve_line_color_3,
                ColorRes2.curve_line_color_4,
                ColorRes2.curve_line_color_5,
                ColorRes2.curve_line_color_6,
                ColorRes2.curve_line_color_7
        };

        // The three named colors come first, then the seven-color cycle; index 12 gives 12 % 10 =
        // 2, the red entry.
        return colorResIds[index % colorResIds.length];
    }

    public static List<String> buildTimeSlots(int minutePeriod) {
        List<String> times = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        // 1440 / minutePeriod slots. 15 gives 96 labels from "00:00" to "23:45", or 98 entries
        // with the two appended. 7 does not divide 1440, so it gives 205 slots ending at "23:48".
        // 0 throws ArithmeticException.
        for (int count = 0; count < 1440 / minutePeriod; count++) {
            times.add(String.format(Locale.getDefault(), "%02d:%02d",
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)));
            calendar.add(Calendar.MINUTE, minutePeriod);
        }
        times.add(String.format(Locale.getDefault(), "%02d:%02d", 24, 0));
        times.add("");
        return times;

    }

    public static List<String> buildTimeSlotsForDate(int year, int month, int day, int minutePeriod) {
        List<String> times = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // month goes straight to Calendar.set, so it is zero-based here, unlike in
        // buildDaysOfMonth. Seconds are not reset but never appear in a label.
        calendar.set(year, month, day, 0, 0);
        for (int count = 0; count < 1440 / minutePeriod; count++) {
            times.add(String.format(Locale.getDefault(), "%02d:%02d",
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)));
            calendar.add(Calendar.MINUTE, minutePeriod);
        }
        times.add(String.format(Locale.getDefault(), "%02d:%02d", 24, 0));
        times.add("");
        return times;
    }

    public static List<String> buildDaysOfMonth(int year, int month) {
        List<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month-1);//Calendar的月份0-11,这里是1-12
        calendar.set(Calendar.DAY_OF_MONTH, 1);//日期会默认为今天，不设置为1会因为平年闰年溢出
        int days1 = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, -1);//前一个月
        int days2 = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Takes the longer of this month and the previous one. In a Gregorian calendar, each month
        // shorter than 31 days follows a 31-day month, so months 1 to 12 always give "1" to "31".
        int daysMonth = Math.max(days1, days2);

        for (int i = 0; i < daysMonth; ++i) {
            days.add(String.format(Locale.getDefault(), "%d", i + 1));
        }
        return days;
    }

}
