package com.tx.im.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PsimTimeUtil {

    /**
     * Chat time label: only the time for today, "昨天" plus the time for yesterday, month and day
     * within this year, the full date before that.
     */
    public static String getMsgTimeStr(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTime(date);
        String pattern;
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday is checked on a calendar one day back, so on 1 January a message from 31
        // December still reads as yesterday.
        if (yesterday.get(Calendar.YEAR) == msg.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == msg.get(Calendar.DAY_OF_YEAR)) {
            pattern = "昨天 HH:mm";
        } else if (now.get(Calendar.YEAR) == msg.get(Calendar.YEAR)) {
            // A future time within this year gives a negative difference and the month-day
            // pattern.
            int days = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                pattern = "HH:mm";
            } else if (days == 1) {
                pattern = "昨天 HH:mm";
            } else {
                pattern = "MM-dd HH:mm";
            }
        } else {
            pattern = "yyyy-MM-dd HH:mm";
        }
        // A new SimpleDateFormat each call, since instances are not safe to share between threads.
        // The pattern uses the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Voice length as seconds with a quote mark, e.g. 7 gives 7''; a minute or more gives 1'05''.
     */
    public static String formatAudioSeconds(long seconds) {
        if (seconds < 60) {
            return seconds + "''";
        }
        // 65 gives 1'05''. 3600 gives 60'00'', because minutes are never split into hours.
        return (seconds / 60) + "'" + String.format(Locale.US, "%02d", seconds % 60) + "''";
    }
}
