// Stand-in for the calendar list view library (a modified copy that no registry serves under
// these names), written from its callers: a tapped day.
package com.andexert.calendarlistview.library;

public class a_2 {
    private final int year, month, day;

    a_2(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The day of the month. */
    public int a() {
        return day;
    }

    /** The month, 0-based as in Calendar. */
    public int b() {
        return month;
    }

    /** The year. */
    public int c() {
        return year;
    }
}
