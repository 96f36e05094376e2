/*
 * Converts dates between strings, millisecond timestamps, compact yyyyMMdd numbers and display
 * text. Shared static formatters cover fixed patterns, while most methods build a fresh
 * SimpleDateFormat from the patterns they are given, in the China locale or, where none is passed,
 * the device default. Most methods catch their own failures and return a fallback such as an empty
 * string, "--", zero or the input itself; parseDate and the two round-trip methods let
 * ParseException reach the caller instead. The relative-time methods compare a timestamp with the
 * current clock and take their labels from string resources.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 */
public abstract class DateUtils {
    /**
     * Most shared formatters use the China locale; the two US variants repeat slash patterns that
     * also exist in the China locale and differ only in locale.
     */
    public static final Locale chinaLocale = Locale.CHINA;
    public static final Locale usLocale = Locale.US;
    public static final SimpleDateFormat hourMinute = new SimpleDateFormat("HH:mm", chinaLocale);
    public static final SimpleDateFormat hourMinuteAlt = new SimpleDateFormat("HH:mm", chinaLocale);
    public static final SimpleDateFormat monthDayTime = new SimpleDateFormat("M-d HH:mm", chinaLocale);
    public static final SimpleDateFormat yearMonthDayTime = new SimpleDateFormat("yyyy-M-d HH:mm", chinaLocale);
    public static final SimpleDateFormat hourMinuteSecond = new SimpleDateFormat("HH:mm:ss", chinaLocale);
    public static final SimpleDateFormat monthDayTimeSeconds = new SimpleDateFormat("MM-dd HH:mm:ss", chinaLocale);
    public static final SimpleDateFormat dateTimeFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", chinaLocale);
    public static final SimpleDateFormat slashDateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm", chinaLocale);
    public static final SimpleDateFormat isoDate = new SimpleDateFormat("yyyy-MM-dd", chinaLocale);
    public static final SimpleDateFormat compactDate = new SimpleDateFormat("yyyyMMdd", chinaLocale);
    public static final SimpleDateFormat slashDate = new SimpleDateFormat("yyyy/MM/dd", chinaLocale);
    public static final SimpleDateFormat slashDateTimeUs = new SimpleDateFormat("yyyy/MM/dd HH:mm", usLocale);
    public static final SimpleDateFormat slashDateUs = new SimpleDateFormat("yyyy/MM/dd", usLocale);
    public static final SimpleDateFormat monthDaySlash = new SimpleDateFormat("MM/dd", chinaLocale);
    public static final SimpleDateFormat slashDateTimeSeconds = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", chinaLocale);
    public static final SimpleDateFormat monthDayDash = new SimpleDateFormat("MM-dd", chinaLocale);
    public static final SimpleDateFormat chineseMonthDay = new SimpleDateFormat("MM月dd日", chinaLocale);
    public static final SimpleDateFormat slashDateTimeWeek = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss E", Locale.CHINA);
    /** The same formats under the names other screens use. */
    public static final SimpleDateFormat COMPACT_DATE_FORMAT = compactDate;
    public static final SimpleDateFormat SLASH_DATE_FORMAT = slashDate;
    public static final SimpleDateFormat COMPACT_DATE = compactDate;
    public static final SimpleDateFormat SLASH_DATE = slashDate;
    public static final SimpleDateFormat usDate = slashDateUs;
    public static final SimpleDateFormat defaultDate = slashDate;
    /**
     * Joins a yyyyMMdd date and an HHmmss time into one timestamp in the default time zone;
     * "20180913" and "143005" become "2018/09/13 14:30:05" before parsing. A part reformatDate
     * cannot parse is kept as given, and if the joined text then fails to parse the result is 0.
     */
    public static long parseDateTimeToMillis(String date, String time) {
        String fullDate = reformatDate(date, "yyyyMMdd", "yyyy/MM/dd") + " ";
        fullDate += reformatDate(time, "HHmmss", "HH:mm:ss");
        long dateTime = 0;
        try {
            dateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(fullDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * No guard here, so a malformed pattern throws IllegalArgumentException, whereas
     * formatTimeMillis returns an empty string.
     */
    public static String formatMillis(long millis, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern,Locale.CHINA);
        return dateFormat.format(millis);
    }
    /**
     * 将一字符串日期（20180913）转换成一个字符串日期（2018-09-13）
     */
    public static String compactToIsoDate(String date) {
        String returnStr = "";
        // Null or empty input gives an empty string, and so does a date that fails to parse, since
        // the exception is only logged.
        if (AppUtils.isEmpty(date)){
            return returnStr;
        }
        Date dt = null;
        try {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");
            dt = simpleDateFormat1.parse(date);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            returnStr = simpleDateFormat2.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnStr;
    }

    /**
     * 将毫秒数转换成一个long日期（20180913）
     */
    public static long millisToCompactDate(long date) {
        // Returned only if formatting or the Long conversion throws; otherwise the day of the
        // timestamp in the default time zone comes back as a number like 20180913.
        long returnLong = 99999999;
        try {
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMdd");
            returnLong = Long.valueOf(simpleDateFormat2.format(new Date(date)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnLong;
    }

    /**
     * 转换成long日期格式（20180913）
     */
    public static long parseToCompactDateLong(String date, String sourcePattern) {
        long retDate = 0;
        // Empty input and the literal text "null" both give 0, as does any parse failure;
        // "2018-09-13" with yyyy-MM-dd gives 20180913.
        if (TextUtils.isEmpty(date) || "null".equals(date)) {
            return retDate;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(sourcePattern);
            Date dt = sdf.parse(date);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMdd");
            retDate = Long.valueOf(simpleDateFormat2.format(dt));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retDate;
    }



    /**
     * Parses with the old pattern and formats with the new one, both in the China locale;
     * "20180913" from yyyyMMdd to yyyy/MM/dd gives "2018/09/13". On ParseException the input
     * string is returned unchanged rather than an error.
     */
    public static String reformatDate(String dateString, String oldPattern, String newPattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(oldPattern, Locale.CHINA);
            Date dt = sdf.parse(dateString);
            sdf = new SimpleDateFormat(newPattern, Locale.CHINA);
            String formatedDt = sdf.format(dt);
            return formatedDt;
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }
    }

    /**
     * Like reformatDate but with the default locale, and "--" is returned for empty input, the
     * literal "null" and any exception, including a malformed pattern.
     */
    public static String reformatDateOrDash(String dateString, String oldPattern, String newPattern) {
        String retDate = "--";
        if (TextUtils.isEmpty(dateString) || "null".equals(dateString)) {
            return retDate;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(oldPattern);
            Date dt = sdf.parse(dateString);
            sdf = new SimpleDateFormat(newPattern);
            String formatedDt = sdf.format(dt);
            retDate = formatedDt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retDate;
    }

    /**
     * 根据转换格式转换毫秒
     * @param millis 毫秒
     * @param format yyyy/MM/dd
     */
    public static String formatTimeMillis(long millis, String format) {
        // Zero and negative timestamps print as an empty string, an empty pattern falls back to
        // yyyy/MM/dd, and a malformed pattern yields an empty string instead of throwing.
        if (millis < 1) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy/MM/dd";
        }
        SimpleDateFormat sdf;
        String time = "";
        try {
            sdf = new SimpleDateFormat(format, chinaLocale);
            time = sdf.format(millis);
        } catch (Exception e) {
            return "";
        }
        return time;
    }


    /**
     * Same guards as formatTimeMillis, but the caller picks the locale and the empty-pattern
     * fallback is yyyy-MM-dd.
     */
    public static String formatMillisWithLocale(long millis, String format, Locale locale) {
        if (millis < 1) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf;
        String time = "";
        try {
            sdf = new SimpleDateFormat(format, locale);
            time = sdf.format(millis);
        } catch (Exception e) {
            return "";
        }
        return time;
    }


    /**
     * Reads the text as epoch milliseconds and delegates to formatTimeMillis; text that is not a
     * whole number, such as "abc", gives an empty string. An empty format is replaced here by
     * yyyy-MM-dd first, so the slash fallback inside formatTimeMillis never applies on this path.
     */
    public static String formatTimestampString(String statement_time2, String format) {
        if (TextUtils.isEmpty(statement_time2)) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd";
        }
        try {
            long time1 = Long.valueOf(statement_time2);
            return formatTimeMillis(time1, format);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null date or a malformed pattern gives an empty string; an empty pattern means yyyy-MM-dd.
     */
    public static String formatDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd";
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat(format, chinaLocale);
            return f.format(date);
        } catch (Exception e) {
            return "";
        }
    }



    /**
     * Empty input shows "--", unparseable input comes back as given, and otherwise the shared
     * slashDate formatter writes yyyy/MM/dd. The parser is built before the empty check, so a
     * malformed oldPattern throws even for empty input.
     */
    public static String toSlashDate(String dateString, String oldPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldPattern);

        if (AppUtils.isEmpty(dateString)) {
            return "--";
        } else {
            try {
                Date dt = sdf.parse(dateString);
                return slashDate.format(dt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dateString;
    }

    public static String toSlashDateTime(String dateString, String oldPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldPattern);

        if (AppUtils.isEmpty(dateString)) {
            return "--";
        } else {
            try {
                Date dt = sdf.parse(dateString);
                return slashDateTimeSeconds.format(dt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dateString;
    }

    /**
     * "2018-09-13 14:30:05" becomes "2018/09/13 14:30", dropping the seconds; empty or unparseable
     * input gives an empty string.
     */
    public static String toSlashDateTimeFromFull(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        } else {
            try {
                Date dt = dateTimeFull.parse(date);
                return slashDateTime.format(dt);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 有显示秒的情况下，去掉秒去显示
     */
    public static String trimSecondsFromTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        } else {
            // Keeps the first two colon-separated parts: "14:30:05" gives "14:30", "14:30" stays
            // as is, and "1430" with no colon is returned unchanged.
            String[] timeArray = time.split(":");
            if (timeArray.length < 2) {
                return time;
            } else {
                return timeArray[0] + ":" + timeArray[1];
            }
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a name from string
     * resources; as that field is always 1 to 7, exactly one branch appends a name. If parsing
     * fails the calendar keeps the current time, so today's weekday name is returned.
     */
    public static String getWeekdayName(Context context, String dateStr, String style) {
        String weekdayName = "";
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            weekdayName = weekdayName + context.getString(R.string.sunday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            weekdayName = weekdayName + context.getString(R.string.monday);

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            weekdayName = weekdayName + context.getString(R.string.tuesday);

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            weekdayName = weekdayName + context.getString(R.string.wednesday);

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            weekdayName = weekdayName + context.getString(R.string.thursday);

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            weekdayName = weekdayName + context.getString(R.string.friday);

        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            weekdayName = weekdayName + context.getString(R.string.saturday);

        }

        return weekdayName;
    }

    /**
     * 判断是否是当天
     */
    public static boolean isToday(Date date) {
        Date today = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String todaystr = format.format(today);
        // The first ten characters are the yyyy-MM-dd part, re-parsed with fixed start and end
        // times to bound today in the default time zone.
        todaystr = todaystr.substring(0, 10);
        Date todaystart = null;
        Date todayend = null;
        try {
            todaystart = format.parse(todaystr + " 00:00:00");
            todayend = format.parse(todaystr + " 23:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The range runs from 00:00:00.000 through the end of the last second of today. A null
        // date throws NullPointerException.
        if (!date.before(todaystart) && date.getTime() < todayend.getTime() + 1000) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取解析后的时间对象
     */
    public static Date parseMillisToDate(long millis, String format) throws ParseException {
        // Formatting then parsing with one pattern drops every field the pattern lacks: with
        // yyyy-MM-dd, a timestamp at 14:30 comes back as midnight of that day in the default time
        // zone.
        return parseDate(formatDate(new Date(millis), format), format);
    }

    /**
     * millis 毫秒，往返解析
     */
    public static String formatRoundTrip(long millis, String format) throws ParseException {
        return formatDate(parseMillisToDate(millis, format), format);
    }

    public static Date parseDate(String source, String format) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(source);
    }

    /**
     * 转换成相对时间，小于1天显示0时0分前，大于一天显示日期
     */
    public static String formatRelativeTime(Context context, long timeMillis) {
        long currentTimeMillis = System.currentTimeMillis();

        // A timestamp later than now shows the latest label rather than a negative age.
        if (currentTimeMillis < timeMillis) {
            return context.getString(R.string.label_latest);
        }

        Calendar calCurrent = Calendar.getInstance(chinaLocale);
        calCurrent.setTimeInMillis(currentTimeMillis);

        // todayCal starts as now with hour, minute and second zeroed to mark today's midnight; the
        // yesterday and two-days-back boundaries are copied from it and moved back whole days.
        Calendar todayCal = Calendar.getInstance(chinaLocale);
        todayCal.set(Calendar.HOUR_OF_DAY, 0);
        todayCal.set(Calendar.MINUTE, 0);
        todayCal.set(Calendar.SECOND, 0);

        Calendar calCompare = Calendar.getInstance(chinaLocale);
        calCompare.setTimeInMillis(timeMillis);

        if (calCompare.before(todayCal)) {
            Calendar yesterdayCal = Calendar.getInstance(chinaLocale);
            yesterdayCal.setTimeInMillis(todayCal.getTimeInMillis());
            yesterdayCal.add(Calendar.DAY_OF_MONTH, -1);

            if (calCompare.before(yesterdayCal)) {
                Calendar twoDayCal = Calendar.getInstance(chinaLocale);
                twoDayCal.setTimeInMillis(todayCal.getTimeInMillis());
                twoDayCal.add(Calendar.DAY_OF_MONTH, -2);

                // This branch is already before yesterday's midnight, so the test selects the day
                // before yesterday; older times use resource format 3 within the current year and
                // format 5 otherwise.
                if (calCompare.after(twoDayCal) && calCompare.before(yesterdayCal)) {
                    return String.format("%1$s %2$s", context.getString(R.string.label_before_yesterday), hourMinute.format(timeMillis));
                } else if (calCompare.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
                    SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.date_format_3), chinaLocale);
                    return format.format(timeMillis);
                } else {
                    SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.date_format_5), chinaLocale);
                    return format.format(timeMillis);
                }
            } else {
                // Times from yesterday's midnight up to today's midnight show the yesterday label
                // with HH:mm.
                return String.format("%1$s %2$s", context.getString(R.string.label_yesterday), hourMinute.format(timeMillis));
            }
        } else {
            // Today's times use elapsed time: up to 60,000 ms is latest, under an hour shows whole
            // minutes, under a day whole hours; 150,000 ms gives 150,000 / 60,000 = 2 minutes and
            // 3,630,000 ms gives 3,630,000 / 3,600,000 = 1 hour.
            long timeDifference = calCurrent.getTimeInMillis() - calCompare.getTimeInMillis();
            if (timeDifference <= 60 * 1000) {
                return context.getResources().getString(R.string.label_latest);
            } else if (timeDifference < 60 * 60 * 1000) {
                return context.getResources().getString(R.string.label_min_ago, String.valueOf(timeDifference / (60 * 1000)));
            } else if (timeDifference < 24 * 60 * 60 * 1000) {
                return context.getResources().getString(R.string.label_hour_ago, String.valueOf(timeDifference / (60 * 60 * 1000)));
            } else {
                return hourMinute.format(timeMillis);
            }
        }
    }

    /**
     * 转换成相对时间，小于1天显示0时0分前，大于一天显示日期
     */
    public static String formatRelativeTimeShort(Context context, long timeMillis, int type) {
        long currentTimeMillis = System.currentTimeMillis();

        if (currentTimeMillis < timeMillis) {
            return context.getString(R.string.label_latest);
        }

        Calendar calCurrent = Calendar.getInstance(chinaLocale);
        calCurrent.setTimeInMillis(currentTimeMillis);

        Calendar calCompare = Calendar.getInstance(chinaLocale);
        calCompare.setTimeInMillis(timeMillis);

        // Elapsed time is checked before calendar days, so anything under 24 hours old gets a
        // minute or hour label even if it fell on an earlier day.
        long timeDifference = calCurrent.getTimeInMillis() - calCompare.getTimeInMillis();
        if (timeDifference <= 60 * 1000) {
            return context.getResources().getString(R.string.label_latest);
        } else if (timeDifference < 60 * 60 * 1000) {
            return context.getResources().getString(R.string.label_min_ago, String.valueOf(timeDifference / (60 * 1000)));
        } else if (timeDifference < 24 * 60 * 60 * 1000) {
            return context.getResources().getString(R.string.label_hour_ago, String.valueOf(timeDifference / (60 * 60 * 1000)));
        } else {
            Calendar todayCal = Calendar.getInstance(chinaLocale);
            todayCal.set(Calendar.HOUR_OF_DAY, 0);
            todayCal.set(Calendar.MINUTE, 0);
            todayCal.set(Calendar.SECOND, 0);

            // At 10:00, a time of 09:00 the previous day is 25 hours old and lands in the
            // yesterday label, while 11:00 the previous day is 23 hours old and showed 23 hours
            // ago above.
            if (calCompare.before(todayCal)) {
                Calendar yesterdayCal = Calendar.getInstance(chinaLocale);
                yesterdayCal.setTimeInMillis(todayCal.getTimeInMillis());
                yesterdayCal.add(Calendar.DAY_OF_MONTH, -1);

                if (calCompare.before(yesterdayCal)) {
                    Calendar twoDayCal = Calendar.getInstance(chinaLocale);
                    twoDayCal.setTimeInMillis(todayCal.getTimeInMillis());
                    twoDayCal.add(Calendar.DAY_OF_MONTH, -2);

                  // Times before yesterday show MM/dd HH:mm within the current year and yyyy/MM/dd
                  // HH:mm otherwise.
                  if (calCompare.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
                        if (type == 1){
                            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", chinaLocale);
                            return format.format(timeMillis);
                        }else {
                            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", chinaLocale);
                            return format.format(timeMillis);

                        }
                    } else {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", chinaLocale);
                        return format.format(timeMillis);
                    }
                } else {
                    return String.format("%1$s %2$s", context.getString(R.string.label_yesterday), hourMinute.format(timeMillis));
                }
            } else {
                return slashDateTimeUs.format(timeMillis);
            }
        }
    }
}
