/*
 * Click handler that only dismisses the StyledAlertDialog given at construction, so a dialog
 * button wired to it simply closes that dialog.
 */
package com.allanex.hvitamin.android;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;
    final StyledAlertDialog dialog;

    DialogDismissClickListener(EntryEditorActivity activity, StyledAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
