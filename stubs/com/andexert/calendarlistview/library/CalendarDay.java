// Stand-in for the calendar list view library (a modified copy that no registry serves), written
// from its callers: a tapped day.
package com.andexert.calendarlistview.library;

public class CalendarDay {
    private final int year, month, day;

    CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The day of the month. */
    public int getDay() {
        return day;
    }

    /** The month, 0-based as in Calendar. */
    public int getMonth() {
        return month;
    }

    /** The year. */
    public int getYear() {
        return year;
    }
}
