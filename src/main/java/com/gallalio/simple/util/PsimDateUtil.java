/*
 * Converts between epoch timestamps, date strings and display labels, creating a new
 * SimpleDateFormat on each call so no formatter instance is shared between calls. Units differ by
 * method: Hourmin2, MonthDay2, the YearMonthDayHour pair, allTimeToString2, timeToString,
 * getWeekTen and getTodayOrYesterday take seconds. allTimeToString, allTimeToString3(long),
 * getWeek, ms2Date, getOldTime and isToday take milliseconds. Most output uses the device's
 * default zone, but the helpers that set GMT+08 render dates in that zone regardless of the
 * device. In the methods that catch date-parsing errors, a failure becomes null, an empty string
 * or 0, depending on the method.
 */
package com.gallalio.simple.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PsimDateUtil {


    /**
     * 改方法传入的秒级
     */

    public static String Hourmin2(String timeString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // Seconds are scaled to milliseconds before building the Date; a non-numeric or empty
        // string makes Long.parseLong throw, and nothing here catches it. The next three methods
        // share this behaviour.
        long timel = Long.parseLong(timeString) * 1000;
        Date d = new Date(timel);
        return simpleDateFormat.format(d);
    }

    // 月日
    public static String MonthDay2(String timeString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        long timel = Long.parseLong(timeString) * 1000;
        Date d = new Date(timel);
        return simpleDateFormat.format(d);
    }

    // 年月日
    public static String YearMonthDayHour(String timeString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long timel = Long.parseLong(timeString) * 1000;
        Date d = new Date(timel);
        return simpleDateFormat.format(d);
    }

    // 年月日
    public static String YearMonthDayHourMs(String timeString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timel = Long.parseLong(timeString) * 1000;
        Date d = new Date(timel);
        return simpleDateFormat.format(d);
    }

    // 时间格式转换
    public static String allTimeToString(long groupTime) {
        Date date = new Date(groupTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(date);
    }

    // 时间格式转换
    public static String allTimeToString2(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        try {
            // Input is epoch seconds, scaled to milliseconds; the result is MM-dd HH:mm in the
            // default zone, or null if the reparse throws.
            Date date = new Date(time * 1000);
            String dateString = dateFormat.format(date);
            Date curDate = dateFormat.parse(dateString);
            return dateFormat.format(curDate);
        } catch (NumberFormatException | ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
    // 时间格式转换
    public static String allTimeToString3(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");
        try {
            // Unlike allTimeToString2, this overload takes milliseconds as given and uses slashes,
            // MM/dd HH:mm.
            Date date = new Date(time);
            String dateString = dateFormat.format(date);
            Date curDate = dateFormat.parse(dateString);
            return dateFormat.format(curDate);
        } catch (NumberFormatException | ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 时间格式转换
    public static String allTimeToString3(String time) {
        // Expects a yyyy-MM-dd HH:mm:ss string read in the default zone and labels it relative to
        // the device's current day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        try {
            Date date = simpleDateFormat.parse(time);
            // calendar first captures today's day-of-year and year, then is reused for the parsed
            // date at setTime, so these reads must happen first.
            Calendar calendar = Calendar.getInstance();
            int todayDate = calendar.get(Calendar.DAY_OF_YEAR);
            int todayYear = calendar.get(Calendar.YEAR);
            Calendar tomorrow = Calendar.getInstance();
            // Comparing against shifted calendars rather than dayOfYear plus or minus one keeps
            // the labels right across a year boundary, such as the last day of one year followed
            // by the first day of the next.
            tomorrow.add(Calendar.DATE, 1);
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);

            calendar.setTime(date);
            int thatYear = calendar.get(Calendar.YEAR);
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);

            // Days are compared by day-of-year and year; "昨天" returns
            // without a time, while the other labels get " HH:mm" appended.
            if (todayDate == dayOfYear && todayYear == thatYear) {
                time = "今天";
            } else if (tomorrow.get(Calendar.DAY_OF_YEAR) == dayOfYear && tomorrow.get(Calendar.YEAR) == thatYear) {
                time = "明天";
            } else if (yesterday.get(Calendar.DAY_OF_YEAR) == dayOfYear && yesterday.get(Calendar.YEAR) == thatYear) {
                return "昨天";
            } else {
                // Calendar.MONTH is zero-based, hence the + 1: month index 2 with day 5 gives
                // 3月5日, and the time is then appended, as in 3月5日 20:30.
                time = (month + 1) + "月" + dayOfMonth + "日";
            }

            String curTime = dateFormat.format(date);
            time = time + " " + curTime;
            return time;
        } catch (NumberFormatException | ParseException e) {
            e.printStackTrace();
        }
        // A string that fails to parse ends here with an empty label rather than null.
        return "";
    }


    public static long date2TimeStamp(String date_str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Returns epoch milliseconds in the default zone; any exception, not only a parse
            // failure, yields 0.
            return simpleDateFormat.parse(date_str).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long date2TimeStamp3(String date_str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Same parse but reduced to epoch seconds; only ParseException is caught, so other
            // exceptions propagate.
            return simpleDateFormat.parse(date_str).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //获取今天之后指定天数的日期
    public static String geAfterTodayyyyyMMdd(int afterDays) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);//小写的mm表示的是分钟
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Calendar calendar = Calendar.getInstance();
        // Day arithmetic uses the device zone, while the output is the GMT+08 calendar date of
        // that instant; 2 gives the date two days ahead as seen in GMT+08.
        calendar.add(Calendar.DATE, afterDays);
        Date date = new Date(calendar.getTime().getTime());
        return sdf.format(date);
    }

    /**
     * 获取今天之前（或者之后）的日期，返回日期和星期字符串
     *
     * @param beforeDays 之前的天数，为0表示今天，负数表示之后
     */
    public static String getBeforeTodayMMddWeekStr(int beforeDays) {
        String dateStr;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, -beforeDays);

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);//小写的mm表示的是分钟
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // Zero shows the 今天 label instead of the date. Both forms put the weekday in parentheses
        // on a second line, as in MM-dd followed by (周二).
        if (beforeDays == 0) {
            // getWeekTen expects seconds, so the millisecond time is divided by 1000 here and
            // multiplied back inside it.
            dateStr = "今天" + "\n" + "(" + getWeekTen(calendar1.getTime().getTime() / 1000) + ")";
        } else {
            dateStr = sdf.format(calendar1.getTime()) + "\n" + "(" + getWeekTen(calendar1.getTime().getTime() / 1000) + ")";
        }
        return dateStr;
    }

    //获取现在时间
    public static String getTodayyyyyMMdd() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);//小写的mm表示的是分钟
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        long unixtime = System.currentTimeMillis();
        Date date = new Date(unixtime);
        return sdf.format(date);
    }


    //获取今天之前指定天数的日期
    public static String getBeforeTodayyyyyMMdd(int beforeDays) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);//小写的mm表示的是分钟
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, -beforeDays);
        Date date = new Date(calendar1.getTime().getTime());
        return sdf.format(date);
    }


    //MM-dd 转时间戳
    public static long getMMdd2TimeStamp(String MonthDayStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        try {
            // The pattern has no year, so the parsed date falls in 1970 in the default zone; the
            // result is that instant in milliseconds, or 0 on a parse failure.
            Date date = simpleDateFormat.parse(MonthDayStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 转换时间格式 MM-dd
    public static String getMMddTimeStr(String time) {
        // Reuses date2TimeStamp, so the input must be yyyy-MM-dd HH:mm:ss; on failure the
        // timestamp is 0 and the epoch instant is formatted instead.
        long timeStamp = date2TimeStamp(time);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Date date = new Date(timeStamp);
        time = sdf.format(date);
        return time;
    }

    //获取现在日期，格式为 yyyy年MM月dd日
    public static String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    public static String getWeek(long timeStamp) {
        String week;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(timeStamp));
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the default branch
        // only ever sees 7.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "星期天";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            default:
                week = "星期六";
                break;
        }
        return week;
    }


    public static String getWeekTen(long timeStamp) {
        String week;
        Calendar c = Calendar.getInstance();
        // Same weekday mapping as getWeek with the short 周 labels, but the argument is in seconds
        // and is scaled to milliseconds here.
        c.setTime(new Date(timeStamp * 1000));
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            default:
                week = "周六";
                break;
        }
        return week;
    }

    public static long getNowTimeTenByte() {
        String str = "%010d"; //10
        long unixtime = System.currentTimeMillis() / 1000;
        // Zero-padding to ten digits does not change the number, so parsing it back gives the
        // current epoch seconds.
        String unixTimeTen = String.format(str, unixtime);
        long timeLong = Long.parseLong(unixTimeTen);

        return timeLong;
    }

    public static String getRemainingTime(String time, int BaseAddTime) {

        if (TextUtils.isEmpty(time)) {
            return "0'";
        } else {
            int timeInt = Integer.parseInt(time);
            // Seconds become minutes minus BaseAddTime, rounded up: "2730" with offset 0 is 45.5,
            // shown as 46'. Anything above 90 shows 90+'. A non-numeric string throws from
            // Integer.parseInt.
            int minTemp = (int) Math.ceil(timeInt / 60f - BaseAddTime); //上进法

            return minTemp > 90 ? "90+'" : String.format("%s\'", minTemp);
        }
    }

    public static String getRemainingTime2(String time) {
        if (TextUtils.isEmpty(time)) {
            return "00：00";
        } else {
            // Seconds are shown as minutes and seconds through a millisecond Date and the mm:ss
            // pattern, so "125" becomes 02:05.
            return getOldTime(Integer.parseInt(time) * 1000L, "mm:ss");
        }
    }

    public static boolean getTimeCompare(long time, long difference) { //10 位，秒单位
        long nowTime = getNowTimeTenByte();
        // True when time is no more than difference seconds in the past, or is in the future. With
        // now at 1000 and difference 60, time 950 gives 940 <= 950, which is true.
        return nowTime - difference <= time;

    }

    public static long javaTimeStamp2phpTimeStamp(long javaTimeStamp) {
        // Multiplies by 1000, so 1700 becomes 1700000.
        long phpTimeStamp = 1000 * javaTimeStamp;
        return phpTimeStamp;
    }

    public static String getStringDate(String longstr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The string is a millisecond count; non-numeric text makes new Long throw
        // NumberFormatException.
        Long longs = new Long(longstr);
        Date date = new Date(longs);
        String strDate = formatter.format(date);
        return strDate;
    }


    public static String ms2Date(long _ms) {
        Date date = new Date(_ms);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }


    public static String getOldTime(long time, String patten) {
        // Formats in the default zone with the caller's pattern; an invalid pattern makes the
        // SimpleDateFormat constructor throw IllegalArgumentException.
        SimpleDateFormat DateFor = new SimpleDateFormat(patten);
        Date date = new Date(time);
        String dateStr = DateFor.format(date);
        return dateStr;
    }

    public static String getNowTime(String patten) {
        // Unlike getOldTime, this formats the current instant in GMT+08 with the Chinese locale.
        SimpleDateFormat df = new SimpleDateFormat(patten, Locale.CHINA);
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date date = new Date(System.currentTimeMillis());

        return df.format(date);
    }

    public static String timeToString(long times) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        try {
            // Seconds are scaled to milliseconds and rendered as HH:mm; null comes back only if
            // the reparse throws.
            long time = times * 1000;
            Date date = new Date(time);
            String dateString = dateFormat.format(date);
            Date curDate = dateFormat.parse(dateString);
            return dateFormat.format(curDate);
        } catch (NumberFormatException | ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getTodayOrYesterday(long timestamp) {

        final TimeZone timeZone = Calendar.getInstance().getTimeZone();
        // The raw offset shifts both instants into local wall-clock time before whole days are
        // counted. The result is the day difference as text: "0" for today, "-1" for yesterday,
        // "1" for tomorrow.
        int offset = timeZone.getRawOffset();

        int currentDay = (int) (((System.currentTimeMillis() + offset) / 1000 / 60 / 60 / 24));
        // timestamp is in seconds here, so it is scaled to milliseconds to match
        // currentTimeMillis.
        int compareDay = (int) (((timestamp * 1000 + offset) / 1000 / 60 / 60 / 24));

        int dayOffset = compareDay - currentDay;
        return dayOffset + "";
    }

    public static boolean isToday(long timestamp){
        String str = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(str);
        // Formatting to yyyy-MM-dd and parsing back truncates the millisecond timestamp to local
        // midnight before its year and day-of-year are compared with now.
        String nowDate=sdf.format(new Date(timestamp));
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar date = Calendar.getInstance();
        Date data;
        try {
            data = sdf.parse(nowDate);
            if (data==null) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        date.setTime(data);
        if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            int diffDay = date.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
            return diffDay == 0;
        }
        return false;
    }
}
