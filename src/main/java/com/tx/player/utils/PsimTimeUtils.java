/*
 * Formats a duration count into a zero-padded clock string, and drops the hour field when the hour
 * count is zero.
 */
package com.tx.player.utils;

/**
 *
 * 类说明：时间转换处理类
 */

public class PsimTimeUtils {
    /**
     * 时间转换
     */
    public static String formatTime(long millis) {
        String hours, minutes, seconds;
        String time;
        // The argument is divided as a number of seconds. For example, 3725 gives h=1, m=2 and
        // s=5, so the result is 01:02:05, while 65 gives 01:05.
        long h = millis / 60 / 60 ;
        long m = millis / 60 % 60;
        long s = millis % 60;

        if (h < 10) {
            hours = "0" + h;
        } else {
            hours = h + "";
        }

        if (m < 10) {
            minutes = "0" + m;
        } else {
            minutes = m + "";
        }

        if (s < 10) {
            seconds = "0" + s;
        } else {
            seconds = s + "";
        }

        if (h > 0) {
            time = hours + ":" + minutes + ":" + seconds;
        } else {
            time = minutes + ":" + seconds;
        }
        return time;
    }
}
