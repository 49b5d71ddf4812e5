/*
 * Click handler whose reminder type is fixed at MORNING; nothing in the click or the view changes
 * it.
 */
package com.allanex.hvitamin.android;

import android.view.View;

import app.core.data.model.notification.NotificationType;

/**
 * Click handler on the settings screen that opens notification settings preset to the morning
 * notification.
 */
class OpenMorningSettingsListener implements View.OnClickListener {

    final SettingsActivity activity;

    OpenMorningSettingsListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the application context but started by the activity, so no
        // new-task flag is needed.
        activity.startActivity(NotificationSettingsActivity.createIntent(
                activity.getApplicationContext(),
                NotificationType.MORNING));
    }
}
