/*
 * Opens the notification settings screen for the midday type on click, building the intent from
 * the application context and starting it from the settings activity.
 */
package com.allanex.hvitamin.android;

import android.view.View;

import app.core.data.model.notification.NotificationType;

class MiddayNotificationClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    MiddayNotificationClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(NotificationSettingsActivity.createIntent(
                activity.getApplicationContext(),
                NotificationType.MIDDAY));
    }
}
