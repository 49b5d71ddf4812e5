package com.allanex.hvitamin.android;

/**
 * Closes the progress dialog, then loads the activity's takenPhotoPath, the file the task turned
 * upright.
 */
class PhotoDismissRunnable implements Runnable {

    final PhotoOrientationTask loadContext;

    PhotoDismissRunnable(PhotoOrientationTask context) {
        this.loadContext = context;
    }

    @Override
    public void run() {
        loadContext.progressDialog.dismiss();
        loadContext.activity.loadImageFromPath(loadContext.activity.takenPhotoPath);
    }
}
