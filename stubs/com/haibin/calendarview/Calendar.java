/*
 * Stand-in for the calendar widget's day (the widget is not served; see CalendarView.java): a
 * date and its festival texts, computed with the served lunar library. l() is the lunar
 * festival, d() the solar festival, j() the solar term; each is "" when the day has none.
 */
package com.haibin.calendarview;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.List;

public class Calendar {
    private int year, month, day;
    private String lunarFestival, solarFestival, solarTerm;

    public Calendar() {
    }

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        Solar solar = Solar.fromYmd(year, month, day);
        Lunar lunar = solar.getLunar();
        lunarFestival = first(lunar.getFestivals());
        solarFestival = first(solar.getFestivals());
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

    public String l() {
        return lunarFestival;
    }

    public String d() {
        return solarFestival;
    }

    public String j() {
        return solarTerm;
    }
}
