package com.allanex.hvitamin.android;

import android.view.View;

/**
 * Calls finish(). CancelAttachClickListener is the one that only closes the sheet.
 */
class EntrySaveClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;

    EntrySaveClickListener(EntryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
