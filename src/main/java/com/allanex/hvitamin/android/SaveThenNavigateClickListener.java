package com.allanex.hvitamin.android;

import android.view.View;

class SaveThenNavigateClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;

    SaveThenNavigateClickListener(EntryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sheet is closed before checkStorageAndPick() runs.
        activity.dismissBottomSheet();
        activity.checkStorageAndPick();
    }
}
