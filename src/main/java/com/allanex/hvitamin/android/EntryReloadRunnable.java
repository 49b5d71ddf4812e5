package com.allanex.hvitamin.android;

/**
 * Same call as EntryRefreshRunnable: run() also ends in requestCameraPermissions().
 */
class EntryReloadRunnable implements Runnable {

    final EntryEditorActivity activity;

    EntryReloadRunnable(final EntryEditorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.requestCameraPermissions();
    }
}
