/*
 * Calendar-view selection listener that spreads a picked day through the app's state. It writes
 * the day to preferences, retitles the header, publishes the day through CalendarAdapter's static
 * festivalHelper and asks the adapter to rebind.
 */
package app.calendar.lunar.helper;

import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.raldator.perpetual_calendar.ui.CalendarAdapter;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/**
 * A picked day becomes the chosen day: stored as "y.M.d", shown in the title, kept for its
 * festival text, and rows 1 and 2 are refreshed for it.
 */
public class CalendarSelectListener implements CalendarView.OnCalendarSelectListener {
    public CalendarAdapter adapter;
    public CalendarView calendarView;
    public TextView titleView;

    public CalendarSelectListener(CalendarAdapter adapter, CalendarView calendarView, TextView titleView) {
        this.adapter = adapter;
        this.calendarView = calendarView;
        this.titleView = titleView;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // The parts are not padded, so March 8 of 2024 is stored as "2024.3.8".
        PreferenceUtil.put("choose_day", calendar.getYear() + "." + calendar.getMonth() + "." + calendar.getDay());
        titleView.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        // This is set before refreshData so that the rebound rows read the newly picked day.
        CalendarAdapter.festivalHelper = calendar;
        adapter.refreshData();
    }
}
