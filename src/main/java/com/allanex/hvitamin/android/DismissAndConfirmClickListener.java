package com.allanex.hvitamin.android;

import android.view.View;

class DismissAndConfirmClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;
    final StyledAlertDialog dialog;

    DismissAndConfirmClickListener(EntryEditorActivity activity, StyledAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Same steps as DismissAndSaveClickListener: dismiss the dialog, then openAppSettings().
        dialog.dismiss();
        activity.openAppSettings();
    }
}
