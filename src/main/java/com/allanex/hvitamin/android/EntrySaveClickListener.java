package com.allanex.hvitamin.android;

import android.view.View;

/**
 * Calls finishEntry(). SaveClickListener is the one that only saves.
 */
class EntrySaveClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;

    EntrySaveClickListener(EntryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishEntry();
    }
}
