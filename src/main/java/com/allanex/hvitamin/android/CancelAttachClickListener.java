/*
 * Click handler that closes the editor's bottom sheet; unlike the pick, photo and remove handlers,
 * it starts nothing after the dismissal.
 */
package com.allanex.hvitamin.android;

import android.view.View;

/**
 * Only calls dismissBottomSheet(), with no follow-up action.
 */
class CancelAttachClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;

    CancelAttachClickListener(EntryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissBottomSheet();
    }
}
