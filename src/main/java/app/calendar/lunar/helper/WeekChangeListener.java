/*
 * Week-change listener whose callback is empty; it only keeps the adapter it is given, so paging
 * by week changes no app state.
 */
package app.calendar.lunar.helper;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.raldator.perpetual_calendar.ui.CalendarAdapter;

import java.util.List;

/**
 * The month view needs nothing done when the shown week changes.
 */
public class WeekChangeListener implements CalendarView.OnWeekChangeListener {
    public CalendarAdapter adapter;

    public WeekChangeListener(CalendarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {
    }
}
