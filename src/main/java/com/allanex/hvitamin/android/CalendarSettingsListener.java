package com.allanex.hvitamin.android;

import android.util.Log;

import com.andexert.calendarlistview.library.DatePickerController;

import java.util.Calendar;

/**
 * Listener for the different settings in a calendar view.
 */
class CalendarSettingsListener implements DatePickerController {
    final MainActivity activity;

    CalendarSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * These overrides return fixed constants and never read the activity. None of the values,
     * including 1970 and 2200, is derived from the current date.
     */
    @Override
    public int getMaxMonth() {
        return Calendar.DECEMBER;

    }

    @Override
    public int getMinYear() {
        return 1970;

    }

    @Override
    public int getMaxYear() {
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
    public void onDayOfMonthSelected(int year, int month, int day) {
        Log.e("Day Selected", day + " / " + month + " / " + year);
    }

    /**
     * Always returns 0.
     */
    @Override
    public int getMinMonth() {
        return Calendar.JANUARY;
    }
}
