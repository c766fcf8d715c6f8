/*
 * Builds query strings from maps and converts between time text, Date and seconds, with
 * unparseable text turning into null or 0 rather than an exception. Each formatting call makes a
 * fresh SimpleDateFormat in the device's default time zone, and one method reads milliseconds
 * instead of seconds.
 */
package com.selletec.utils;

import android.content.Context;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.ObjectChangeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Conversions of request parameters, times (Unix seconds, "yyyy-MM-dd HH:mm"), order status and units.
 */
public class ValueConverter {

    public static String formatParams(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            try {
                // Only values are URL-encoded, as UTF-8 after String.valueOf, so a null value
                // becomes "null"; keys go in as they are. Entries follow the map's iteration
                // order: a=1 and b="x y" give "a=1&b=x+y".
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static String formatPostParams(Map<String, Object> map) {
        return formatParams(map);
    }

    public static Date strToDate(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long time2stamp(String s) {
        Date d = strToDate(s);
        // 0 stands for text that strToDate could not parse.
        return d == null ? 0 : time2stamp(d);
    }

    public static long time2stamp(Date d) {
        return d.getTime() / 1000;
    }

    public static String long2Time(long seconds) {
        // 0 means no time and prints as empty text.
        return seconds == 0 ? "" : longToTime(seconds);
    }

    public static String longToTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    public static String longToTimeSub(long seconds) {
        return new SimpleDateFormat("HH:mm").format(new Date(seconds * 1000));
    }

    public static String getWorkTime(long start, long end) {
        return longToTimeSub(start) + "-" + longToTimeSub(end);
    }

    /** Minutes from start to end; 0 when either is not a time. */
    public static long getBookTime(String start, String end) {
        Date s = strToDate(start), e = strToDate(end);
        // Whole minutes, truncated: 08:00 to 09:30 on the same day gives 90, and an end before the
        // start gives a negative count.
        return s == null || e == null ? 0 : (e.getTime() - s.getTime()) / 60000;
    }

    public static String TimestampToDate(String millis, String pattern) {
        // Unlike the other methods, this reads milliseconds given as text; non-numeric text makes
        // parseLong throw.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis)));
    }

    public static int dip2px(Context context, float dp) {
        return ObjectChangeUtils.dip2px(context, dp);
    }

    /** Rounds to one decimal. */
    public static float scaleFloat(float f) {
        // 2.36 becomes 23.6, rounds to 24, and returns 2.4.
        return Math.round(f * 10) / 10f;
    }

    public static String formatOrderStatus(int status, Context context) {
        // The status is an index into the order_status array resource, counting from 0.
        return context.getResources().getStringArray(R.array.order_status)[status];
    }
}
