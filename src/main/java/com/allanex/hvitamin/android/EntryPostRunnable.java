package com.allanex.hvitamin.android;

/**
 * Lets requestStoragePermission() be passed as a Runnable, for example to the UI thread.
 */
class EntryPostRunnable implements Runnable {

    final EntryEditorActivity activity;

    EntryPostRunnable(final EntryEditorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.requestStoragePermission();
    }

}
