/*
 * Formats the current local time through a string resource, and shortens full date-time strings to
 * their date part.
 */
package app.util;

import android.content.Context;

import app.modules.client.main.StringResources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtils {
    //实现了对时间的格式化工作
    public static String formatCurrentTime(Context context) {
        Calendar calendar = Calendar.getInstance();
        //Calendar类中的常量YEAR将年月日时分秒等值转换成对应的int值
        //获取时间参数实现格式化
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the usual month number from 1 to 12.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        int currentSecond = calendar.get(Calendar.SECOND);
        // The six values are passed to the resource's format in year, month, day, hour, minute,
        // second order.
        return context.getString(
                StringResources.format_time_day_detail2, currentYear, currentMonth, currentDay, currentHour, currentMinute, currentSecond);
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的时间转换为"yyyy-MM-dd"，解析失败时返回空字符串
     */
    public static String formatDate(String date) {
        // The input must carry both date and time; a value with only the date part fails to parse,
        // in which case the exception is printed and an empty string is returned.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            //解析时间格式
            Date stringDate = dateFormat.parse(date);
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatDate.format(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
