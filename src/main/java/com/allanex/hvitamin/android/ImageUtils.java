/*
 * Encodes bitmaps as JPEG bytes for storing in diary entries.
 */
package com.allanex.hvitamin.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Képek tárolásához használt segédfüggvények.
 */
public class ImageUtils {

    /**
     * The bitmap compressed as JPEG, in the form BitmapFactory.decodeByteArray reads back.
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 90 of 100 is lossy, and JPEG keeps no alpha channel, so transparent pixels do
        // not survive the round trip.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return stream.toByteArray();
    }
}
