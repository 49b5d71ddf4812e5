/*
 * Opens the website from the settings screen when the logo view is clicked.
 */
package com.allanex.hvitamin.android;

import android.view.View;

class LogoClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    LogoClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openWebsite();
    }
}
