/*
 * Formats dates, timestamps and millisecond durations, and keeps a server-aligned clock in two
 * static fields. setServerTime stores a server timestamp together with elapsedRealtime at that
 * moment. getServerTime adds the time elapsed since then, and uses the device clock until the
 * first sync. Durations are rounded to whole seconds before being split into hours, minutes and
 * seconds.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    static {
        new SimpleDateFormat();
    }

    public static String formatDate(Date date, String format) {
        // A new SimpleDateFormat is built on every call, using the default locale and time zone.
        return new SimpleDateFormat(format).format(date);
    }


    public static String formatClock(long timeMills) {
        // Rounds to the nearest second: 59,500 ms becomes 60,500 and prints "01:00". Hours appear
        // only when non-zero, so 3,661,000 ms gives "01:01:01".
        if (timeMills % 1000 >= 500) {//四舍五入
            timeMills += 1000;
        }
        int totalSeconds = (int) (timeMills / 1000);
        int second = totalSeconds % 60;
        int minute = totalSeconds / 60 % 60;
        int hour = totalSeconds / 3600;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.CHINA, "%02d:%02d", minute, second);
        }
    }

    private static Calendar getGmt8Calendar() {
        final TimeZone gmt8 = TimeZone.getTimeZone("GMT+8");
        return Calendar.getInstance(gmt8);
    }


    public static Date getDayStart(Date date) {
        Calendar calendar = DateUtils.getGmt8Calendar();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);//0点
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }


    public static String formatDuration(long timeMills) {
        return formatDurationWithHours(timeMills, false);
    }

    public static String formatDurationWithHours(long timeMills, boolean forceOutputHour) {
        return formatDurationLocalized(timeMills, forceOutputHour, false);
    }

    public static String formatDurationLocalized(long timeMills, boolean forceOutputHour, boolean isLocalized) {
        if (timeMills % 1000 >= 500) {//四舍五入
            timeMills += 1000;
        }
        int totalSeconds = (int) (timeMills / 1000);
        int second = totalSeconds % 60;
        int minute = totalSeconds / 60 % 60;
        int hour = totalSeconds / 3600;
        // forceOutputHour prints hours even when they are zero, so 65,000 ms gives "00:01:05".
        // isLocalized switches to Chinese unit text without zero padding.
        if (!forceOutputHour && hour <= 0) {
            String pattern = isLocalized ? "%d分%d秒" : "%02d:%02d";
            return String.format(Locale.CHINA, pattern, minute, second);
        } else {
            String pattern = isLocalized ? "%d小时%d分%d秒" : "%02d:%02d:%02d";
            return String.format(Locale.CHINA, pattern, hour, minute, second);
        }
    }


    private static long serverTime;

    private static long syncElapsedTime;

    /*** 获取服务器时间 */
    public static long getServerTime() {
        long time = DateUtils.serverTime;
        // 0 means no sync has happened yet. elapsedRealtime keeps counting during sleep and
        // ignores changes to the device clock.
        if (0 == time) {
            time = new Date().getTime();
        } else time += SystemClock.elapsedRealtime() - DateUtils.syncElapsedTime;
        return time;
    }

    public static void setServerTime(long serverTime) {
        // Both fields are set together; passing 0 makes getServerTime use the device clock again.
        DateUtils.serverTime = serverTime;
        DateUtils.syncElapsedTime = SystemClock.elapsedRealtime();
    }

    /**
     * 按指定格式格式化时间戳
     */
    public static String formatTimestamp(long createTime, String dateFormat) {
        final Date date = new Date(createTime);
        return formatDate(date, dateFormat);
    }

}
