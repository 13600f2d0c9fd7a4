/*
 * Formats a Gregorian date together with the Chinese weekday name that the lunar library supplies.
 */
package app.calendar.lunar.helper;

import com.nlf.calendar.Solar;

public class LunarUtil {

    /**
     * The date with its weekday, such as "2024年2月10日 星期六".
     */
    public static String getDayDescription(int year, int month, int day) {
        return year + "年" + month + "月" + day + "日 星期" + Solar.fromYmd(year, month, day).getWeekInChinese();
    }
}
