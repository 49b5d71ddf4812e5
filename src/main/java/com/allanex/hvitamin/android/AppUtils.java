/*
 * Small static helpers for parsing numbers and converting sizes to pixels.
 */
package com.allanex.hvitamin.android;

import android.content.Context;

/**
 * Általános segédfüggvények.
 */
public class AppUtils {

    /**
     * The number in the text, or defaultValue when the text is not a number.
     */
    public static int parseInt(String text, int defaultValue) {
        try {
            // Null, blank or space-padded text and values outside int range all throw
            // NumberFormatException, so they yield defaultValue.
            return Integer.parseInt(text);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    /**
     * Density-independent pixels converted to pixels for the screen's density.
     */
    public static float dpToPx(Context context, int dp) {
        // Scales by the display density, so 16 dp at density 2.0 gives 32.0 pixels; the result is
        // not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
