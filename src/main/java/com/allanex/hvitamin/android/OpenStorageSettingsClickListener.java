/*
 * Click handler tied to one StyledAlertDialog and the editor activity, both fixed at construction
 * and used on every click.
 */
package com.allanex.hvitamin.android;

import android.view.View;

class OpenStorageSettingsClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;
    /**
     * The dialog this button belongs to; a handler built for one dialog does not close another.
     */
    final StyledAlertDialog dialog;

    OpenStorageSettingsClickListener(EntryEditorActivity activity, StyledAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Same steps as OpenCameraSettingsClickListener: dismiss the dialog, then
        // openAppSettings().
        dialog.dismiss();
        activity.openAppSettings();
    }
}
