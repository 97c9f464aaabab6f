/*
 * Converts between strings and Date values using four fixed patterns, and measures millisecond
 * spans between times. Each call builds its own SimpleDateFormat, so no formatter instance is
 * shared between calls or threads. Most parsing helpers catch ParseException, print the trace and
 * return a fallback of 0, an empty string or null. The string overload of getTimeSpan instead lets
 * the exception reach the caller.
 */
package com.galriro.shangpai.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static String LONGDATEFORMATTER="yyyy-MM-dd HH:mm:ss";
    public static String SHORTDATEFORMATTER="yyyy-MM-dd";
    public static String SHORTTIMEFORMATTER="HH:mm:ss";
    public static String MONTHFORMATTER="yyyy-MM";



    /**
     * Returns the milliseconds from now until endtime, which must be in LONGDATEFORMATTER form.
     * The result is negative once that time has passed, and 0 when parsing fails. For example, an
     * end time one minute ahead gives about 60000.
     */
    public static long countdownMillisecond(String endtime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(LONGDATEFORMATTER);
        long diff;
        try {
            long endtimeL = dateFormat.parse(endtime).getTime();
            long nowtimeL = Calendar.getInstance().getTimeInMillis();
            diff = endtimeL - nowtimeL;
        } catch (ParseException e) {
            e.printStackTrace();
            diff = 0;
        }
        return diff;
    }

    /**
     * 时间差值
     * @param preTime
     * @param time
     * @return
     * @throws ParseException
     */
    public static long getTimeSpan(String preTime,String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateUtil.LONGDATEFORMATTER);
        Date preDate = simpleDateFormat.parse(preTime);
        Date date = simpleDateFormat.parse(time);

        // Positive when preTime is later than time; for example, 10:00:05 minus 10:00:00 gives
        // 5000.
        long diff = preDate.getTime() - date.getTime();
        return diff;
    }

    /**
     * 时间差值
     * @param preTime
     * @param time
     * @return
     */
    public static long getTimeSpan(Date preTime,Date time){
        return preTime.getTime() - time.getTime();
    }

    /**
     * 将 LONGDATEFORMATTER 格式的时间转为指定格式，解析失败返回空串
     * @param time
     * @param formatter
     * @return
     */
    public static String getFormatTimeString(String time,String formatter){
        // The input must match LONGDATEFORMATTER whatever the target pattern is; for example,
        // "2011-08-08 08:08:08" with SHORTDATEFORMATTER yields "2011-08-08".
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtil.LONGDATEFORMATTER);
        String result = "";
        try {
            Date date = dateFormat.parse(time);
            SimpleDateFormat targetDateFormat = new SimpleDateFormat(formatter);
            result = targetDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    // get current time info
    public static String getTimeStr(){
        // Gives the current local time in LONGDATEFORMATTER form.
        Calendar c = Calendar.getInstance();
        Date date= c.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(LONGDATEFORMATTER);
        return  simpleDateFormat.format(date);
    }

    /**
     *
     * @param timeStr 2011-08-08 08:08:08
     * @return
     */
    public static Date strToDate(String timeStr){
        Date date=null;
        // Null or empty input skips parsing and returns null, the same result as a parse failure.
        if (!StringUtil.isEmpty(timeStr)){
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat(LONGDATEFORMATTER);
            try {
                date= simpleDateFormat.parse(timeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Works like strToDate but expects yyyy-MM-dd, so the time part is midnight in the default
     * time zone.
     */
    public static Date strToShortDate(String timeStr){
        Date date=null;
        if (!StringUtil.isEmpty(timeStr)){
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat(SHORTDATEFORMATTER);
            try {
                date= simpleDateFormat.parse(timeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static String getShortDateStr(Date date){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(SHORTDATEFORMATTER);
        return simpleDateFormat.format(date);
    }

    /**
     * Parses yyyy-MM, giving the first day of that month at midnight.
     */
    public static Date strToMonthDate(String timeStr){
        Date date=null;
        if (!StringUtil.isEmpty(timeStr)){
            SimpleDateFormat dateFormat=new SimpleDateFormat(MONTHFORMATTER);
            try {
                date=dateFormat.parse(timeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static String getStr(Date date,String formatter){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(formatter);
        return simpleDateFormat.format(date);
    }
}
