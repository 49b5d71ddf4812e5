// Stand-in for the calendar list view library (a modified copy that no registry serves under
// these names), written from its callers: the calendar's settings.
package com.andexert.calendarlistview.library;

public interface c {
    /** The first year shown. */
    int d();

    /** The first month shown (0-based), in the first year. */
    int a();

    /** The last year shown. */
    int b();

    /** The last month shown (0-based), in the last year. */
    int c();

    /** Told when a day is tapped; month is 0-based. */
    void a(int year, int month, int day);
}
