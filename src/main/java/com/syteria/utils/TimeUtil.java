/*
 * Converts between epoch timestamps, date strings and display text. Most methods take a Unix time
 * in seconds as a decimal string, multiply it by 1000 and format it with a pattern. getTimeElapse
 * and millisecs2DateString turn the gap from now into short Chinese relative phrases. robotTimes
 * and getSecondsFromDate work with compact yyyyMMddHHmmss strings of the kind thisRobotTime and
 * timeStamp2Date produce. The only state shared between methods is the set of second-count
 * constants used by getTimeElapse.
 */
package com.syteria.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Each method builds its own SimpleDateFormat, since instances are not thread-safe to share. All
 * formatting and parsing use the device's default locale, and all but getMMSS its default time zone.
 */
public class TimeUtil {
    public static String getDatewithTimer(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
        // 毫秒ms
        long loginBack_timer = Long.valueOf(time) * 1000;
        // Long.valueOf throws NumberFormatException on a null or non-numeric string, so the
        // argument must be digits only; the same holds for the other methods that parse seconds
        // strings.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(loginBack_timer);

        String timer = dateFormat.format(calendar.getTime());
        return timer;
    }

    public static String getDatewithTimerFormat(String time) {
        String timer = "";
        if (!TextUtils.isEmpty(time)) {
            // With three y letters SimpleDateFormat still prints the full year, so the substring
            // below drops its first two digits and leaves yy.MM.dd. An empty or null input skips
            // all of this and returns "".
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyy.MM.dd");
            // 毫秒ms
            long loginBack_timer = Long.valueOf(time) * 1000;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(loginBack_timer);

            timer = dateFormat.format(calendar.getTime());
            timer = timer.substring(2,timer.length());
        }
        return timer;
    }

    public static String getDatewithTimerToYYMMDD(String seconds, String aType) {
        // aType may be any SimpleDateFormat pattern; an invalid one throws
        // IllegalArgumentException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(aType);
        // 毫秒ms
        long loginBack_timer = Long.valueOf(seconds) * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(loginBack_timer);

        String timer = dateFormat.format(calendar.getTime());
        return timer;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getFormatCurrentTime() {
        Date now = new Date();
        // Two spaces separate the date from the time in this pattern.
        return getFormatDate(now, "yyyy-MM-dd  HH:mm:ss");
    }

    public static String getFormatDate(Date mDate, String aType) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(aType);
        return dateFormat.format(mDate);
    }

    public static String getFormatRemainTime(long millis) {
        String mTime = "";
        long seconds = millis / 1000;
        StringBuffer sb = new StringBuffer();
        // The cast applies to seconds before the division. hour is the number of whole hours and
        // min is the leftover whole minutes.
        int hour = (int) seconds / 3600;
        int min = (int) (seconds - hour * 60 * 60) / 60;
        sb.append(hour > 0 ? hour + "小时" : "");
        // A zero minute part is shown as "1分", so 30,000 ms gives "1分" and 3,600,000 ms gives
        // "1小时1分".
        sb.append(min > 0 ? min + "分" : "1分");
        mTime = sb.toString();
        return mTime;
    }

    public static String getMMSS(int millis) {
        String string = "";

        Date date = new Date(millis);
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        // Formatting in UTC reads the value as a duration with no zone offset. Minutes wrap at 60,
        // so 3,725,000 ms gives "02:05".
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        string = dateFormat.format(date);

        return string;
    }

    /**
     * 获取HH:mm格式时间对应的秒数
     *
     * @param time
     *            HH:mm
     * @return
     */
    public static long getMillion(String time) {
        long millions = 0;

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        try {
            // Parsing only HH:mm places the time on the epoch day in the default zone, so the
            // result is that moment in epoch seconds and includes the zone offset; in UTC, "01:30"
            // gives 5400. A parse failure leaves 0.
            millions = dateFormat.parse(time).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millions;
    }

    public static String getNowDay() {
        return getFormatDate(new Date(), "dd");
    }

    public static String getNowH() {
        return getFormatDate(new Date(), "HH:mm");
    }

    public static String getNowMonth() {
        return getFormatDate(new Date(), "MM");
    }

    public static long getRemainTime(long seconds) {
        long remainTime = 0;

        long currentTime = System.currentTimeMillis();

        // The argument is subtracted against currentTimeMillis, so it must be an absolute time in
        // milliseconds. The result turns negative once that time has passed.
        remainTime = seconds - currentTime;

        return remainTime;
    }


    /**
     * 把yyyy-MM-ddHH:mm:ss格式的时间转换为秒数，解析失败返回0
     *
     * @param g_create_time
     * @return
     */
    public static long getSecondsFromDate(String g_create_time) {

        // The pattern has no separator between the day and the hour, which matches the strings
        // robotTimes builds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");

        long g_create_millons = 0;
        try {
            // Milliseconds are divided down to whole seconds; on a ParseException the 0 set above
            // is returned.
            g_create_millons = dateFormat.parse(g_create_time).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return g_create_millons;
    }


    /***
     * 把秒级时间戳格式化为yyyy.MM.dd
     *
     * @param time
     * @return
     */
    public static String get_time(String time) {
        String timer = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        // 毫秒ms
        long loginBack_timer = Long.valueOf(time) * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(loginBack_timer);

        timer = dateFormat.format(calendar.getTime());
        return timer;
    }

    /***
     *
     * description:毫秒时间转为相对时间显示<br />
     * @param date
     *            milliseconds
     * @return formatted：时间
     *
     */
    public static String millisecs2DateString(long date) {
        String formatted = "";

        // The span is in whole seconds, and a future date gives a negative span that also returns
        // "刚刚". For example, a date 150,000 ms ago gives a span of 150 and "2分钟前".
        long span = (System.currentTimeMillis() - date) / 1000;
        if (span <= 60) {
            return "刚刚";
        } else if (span < 60 * 60) {
            formatted = (int) (span / 60) + "分钟前";
        } else if (span < 60 * 60 * 24) {
            formatted = (int) (span / 3600) + "小时前";
        } else {
            formatted = getFormatDate(new Date(date), "MM-dd HH:mm");
        }

        return formatted;
    }

    public static String robotTimes(String times_r, String nowTime) {
        // times_r must hold at least 14 characters in yyyyMMddHHmmss order. The pieces are
        // rejoined into the yyyy-MM-ddHH:mm:ss form that getSecondsFromDate parses.
        String year = times_r.substring(0, 4);
        String month = times_r.substring(4, 6);
        String day = times_r.substring(6, 8);
        String hour = times_r.substring(8, 10);
        String minute = times_r.substring(10, 12);
        String second = times_r.substring(12, times_r.length());

        long millions = getSecondsFromDate(year + "-" + month + "-" + day + hour + ":" + minute + ":" + second);

        String nowT = nowTime;
        long cTime = getSecondsFromDate(nowT.substring(0, 4) + "-" + nowT.substring(4, 6) + "-" + nowT.substring(6, 8) + nowT.substring(8, 10) + ":"
                + nowT.substring(10, 12) + ":" + nowT.substring(12, nowT.length()));

        // span is how many seconds times_r lies after nowTime.
        long span = millions - cTime;

        // Month and day are compared with the device clock, not with nowTime, and the year is not
        // compared at all.
        if (month.equals(getNowMonth())) {
            if (day.equals(getNowDay())) {
                // Any time no more than ten seconds after nowTime, or earlier than it, returns
                // "0".
                if (span <= 10) {
                    return "0";
                } else {
                    // Hour 12 counts as 上午 and 13 to 23 as 下午. The hour is printed as given, not
                    // converted to a 12-hour clock.
                    if (Integer.valueOf(hour) <= 12) {
                        return "上午 " + hour + ":" + minute;
                    } else {
                        return "下午 " + hour + ":" + minute;
                    }
                }
            } else {
                return month + "-" + day + " " + hour + ":" + minute;
            }
        } else {
            return month + "-" + day + " " + hour + ":" + minute;
        }
    }

    public static String thisTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

        return formatter.format(curDate);
    }

    public static String thisRobotTime() {
        // Produces the yyyyMMddHHmmss form that robotTimes reads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    public static String timeStamp2Date(String timestampString) {
        if (timestampString == null || timestampString.isEmpty() ||
                timestampString.equals("null"))
            return "";

        String formats = "yyyyMMddHHmmss";
        //convert seconds to milliseconds
        timestampString += "000";
        // Appending three zeros multiplies the seconds by 1000 as text before parsing, so "1"
        // becomes 1000 ms.
        Long timestamp = Long.valueOf(timestampString);
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));

        return date;
    }

    // 时间以秒记
    private static final int seconds_of_1minute = 60;

    private static final int seconds_of_30minutes = 30 * 60;

    private static final int seconds_of_1hour = 60 * 60;

    private static final int seconds_of_1day = 24 * 60 * 60;

    private static final int seconds_of_15days = seconds_of_1day * 15;

    private static final int seconds_of_30days = seconds_of_1day * 30;

    private static final int seconds_of_6months = seconds_of_30days * 6;

    /**
     * Months count as 30 days and a year as twelve of them: 360 days, or 31,104,000 seconds, which
     * fits in an int.
     */
    private static final int seconds_of_1year = seconds_of_30days * 12;

    public static String getTimeElapse(String seconds) {
        Date date = new Date();
        // This is now in epoch seconds minus the given epoch seconds; a future time gives a
        // negative value and returns "刚刚".
        long seconds_elapse = date.getTime() / 1000 - Long.parseLong(seconds);

        if (seconds_elapse < seconds_of_1minute) {
            return "刚刚";
        }

        // Each test runs only if every test above it failed, so the ranges do not overlap. For
        // example, 5,400 s fails the 30-minute and 1-hour tests and gives "1小时前".
        if (seconds_elapse < seconds_of_30minutes) {
            long mins = seconds_elapse / seconds_of_1minute;
            return mins + "分钟前";
        }

        if (seconds_elapse < seconds_of_1hour) {
            // Anything from 30 minutes up to one hour is shown without a number.
            return "半小时前";
        }

        if (seconds_elapse < seconds_of_1day) {
            long hours = seconds_elapse / seconds_of_1hour;
            return hours + "小时前";
        }

        // 是0-15天
        if (seconds_elapse < seconds_of_15days) {
            long days = seconds_elapse / seconds_of_1day;
            return days + "天前";
        }

        // Anything from 15 up to 30 days is shown without a number.
        if (seconds_elapse < seconds_of_30days) {
            return "半个月前";
        }

        if (seconds_elapse < seconds_of_6months) {
            // Counts whole 30-day months, so 30 to 179 days gives 1 to 5; 180 to 359 days falls
            // through to "半年前".
            long months = seconds_elapse / seconds_of_30days;
            return months + "月前";
        }

        if (seconds_elapse < seconds_of_1year) {
            return "半年前";
        }

        if (seconds_elapse >= seconds_of_1year) {
            // Counts whole 360-day years.
            long years = seconds_elapse / seconds_of_1year;
            return years + "年前";
        }

        return "";
    }

    public static String getTraderTime(String time_str, String time_flag) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 毫秒ms
        long loginBack_timer = Long.valueOf(time_str) * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(loginBack_timer);

        time_str = dateFormat.format(calendar.getTime());
        // The formatted date is yyyy-MM-dd: "year" keeps yyyy-MM, "season" and "halfyear" keep
        // MM-dd, and any other flag keeps yyyy.
        if (time_flag.equals("year")) {
            time_str = time_str.substring(0, 7);
        } else if (time_flag.equals("season") || time_flag.equals("halfyear")) {
            time_str = time_str.substring(5, time_str.length());
        } else {
            time_str = time_str.substring(0, 4);
        }
        return time_str;
    }
    
    
    /**
     *  相差时间的毫秒数
     * @param startTime
     * @param endTime
     * @return
     */
    public static long getTimer(long startTime,long endTime) {
    	
    	// The result is negative when endTime is earlier than startTime.
    	return endTime - startTime;
    }
    
    //判断时间是否相差超过两分钟
    public static boolean haveTimeGap(long start,long end) {
    	
    	// The comparison is strictly greater than 120,000 ms, so a gap of exactly two minutes
    	// returns false.
    	return 120*1000 < end - start;
    }
}
