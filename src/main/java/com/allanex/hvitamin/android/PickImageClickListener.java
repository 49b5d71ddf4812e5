/*
 * Bottom sheet handler that leads into the editor's storage check and image pick; it holds the
 * activity from construction.
 */
package com.allanex.hvitamin.android;

import android.view.View;

class PickImageClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;

    PickImageClickListener(EntryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sheet is closed before checkStorageAndPick() runs.
        activity.dismissBottomSheet();
        activity.checkStorageAndPick();
    }
}
