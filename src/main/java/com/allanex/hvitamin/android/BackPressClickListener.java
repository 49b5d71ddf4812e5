/*
 * Click handler that makes any view act like the system back key by calling the editor activity's
 * onBackPressed.
 */
package com.allanex.hvitamin.android;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;

    BackPressClickListener(EntryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
