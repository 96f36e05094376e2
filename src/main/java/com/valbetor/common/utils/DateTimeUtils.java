package com.valbetor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and conversions of the common library. Relative times ("5 minutes ago") come from
 * the app's DateTimeUtils (com.valbetor.android.valbetor.utils.DateTimeUtils).
 */
public class DateTimeUtils {

    public static final SimpleDateFormat formatSimpleFullDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat formatSimpleFullDate2 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    public static final SimpleDateFormat formatSimpleFullDate3 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    /** The date form of the trade screens' date pickers and queries. */
    public static final SimpleDateFormat formatSimpleFullDateTrade = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat formatFullWithSecond = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat formatSimpleMoonDay = new SimpleDateFormat("MM-dd", Locale.getDefault());
    public static final SimpleDateFormat formatSimpleMoonDayC = new SimpleDateFormat("MM月dd日", Locale.getDefault());

    /** A millisecond time in the given pattern. */
    public static String dateToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** A date in the given pattern. */
    public static String dateToString(Date date, String pattern) {
        return dateToString(date.getTime(), pattern);
    }

    /** A millisecond time in the given pattern and locale. */
    public static String dateToString(long time, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(new Date(time));
    }

    /** A millisecond time written as text, in the given pattern ("" when the text holds none). */
    public static String dateToString(String time, String pattern) {
        try {
            return dateToString(Long.parseLong(time.trim()), pattern);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Same as dateToString. */
    public static String convertToDate(long time, String pattern) {
        return dateToString(time, pattern);
    }

    /** A date written in formatSimpleFullDateTrade's pattern, rewritten in pattern ("" when unreadable). */
    public static String formatDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return "";
        try {
            Date d;
            synchronized (formatSimpleFullDateTrade) {
                d = formatSimpleFullDateTrade.parse(date);
            }
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
        } catch (ParseException e) {
            return "";
        }
    }

    /** The time in milliseconds of the day (midnight) that time falls on. */
    public static long dateFormatToLong(long time) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            return f.parse(f.format(new Date(time))).getTime();
        } catch (ParseException e) {
            return time;
        }
    }

    /** date in pattern as milliseconds; 0 when unreadable. */
    public static long dateFormatToLong2(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return 0;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A chat message's time: relative for recent ones, else the date and time. */
    public static String getTimeForImDetail(Context context, long time) {
        return com.valbetor.android.valbetor.utils.DateTimeUtils.getRelativeTime(context, time);
    }

    /** How long ago time was ("just now", "5 minutes ago", then the date). */
    public static String getTimeFromNowDetail(Context context, long time) {
        return com.valbetor.android.valbetor.utils.DateTimeUtils.getRelativeTime(context, time);
    }

    /** A date written in pattern, as a relative time; the text itself when unreadable. */
    public static String formatDateFull(Context context, String date, String pattern) {
        long t = dateFormatToLong2(date, pattern);
        return t == 0 ? (date == null ? "" : date) : getTimeFromNowDetail(context, t);
    }

    /** A date written in pattern, shown as "MM-dd HH:mm"; the text itself when unreadable. */
    public static String formatDateFull2(String date, String pattern) {
        long t = dateFormatToLong2(date, pattern);
        return t == 0 ? (date == null ? "" : date) : dateToString(t, "MM-dd HH:mm");
    }
}
