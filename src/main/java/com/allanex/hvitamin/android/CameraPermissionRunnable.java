/*
 * Adapter that defers the editor activity's camera permission request until the Runnable is run,
 * and holds the activity until then.
 */
package com.allanex.hvitamin.android;

/**
 * Lets requestCameraPermissions() be posted as a Runnable, for example to the UI thread.
 */
class CameraPermissionRunnable implements Runnable {

    final EntryEditorActivity activity;

    CameraPermissionRunnable(final EntryEditorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.requestCameraPermissions();
    }
}
