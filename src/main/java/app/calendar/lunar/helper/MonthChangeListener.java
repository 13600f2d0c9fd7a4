/*
 * Month-change listener that retitles the header with the year and 1-based month the view reports,
 * so 2024 and 3 give "2024年3月". The adapter is only stored.
 */
package app.calendar.lunar.helper;

import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.raldator.perpetual_calendar.ui.CalendarAdapter;

/**
 * Keeps the calendar title on the shown month, as "Y年M月".
 */
public class MonthChangeListener implements CalendarView.OnMonthChangeListener {
    public CalendarAdapter adapter;
    public TextView titleView;

    public MonthChangeListener(CalendarAdapter adapter, TextView titleView) {
        this.adapter = adapter;
        this.titleView = titleView;
    }

    @Override
    public void onMonthChange(int year, int month) {
        titleView.setText(year + "年" + month + "月");
    }
}
