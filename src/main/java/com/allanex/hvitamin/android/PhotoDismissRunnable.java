package com.allanex.hvitamin.android;

/**
 * Closes the progress dialog, then applies the activity's pendingPhoto, which must be set before
 * this is posted.
 */
class PhotoDismissRunnable implements Runnable {

    final PhotoOrientationTask loadContext;

    PhotoDismissRunnable(PhotoOrientationTask context) {
        this.loadContext = context;
    }

    @Override
    public void run() {
        loadContext.progressDialog.dismiss();
        loadContext.activity.applyPhoto(loadContext.activity.pendingPhoto);
    }
}
