/*
 * Static helpers that turn millisecond times into display strings and compute the alarm moments a
 * speaking clock schedules. The scheduling helpers read System.currentTimeMillis() through a
 * Calendar in the default time zone and cut it to the minute or to the hour. The formatting
 * helpers each build a new SimpleDateFormat with the CHINA locale and apply one fixed pattern, so
 * no formatter instance is shared between threads. Nothing is cached: each result depends only on
 * the argument and on the clock at the moment of the call.
 */
package com.dorviria.speakingclock;

import android.annotation.SuppressLint;

import com.telnorix.stringutils.NumberFormat;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Silences the Android lint check on String.format calls made without a locale, such as the one in
 * getIntervalMSFromCurTIme.
 */
@SuppressLint("DefaultLocale")
public class TimeUtils{
      /**
         * 生成标准精细时间格式
         */
        public static String getTimeStr(Date date) {
            // A null date yields this fixed text instead of a formatted time.
            if(date==null){
                return "unKown";
            }
            String dateStr;
            Date now = new Date();
            // Whole days come from integer division of this difference, so "today" here means less
            // than 24 hours ago, not the same calendar day. For a date 90 s ago, dDate is 90000
            // and ddTime is 0; the seconds branch is skipped and the result is "1 分钟前". For a date
            // 2 h ago, the MM-dd HH:mm branch is taken.
            long dDate = now.getTime() - date.getTime();// 时段时间
            now.setHours(23);
            now.setMinutes(59);
            now.setSeconds(59);
            long ddTime = dDate / (1000 * 60 * 60 * 24); // 相隔天数
            boolean isToday = ddTime == 0;
            if (isToday) {
                // Below one minute the count is in whole seconds and below one hour in whole
                // minutes, both truncated by integer division.
                if (dDate < 60 * 1000) { // < 1M
                    dateStr = (dDate / 1000) + " 秒钟前";
                } else { // 分钟
                    if (dDate < 3600 * 1000) {
                        dateStr = (dDate / (60 * 1000)) + " 分钟前";
                    } else {
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "MM-dd HH:mm", java.util.Locale.CHINA);
                        dateStr = formatter.format(date);
                    }
                }
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "MM-dd HH:mm", java.util.Locale.CHINA);
                dateStr = formatter.format(date);
            }

            return dateStr;
        }
        /**
         * 生成标准精细时间格式
         */
        public static String getSimpleTimeStr(Date date) {

            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm", java.util.Locale.CHINA);
            return formatter.format(date);
        }
        /**
         * 获取当前日期-时间字符串
         * @return "yyyy-MM-dd"形式的当前日期
         */
        public static String getCurDate() {
            // 设置日期格式
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA);
            // new Date()为获取当前系统时间
            String strDate = df.format(new Date());
            return strDate;
        }
        
        /**
         * 获取下次整点时刻
         */
        public static  long getNextHourMillisecond(){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Zeroing minute, second and millisecond leaves the start of the current hour in the
            // default time zone.
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 0);
            // Top of the next hour minus 2 seconds. At 14:37:12 the hour start is 14:00:00, plus
            // one hour gives 15:00:00, and minus 2 s gives 14:59:58. Called at 14:59:59, when that
            // moment has passed, it gives the next one, 15:59:58.
            long nextHourTime = calendar.getTimeInMillis() + 60 * 60 * 1 * 1000 - 2 * 1000;
            if (nextHourTime <= System.currentTimeMillis()) {
                nextHourTime += 60 * 60 * 1 * 1000;
            }
            return nextHourTime;
        }
        
        /**
         * 获取自定义时间间隔的时刻
         */
        public static long getNextCustomMillisecond(int minute) {               
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only whole minutes are kept, so at 14:37:42 with minute 15 the result is 14:52:00.
            // The real wait is therefore between minute minus one and minute minutes, and minute 0
            // gives the start of the current minute, which has already passed.
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 0);
            // The product minute * 60 * 1 * 1000 is computed as an int before it is added to the
            // long, so minute must stay at 35791 or below for it to fit.
            long nextMinuteTime = calendar.getTimeInMillis() + minute * 60 * 1 * 1000;
            return nextMinuteTime;
        }
        
        /**
         * 获取当前时间（精确到分）
         */
        public static Long formatCurMinuteToMillisecond() {
            // Same truncation as getCurMillisCutMillis: 14:37:42.350 becomes 14:37:00.000.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        }
        
        /**
         * 获取指定时间（精确到分）
         */
        public static Long formatCurMinuteToMillisecond(Long millisecond) {
            Calendar calendar = Calendar.getInstance();
            // The Long is unboxed here, so a null argument throws NullPointerException.
            calendar.setTimeInMillis(millisecond);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        }

        /**
         * 获取当前日期-时间字符串
         * @return "yyyy_MM_dd"形式的当前日期
         */
        public static String getCurDateYYMMDD() {
            // 设置日期格式yyyy_MM_dd
            SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd", java.util.Locale.CHINA);
            // new Date()为获取当前系统时间
            String strDate = df.format(new Date());
            return strDate;
        }
        /**
         * 获取当前日期-时间字符串
         * @return "HH:mm:ss"形式的当前时间
         */
        public static String getCurDateHHmmss() {
            // 设置日期格式HH:mm:ss
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", java.util.Locale.CHINA);
            // new Date()为获取当前系统时间
            String strDate = df.format(new Date());
            return strDate;
        }
        /**
         * 获取当前日期-时间字符串
         * @return "hh:mm:ss"形式的当前时间
         */
        public static String getCurDatehhmmss() {
            // 设置日期格式hh:mm:ss
            SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss", java.util.Locale.CHINA);
            // new Date()为获取当前系统时间
            String strDate = df.format(new Date());
            // The pattern uses hh, the 12-hour field with no AM/PM marker, so 14:05:09 prints as
            // 02:05:09, the same text as the morning time.
            return strDate;
        }
        /**
         * 获取当前日期-时间字符串
         * @return "HH:mm"形式的当前时间
         */
        public static String getCurDateHHMM() {
            // 设置日期格式HH:mm
            SimpleDateFormat df = new SimpleDateFormat("HH:mm", java.util.Locale.CHINA);
            // new Date()为获取当前系统时间
            String strDate = df.format(new Date());
            return strDate;
        }
        /**
         * 获取当前日期-时间字符串
         * @return "hh:mm"形式的当前时间
         */
        public static String getCurDatehhmm() {
            // 设置日期格式hh:mm
            SimpleDateFormat df = new SimpleDateFormat("hh:mm", java.util.Locale.CHINA);
            // new Date()为获取当前系统时间
            String strDate = df.format(new Date());
            return strDate;
        }
        
        /**
         * 获取指定时间的时间字符串
         * @return "HH:mm"形式的指定时间
         */
        public static String getCurDateHHMM(Long iTime) {
            // 设置日期格式HH:mm
            SimpleDateFormat df = new SimpleDateFormat("HH:mm", java.util.Locale.CHINA);
            // HH is the 24-hour field, and passing the Long to new Date unboxes it, so null
            // throws.
            String strDate = df.format(new Date(iTime));
            return strDate;
        }
        /**
         * 获取指定时间的时间字符串
         * @return "hh:mm"形式的指定时间
         */
        public static String getCurDatehhmm(Long iTime) {
            // 设置日期格式hh:mm
            SimpleDateFormat df = new SimpleDateFormat("hh:mm", java.util.Locale.CHINA);
            String strDate = df.format(new Date(iTime));
            return strDate;
        }
        
    	/**
    	 * 根据当前时间获取用于文件名
    	 */
        public static String getFileNameByTimeForamt() {
            // The SSS millisecond field makes names from calls in different milliseconds differ,
            // while two calls in the same millisecond give the same name.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", java.util.Locale.CHINA);
            String strDate = df.format(new Date());
            return strDate;
        }
        /**
         * 获取当前日期-时间字符串
         * @return "MM-dd HH:mm"形式的当前日期
         */
        public static String getCurDateS() {
            // 设置日期格式
            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA);
            // new Date()为获取当前系统时间
            String strDate = df.format(new Date());
            return strDate;
        }
        /**
         * 获取当前日期-时间字符串
         * @return "MM-dd HH:mm"形式的当前日期
         */
        public static String getCurDateSM() {
            // 设置日期格式
            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA);
            // new Date()为获取当前系统时间
            String strDate = df.format(new Date());
            // Same pattern, and so the same result, as getCurDateS.
            return strDate;
        }
        /**
         * 根据long获取文件修改时间
         * @param iTime 修改时间（毫秒）
         * @return "yyyy-MM-dd HH:mm"形式的时间
         */
        public static String getDateBylastModified(Long iTime) {
            // 设置日期格式
            SimpleDateFormat df = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm", java.util.Locale.CHINA);
            String strDate = df.format(new Date(iTime));
            return strDate;
        }
        /**
         * Formats the given time as month, day and 24-hour time, without the year.
         */
        public static String getDateByLong(Long iTime) {
            // 设置日期格式
            SimpleDateFormat df = new SimpleDateFormat(
                    "MM-dd HH:mm", java.util.Locale.CHINA);
            String strDate = df.format(new Date(iTime));
            return strDate;
        }
        /**
         * 获取时间格式yyyy_MM_dd_HH_mm_sss
         */
        public static String getTimeFormatByMillis(Long iTime) {
            // 设置日期格式
            SimpleDateFormat df = new SimpleDateFormat(
                    "yyyy_MM_dd_HH_mm_sss", java.util.Locale.CHINA);
            // The sss field is the seconds padded to three digits, so 7 seconds prints as 007.
            String strDate = df.format(new Date(iTime));
            return strDate;
        }
        /**
         * 获取当前日期-时间字符串
         * @return "yyyy-MM-dd_HH_mm_ss"形式的当前日期
         */
        public static String getCurTime() {
            // 设置日期格式
            SimpleDateFormat df = new SimpleDateFormat(
                    "yyyy-MM-dd_HH_mm_ss", java.util.Locale.CHINA);
            // new Date()为获取当前系统时间
            String strDate = df.format(new Date());
            return strDate;
        }
        /**
         * 获取指定时间的日期-时间字符串
         * @return "yyyy-MM-dd HH:mm:ss"形式的指定时间
         */
        public static String getCurTimeByMillis(long time) {
            // 设置日期格式
            SimpleDateFormat df = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
            String strDate = df.format(new Date(time));
            
            return strDate;
        }
        /**
         * 获取当前星期
         */
        public static String getCurWeekDay() {
            // 设置日期格式
            SimpleDateFormat df = new SimpleDateFormat("E", java.util.Locale.CHINA);
            // new Date()为获取当前系统时间
            String strDate = df.format(new Date());
            // E gives the short weekday name for the CHINA locale; the EEEE patterns below give
            // the full name.
            return strDate;
        }
        public static String getCurTimeFormat() { 
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", java.util.Locale.CHINA);
            String strDate = df.format(new Date());
            return strDate;
        }
        /**
         * 获取当前日期显示(yyyy年MM月dd日(EEEE))
         */
        public static String getCurDateFormat(Long curTime) { 
            // Year, month and day with the full weekday in parentheses, and no time of day.
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日(EEEE)", java.util.Locale.CHINA);
            String strDate = df.format(new Date(curTime));
            return strDate;
        }
        /**
         * 获取当前日期显示(yyyy年MM月dd日(EEEE))
         */
        public static String getCurDateFormat() { 
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日(EEEE)", java.util.Locale.CHINA);
            String strDate = df.format(new Date());
            return strDate;
        }
        /**
         * 获取时间显示(yyyy年MM月dd日(EEEE)HH:mm:ss)
         * @param curTime 日期时间
         */
        public static String getCurTimeFormatMMddHHmmss(Long curTime) { 
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日(EEEE)HH:mm:ss", java.util.Locale.CHINA);
            String strDate = df.format(new Date(curTime));
            return strDate;
        }
        /**
         * 获取时间显示(yyyy年MM月dd日(EEEE)HH:mm)
         * @param curTime 日期时间
         */
        public static String getCurTimeFormatMMddHHmm(Long curTime) { 
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日(EEEE)HH:mm", java.util.Locale.CHINA);
            String strDate = df.format(new Date(curTime));
            return strDate;
        }
        /**
         * 获取当前时间显示(MM月dd日(EEEE)HH:mm:ss)
         */
        public static String getCurTimeFormatMMddHHmmss() { 
            SimpleDateFormat df = new SimpleDateFormat("MM月dd日(EEEE)HH:mm:ss", java.util.Locale.CHINA);
            String strDate = df.format(new Date());
            return strDate;
        }
        /**
         * 获取时间显示(yyyy年MM月dd日(EEEE)HH:mm:ss)
         * @param curTime 日期时间
         */
        public static String getCurTimeFormat(Long curTime) { 
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日(EEEE)HH:mm:ss", java.util.Locale.CHINA);
            String strDate = df.format(new Date(curTime));
            return strDate;
        }
        /**
         * 通过毫秒值获取时间
         * @param millisecond 时间（毫秒）
         */
        public static String getCurTimeInMillis(Long millisecond){
            // The Calendar only converts the millis to a Date here, so the string is the same as
            // formatting new Date(millisecond) directly.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millisecond);
            Date tasktime = calendar.getTime();
            SimpleDateFormat df=new SimpleDateFormat("yyyy年MM月dd日(EEEE)HH:mm:ss", java.util.Locale.CHINA);
            return df.format(tasktime);
        }     
        /**
         * 通过毫秒值获取时间(HH:mm)
         * @param millisecond 时间（毫秒）
         */
        public static String getCurTimeInMillisHM(Long millisecond){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millisecond);
            Date tasktime = calendar.getTime();
            SimpleDateFormat df=new SimpleDateFormat("HH:mm", java.util.Locale.CHINA);
            return df.format(tasktime);
        }    
        /**
         * 获得当前时间，去除s、与毫秒值
         */
        public static long getCurMillisCutMillis(){
    		Calendar cl = Calendar.getInstance();  
       		cl.setTimeInMillis(System.currentTimeMillis());
    		
    		cl.set(Calendar.SECOND, 0);
    		cl.set(Calendar.MILLISECOND, 0);
    		
    		return cl.getTimeInMillis();
    	}
        
        /**
         * 通过传入时间与当前时间的差值返回时间差（分钟）
         * @param millisecond 时间（毫秒）
         */
        public static int getIntervalFromCurTIme(Long millisecond){
            // Now is cut to the minute but the argument is not, and the int division truncates
            // toward zero. With the argument at 10:05:30 and now at 10:02:45, the difference is
            // 10:05:30 minus 10:02:00, which is 210000 ms, giving 3. A time a minute or more
            // before the truncated now gives a negative count.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 0);
            
            return (int) ((millisecond - calendar.getTimeInMillis())/1000/60);
        }
        
        /**
          * 计算时间差 计算与当前时间的时间差
        * 
           * @param millisecond 时间（毫秒）
        * @param format 输出格式（分、秒）
         */ 
        public static String getIntervalMSFromCurTIme (Long millisecond,String format){    
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only milliseconds are cleared, so the whole seconds of now still count toward the
            // difference.
            calendar.set(Calendar.MILLISECOND, 0);
            
            long second= millisecond - calendar.getTimeInMillis();    
            // Trace: a target 125400 ms after now gives second 125400, s 125, m 2 and ss 5, where
            // ss is the seconds left over after the whole minutes.
            int s=(int) (second/1000);//秒
            int m=Math.abs(s)/60;      //分
            int ss=Math.abs(s)-m*60;
            String mString=String.valueOf(ss);
            // When NumberFormat.isNumerFormatMatcher rejects the seconds text for width 2, ss is
            // re-rendered through the DecimalFormat pattern that NumberFormat.getDecimalFormat(2)
            // supplies.
            boolean matchResult=NumberFormat.isNumerFormatMatcher(mString, 2);
            if (!matchResult){
                DecimalFormat sdf = new DecimalFormat(NumberFormat.getDecimalFormat(2));
                mString=sdf.format(ss);
            }
            // format receives m as an Integer and the seconds as a String in this call.
            String sString=String.format(format, m,mString);       
            // At or past the target, the result is replaced by format applied to two "00" strings.
            // format must accept both calls, so a first conversion such as %s fits both, while %d
            // would throw an IllegalFormatConversionException in this case.
            if (second<=0){
                sString=String.format(format, "00","00");
            }
            return sString;           
        } 
    
}
