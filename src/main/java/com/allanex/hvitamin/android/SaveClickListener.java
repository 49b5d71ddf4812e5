package com.allanex.hvitamin.android;

import android.view.View;

/**
 * Only calls dismissBottomSheet(), with no follow-up action.
 */
class SaveClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;

    SaveClickListener(EntryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissBottomSheet();
    }
}
