/*
 * Formats dates and measures time spans as text for display and file names. Each formatter builds
 * its own SimpleDateFormat per call, so no formatter is shared between threads. All of them use
 * Locale.CHINA, which gives Chinese weekday names for EEEE, and the default time zone. getTimeStr
 * chooses between relative seconds or minutes and an absolute date, while the getInterval methods
 * measure from the current time with seconds and milliseconds, or only milliseconds, cleared. The
 * DefaultLocale lint suppression applies to the String.format calls, which use the default locale.
 */
package com.telnorix.stringutils;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class TimeUtils {
    public static String getTimeStr(Date date) {
        if (date == null) {
            return "unKown";
        }
        String result = null;
        Date today = new Date();

        long intervel = today.getTime() - date.getTime();
        today.setHours(23);
        today.setMinutes(59);
        today.setSeconds(59);
        // Integer division truncates toward zero, so any interval shorter than one day, whether
        // the date is past or future, takes the relative branch.
        boolean isCurDay = intervel / (86400 * 1000) == 0;
        if (isCurDay) { // 24小时之内
            if (intervel < 60 * 1000) { // 一分钟内
                result = intervel / 1000 + " 秒钟前";
            } else if (intervel < 60 * 1000 * 60) { // 一小时内
                // Whole minutes, truncated: 90,000 ms gives 1 and 3,599,999 ms gives 59.
                result = intervel / (1000 * 60) + " 分钟前";
            } else { // 一小时后 改显示详细日期
                // From one hour on, the result is the absolute month, day and time, the same as
                // beyond a day; the year is not shown.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                result = sdf.format(date);
            }
        } else { // 超过24小时
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            result = sdf.format(date);
        }
        return result;
    }

    public static String getSimpleTimeStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sdf.format(date);
    }

    // 2012-12-12
    public static String getCurDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String strDate = df.format(new Date());
        return strDate;
    }

    // yyyy_MM_dd
    public static String getCurDateYYMMDD() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA);
        String strDate = df.format(new Date());
        return strDate;
    }

    // yyyy_MM_dd_HH_mm_ss_SSS
    public static String getCurDateHHMMss() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.CHINA);
        String strDate = df.format(new Date());
        return strDate;
    }

    // yyyyMMdd_HHmmss_SSS
    public static String getFileNameByTimeForamt() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA);
        String strDate = df.format(new Date());
        return strDate;
    }

    // 12-12 12:12
    public static String getCurDateS() {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        String strDate = df.format(new Date());
        return strDate;
    }

    public static String getCurDateSM() {
        // getCurDateS, getCurDateSM and getDateByLong share this pattern; the first two always use
        // the current time.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        String strDate = df.format(new Date());
        return strDate;
    }

    // 12:12
    public static String getCurDateHHMM() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String strDate = df.format(new Date());
        return strDate;
    }

    // 2012-12-12 12:12
    public static String getDateBylastModified(Long itime) {
        // itime is unboxed, so a null Long throws NullPointerException; the same holds for every
        // method here that takes a Long.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String strDate = df.format(new Date(itime));
        return strDate;
    }

    public static String getDateByLong(Long itime) {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        String strDate = df.format(new Date(itime));
        return strDate;
    }

    // 2012_12_12_12_12_sss
    public static String getTimeFormatByMillis(Long itime) {
        // In this pattern sss is seconds padded to three digits, e.g. 7 seconds prints "007".
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_sss", Locale.CHINA);
        String strDate = df.format(new Date(itime));
        return strDate;
    }

    // 2012-12-12_12_12_12
    public static String getCurTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.CHINA);
        String strDate = df.format(new Date());
        return strDate;
    }

    // 2012-12-12 12:30:30
    public static String getCurTimeByMillis(long time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String strDate = df.format(new Date(time));
        return strDate;
    }

    // E
    public static String getCurWeekDay() {
        SimpleDateFormat df = new SimpleDateFormat("E", Locale.CHINA);
        String strDate = df.format(new Date());
        return strDate;
    }

    // yyyy年MM月dd日 HH:mm:ss
    public static String getCurTimeFormat() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
        String strDate = df.format(new Date());
        return strDate;
    }

    // yyyy年MM月dd日 (星期)
    public static String getCurDateFormat(Long curTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日(EEEE)", Locale.CHINA);
        String strDate = df.format(new Date(curTime));
        return strDate;
    }

    // MM月dd日(星期)HH:mm:ss
    public static String getCurTimeFormatMMddHHmmss(Long curTime) {
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日(EEEE)HH:mm:ss", Locale.CHINA);
        String strDate = df.format(new Date(curTime));
        return strDate;
    }

    // yyyy年MM月dd日(星期)HH:mm
    public static String getCurTimeFormatMMddHHmm(Long curTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日(EEEE)HH:mm", Locale.CHINA);
        String strDate = df.format(new Date(curTime));
        return strDate;
    }

    // MM月dd日(星期)HH:mm:ss
    public static String getCurTimeFormatMMddHHmmss() {
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日(EEEE)HH:mm:ss", Locale.CHINA);
        String strDate = df.format(new Date());
        return strDate;
    }

    // yyyy年MM月dd日(星期)HH:mm:ss
    public static String getCurTimeFormat(Long curTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日(EEEE)HH:mm:ss", Locale.CHINA);
        String strDate = df.format(new Date(curTime));
        return strDate;
    }

    public static String getCurTimeInMillis(Long millisecond) {
        // Gives the same output as getCurTimeFormat(Long), reached through a Calendar set to the
        // given millis.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        java.util.Date tasktime = calendar.getTime();
        SimpleDateFormat simFormat = new SimpleDateFormat("yyyy年MM月dd日(EEEE)HH:mm:ss", Locale.CHINA);
        return simFormat.format(tasktime);
    }

    public static String getCurTimeInMillisHM(Long millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        java.util.Date tasktime = calendar.getTime();
        SimpleDateFormat simFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return simFormat.format(tasktime);
    }

    // 获取当前时间的毫秒数，秒数置为0,即取到分钟时间
    // 例如当前时间为 10:25:30 返回10:25:0
    public static long getCurMillisCutMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // 获取给定时间距离现在的时间间隔
    public static int getIntervalFromCurTIme(Long millisecond) {
        // Measures from the start of the current minute: at 10:25:40 a target of 10:30:10 is 310 s
        // away, and 310 / 60 truncates to 5; past targets give zero or negative minutes.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return (int) (((millisecond - calendar.getTimeInMillis())) / 1000l / 60l);
    }

    // 获取给定时间距离现在的时间间隔(分:秒)
    public static String getIntervalMSFromCurTIme(Long millisecond, String fomatStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only milliseconds are cleared, so unlike getIntervalFromCurTIme the current second
        // counts.
        calendar.set(Calendar.MILLISECOND, 0);
        long interval = millisecond - calendar.getTimeInMillis();
        int remainS = (int) (interval / 1000l);
        // min and sec come from the absolute seconds, so 85 s gives 1 and 25; a negative count
        // only arises when interval is at most -1000 ms, and that result is replaced below.
        int min = Math.abs(remainS) / 60;// 分钟
        int sec = 0;
        sec = Math.abs(remainS) - min * 60;// 秒
        String ssStr = String.valueOf(sec);
        // When NumberFormat.isNumerFormatMatcher returns false for the seconds text and width 2,
        // the text is rewritten with the DecimalFormat pattern from
        // NumberFormat.getDecimalFormat(2).
        boolean numerFormatMatcher = NumberFormat.isNumerFormatMatcher(ssStr, 2);
        if (!numerFormatMatcher && !numerFormatMatcher) {
            DecimalFormat num = new DecimalFormat(NumberFormat.getDecimalFormat(2));
            ssStr = num.format(sec);
        }
        // fomatStr receives an int and a String here and two Strings below, so only specifiers
        // that accept both, such as %s, work in every case; e.g. "%s:%s" gives "1:25".
        String str = String.format(fomatStr, min, ssStr);
        // Once the target is reached or passed, the result shows "00" for both minutes and
        // seconds.
        if (interval <= 0) {
            str = String.format(fomatStr, "00", "00");
        }
        return str;
    }
}
