/*
 * Holds the editor activity from construction until run and runs on whatever thread invokes it.
 */
package com.allanex.hvitamin.android;

/**
 * The write-storage snackbar's action. Writing storage is asked for together with the camera, so
 * run() makes the same call as CameraPermissionRunnable: requestCameraPermissions().
 */
class WriteStoragePermissionRunnable implements Runnable {

    final EntryEditorActivity activity;

    WriteStoragePermissionRunnable(final EntryEditorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.requestCameraPermissions();
    }
}
