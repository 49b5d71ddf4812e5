/*
 * Background job that opens activity.photoPath as a content URI, reads its EXIF orientation,
 * decodes it to a bitmap and turns it upright. The result always goes back through
 * PhotoLoadedRunnable on the UI thread, which closes the progress dialog and hands the bitmap to
 * the editor.
 */
package com.allanex.hvitamin.android;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;

class PhotoLoadTask implements Runnable {

    final EntryEditorActivity activity;
    final ProgressDialog dialog;

    PhotoLoadTask(EntryEditorActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Stays UNDEFINED (0) when the stream or the orientation tag is missing, so no rotation
        // happens.
        int exifOrientation = ExifInterface.ORIENTATION_UNDEFINED;

        Bitmap bitmap = null;
        try {

            final Uri imageUri = Uri.parse(activity.photoPath);
            final ContentResolver contentResolver = activity.getContentResolver();
            // The URI is opened twice because reading EXIF advances the first stream; decoding
            // needs a fresh stream from its start.
            try (InputStream exif = contentResolver.openInputStream(imageUri)) {
                if (null != exif) {

                    final String orientation = new ExifInterface(exif)
                            .getAttribute(ExifInterface.TAG_ORIENTATION);
                    if (null != orientation) {
                        // A non-numeric tag makes parseInt throw, which lands in the catch and
                        // skips decoding, leaving bitmap null.
                        exifOrientation = Integer.parseInt(orientation);
                    }
                }
            }

            try (InputStream image = contentResolver.openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(image);
            }

            // Rotate the photo according to its EXIF orientation
            if (ExifInterface.ORIENTATION_NORMAL < exifOrientation) {
                // Only values above ORIENTATION_NORMAL (1) rotate; for example tag 6 is passed to
                // rotateBitmap, while 0 or 1 keeps the bitmap as decoded.
                bitmap = activity.rotateBitmap(bitmap, exifOrientation);
            }
        } catch (final Exception e) {

            Log.e("HVitamin", "Picked photo", e);

        } finally {
            // Runs after success or failure, so a null bitmap is still posted; posting is skipped
            // only while the activity is finishing.
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new PhotoLoadedRunnable(this, bitmap));
            }
        }
    }
}
