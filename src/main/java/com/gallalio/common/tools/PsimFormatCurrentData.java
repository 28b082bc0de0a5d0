/*
 * Both methods reduce a time value to epoch milliseconds and hand it to
 * PsimCommonUtils.getFriendTime for the relative text.
 */
package com.gallalio.common.tools;

import android.text.TextUtils;

import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimDateUtil;

/**
 * 发布时间、在线时间的相对时间文案（刚刚、x分钟前、昨天 HH:mm ...）
 */
public class PsimFormatCurrentData {

    /**
     * @param timeMillis 毫秒时间戳
     */
    public static String getMaterTime(long timeMillis) {
        return PsimCommonUtils.getFriendTime(timeMillis);
    }

    /**
     * @param time "yyyy-MM-dd HH:mm:ss"，或秒/毫秒时间戳
     */
    public static String getConvernTime(String time) {
        // Null or empty input gives empty text without formatting.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long timeMillis;
        if (TextUtils.isDigitsOnly(time)) {
            timeMillis = Long.parseLong(time);
            // Up to 10 digits is taken as seconds, so "1000" becomes 1000000 ms. Longer values are
            // used as milliseconds as they are. More than 19 digits makes parseLong throw
            // NumberFormatException.
            if (time.length() <= 10) {
                timeMillis *= 1000;
            }
        } else {
            timeMillis = PsimDateUtil.date2TimeStamp(time);
        }
        return PsimCommonUtils.getFriendTime(timeMillis);
    }
}
