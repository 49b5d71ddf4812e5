package com.allanex.hvitamin.android;

/**
 * Closes the progress dialog, then loads the activity's takenPhotoPath, the file the task turned
 * upright.
 */
class PhotoDismissRunnable implements Runnable {

    final PhotoOrientationTask task;

    PhotoDismissRunnable(PhotoOrientationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.progressDialog.dismiss();
        task.activity.loadImageFromPath(task.activity.takenPhotoPath);
    }
}
