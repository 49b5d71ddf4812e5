/*
 * Defers the editor's storage permission request until run; it holds the activity until then and
 * runs on whatever thread invokes it.
 */
package com.allanex.hvitamin.android;

/**
 * Lets requestStoragePermission() be passed as a Runnable, for example to the UI thread.
 */
class StoragePermissionRunnable implements Runnable {

    final EntryEditorActivity activity;

    StoragePermissionRunnable(final EntryEditorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.requestStoragePermission();
    }

}
