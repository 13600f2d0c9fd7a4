/*
 * Lunar-calendar text helpers built on the lunar library: each Gregorian date goes through
 * Solar.fromYmd to a Lunar, and that Lunar's getters supply every string returned.
 */
package app.calendar.lunar.helper;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * Lunar texts for a Gregorian date.
 */
public class LunarCalendar {

    /**
     * Year, zodiac, month and day in stems and branches, then the lunar month, then the lunar day
     * (the sixth text, shown large). 2024-02-10 gives 甲辰年, 龙, 丙寅月, 甲辰日, 正月, 初一.
     */
    public String[] getLunarTexts(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return new String[]{lunar.getYearInGanZhi() + "年", lunar.getYearShengXiao(),
                lunar.getMonthInGanZhi() + "月", lunar.getDayInGanZhi() + "日",
                lunar.getMonthInChinese() + "月", lunar.getDayInChinese()};
    }

    /**
     * "y-M-d" to its lunar date, such as "农历正月初一" for "2024-2-10".
     */
    public static String getLunarDate(String date) {
        // No zero padding is needed, since parseInt reads "02" and "2" alike. A part that isn't a
        // number throws NumberFormatException, and fewer than three parts throw
        // ArrayIndexOutOfBoundsException.
        String[] parts = date.split("-");
        Lunar lunar = Solar.fromYmd(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                Integer.parseInt(parts[2])).getLunar();
        return "农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }
}
