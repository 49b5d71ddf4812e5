/*
 * Bottom sheet handler that makes the editor remove its image; it does nothing else and ignores
 * the clicked view.
 */
package com.allanex.hvitamin.android;

import android.view.View;

class RemoveImageClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;

    RemoveImageClickListener(EntryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sheet is closed before removeImage() runs.
        activity.dismissBottomSheet();
        activity.removeImage();
    }
}
