package com.valbetor.android.valbetor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.UIUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Description: 日期转换工具类 <br>
 */
public class DateTimeUtils {
    /**
     * All shared formatters use this locale. Methods that build a SimpleDateFormat from a bare
     * pattern use the device default instead.
     */
    public static final Locale locale = Locale.CHINA;
    public static final SimpleDateFormat monthDay = new SimpleDateFormat("M月d日", locale);// 4月29日
    public static final SimpleDateFormat monthDayTime = new SimpleDateFormat("M月d日 HH:mm", locale);// 4月29日 14:05
    public static final SimpleDateFormat paddedMonthDayTime = new SimpleDateFormat("MM月dd日 HH:mm", locale);
    public static final SimpleDateFormat yearMonthDay = new SimpleDateFormat("yyyy年M月d日", locale);// 2011年4月29日
    public static final SimpleDateFormat yearMonthDayTime = new SimpleDateFormat("yyyy年M月d日 HH:mm", locale);// 2011年4月29日 14:05
    public static final SimpleDateFormat hourMinute = new SimpleDateFormat("HH:mm", locale);// 14:05
    public static final SimpleDateFormat hourMinuteCompact = new SimpleDateFormat("HH:mm", locale);
    public static final SimpleDateFormat monthDayDashTime = new SimpleDateFormat("M-d HH:mm", locale);        // 4-29 14:05
    public static final SimpleDateFormat yearMonthDayDashTime = new SimpleDateFormat("yyyy-M-d HH:mm", locale);// 2011-4-29 14:05
    public static final SimpleDateFormat hourMinuteSecond = new SimpleDateFormat("HH:mm:ss", locale);           // 14:05:18
    public static final SimpleDateFormat dashedMonthDayTimeSeconds = new SimpleDateFormat("MM-dd HH:mm:ss", locale);          // 04-29 14:05:18
    public static final SimpleDateFormat fullDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);  // 2011-04-29 14:05:18
    public static final SimpleDateFormat isoDate = new SimpleDateFormat("yyyy-MM-dd", locale);                 // 2011-04-29
    public static final SimpleDateFormat compactDate = new SimpleDateFormat("yyyyMMdd", locale);                 // 20110429
    public static final SimpleDateFormat compactYearMonth = new SimpleDateFormat("yyyyMM", locale);      // 201104
    public static final SimpleDateFormat year = new SimpleDateFormat("yyyy", locale);          // 2011
    public static final SimpleDateFormat month = new SimpleDateFormat("MM", locale);           // 04

    private DateTimeUtils() {
        // Unused
    }

    /**
     * Convert a date string from one pattern to another.
     * The original string is returned if it cannot be parsed.
     *
     * @param date the 'from' formatted date string.
     * @param from the pattern used to parse `date`.
     * @param to   the pattern used to format the result.
     * @return the 'to' formatted date string.
     */
    public static String convertDateFormat(String date, String from, String to) {
        try {
            Date datx = new SimpleDateFormat(from).parse(date);
            date = new SimpleDateFormat(to).format(datx);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * @param timestamp timestamp is a millisecond number.
     * @param pattern   the date time format.
     * @param locale    locale.
     * @return formatted date string.
     */
    public static String formatTimestampWithLocale(long timestamp, String pattern, Locale locale) {
        String ret = "";
        if (timestamp < 1)
            return ret;

        if (TextUtils.isEmpty(pattern))
            pattern = isoDate.toPattern();

        try {
            ret = new SimpleDateFormat(pattern, locale).format(timestamp);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * @param timestamp timestamp is a millisecond number.
     * @param pattern   the date time format.
     * @return formatted date string.
     */
    public static String formatTimestamp(long timestamp, String pattern) {
        String ret = "";
        if (timestamp < 1)// 无效整数号
            return ret;

        if (TextUtils.isEmpty(pattern))
            pattern = isoDate.toPattern(); //  2011-04-29

        try {
            ret = new SimpleDateFormat(pattern, locale).format(timestamp);
        } catch (Exception e) {
        }
        return ret;
    }


    /**
     * @param timestampString timestampString is a millisecond number string.
     * @param pattern         the date time format.
     * @return formatted date string.
     */
    public static String formatTimestampString(String timestampString, String pattern) {
        String ret = "";
        if (TextUtils.isEmpty(timestampString)) // null == T || 0 == T.length()
            return ret;

        if (TextUtils.isEmpty(pattern))
            pattern = isoDate.toPattern();

        try {
            ret = formatTimestamp(Long.valueOf(timestampString), pattern);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * @param date    the date object.
     * @param pattern the date time format.
     * @return formatted date string.
     */
    public static String formatDate(Date date, String pattern) {
        String ret = "";
        if (date == null)
            return ret;

        if (TextUtils.isEmpty(pattern))
            pattern = isoDate.toPattern();

        try {
            ret = new SimpleDateFormat(pattern, locale).format(date);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 相对时间
     */
    public static String getRelativeTime(Context context, long timestamp) {
        return getRelativeTimeWithFormat(context, timestamp, 0);
    }

    /**
     * 相对时间
     *
     * @param flag if flag == 1, the month and day in date will pad with 0.
     */
    public static String getRelativeTimeWithFormat(Context context, long timestamp, int flag) {
        long nowTime = System.currentTimeMillis();

        String result;
        if (nowTime < timestamp) {
            return context.getString(R.string.latest);
        }

        Calendar now = Calendar.getInstance(locale);
        now.setTimeInMillis(nowTime);

        Calendar date = Calendar.getInstance(locale);
        date.setTimeInMillis(timestamp);

        long deltaTime = now.getTimeInMillis() - date.getTimeInMillis();

        if (deltaTime <= 60 * 1000) {
            result = context.getResources().getString(R.string.latest);//一分钟内为最新
        } else if (deltaTime < 60 * 60 * 1000) { //一个小时内为。。。分钟前
            // Integer division truncates: 150000 ms gives 2 minutes.
            deltaTime /= (60 * 1000);
            result = context.getResources().getString(R.string.minite_ago, deltaTime);
        } else if (deltaTime < 24 * 60 * 60 * 1000) { // 一天内为。。。小时前
            deltaTime /= (60 * 60 * 1000);
            result = context.getResources().getString(R.string.hour_ago, deltaTime);
        } else {
            // Today's midnight, built from the current time. Only the hour, minute and second
            // fields are reset.
            Calendar startDay = Calendar.getInstance(locale);
            startDay.set(Calendar.HOUR_OF_DAY, 0);
            startDay.set(Calendar.MINUTE, 0);
            startDay.set(Calendar.SECOND, 0);
            // Any date at least 24 hours old is earlier than today's midnight, so this branch
            // takes the remaining cases.
            if (date.before(startDay)) {            // 昨日
                Calendar yesterday = Calendar.getInstance(locale);
                yesterday.setTimeInMillis(startDay.getTimeInMillis());
                yesterday.add(Calendar.DAY_OF_MONTH, -1);

                if (date.before(yesterday)) {       // 前日
                    Calendar beforeYesterday = Calendar.getInstance(locale);
                    beforeYesterday.setTimeInMillis(startDay.getTimeInMillis());
                    beforeYesterday.add(Calendar.DAY_OF_MONTH, -2);

                    // Day before yesterday: between the start of that day and yesterday's
                    // midnight.
                    if (date.after(beforeYesterday) && date.before(yesterday)) {// 前日xx:xx
                        result = String.format("%1$s %2$s", UIUtil.getString(R.string.before_yesterday),
                                hourMinute.format(timestamp));
                    } else if (date.get(Calendar.YEAR) == startDay.get(Calendar.YEAR)) {    // 12月xx日xx:xx
                        result = flag == 1 ? paddedMonthDayTime.format(timestamp) : monthDayTime.format(timestamp);
                    } else {                                            // 2017年12月xx日xx:xx
                        result = yearMonthDayTime.format(timestamp);
                    }
                } else {
                    result = String.format("%1$s %2$s", UIUtil.getString(R.string.yesterday),
                            hourMinute.format(timestamp));
                }
            } else {
                result = hourMinute.format(timestamp);
            }
        }

        return result;
    }

    /**
     * 相对天
     */
    public static String getRelativeDayTime(Context context, long timestamp) {
        long nowTime = System.currentTimeMillis();

        String result;
        if (nowTime < timestamp) {
            return context.getString(R.string.latest);
        }

        Calendar now = Calendar.getInstance(locale);
        now.setTimeInMillis(nowTime);

        Calendar startDay = Calendar.getInstance(locale);
        startDay.set(Calendar.HOUR_OF_DAY, 0);
        startDay.set(Calendar.MINUTE, 0);
        startDay.set(Calendar.SECOND, 0);

        Calendar date = Calendar.getInstance(locale);
        date.setTimeInMillis(timestamp);
        if (date.before(startDay)) {        // 昨日
            Calendar yesterday = Calendar.getInstance(locale);
            yesterday.setTimeInMillis(startDay.getTimeInMillis());
            yesterday.add(Calendar.DAY_OF_MONTH, -1);

            if (date.before(yesterday)) {   // 前日
                Calendar beforeYesterday = Calendar.getInstance(locale);
                beforeYesterday.setTimeInMillis(startDay.getTimeInMillis());
                beforeYesterday.add(Calendar.DAY_OF_MONTH, -2);

                // Dates older than yesterday show month-day and time within this year, and the
                // full year otherwise.
                if (date.get(Calendar.YEAR) == startDay.get(Calendar.YEAR)) {   // 12-xx xx:xx
                    result = monthDayDashTime.format(timestamp);
                } else {                                                        // 2017-12-xx xx:xx
                    result = yearMonthDayDashTime.format(timestamp);
                }
            } else {                        // 昨日xx:xx
                result = String.format("%1$s %2$s", UIUtil.getString(R.string.yesterday),
                        hourMinuteCompact.format(timestamp));
            }
        } else {                            // 今天xx:xx
            result = hourMinuteCompact.format(timestamp);
        }

        return result;
    }

    /**
     * 相对天，不在本月时显示月日
     */
    public static String getRelativeDayTimeWithMonth(Context context, long timestamp) {
        long nowTime = System.currentTimeMillis();

        String result;
        if (nowTime < timestamp) {
            return context.getString(R.string.latest);
        }

        Calendar now = Calendar.getInstance(locale);
        now.setTimeInMillis(nowTime);

        Calendar startDay = Calendar.getInstance(locale);
        startDay.set(Calendar.HOUR_OF_DAY, 0);
        startDay.set(Calendar.MINUTE, 0);
        startDay.set(Calendar.SECOND, 0);

        Calendar date = Calendar.getInstance(locale);
        date.setTimeInMillis(timestamp);
        if (date.before(startDay)) {        // 昨日
            Calendar yesterday = Calendar.getInstance(locale);
            yesterday.setTimeInMillis(startDay.getTimeInMillis());
            yesterday.add(Calendar.DAY_OF_MONTH, -1);

            if (date.before(yesterday)) {   // 前日
                Calendar beforeYesterday = Calendar.getInstance(locale);
                beforeYesterday.setTimeInMillis(startDay.getTimeInMillis());
                beforeYesterday.add(Calendar.DAY_OF_MONTH, -2);

                if (date.get(Calendar.YEAR) == startDay.get(Calendar.YEAR)) {
                    if (date.get(Calendar.MONTH) == startDay.get(Calendar.MONTH)) {   // 12-xx xx:xx
                        result = monthDayDashTime.format(timestamp);
                    } else {                                                          // 12月xx日
                        result = monthDay.format(timestamp);
                    }
                } else {                                                        // 2017-12-xx xx:xx
                    result = yearMonthDayDashTime.format(timestamp);
                }
            } else {                        // 昨日xx:xx
                result = String.format("%1$s %2$s", UIUtil.getString(R.string.yesterday),
                        hourMinuteCompact.format(timestamp));
            }
        } else {                            // 今天xx:xx
            result = hourMinuteCompact.format(timestamp);
        }

        return result;
    }

    /**
     * Future timestamps are not treated specially. They land in the today branch and show
     * HH:mm:ss.
     */
    public static String formatSmartTime(long timestamp) {
        long nowTime = System.currentTimeMillis();
        String result;
        Calendar now = Calendar.getInstance(locale);
        now.setTimeInMillis(nowTime);

        Calendar startDay = Calendar.getInstance(locale);
        startDay.set(Calendar.HOUR_OF_DAY, 0);
        startDay.set(Calendar.MINUTE, 0);
        startDay.set(Calendar.SECOND, 0);

        Calendar date = Calendar.getInstance(locale);
        date.setTimeInMillis(timestamp);
        if (date.before(startDay)) {        // 昨日
            Calendar yesterday = Calendar.getInstance(locale);
            yesterday.setTimeInMillis(startDay.getTimeInMillis());
            yesterday.add(Calendar.DAY_OF_MONTH, -1);

            if (date.before(yesterday)) {   // 前日
                Calendar beforeYesterday = Calendar.getInstance(locale);
                beforeYesterday.setTimeInMillis(startDay.getTimeInMillis());
                beforeYesterday.add(Calendar.DAY_OF_MONTH, -2);

                if (date.get(Calendar.YEAR) == startDay.get(Calendar.YEAR)) {
                    result = dashedMonthDayTimeSeconds.format(timestamp);
                } else {
                    result = fullDateTime.format(timestamp);
                }
            } else {                        // 昨日xx:xx
                // Yesterday shares the dated format with older days of the same year.
                result = dashedMonthDayTimeSeconds.format(timestamp);
            }
        } else {                            // 今天xx:xx
            result = hourMinuteSecond.format(timestamp);
        }
        return result;
    }

    /**
     * Reformat the timestamp with the specified pattern.
     *
     * @param timestamp the timestamp that need to format.
     * @param pattern   the date time format
     * @return the formatted date time string. empty string if a error happened,
     * such as `pattern` contains a invalid value compared to `timestamp`.
     * @throws ParseException some error when normalizing the date.
     */
    public static String reformatTimestamp(long timestamp, String pattern)
            throws ParseException {
        return formatDate(normalizeDate(timestamp, pattern), pattern);
    }

    /**
     * Parse the given date string, return a Date instance.
     *
     * @param date    a string which represents a date.
     * @param pattern the pattern of `date`.
     * @return A Date instance.
     * @throws ParseException failed to convert a string to date by the given pattern.
     */
    public static Date parseDate(String date, String pattern)
            throws ParseException {
        return new SimpleDateFormat(pattern).parse(date);
    }

    public static Date normalizeDate(long timestamp, String pattern)
            throws ParseException {
        return new SimpleDateFormat(pattern, locale).parse(formatDate(new Date(timestamp), pattern));
    }


    /**
     * 根据输入的 时间 (YYYY-MM-DD) 返回 对应的具体星期  1 -> 星期天  2 、3 、4 、5 、6 、7
     *
     * @param date    时间格式：2017-10-26
     * @param pattern 时间转换模板：YYYY-MM-DD
     * @return 周X
     */
    public static String getChineseWeekday(String date, String pattern) {
        String week = "";
        // The pattern and parsing use the default locale. On a parse failure an empty string
        // is returned.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return week;
        }
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            week += "周天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "周一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            week += "周二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            week += "周三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            week += "周四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            week += "周五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            week += "周六";
        }
        return week;
    }

    public static final SimpleDateFormat YEAR_FORMAT = year;
    public static final SimpleDateFormat MONTH_FORMAT = month;

    public static String format(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String formatTime(long timestamp, String pattern) {
        return formatTimestamp(timestamp, pattern);
    }

    /**
     * The time relative to now ("just now", "5 minutes ago", a date for older times).
     */
    public static String formatTime(Context context, long timestamp) {
        return getRelativeTime(context, timestamp);
    }
}
