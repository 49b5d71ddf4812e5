package com.allanex.hvitamin.android;

import android.util.Log;

import com.andexert.calendarlistview.library.c;

/**
 * Listener for the different settings in a calendar view.
 */
class CalendarSettingsListener implements c {
    final MainActivity activity;

    CalendarSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * These overrides return fixed constants and never read the activity. None of the values,
     * including 1970 and 2200, is derived from the current date.
     */
    @Override
    public int c() {
        return 11;

    }

    @Override
    public int d() {
        return 1970;

    }

    @Override
    public int b() {
        return 2200;
    }

    /***
     * Called when a day is selected; only logs the date.
     *
     * @param year  year of the selected date
     * @param month month of the selected date
     * @param day   selected day of the month
     */
    @Override
    public void a(int year, int month, int day) {
        Log.e("Day Selected", day + " / " + month + " / " + year);
    }

    /**
     * Always returns 0.
     */
    @Override
    public int a() {
        return 0;
    }
}
