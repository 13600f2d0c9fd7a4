/*
 * Calendar-view intercept listener that blocks nothing: the view asks onCalendarIntercept about
 * each day and always gets false, so onCalendarInterceptClick is never handed an intercepted day.
 */
package app.calendar.lunar.helper;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.raldator.perpetual_calendar.ui.CalendarAdapter;

/**
 * Every day in the calendar's range may be picked, so no day is intercepted.
 */
public class CalendarInterceptListener implements CalendarView.OnCalendarInterceptListener {
    public CalendarAdapter adapter;

    public CalendarInterceptListener(CalendarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // False lets the view treat the day as a normal pick.
        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
    }
}
