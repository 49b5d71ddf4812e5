/*
 * Bottom sheet handler that leads into the editor's camera check and photo capture; it ignores the
 * clicked view.
 */
package com.allanex.hvitamin.android;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;

    TakePhotoClickListener(EntryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sheet is closed before checkCameraAndTake() runs.
        activity.dismissBottomSheet();
        activity.checkCameraAndTake();
    }
}
