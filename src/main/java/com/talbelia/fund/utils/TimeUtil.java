/*
 * Date helpers built on SimpleDateFormat and Calendar, using the device's default time zone and
 * locale. They format the current time at several precisions and shift times by hours or years.
 * They also turn "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" strings into millisecond values, day
 * differences or relative "ago" labels. Each method creates its own formatter, so no formatter is
 * shared between calls.
 */
package com.talbelia.fund.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    //获取昨天的日期
    public static String getYesterdayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Subtracts exactly 86,400,000 ms from now. The product 24*3600*1000 fits in int range
        // before it is widened.
        long yesterdayTime = calendar.getTimeInMillis() - 24 * 3600 * 1000;
        Date date = new Date(yesterdayTime);
        return sdf.format(date);
    }

    //获取今天的日期
    public static String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

        Date date = new Date();
        return sdf.format(date);
    }

    //获取精准到小时的时间 2017-05-23-18
    public static String getCurrentTime() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd-HH");
        return fmt.format(new Date());
    }

    //获取精确到天的时间 2017-05-23
    public static String getCurrentTimeUntilDay() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt.format(new Date());
    }

    //获取精确到秒的时间 2017-07-10-17:25:36
    public static String getTimeUntilSecond(){
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        return fmt.format(new Date());
    }

    //获取精确到秒的时间并转化为long整型方便进行比较 2017-07-10-17:25:36--->20170710172536
    public static long getIntegerTime(){
        // Removing "-" and ":" leaves fixed-width fields ordered from year down to second, so a
        // larger number is always a later time.
        return Long.parseLong(getTimeUntilSecond().replaceAll("-","").replaceAll(":",""));
    }

    //在long型的时间基础上加上n个小时的时间并返回此时间的long值
    public static long getTimeAddHours(long timeMillis,int addhours){
        Logger.i("laowang","timeMillis = "+timeMillis);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        c.add(Calendar.HOUR_OF_DAY,addhours);
        timeMillis = c.getTimeInMillis();
        Logger.i("laowang","timeMillis_added = "+timeMillis);
        return timeMillis;
    }

    /**
     * Adds whole years to a "yyyy-MM-dd" date. Calendar pins the day to the end of the month, so
     * "2020-02-29" plus 1 gives "2021-02-28".
     */
    public static String getAddYears(String date,int year) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date time=null;
        try {
            time = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.add(Calendar.YEAR, year);
        Date time1 = calendar.getTime();
        return format.format(time1);
    }

    /**
     * Builds a relative label for how long ago dateStart ("yyyy-MM-dd HH:mm") was, based on whole
     * minutes. A future time gives "". Examples: 90 minutes gives "1小时前", and 3000 minutes gives
     * "2天前".
     */
    public static String timeMinus(String dateStart){
        if (dateStart == null) return "";
        SimpleDateFormat inf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date first = null;
        try {
            first = inf.parse(dateStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar m = Calendar.getInstance();
        m.setTime(first);

        Calendar n = Calendar.getInstance();
        float v = n.getTimeInMillis() - m.getTimeInMillis();
        // Dividing by 60 and 1000 turns the millisecond gap into minutes. The cast truncates, so a
        // gap of 59 seconds counts as 0.
        long minutes = (long) (v / 60 / 1000);

        if (minutes < 0) {
            return "";
        } else {
            if (minutes == 0) {
                return "一分钟内";
            } else {
                if (minutes < 60) {
                    return minutes + "分钟前";
                } else {
                    if (minutes < 60 * 24) {
                        return minutes / 60 + "小时前";

                    } else {
                        if (minutes < 60 * 24 * 365) {
                            return minutes / 60 / 24 + "天前";
                        } else {
                            if (minutes > 60 * 24 * 365) {
                                return minutes / (60 * 24 * 365) + "年前";
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    //两个时间相减获取相隔的天数，若第一个时间大于第二个时间则返回正值，否则为负值
    public static int twoTimeMinusDays(String StartTime, String EndTime) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        Calendar m = Calendar.getInstance();
        Calendar c = Calendar.getInstance();

        Date first = null;
        Date second = null;
        try {
            first = fmt.parse(StartTime);
            second = fmt.parse(EndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        m.setTime(first);
        c.setTime(second);
        float v = m.getTimeInMillis() - c.getTimeInMillis();
        // The division truncates toward zero, e.g. "2020-01-10" minus "2020-01-01" gives 9.
        return (int) (v / 24 / 3600 / 1000);
    }

    //根据年月日返回时间的毫秒数
    public static long getMilliseconds(String time){
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date  = fmt.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.getTimeInMillis();
    }
}
