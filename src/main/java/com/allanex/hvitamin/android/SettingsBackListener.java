/*
 * Toolbar navigation handler that routes to onBackPressed, so any back handling the settings
 * screen overrides also applies here.
 */
package com.allanex.hvitamin.android;

import android.view.View;

/**
 * The settings screen's toolbar back, the same path as the system back key.
 */
class SettingsBackListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsBackListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
