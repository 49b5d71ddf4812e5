// Stand-in for the calendar list view library (a modified copy that no registry serves), written
// from its callers: the calendar's settings.
package com.andexert.calendarlistview.library;

public interface DatePickerController {
    /** The first year shown. */
    int getMinYear();

    /** The first month shown (0-based), in the first year. */
    int getMinMonth();

    /** The last year shown. */
    int getMaxYear();

    /** The last month shown (0-based), in the last year. */
    int getMaxMonth();

    /** Told when a day is tapped; month is 0-based. */
    void onDayOfMonthSelected(int year, int month, int day);
}
