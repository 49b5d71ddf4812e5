package com.allanex.hvitamin.android;

import com.andexert.calendarlistview.library.CalendarDay;
import com.andexert.calendarlistview.library.SimpleMonthView;

import app.core.diary.data.model.DiaryEntry;

/**
 * Listener for clicks on different days of a calendar.
 */
class CalendarDayClickListener implements SimpleMonthView.OnDayClickListener {
    final MainActivity activity;

    CalendarDayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDayClick(SimpleMonthView view, CalendarDay day) {
        // The three values go to findEntry and showEntry in year, month, day order. Both calls must
        // keep that order.
        int selectedYear = day.getYear(), selectedMonth = day.getMonth(), selectedDay = day.getDay();
        DiaryEntry entry = activity.getApplicationContext().getEntryRepository().findEntry(
                selectedYear, selectedMonth, selectedDay);
        activity.adapter.showEntry(selectedYear, selectedMonth, selectedDay, entry);
    }
}
