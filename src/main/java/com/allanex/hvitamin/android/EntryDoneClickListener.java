package com.allanex.hvitamin.android;

import android.view.View;

/**
 * Calls finish() directly, with no dialog to dismiss.
 */
class EntryDoneClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;

    EntryDoneClickListener(EntryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
