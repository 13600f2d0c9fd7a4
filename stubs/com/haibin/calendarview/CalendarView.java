/*
 * Stand-in for the month calendar widget, which no registry serves: a plain month view of
 * tappable day cells with the navigation, range and listener members the app calls. It keeps one
 * selected day; setting the select listener hands it that day, as the widget does.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends LinearLayout {
    private int shownYear, shownMonth;
    private int minKey = 19000101, maxKey = 20991231;
    private Calendar selected;
    private OnMonthChangeListener monthChangeListener;
    private OnWeekChangeListener weekChangeListener;
    private OnCalendarInterceptListener interceptListener;
    private OnCalendarSelectListener selectListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scrollToCurrent();
    }

    /** Sets the range of days that may be shown and picked. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = key(minYear, minYearMonth, minYearDay);
        maxKey = key(maxYear, maxYearMonth, maxYearDay);
    }

    /** Draws the shown month again. */
    public void update() {
        removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int blanks = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        int cells = (blanks + days + 6) / 7 * 7;
        for (int cell = 0; cell < cells; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setPadding(0, 16, 0, 16);
            if (cell >= blanks && cell < blanks + days) {
                int day = cell - blanks + 1;
                dayView.setText(String.valueOf(day));
                boolean isSelected = selected != null && selected.getYear() == shownYear
                        && selected.getMonth() == shownMonth && selected.getDay() == day;
                dayView.setTextColor(isSelected ? 0xFFFFFFFF : 0xFF222222);
                dayView.setBackgroundColor(isSelected ? 0xFF1E88E5 : 0x00000000);
                // Only the shown month's days get text and taps; leading and trailing cells stay
                // blank. The widget, by default, also fills them with the neighbouring months'
                // days.
                dayView.setOnClickListener(v -> click(new Calendar(shownYear, shownMonth, day)));
            }
            week.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Back to today's month, with today selected. */
    public void scrollToCurrent() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        selected = new Calendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        showMonth(selected.getYear(), selected.getMonth());
    }

    /** Next month. */
    public void scrollToNext() {
        showMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth % 12 + 1);
    }

    /** Previous month. */
    public void scrollToPre() {
        showMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    private void showMonth(int year, int month) {
        if (key(year, month, 31) < minKey || key(year, month, 1) > maxKey) {
            return;
        }
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        update();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (changed && weekChangeListener != null) {
            List<Calendar> firstWeek = new ArrayList<>();
            for (int day = 1; day <= 7; day++) {
                firstWeek.add(new Calendar(year, month, day));
            }
            weekChangeListener.onWeekChange(firstWeek);
        }
    }

    private void click(Calendar calendar) {
        int dayKey = key(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        if (dayKey < minKey || dayKey > maxKey) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        update();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null && selected != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
