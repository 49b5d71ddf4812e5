package com.allanex.hvitamin.android;

/**
 * Lets requestCameraPermissions() be posted as a Runnable, for example to the UI thread.
 */
class EntryRefreshRunnable implements Runnable {

    final EntryEditorActivity activity;

    EntryRefreshRunnable(final EntryEditorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.requestCameraPermissions();
    }
}
