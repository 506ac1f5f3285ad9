/*
 * Converts between Date objects, formatted strings and numeric timestamps, computes day and year
 * differences, builds calendar dates, and drives a countdown on a button. Units differ by method:
 * convertDateToTimeStamp, convertTimeStampToDate, convertTimeStampToString,
 * convertTimeStampToYears and getTodayNightTimeStamp work in seconds, while compareTimeStamp and
 * getNowDateStamp work in milliseconds. convertTimeStampToYears scales seconds up before calling
 * compareTimeStamp. The public formatters are single shared instances that the convert methods
 * accept as their pattern argument. All date arithmetic uses the device's default time zone except
 * compareDate, which parses in UTC.
 */
package cn.com.zenvifen.common.util;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.Button;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类，实现各种格式的转换与相互转换
 *
 */
@SuppressLint("ConstantLocale")
public class TimeUtil {

    /**
     * Each formatter is created once at class load with the locale current at that moment, so a
     * later locale change does not reach these shared instances.
     */
    public  static final SimpleDateFormat MMM_DDD_FORMAT = new SimpleDateFormat("MM月dd日", Locale.getDefault());
    public  static final SimpleDateFormat MYYYYM_MDD_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    public  static final SimpleDateFormat MYYYY_MM_DD_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public  static final SimpleDateFormat MYYYYM_MDD_SLASH_FORMAT = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    public  static final SimpleDateFormat MM_MDDHHMM_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    public  static final SimpleDateFormat MM_MDDHHMMSS_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
    public  static final SimpleDateFormat MYYYYM_MDDHHMMSS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public  static final SimpleDateFormat MYYYYM_MDDHHMM_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public  static final SimpleDateFormat MHHMMSS_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public  static final SimpleDateFormat MYYYYM_MDD_POINT_FORMAT = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    public  static final SimpleDateFormat MYYYYM_MDDHHMM_SLASH_FORMAT = new SimpleDateFormat("yyyy/MM/dd  HH:mm", Locale.getDefault());
    public  static final SimpleDateFormat MYYYYM_MDDHHMMSS_SLASH_FORMAT = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.getDefault());
    public  static final SimpleDateFormat MHHMM_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public  static final SimpleDateFormat MHHMMSS_CHINES_FORMAT = new SimpleDateFormat("HH小时mm分ss秒", Locale.getDefault());
    public  static final SimpleDateFormat MMMSS_CHINES_FORMAT = new SimpleDateFormat("mm分ss秒", Locale.getDefault());
   public  static final SimpleDateFormat MSS_CHINES_FORMAT = new SimpleDateFormat("ss秒", Locale.getDefault());


    /**
     * This is an inner class, not a static one, so it is constructed through a TimeUtil instance.
     * While it runs the button is unclickable and shows the countdown; when it finishes the button
     * is clickable again and shows the prompt text.
     */
    public class TimerCount extends CountDownTimer {
        private Button btn;

        public TimerCount(long millisInFuture, long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn.setClickable(false);
            // Whole seconds come from integer division, so 59,999 ms remaining shows 59.
            btn.setText("重新获取" + (millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            btn.setClickable(true);
            btn.setText("获取验证码");
        }

    }

    /**
     * 将长整型数字转换为日期格式的字符串
     *
     */
    public static String getDateString(long time) {
        // No locale or time zone is given, so the defaults apply. The parse back to a Date only
        // feeds the second log line and does not affect the returned 14-character string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(time);
        Date nowdate = null;
        try {
            nowdate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("Format To String(Date):" + date);
        System.out.println("Format To Date:" + nowdate);
        return date;
    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @param date1 yyyyMMdd 或 yyyyMMddHHmmss 格式的日期
     * @param date2 yyyyMMdd 或 yyyyMMddHHmmss 格式的日期
     * @return int     date2 比 date1 多出的天数
     */
    public static int compareDate(String date1, String date2) {
        /*取前8位 yyyyMMdd*/
        if (date1.length() == 14) {
            // Only a 14-character value is trimmed to its first eight characters; strings of any
            // other length go to the parser unchanged.
            date1 = date1.substring(0, 8);
        }
        if (date2.length() == 14) {
            date2 = date2.substring(0, 8);
        }

        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // Parsed in UTC, where every day has 24 hours, so a daylight-saving change cannot shorten
        // the span by an hour.
        myFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        // If parsing fails, d1 keeps the current time instead of a midnight, so the result is
        // measured against now; d2 below behaves the same way.
        Date d1 = new Date();
        try {
            d1 = myFormatter.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date d2 = new Date();
        try {
            d2 = myFormatter.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        GregorianCalendar gc1 = new GregorianCalendar();
        GregorianCalendar gc2 = new GregorianCalendar();
        gc1.setTime(d1);
        gc2.setTime(d2);

        // A day is 86,400,000 ms. With both values at UTC midnight the difference is an exact
        // multiple: two strings one day apart give 1, and swapping them gives -1.
        long time = (gc2.getTimeInMillis() - gc1.getTimeInMillis()) / (1000 * 3600 * 24);
        return (int) time;
    }

    /**
     * 计算两个时间戳之间相差的天数
     */
    public static int compareTimeStamp(long timeStamp1, long timeStamp2) {
        // Expects milliseconds. The division truncates toward zero, so 36 hours gives 1 and -36
        // hours gives -1.
        return (int) ((timeStamp2 - timeStamp1) / (1000 * 3600 * 24));
    }

    /**
     * 将Date类型转换为时间戳
     */
    public static long convertDateToTimeStamp(Date date) {
        // Returns seconds with the millisecond part dropped, so a round trip through
        // convertTimeStampToDate loses it.
        return date.getTime() / 1000;
    }

    /**
     * 将时间戳转换为Date类型
     */
    public static Date convertTimeStampToDate(long timeStamp) {
        // The input is in seconds, matching convertDateToTimeStamp, and is scaled to the
        // milliseconds that Date expects.
        timeStamp = timeStamp * 1000;
        return new Date(timeStamp);
    }

    /**
     * 将Date类型转换为固定格式的String类型
     */
    public static String convertDateToString(Date date, SimpleDateFormat simpleDateFormat) {
        return simpleDateFormat.format(date);
    }

    /**
     * 将String类型转换为固定格式的Date类型
     */
    public static Date convertStringToDate(String string, SimpleDateFormat simpleDateFormat) {
        // This ParsePosition overload returns null instead of throwing when the text cannot be
        // parsed, so callers must handle a null Date.
        return simpleDateFormat.parse(string, new ParsePosition(0));
    }

    /**
     * 将时间戳转换为固定格式的String类型
     */
    public static String convertTimeStampToString(long timeStamp, SimpleDateFormat simpleDateFormat) {
        // timeStamp is in seconds, as in convertTimeStampToDate.
        return simpleDateFormat.format(convertTimeStampToDate(timeStamp));
    }

    /**
     * 创建一个固定时间的Date实例
     */
    public static Date getShortDateInstance(int year, int month, int day) {
        Date date = new Date();
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.set(GregorianCalendar.YEAR, year);
        // month is taken as 1 to 12 and shifted to Calendar's 0-based months, so 1 becomes
        // January. The lenient calendar rolls out-of-range days forward, so day 32 lands in the
        // next month. The millisecond field is not reset and keeps its value from when the
        // calendar was created.
        gregorianCalendar.set(GregorianCalendar.MONTH, month - 1);
        gregorianCalendar.set(GregorianCalendar.DAY_OF_MONTH, day);
        gregorianCalendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
        gregorianCalendar.set(GregorianCalendar.MINUTE, 0);
        gregorianCalendar.set(GregorianCalendar.SECOND, 0);
        date = gregorianCalendar.getTime();
        gregorianCalendar = null;
        return date;
    }

    /**
     * 创建一个固定时间的Date实例
     */
    public static Date getLongDateInstance(int year, int month, int day, int hour, int minute) {
        Date date = new Date();
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.set(GregorianCalendar.YEAR, year);
        // Uses the same 1-based month shift as getShortDateInstance. Seconds are zeroed but
        // milliseconds are not.
        gregorianCalendar.set(GregorianCalendar.MONTH, month - 1);
        gregorianCalendar.set(GregorianCalendar.DAY_OF_MONTH, day);
        gregorianCalendar.set(GregorianCalendar.HOUR_OF_DAY, hour);
        gregorianCalendar.set(GregorianCalendar.MINUTE, minute);
        gregorianCalendar.set(GregorianCalendar.SECOND, 0);
        date = gregorianCalendar.getTime();
        gregorianCalendar = null;
        return date;
    }

    /**
     * 创建一个当前时间的Date实例（时分秒被抹去）
     */
    public static Date getNowShortDateInstance() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        // This constructor sets hour, minute, second and millisecond to zero, giving local
        // midnight of today.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        date = gregorianCalendar.getTime();
        gregorianCalendar = null;
        return date;
    }

    /**
     * 创建一个当前时间的时间戳
     */
    public static long getNowDateStamp() {
        Date date = Calendar.getInstance().getTime();
        // Returns milliseconds, unlike convertDateToTimeStamp, which returns seconds.
        return date.getTime();
    }

    public static int convertTimeStampToYears(long bTime) {
        // bTime arrives in seconds and now is taken in seconds. Both are then scaled to
        // milliseconds for compareTimeStamp, which counts whole days from bTime to now.
        long aTime = TimeUtil.convertDateToTimeStamp(new Date());
        aTime *= 1000;
        bTime *= 1000;
        int days = TimeUtil.compareTimeStamp(bTime, aTime);
        // Counts whole 365-day years plus one, so 0 to 364 days gives 1 and 365 days gives 2. A
        // bTime in the future gives negative days: -400 days gives -1 + 1 = 0, which the floor
        // below raises to 1.
        int years = days / 365;
        years++;
        if (years < 1) {
            years = 1;
        }
        return years;
    }

    /**
     * 获取今天24点的时间戳（秒）
     */
    public static int getTodayNightTimeStamp() {
        Calendar midnight = Calendar.getInstance();
        // Hour 24 rolls the lenient calendar to 00:00 of the next day. The remaining fields are
        // then cleared so the value is exactly that midnight, which is returned in seconds.
        midnight.set(Calendar.HOUR_OF_DAY, 24);
        midnight.set(Calendar.SECOND, 000);
        midnight.set(Calendar.MINUTE, 000);
        midnight.set(Calendar.MILLISECOND, 000);
        return (int) (midnight.getTimeInMillis() / 1000);
    }
}
