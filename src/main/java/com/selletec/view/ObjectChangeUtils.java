/*
 * Static helpers for two jobs. Some convert between dp and pixels or read the display metrics of a
 * Context's resources. The others map "HH:MM" clock strings to integer indexes and back.
 * getTime2Index and getIndex2Time use ten-minute slots, six per hour, with START or END choosing
 * between a time's own slot and the next one; getTime2IndexTwo and getIndex2TimeTwo use minutes
 * since midnight.
 */
package com.selletec.view;

import android.content.Context;
import android.util.DisplayMetrics;

public class ObjectChangeUtils {

    public static final String START = "start";
    public static final String END = "end";
    /**
     * DOUBLE转INT
     *
     * @param d
     * @return
     */
    public static int doubleChageInt(double d) {
        // The cast drops the fraction toward zero, so 2.9 gives 2 and -2.9 gives -2.
        return (int) d;

    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */

    public static int dip2px(Context context, float dpValue) {

        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the cast rounds non-negative results to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5 px.
        return (int) (dpValue * scale + 0.5f);

    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */

    public static int px2dip(Context context, float pxValue) {

        final float scale = context.getResources().getDisplayMetrics().density;

        // Same rounding in reverse: 5 px at density 1.5 is 3.33, plus 0.5 is 3.83, which truncates
        // to 3 dp.
        return (int) (pxValue / scale + 0.5f);

    }

    /**
     * 获取屏幕密度
     *
     * @param context
     * @return
     */
    public static float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;  // 屏幕密度（像素比例：0.75/1.0/1.5 ）
        return density;
    }

    /**
     * 获取屏幕密度
     *
     * @param context
     * @return
     */
    public static int getDensityDPI(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int densityDPI = dm.densityDpi;     // 屏幕密度DPI（120 / 160 / 240）
        return densityDPI;
    }

    /**
     * 获取屏幕X方向每英寸的像素数
     *
     * @param context
     * @return
     */
    public static float getXdpi(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float xdpi = dm.xdpi;
        return xdpi;
    }

    /**
     * 获取屏幕Y方向每英寸的像素数
     *
     * @param context
     * @return
     */
    public static float getYdpi(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float ydpi = dm.ydpi;
        return ydpi;
    }

    /**
     * 获取手机屏幕的宽
     *
     * @param context
     * @return
     */

    public static int getScreenWidth(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int widthPX = dm.widthPixels;

        return widthPX;
    }

    /**
     * 获取手机屏幕的高
     *
     * @param context
     * @return
     */

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int heightPX = dm.heightPixels;

        return heightPX;

    }

    /**
     * haext时间字符串转时间坐标
     *
     * @param timeStr
     * @param startOrEnd
     * @return
     */
    public static int getTime2Index(String timeStr, String startOrEnd) {
        // Any parse failure, such as a string without a colon or a non-numeric part, is caught and
        // leaves the result at 0. A startOrEnd other than START or END keeps minInt at 0.
        int index = 0;
        try {
            String hourStr = timeStr.split(":")[0];
            if (hourStr.startsWith("0")) {
                hourStr = hourStr.substring(1);
            }
            int hourInt = Integer.parseInt(hourStr);
            String minStr = timeStr.split(":")[1];
            int minInt = 0;

            if (startOrEnd.equals(START)) {
                // Only the tens digit of the minutes counts: "09:35" as START gives 9*6+3 = 57,
                // and as END gives 58, the slot boundary after that time.
                minInt = Integer.parseInt(minStr.substring(0, 1));
            } else if (startOrEnd.equals(END)) {
                minInt = Integer.parseInt(minStr.substring(0, 1)) + 1;
            }

            index = hourInt * 6 + minInt;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return index;
    }

    /**
     * haext时间坐标转字符串
     *
     * @param index
     * @return
     */
    public static String getIndex2Time(int index) {
        String timeStr;
        // Inverse of getTime2Index for slot starts: 57 gives hour 9 and tens digit 3, so "09:30".
        // The minutes always end in 0.
        int hour = index / 6;
        int min = index % 6;
        if (hour < 10) {
            timeStr = "0" + hour + ":" + min + "0";
        } else {
            timeStr = hour + ":" + min + "0";
        }
        return timeStr;
    }

    /**
     * 获取整点分钟坐标
     *
     * @param timeStr
     * @return
     */
    public static int getTime2IndexTwo(String timeStr) {
        int index = 0;
        try {
            String hourStr = timeStr.split(":")[0];
            if (hourStr.startsWith("0")) {
                hourStr = hourStr.substring(1);
            }
            int hourInt = Integer.parseInt(hourStr);
            String minStr = timeStr.split(":")[1];
            int minInt;

            if (minStr.startsWith("0")) {
                // A leading zero is dropped by taking only the second digit, so "05" parses as 5.
                minInt = Integer.parseInt(minStr.substring(1, 2));
            } else {
                minInt = Integer.parseInt(minStr);
            }

            // For example, "09:05" gives 9*60+5 = 545 minutes.
            index = hourInt * 60 + minInt;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return index;
    }

    /**
     * 整点时间坐标转分钟字符串
     *
     * @param index
     * @return
     */
    public static String getIndex2TimeTwo(int index) {
        String timeStr;
        int hour = index / 60;
        int min = index % 60;
        // Hour and minute each get a leading zero below 10, so 545 gives hour 9 and minute 5,
        // formatted "09:05". Hours from 10 up are printed without padding.
        if (hour < 10) {
            if (min < 10) {
                timeStr = "0" + hour + ":0" + min;

            } else {
                timeStr = "0" + hour + ":" + min;
            }
        } else {
            if (min < 10) {
                timeStr = hour + ":0" + min;
            } else {
                timeStr = hour + ":" + min;
            }
        }
        return timeStr;
    }


}
