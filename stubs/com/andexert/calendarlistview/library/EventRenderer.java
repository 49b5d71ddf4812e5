// Stand-in for the calendar list view library (a modified copy that no registry serves), written
// from its callers: the events of the days.
package com.andexert.calendarlistview.library;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.SparseArray;

import java.util.ArrayList;

public interface EventRenderer {
    /** Fills result with the month's events (month 0-based), keyed by day of month. */
    void loadEvents(SparseArray<ArrayList<Object>> result, int year, int month);

    /** Draws a day's events into its cell; true if it drew a photo. */
    boolean drawEvents(ArrayList<Object> events, Canvas canvas, RectF rect);

    /** The colour of the day's number. */
    int getDayTextColor(ArrayList<Object> events, int defaultValue);
}
