/*
 * Dialog button handler that closes the given dialog and then asks the editor activity to open the
 * app settings.
 */
package com.allanex.hvitamin.android;

import android.view.View;

class OpenCameraSettingsClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;
    /**
     * Fixed at construction; each click dismisses this dialog and no other.
     */
    final StyledAlertDialog dialog;

    OpenCameraSettingsClickListener(EntryEditorActivity activity, StyledAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before openAppSettings() runs.
        dialog.dismiss();
        activity.openAppSettings();
    }
}
