/*
 * Rewrites a camera photo so its pixels are stored upright. It reads the EXIF orientation of the
 * file at the activity's takenPhotoPath, and only when that value is not normal does it decode the
 * image, rotate it with the activity's rotateBitmap and overwrite the same file as a JPEG at
 * quality 100. Errors are logged rather than thrown. Afterwards, unless the activity is finishing,
 * a PhotoDismissRunnable built from this task, which carries the progress dialog, is posted to the
 * UI thread.
 */
package com.allanex.hvitamin.android;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fixes the photo, taken by the camera, to set the correct orientation. This is done not for
 * all the photos because for most of them no extra work is needed.
 */
class PhotoOrientationTask implements Runnable {
    final EntryEditorActivity activity;
    final ProgressDialog progressDialog;

    PhotoOrientationTask(EntryEditorActivity activity,
                         ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        File imageFile = new File(Uri.parse(activity.takenPhotoPath).getPath());

        // Correct the orientation for some photos.
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            try {
                inputStream = new FileInputStream(imageFile);
            } catch (FileNotFoundException ex) {
                Log.e("HVitamin", "Canot open the image file for investigating", ex);
            }
            ExifInterface exif = new ExifInterface(inputStream);
            // Any exception from here on, including a failure to read or parse the orientation
            // tag, lands in the outer handler, which skips the rewrite.
            int orientation = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
            // An orientation of 1 means the photo is already stored upright.
            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                try {
                    // ExifInterface has already read from this stream, so it is closed and a fresh
                    // stream is opened at the start of the file for decoding.
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                try {
                    inputStream = new FileInputStream(imageFile);
                } catch (FileNotFoundException ex) {
                    Log.e("HVitamin", "Canot open the image file for investigating", ex);
                }
                Bitmap originalBitmap = BitmapFactory.decodeStream(inputStream);
                Bitmap rotatedBitmap = activity.rotateBitmap(originalBitmap, orientation);
                try {
                    // Opening the output stream truncates the file, which is why this happens only
                    // after the whole image has been decoded into memory.
                    outputStream = new FileOutputStream(imageFile);
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        if (outputStream != null)
                            outputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("HVitamin", "Taken photo", ex);
        } finally {
            // Closes whichever input stream is current, the first one or the reopened one.
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
        }

        // Reached whether the photo was rotated, left as it was or failed, so the dialog is
        // dismissed in every case unless the activity is going away.
        if (!activity.isFinishing())
            activity.runOnUiThread(new PhotoDismissRunnable(this));
    }
}
