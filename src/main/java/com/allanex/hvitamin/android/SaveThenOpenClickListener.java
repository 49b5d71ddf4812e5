package com.allanex.hvitamin.android;

import android.view.View;

class SaveThenOpenClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;

    SaveThenOpenClickListener(EntryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The entry is saved before onOpen() runs.
        activity.saveEntry();
        activity.onOpen();
    }
}
