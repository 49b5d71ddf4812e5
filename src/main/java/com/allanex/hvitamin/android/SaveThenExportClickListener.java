package com.allanex.hvitamin.android;

import android.view.View;

class SaveThenExportClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;

    SaveThenExportClickListener(EntryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The entry is saved before onExport() runs.
        activity.saveEntry();
        activity.onExport();
    }
}
