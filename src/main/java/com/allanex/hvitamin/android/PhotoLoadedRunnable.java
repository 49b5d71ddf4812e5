/*
 * Runs on the UI thread after PhotoLoadTask: closes that task's progress dialog, then gives the
 * bitmap, null after a failure, to the editor.
 */
package com.allanex.hvitamin.android;

import android.graphics.Bitmap;

class PhotoLoadedRunnable implements Runnable {

    final PhotoLoadTask task;
    final Bitmap bitmap;

    PhotoLoadedRunnable(PhotoLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        task.activity.processImage(bitmap);
    }
}
