package com.allanex.hvitamin.android;

import com.andexert.calendarlistview.library.a_2;
import com.andexert.calendarlistview.library.l;

import app.core.diary.data.model.DiaryEntry;

/**
 * Listener for clicks on different days of a calendar.
 */
class CalendarDayClickListener implements l.a_2 {
    final MainActivity activity;

    CalendarDayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(l view, a_2 day) {
        // The three values go to findEntry and showEntry in year, month, day order. Both calls must
        // keep that order.
        int selectedYear = day.c(), selectedMonth = day.b(), selectedDay = day.a();
        DiaryEntry entry = activity.getApplicationContext().getEntryRepository().findEntry(
                selectedYear, selectedMonth, selectedDay);
        activity.adapter.showEntry(selectedYear, selectedMonth, selectedDay, entry);
    }
}
