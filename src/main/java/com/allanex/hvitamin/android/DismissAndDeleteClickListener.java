package com.allanex.hvitamin.android;

import android.view.View;

class DismissAndDeleteClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;
    final StyledAlertDialog dialog;

    DismissAndDeleteClickListener(EntryEditorActivity activity, StyledAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // Order: close the sheet, delete from the store, clear the field, then leave the screen.
        // After this point activity.entry is null.
        activity.dismissBottomSheet();
        activity.getApplicationContext().getEntryRepository()
                .delete(activity.entry);

        activity.entry = null;

        activity.onBackPressed();
    }
}
