package com.allanex.hvitamin.android;

import android.view.View;

class SaveThenNavigateClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;

    SaveThenNavigateClickListener(EntryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The entry is saved before onNavigate() runs.
        activity.saveEntry();
        activity.onNavigate();
    }
}
