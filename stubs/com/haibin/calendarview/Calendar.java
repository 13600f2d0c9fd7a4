/*
 * Stand-in for the calendar widget's day (the widget is not served; see CalendarView.java): a
 * date and its festival texts, computed with the served lunar library: the traditional (lunar)
 * festival, the Gregorian festival and the solar term, each "" when the day has none.
 */
package com.haibin.calendarview;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.List;

public class Calendar {
    private int year, month, day;
    private String traditionFestival, gregorianFestival, solarTerm;

    public Calendar() {
    }

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        Solar solar = Solar.fromYmd(year, month, day);
        Lunar lunar = solar.getLunar();
        traditionFestival = first(lunar.getFestivals());
        gregorianFestival = first(solar.getFestivals());
        solarTerm = lunar.getJieQi();
    }

    private static String first(List<String> texts) {
        return texts.isEmpty() ? "" : texts.get(0);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getTraditionFestival() {
        return traditionFestival;
    }

    public String getGregorianFestival() {
        return gregorianFestival;
    }

    public String getSolarTerm() {
        return solarTerm;
    }
}
